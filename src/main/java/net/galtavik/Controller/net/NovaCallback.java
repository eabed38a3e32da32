/*
 * A base xUtils request callback that only reports outcomes: success is logged, errors are logged
 * or shown as a timeout toast, and cancellation shows a toast. Errors are reported only while a
 * connection is up, because otherwise isNetworkAvailable shows its own no-network toast.
 */
package net.galtavik.Controller.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import net.galtavik.Controller.R;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

public class NovaCallback<T> implements Callback.CommonCallback<T> {
    private final static String TAG = "NovaCallback";

    @Override
    public void onSuccess(T result) {
        Log.e(TAG, "Http-------Request------Success:" + result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // When offline, isNetworkAvailable has already shown its toast, so nothing more is
        // reported for the error.
        if (isNetworkAvailable(x.app())) {
            if (ex instanceof HttpException) {
                HttpException httpEx = (HttpException) ex;
                int responseCode = httpEx.getCode();
                String responseMsg = httpEx.getMessage();
                String errorResult = httpEx.getResult();
                Logger.e(TAG, "Http Request Error:" + responseMsg);
            } else if (ex instanceof TimeoutException || ex instanceof SocketTimeoutException) {
                Toast.makeText(x.app(), R.string.msg_login_timeout, Toast.LENGTH_SHORT).show();
            } else {
                Log.e(TAG, "Http Request Error:" + ex.getMessage(), ex);
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Logger.e(TAG, cex);
        // Cancellation is logged and shown whatever the network state.
        Toast.makeText(x.app(), R.string.msg_http_cancel, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {
    }

    /**
     * Returns true only when an active network exists, is connected and is in state CONNECTED. A
     * false result also shows a "network unavailable" toast, so every call can have a visible
     * effect.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                if (ni.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        Toast.makeText(x.app(), "当前网络不可用", Toast.LENGTH_SHORT).show();
        return false;
    }
}
