/*
 * Stand-in for Bugly's upgrade check (not served here). The upgrade server can't be reached, so
 * a check started by the user fails with the message the user would see then. Before
 * Bugly.init it does nothing but log.
 */
package com.tencent.bugly.beta;

import android.util.Log;
import android.widget.Toast;

import com.tencent.bugly.Bugly;

public class Beta {
    private static final String TAG = "Beta";

    public static void checkUpgrade() {
        if (Bugly.applicationContext == null) {
            Log.e(TAG, "checkUpgrade: Bugly 未初始化");
            return;
        }
        Log.w(TAG, "checkUpgrade: 无法连接升级服务器");
        Toast.makeText(Bugly.applicationContext, "检查新版本失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
