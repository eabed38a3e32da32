/*
 * Stand-in for the Umeng push SDK (not served here): the handler the app gives for custom
 * messages. The push server can't be reached, so it is never called.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
