/*
 * Singleton wrapper over UMShareAPI that runs a login in two steps: first authorization on a
 * platform, then a user-info fetch. authVerify stores the context and listener in fields. The
 * shared authListener reads those fields later, so the values from the latest call are the ones
 * used. A successful authorization goes to authData and then starts getPlatformInfo, whose result
 * goes to infoData. Errors and cancels in either step are only logged.
 */
package com.quavorix.usharesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class Share {
    private Context mContext;
    public final int requestCode = 1;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile Share instance = null;
    private String shareTag = "SHARE";

    private Share() {
    }

    public static Share getInstance() {
        if (instance == null) {
            synchronized (Share.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each creating an instance.
                if (instance == null) {
                    instance = new Share();
                }
            }
        }
        return instance;
    }

    /**
     * 授权及获取用户信息的回调
     */
    private IUMShareListener iumShareListener;

    public void getPermission(Context context) {

    }

    /**
     * 设置微信平台的APP_ID和APP_SECRET
     */
    public void setUMAppkey() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    /**
     * 初始化分享的SDK
     *
     * @param context
     */
    public void initUMShareApi(Context context) {
        setUMAppkey();
    }

    /**
     * 授权
     *
     * @param context  需要在上下文中授权
     * @param platform
     */
    public void authVerify(Context context, SHARE_MEDIA platform, IUMShareListener iumShareListener) {
        this.mContext = context;
        this.iumShareListener = iumShareListener;
        // The context must be an Activity, because both this call and the later info request cast
        // it; the outcome arrives in authListener.
        UMShareAPI.get(context).doOauthVerify((Activity) mContext, platform, authListener);
    }

    /**
     * One listener object serves every authVerify call and reads mContext and iumShareListener
     * when the callback runs, not when the request is made.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e(shareTag, "授权开始");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e(shareTag, "授权成功了：" + map);
            // authData fires before the info request starts, so for one login it always comes
            // before infoData.
            iumShareListener.authData(map);

            // 授权成功后获取用户信息
            UMShareAPI.get(mContext).getPlatformInfo((Activity) mContext, share_media, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    Log.e(shareTag, "获取用户信息开始");
                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    Log.e(shareTag, "获取用户信息成功：" + map);
                    iumShareListener.infoData(map);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    Log.e(shareTag, "获取用户信息失败：" + throwable);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    Log.e(shareTag, "获取用户信息取消");
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.e(shareTag, "授权失败：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Log.e(shareTag, "授权取消了");
        }
    };

    public void recycle() {
        if (mContext != null) {
            mContext = null;
        }
        // Dropping the instance makes the next getInstance build a fresh object with no stored
        // context or listener.
        instance = null;
        iumShareListener = null;
    }


}
