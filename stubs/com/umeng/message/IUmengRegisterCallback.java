package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK (not served here): the result of registering for push.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
