/*
 * Stand-in for the Umeng push SDK (not served here). The push server can't be reached, so
 * registering and the alias calls report failure, the notification settings have nothing to
 * act on and no message is ever delivered.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    static final String TAG = "PushAgent";
    private static final String UNREACHABLE = "推送服务不可用";
    private static PushAgent instance;

    private boolean debugMode;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Reports the app start to the push server, which can't be reached.
     */
    public void onAppStart() {
        if (debugMode) {
            Log.d(TAG, "onAppStart: " + UNREACHABLE);
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
    }

    public void setPushCheck(boolean pushCheck) {
    }

    /**
     * No message is ever delivered, so the handler is never called.
     */
    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void register(IUmengRegisterCallback callback) {
        Log.w(TAG, "register: " + UNREACHABLE);
        if (callback != null) {
            callback.onFailure("-1", UNREACHABLE);
        }
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        Log.w(TAG, "addAlias: " + UNREACHABLE);
        if (callBack != null) {
            callBack.onMessage(false, UNREACHABLE);
        }
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        Log.w(TAG, "removeAlias: " + UNREACHABLE);
        if (callBack != null) {
            callBack.onMessage(false, UNREACHABLE);
        }
    }
}
