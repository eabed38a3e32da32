/*
 * Stand-in for the Umeng social SDK (not served here): the screen WeChat opens to hand back a
 * result. No WeChat answer can arrive, so it closes at once without a result.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
