/*
 * Turns a TextView into a countdown label. A background thread ticks once per second and posts
 * messages to a Handler, which disables the view and shows the remaining seconds, then re-enables
 * it and restores the initial text. The four-argument creatTimer stores the view, text and length
 * and then starts the countdown. The no-argument form restarts it with the stored values, so the
 * other form must run first.
 */
package net.galtavik.Controller.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class MTimer {
    private Context context;
    private TextView mview;
    private String iniliatString;
    private final int UPDATE_Time = 0x15;
    private int delayTime = 0;
    private int time = 0;
    private final int FINISH = 0x17;
    /**
     * The view updates run on the looper of the thread that created MTimer, so that thread must
     * own the TextView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_Time:
                    mview.setClickable(false);
                    // The text shows time as it is when the message is handled, not when it was
                    // sent.
                    mview.setText(time + "s");
                    break;
                case FINISH:
                    mview.setClickable(true);
                    mview.setText(iniliatString);
                    break;
            }
        }
    };

    public MTimer() {

    }

    public void creatTimer(Context context, TextView t, int delayTime, String iniliatString) {
        this.context = context;
        this.iniliatString = iniliatString;
        this.mview = t;
        this.delayTime = delayTime;
        this.time = delayTime;

        creatTimer();
    }

    /**
     * Uses the stored delayTime and resets time to it before each countdown.
     * With delayTime 3 it shows 3, 2, 1 and 0 a second apart, then time reaches -1 and
     * FINISH restores the text after about 4 s.
     */
    public void creatTimer() {
        time = delayTime;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts a separate thread that decrements the shared time field.
                for (int i = delayTime; i >= 0; i--) {
                    try {
                        handler.sendEmptyMessage(UPDATE_Time);
                        Thread.sleep(1000);
                        time--;
                        if (time < 0) {
                            handler.sendEmptyMessage(FINISH);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).start();

    }
}
