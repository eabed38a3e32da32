/*
 * Stand-in for the Umeng social SDK (not served here). The sign-in platforms (WeChat, Weibo, QQ)
 * can't be reached, so sign-in and the profile request start and then fail, as they do when
 * the platform is not available. No result is ever made up.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /**
     * No sign-in is ever pending, so there is no result to hand on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void fail(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        Throwable error = new Throwable("无法连接" + platform + "平台");
        Log.w(TAG, error.getMessage());
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, action, error);
        }
    }
}
