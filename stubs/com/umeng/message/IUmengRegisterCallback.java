/*
 * Stand-in for the Umeng push SDK (not served here): the result of registering for push.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
