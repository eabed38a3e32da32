/*
 * Stand-in for the WeChat open SDK (not served here). WeChat can't be reached, so every request
 * is refused (sendReq answers false), as when WeChat is not installed.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public class WXAPIFactory {
    private static final String TAG = "WXAPIFactory";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                Log.w(TAG, "sendReq: 无法连接微信, appId=" + appId
                        + (req instanceof WXLaunchMiniProgram.Req ? ", path=" + ((WXLaunchMiniProgram.Req) req).path : ""));
                return false;
            }
        };
    }
}
