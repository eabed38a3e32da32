/*
 * Draws a two-sided press control: centered text with one image in the left half and one in the
 * right, over a background drawable. While a finger stays down it reports repeated left() or
 * right() calls to a RectListener. onTouch picks the side from the touch x, swaps in the pressed
 * images and background, and calls sendMsg. sendMsg starts a worker thread that posts to the
 * handler about every 800 ms until isPress goes false, and the handler turns each message into a
 * listener call for the side isLeft names. isSending is read and written only inside the
 * synchronized sendMsg and keepSending, so one worker serves a press. setRectListener must be
 * called before the first touch.
 */
package net.galtavik.Controller.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import net.galtavik.Controller.R;

public class RectButton extends View implements View.OnTouchListener {

    /**
     * Side chosen by the latest ACTION_DOWN; the handler and showPressedRing read it to pick the
     * listener method and the images.
     */
    private boolean isLeft = true;

    private static String TAG = "longpress";


    private float multiple;

    private String text;

    private int textSize;

    private int leftImage;
    private int rightImage;

    private int mainBg;
    private Paint imagePaint;
    private Paint textPaint;

    private BitmapFactory.Options bfoOptions;

    private int width;
    private int height;

    /**
     * True while a worker thread exists; a press that comes while a worker is still waiting reuses
     * that worker instead of starting another.
     */
    private boolean isSending;
    /**
     * Volatile because the worker polls it every 10 ms while the UI thread writes it on touch.
     */
    private volatile boolean isPress;
    private boolean isClick;
    private RectListener rectListener;

    /**
     * Bound to the thread that built the view, so listener methods run there rather than on the
     * worker; it ignores the message code and reads isLeft when each message is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (isLeft) {
                rectListener.left();
                Log.d(TAG, "handleMessage: ---------左");
            } else {
                rectListener.right();
                Log.d(TAG, "handleMessage: ---------右");
            }

        }
    };


    public interface RectListener {
        void left();

        void right();
    }

    public void setRectListener(RectListener rectListener) {
        this.rectListener = rectListener;
    }

    public RectButton(Context context) {
        this(context, null);
    }

    public RectButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RectButton, defStyleAttr, 0);

        // Indexes 0 and 1 follow the attribute order of the RectButton styleable; an unset size
        // falls back to 16sp converted to pixels with the current display metrics.
        textSize = a.getDimensionPixelSize(0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));

        text = a.getString(1);


        a.recycle();
        init();
    }


    private void init() {
        imagePaint = new Paint();
        textPaint = new Paint();

        leftImage = R.drawable.remove_gray;
        rightImage = R.drawable.add_gray;
        mainBg = R.drawable.temp;


        this.setClickable(true);
        bfoOptions = new BitmapFactory.Options();
        // Decoding without density scaling keeps each bitmap at its resource pixel size, which
        // onDraw uses to center it.
        bfoOptions.inScaled = false;
        this.setOnTouchListener(this);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#626262"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits below the vertical middle by half the top-to-bottom span: with height
        // 100, top -30 and bottom 8 it lands at 50 + 15 - 4 = 61.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // 文字基线：让文字在垂直方向居中
        int offY = (int) (height / 2 - fontMetrics.top / 2.0F - fontMetrics.bottom / 2.0F);
        if (text != null) {
            canvas.drawText(text, width / 2, offY, textPaint);
        }


        Bitmap leftBg = BitmapFactory.decodeResource(getResources(), leftImage, bfoOptions);
        Bitmap rightBg = BitmapFactory.decodeResource(getResources(), rightImage, bfoOptions);

        // The left image is centered on the quarter mark and moved 20 px outward; the right one is
        // centered on the three-quarter mark and moved 20 px outward. For width 400 and 40 px
        // images their left edges fall at 60 and 300.
        canvas.drawBitmap(leftBg, width / 4 - leftBg.getWidth() / 2 - 20, height / 2 - leftBg.getHeight() / 2, imagePaint);
        canvas.drawBitmap(rightBg, width * 3 / 4 - rightBg.getWidth() / 2 + 20, height / 2 - rightBg.getHeight() / 2, imagePaint);

        // The background is taken from mainBg on every draw, so the touch helpers only change the
        // field and invalidate.
        setBackgroundResource(mainBg);

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        Log.i(TAG, "onTouch: 动作：" + action);
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            isPress = true;
            float x = motionEvent.getX();
            // x from 0 up to and including half the width counts as left; anything else, negative
            // x included, counts as right.
            if (x >= 0 && x <= width / 2) {
                isLeft = true;
            } else {
                isLeft = false;
            }


            this.sendMsg();

            showPressedRing();

        } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL || motionEvent.getAction() == MotionEvent.ACTION_UP) {
            isPress = false;
            hidePressedRing();

        }
        // Consuming every event keeps the MOVE, UP and CANCEL that follow a DOWN coming to this
        // listener.
        return true;
    }

    /**
     * Synchronized with keepSending so the check and set of isSending cannot interleave with the
     * worker clearing it.
     */
    public synchronized void sendMsg() {
        if (!isSending) {
            isSending = true;
            new Thread(new Runnable() {
                @Override
                public void run() {

                    while (keepSending()) {
                        handler.sendEmptyMessage(1);
                        // 按住时每 80 x 10ms 重复发送一次
                        int delayincrease = 80;
                        // The first call fires at once, then the wait is split into 80 sleeps of
                        // 10 ms so a release or an interrupt ends it early. Holding for 2 s gives
                        // calls near 0, 800 and 1600 ms.
                        while (delayincrease > 0) {
                            try {
                                Thread.sleep(10);
                                delayincrease--;
                                if (!isPress) {
                                    break;
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }

                }
            }).start();
        }
    }


    /**
     * Clearing isSending in the same locked step that sees the release lets the next sendMsg start
     * a new thread.
     */
    private synchronized boolean keepSending() {
        boolean pressed = isPress;
        if (!pressed) {
            isSending = false;
        }
        return pressed;
    }

    private void hidePressedRing() {
        mainBg = R.drawable.temp;
        leftImage = R.drawable.remove_gray;
        rightImage = R.drawable.add_gray;
        invalidate();
    }

    /**
     * Only the side picked on ACTION_DOWN gets its pressed image and the matching background;
     * hidePressedRing restores the three idle resources.
     */
    private void showPressedRing() {
        if (isLeft) {
            leftImage = R.drawable.remove_red;
            rightImage = R.drawable.add_gray;
            mainBg=R.drawable.temp_left;
        } else {
            leftImage = R.drawable.remove_gray;
            rightImage = R.drawable.add_red;
            mainBg=R.drawable.temp_right;
        }
        invalidate();
    }
}
