package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (not served here): the base of the requests sent to WeChat.
 */
public abstract class BaseReq {
}
