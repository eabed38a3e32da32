/*
 * Stand-in for Bugly (not served here): the init call an Application makes before the upgrade
 * check (com.tencent.bugly.beta.Beta) can be used. It keeps the context only.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.applicationContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }
}
