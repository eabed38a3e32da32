/*
 * Stand-in for the WeChat open SDK (not served here): the handle the app sends requests to
 * WeChat through.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    /**
     * @return whether WeChat took the request
     */
    boolean sendReq(BaseReq req);
}
