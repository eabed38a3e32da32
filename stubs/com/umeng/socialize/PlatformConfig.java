/*
 * Stand-in for the Umeng social SDK (not served here): takes the WeChat app id and secret the app
 * configures and keeps nothing, since no platform is ever reached with them.
 */
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) {
    }
}
