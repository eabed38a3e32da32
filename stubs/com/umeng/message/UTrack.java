/*
 * Stand-in for the Umeng push SDK (not served here): message tracking and the result callback
 * of alias calls. Tracking reports go to the push server, which can't be reached, so they are
 * dropped.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.w(PushAgent.TAG, "trackMsgClick: 推送服务不可用");
    }

    public void trackMsgDismissed(UMessage msg) {
        Log.w(PushAgent.TAG, "trackMsgDismissed: 推送服务不可用");
    }
}
