/*
 * Scan callback that can stop its own scan after a timeout. notifyScanStarted posts a delayed task
 * on a main-looper handler, so the stop and onScanTimeout run on the main thread. setLiteBluetooth
 * must be called before the timeout fires, or the task throws a NullPointerException on
 * liteBluetooth.
 */
package com.litesuits.bluetooth.scan;

import android.annotation.TargetApi;
import android.bluetooth.le.ScanCallback;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.litesuits.bluetooth.LiteBluetooth;

/**
 * A fast and compatible scan ,it provide callback for LOLLIPOP or later.
 *
 * @see ScanCallback
 */
@TargetApi(Build.VERSION_CODES.M)
public abstract class PeriodScan21Callback extends ScanCallback {
    protected LiteBluetooth liteBluetooth;
    protected long timeoutMillis;
    protected Handler handler = new Handler(Looper.getMainLooper());

    public PeriodScan21Callback(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Starts the timeout that stops the scan and calls {@link #onScanTimeout()}.
     */
    public void notifyScanStarted() {
        // A zero or negative timeout schedules nothing, so the scan runs until it is stopped
        // elsewhere.
        if (timeoutMillis > 0) {
            // Drops any pending timeout first, so starting again does not fire the stop twice.
            removeHandlerMsg();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    liteBluetooth.stopScan(PeriodScan21Callback.this);
                    onScanTimeout();
                }
            }, timeoutMillis);
        }
    }

    public void removeHandlerMsg() {
        // The null token clears every callback and message posted on this handler, including a
        // pending timeout.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns this so that it can be chained after the constructor.
     */
    public PeriodScan21Callback setLiteBluetooth(LiteBluetooth lite) {
        this.liteBluetooth = lite;
        return this;
    }

    public abstract void onScanTimeout();
}
