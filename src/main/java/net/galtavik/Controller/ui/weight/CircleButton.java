/*
 * Draws a round direction pad from stacked bitmaps: a base ring, a centre disc and four arrow
 * images. On every draw all six are decoded again and rescaled so that the base image spans the
 * view's width. On touch down, the point is sorted into the centre, left, right, up or down
 * region, or none. That result is kept in type, and the drawable ids are swapped to their selected
 * variants before a redraw. On touch up, the ids revert and the CircleListener method matching the
 * stored region fires. The centre bitmap is only assigned in onDraw, so touch sorting depends on a
 * draw having happened first.
 */
package net.galtavik.Controller.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import net.galtavik.Controller.R;

public class CircleButton extends AppCompatButton {
    private int width;
    private int height;
    private Bitmap left;
    private Bitmap right;
    private Bitmap up;
    private Bitmap down;
    private Bitmap center;
    private Bitmap main;
    private int leftImg;
    private int rightImg;
    private int upImg;
    private int downImg;
    private int centerImg;
    private int mainImg;
    private int textSize;
    /**
     * Starts as the XML attribute value, but onDraw overwrites it with the width-based factor, so
     * the attribute only holds until the first draw.
     */
    private float scale;
    private String text;
    private Paint textPaint;
    private Paint imagePaint;
    private CircleListener circleListener;
    /**
     * inScaled is false so resources decode at their stored pixel size, leaving the size entirely
     * to the scale factor computed in onDraw.
     */
    private BitmapFactory.Options bfoOptions;

    /**
     * Codes for the region hit by the last touch down; type_default means the touch fell outside
     * every region and fires no callback.
     */
    private static final int type_default = 0x1;
    private static final int type_center = 0x2;
    private static final int type_left = 0x3;
    private static final int type_up = 0x4;
    private static final int type_right = 0x5;
    private static final int type_down = 0x6;
    private int type = type_default;

    public void setCircleListener(CircleListener circleListener) {
        this.circleListener = circleListener;
    }

