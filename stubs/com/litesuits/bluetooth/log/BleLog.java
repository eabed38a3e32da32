/*
 * Replacement for litesuits-bluetooth's BleLog (the library is not served): the two calls the
 * project makes, written to android.util.Log.
 */
package com.litesuits.bluetooth.log;

import android.util.Log;

public class BleLog {
    public static final String TAG = "BleLog";

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
