package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK (not served here): the platforms the app signs in with.
 */
public enum SHARE_MEDIA {
    WEIXIN, SINA, QQ
}
