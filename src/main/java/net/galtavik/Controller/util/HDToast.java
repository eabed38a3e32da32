/*
 * Routes toast requests through a Handler so that the Toast is built and shown on the Handler's
 * thread. Each request packs the duration into what, the direction into arg1 and the text into
 * obj. The overloads all end in the three-argument showToast, which defaults to LENGTH_SHORT at
 * the bottom of the screen.
 */
package net.galtavik.Controller.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

public class HDToast {
    private Toast toast;

    private Context context;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs HDToast, so
     * construction must happen on a thread that has a looper.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            toast = Toast.makeText(context, (String) msg.obj,
                    msg.what);// msg.what 为显示时长
            // DOWN_CENTER and any unknown direction keep the Toast's default gravity.
            switch (msg.arg1) {
                case DIRECTIONS.UP_CENTER:// 显示在屏幕的上方中间
                    toast.setGravity(Gravity.TOP, 0, 0);
                    break;
                case DIRECTIONS.CENTER:// 显示在屏幕中间
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    break;
                case DIRECTIONS.DOWN_CENTER:// 显示在屏幕的底部中间
                    break;
            }
            toast.show();
        }
    };

    public HDToast(Context context) {
        this.context = context;

    }

    public void showToast(String s) {
        showToast(s, 0, DIRECTIONS.DOWN_CENTER);
    }

    public void showToast(String s, int dir) {
        showToast(s, 0, dir);
    }

    /**
     * 显示toast的文本消息
     */
    public void showToast(String msgstr, int showTime, int dir) {


        // Any other duration, for example 3000, becomes LENGTH_SHORT.
        if (showTime != Toast.LENGTH_LONG && showTime != Toast.LENGTH_SHORT) {
            showTime = Toast.LENGTH_SHORT;
        }

        // Empty text is dropped. A null string throws here from equals.
        if (!msgstr.equals("")) {
            Message msg = new Message();
            msg.what = showTime;
            msg.arg1 = dir;
            msg.obj = msgstr;
            handler.sendMessage(msg);
        }

    }

    /**
     * 显示默认的toast的文本消息
     */
    public void showToast(int stringId) {
        String s = context.getResources().getString(stringId);
        showToast(s);
    }

    /**
     * toast显示的方向
     */
    public final static class DIRECTIONS {
        public final static int UP_CENTER = 0x0f;// 显示在屏幕上方中间
        public final static int DOWN_CENTER = 0x00;// 显示在屏幕下方中间
        public final static int CENTER = 0x0d;// 显示在屏幕的中间

    }
}