    public CircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index: 0 is the label text, 1 the text size and 6 the initial
        // scale.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleButton, defStyle, 0);
        // The 16sp fallback is converted to pixels for the current display; for example it becomes
        // 32 px at density 2 with a font scale of 1.
        textSize = a.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        text = a.getString(0);
        scale = a.getFloat(6, 1.0f);
        a.recycle();
        init();
    }

    public CircleButton(Context context) {
        this(context, null);
    }

    private void init() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imagePaint = new Paint();
        textPaint.setTextSize(textSize);
        mainImg = R.drawable.button_normal;
        leftImg = R.drawable.left;
        rightImg = R.drawable.right;
        upImg = R.drawable.up;
        downImg = R.drawable.down;
        centerImg = R.drawable.bg_normal;
        setClickable(true);
        bfoOptions = new BitmapFactory.Options();
        bfoOptions.inScaled = false;
    }

    /**
     * Scales both axes by the same factor with filtering on and returns the new bitmap; for
     * example a 200 px wide image at 1.5 becomes 300 px wide.
     */
    private static Bitmap scale(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached so that onDraw and onTouchEvent share the same size values.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Decoding from the current id fields on every draw is what makes the id swaps in
        // showPressedRing and hidePressedRing visible after invalidate.
        left = BitmapFactory.decodeResource(getResources(), leftImg, bfoOptions);
        right = BitmapFactory.decodeResource(getResources(), rightImg, bfoOptions);
        up = BitmapFactory.decodeResource(getResources(), upImg, bfoOptions);
        down = BitmapFactory.decodeResource(getResources(), downImg, bfoOptions);
        center = BitmapFactory.decodeResource(getResources(), centerImg, bfoOptions);
        main = BitmapFactory.decodeResource(getResources(), mainImg, bfoOptions);
        // The width is cast to float before dividing. For example, a 600 px view with a 400 px
        // base image gives 1.5, and every image gets the same factor so their proportions match.
        scale = (float) width / main.getWidth();
        left = scale(left, scale);
        right = scale(right, scale);
        up = scale(up, scale);
        down = scale(down, scale);
        center = scale(center, scale);
        main = scale(main, scale);
        canvas.drawBitmap(main, 0, 0, imagePaint);
        canvas.drawBitmap(center, (width - center.getWidth()) / 2, (height - center.getHeight()) / 2, imagePaint);
        // The arrows are inset 50 base-image pixels from their edge, multiplied by scale so the
        // inset grows with the rest of the pad.
        canvas.drawBitmap(left, 50 * scale, (height - left.getHeight()) / 2, imagePaint);
        canvas.drawBitmap(up, (width - up.getWidth()) / 2, 50 * scale, imagePaint);
        canvas.drawBitmap(right, width - 50 * scale - right.getWidth(), (height - left.getHeight()) / 2, imagePaint);
        canvas.drawBitmap(down, (width - down.getWidth()) / 2, height - 50 * scale - down.getHeight(), imagePaint);
        textPaint.setColor(Color.parseColor("#626262"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Font top is negative and bottom positive, so subtracting their half-sum centres the text
        // vertically. For example, height 200, top -30 and bottom 8 give 100 + 15 - 4 = 111.
        int baseLineY = (int) (height / 2 - top / 2 - bottom / 2);
        if (text != null) {
            canvas.drawText(text, width / 2, baseLineY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The region is decided only on touch down; the up position is never rechecked, so the
        // callback follows where the finger first landed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Centre region: the distance from the view centre is less than half the centre
            // bitmap's width, which makes it a circle rather than a square.
            if (Math.sqrt((width / 2 - x) * (width / 2 - x) + (height / 2 - y) * (height / 2 - y)) < center.getWidth() / 2) {
                type = type_center;
            } else if (x > 0 && x < (width - center.getWidth()) / 2 && y > height / 2 - center.getHeight() / 2 && y < height / 2 + center.getHeight() / 2) {
                // Left and right are horizontal bands as tall as the centre disc, lying outside
                // it. For example, with width 600 and a 200 px disc, left means 0 < x < 200 inside
                // that band; corner points fall through to type_default.
                type = type_left;
            } else if (x > width / 2 + center.getWidth() / 2 && x < width && y > height / 2 - center.getHeight() / 2 && y < height / 2 + center.getHeight() / 2) {
                type = type_right;
            } else if (x > width / 2 - center.getWidth() / 2 && x < width / 2 + center.getWidth() / 2 && y > 0 && y < height / 2 - center.getHeight() / 2) {
                // Up and down are vertical columns as wide as the centre disc, above and below it.
                type = type_up;
            } else if (x > width / 2 - center.getWidth() / 2 && x < width / 2 + center.getWidth() / 2 && y > height / 2 + center.getHeight() / 2 && y < height) {
                type = type_down;
            } else {
                type = type_default;
            }
            showPressedRing();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Images are restored before the callback, and the callback uses the type stored at
            // touch down.
            hidePressedRing();
            if (circleListener != null) {
                if (type == type_center) {
                    circleListener.center();
                } else if (type == type_left) {
                    circleListener.left();
                } else if (type == type_up) {
                    circleListener.up();
                } else if (type == type_right) {
                    circleListener.right();
                } else if (type == type_down) {
                    circleListener.down();
                }
            }
        }
        // setClickable(true) in init makes the superclass accept the gesture. Without that, the
        // down event would not be claimed and ACTION_UP would never arrive here.
        return super.onTouchEvent(event);
    }

    /**
     * Shows the pressed ring.
     */
    private void showPressedRing() {
        // Every branch assigns all six ids, so no highlight from an earlier touch can linger. Each
        // direction has its own base image variant, and the centre uses bg_select instead.
        if (type == type_center) {
            mainImg = R.drawable.button_normal;
            leftImg = R.drawable.left;
            rightImg = R.drawable.right;
            upImg = R.drawable.up;
            downImg = R.drawable.down;
            centerImg = R.drawable.bg_select;
        } else if (type == type_left) {
            mainImg = R.drawable.button_left;
            leftImg = R.drawable.left_select;
            rightImg = R.drawable.right;
            upImg = R.drawable.up;
            downImg = R.drawable.down;
            centerImg = R.drawable.bg_normal;
        } else if (type == type_up) {
            mainImg = R.drawable.button_up;
            leftImg = R.drawable.left;
            rightImg = R.drawable.right;
            upImg = R.drawable.up_select;
            downImg = R.drawable.down;
            centerImg = R.drawable.bg_normal;
        } else if (type == type_right) {
            mainImg = R.drawable.button_right;
            leftImg = R.drawable.left;
            rightImg = R.drawable.right_select;
            upImg = R.drawable.up;
            downImg = R.drawable.down;
            centerImg = R.drawable.bg_normal;
        } else if (type == type_down) {
            mainImg = R.drawable.button_down;
            leftImg = R.drawable.left;
            rightImg = R.drawable.right;
            upImg = R.drawable.up;
            downImg = R.drawable.down_select;
            centerImg = R.drawable.bg_normal;
        } else {
            mainImg = R.drawable.button_normal;
            leftImg = R.drawable.left;
            rightImg = R.drawable.right;
            upImg = R.drawable.up;
            downImg = R.drawable.down;
            centerImg = R.drawable.bg_normal;
        }
        invalidate();
    }

    /**
     * Hides the pressed ring.
     */
    private void hidePressedRing() {
        // Resets to the same ids set in init.
        mainImg = R.drawable.button_normal;
        leftImg = R.drawable.left;
        rightImg = R.drawable.right;
        upImg = R.drawable.up;
        downImg = R.drawable.down;
        centerImg = R.drawable.bg_normal;
        invalidate();
    }

    /**
     * One method per region, called on touch up for the region recorded at touch down.
     */
    public interface CircleListener {
        void up();

        void down();

        void left();

        void right();

        void center();
    }
}
