package com.umeng.socialize;

/**
 * Stand-in for the Umeng social SDK (not served here): keeps the WeChat app id and secret the
 * app configures. No platform is ever reached with them.
 */
public class PlatformConfig {
    static String weixinId;
    static String weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
