/*
 * Draws a round air-conditioner control from four edge tiles, four direction icons and a centre
 * button, and turns a tap into one of five listener calls. A touch down picks a region from the
 * tap position and stores it in type. showPressedRing then swaps the drawable ids to pressed
 * variants and invalidates, and onDraw decodes and scales every bitmap from those ids on each
 * pass. On touch up the ids are reset and the listener method for the stored region is called.
 * onTouchEvent reads center, which only onDraw assigns, so a draw must happen before the first
 * touch.
 */
package net.galtavik.Controller.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.galtavik.Controller.R;

/**
 * 空调控制控件
 */


public class AirButton extends AppCompatButton {
    /**
     * Read from the first styled attribute with 1.0 as the default, then replaced on every draw by
     * the view width divided by the unscaled width of the first tile.
     */
    private float scale;
    private int width;
    private int height;

    // 类型：默认，中间，左，上，右，下
    private static final int type_default = 1;
    private static final int type_center = 2;
    private static final int type_left = 3;
    private static final int type_up = 4;
    private static final int type_right = 5;
    private static final int type_down = 6;
    /**
     * Region chosen at the last touch down. It selects the pressed drawables and, at touch up,
     * which listener method runs. It is not cleared after touch up.
     */
    private int type = type_default;

    private Paint imagePaint;
    private Bitmap main1, main2, main3, main4;
    private Bitmap left, up, right, down, center, centerDefault;
    /**
     * Drawable ids that onDraw decodes on every pass; the press and release methods change these
     * ids, and the Bitmap fields above are rebuilt from them on the next draw.
     */
    private int mainImg1, mainImg2, mainImg3, mainImg4;
    private int leftImg, upImg, rightImg, downImg, centerImg, centerDefaultImg;
    /**
     * With density scaling off, bitmaps decode at the image file's own pixel size, so the scale
     * ratio in onDraw is measured against raw pixels.
     */
    private BitmapFactory.Options bfoOptions;

    private CircleListener circleListener;

    public AirButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AirButton, defStyleAttr, 0);
        scale = typedArray.getFloat(0, 1.0f);
        typedArray.recycle();
        init();
    }

    public void setCircleListener(CircleListener circleListener) {
        this.circleListener = circleListener;
    }

    public AirButton(Context context) {
        this(context, null);
    }

    public AirButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        imagePaint = new Paint();

        // main图片（4个白色瓦片）
        mainImg1 = R.drawable.air_left;
        mainImg2 = R.drawable.air_top;
        mainImg3 = R.drawable.air_right;
        mainImg4 = R.drawable.air_bottom;

        // 左右上下图标
        leftImg = R.drawable.add_gray;
        rightImg = R.drawable.remove_gray;
        upImg = R.drawable.snow_normal;
        downImg = R.drawable.sun_normal;

        // 圆内的按钮图片
        centerImg = R.drawable.bg_normal;
        centerDefaultImg = R.drawable.power;
        // A clickable view makes super.onTouchEvent return true for ACTION_DOWN, so the later
        // ACTION_UP that fires the listener is still delivered here.
        setClickable(true);

        // 不缩放
        bfoOptions = new BitmapFactory.Options();
        bfoOptions.inScaled = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = getWidth();
        height = getHeight();
    }

    /**
     * onDraw
     * 绘制空调控制按钮
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算缩放比例
        main1 = BitmapFactory.decodeResource(getResources(), mainImg1, bfoOptions);
        // All images share this ratio. For example, a 600 px wide view and a 300 px tile give 2.0,
        // so every icon is drawn at twice its pixel size.
        scale = (float) width / (float) main1.getWidth();
        main1 = scale(main1, scale);

        // 缩放
        left = scale(BitmapFactory.decodeResource(getResources(), leftImg, bfoOptions), scale);
        right = scale(BitmapFactory.decodeResource(getResources(), rightImg, bfoOptions), scale);
        up = scale(BitmapFactory.decodeResource(getResources(), upImg, bfoOptions), scale);
        down = scale(BitmapFactory.decodeResource(getResources(), downImg, bfoOptions), scale);
        center = scale(BitmapFactory.decodeResource(getResources(), centerImg, bfoOptions), scale);

        // 其余瓦片缩放
        main2 = scale(BitmapFactory.decodeResource(getResources(), mainImg2, bfoOptions), scale);
        main3 = scale(BitmapFactory.decodeResource(getResources(), mainImg3, bfoOptions), scale);
        main4 = scale(BitmapFactory.decodeResource(getResources(), mainImg4, bfoOptions), scale);

        centerDefault = scale(BitmapFactory.decodeResource(getResources(), centerDefaultImg, bfoOptions), scale);

        // 瓦片绘制
        canvas.drawBitmap(main1, 0f, 0f, imagePaint);
        canvas.drawBitmap(main2, 0f, 0f, imagePaint);
        canvas.drawBitmap(main3, 0f, 0f, imagePaint);
        canvas.drawBitmap(main4, 0f, 0f, imagePaint);

        // 按钮绘制
        canvas.drawBitmap(center, (width - center.getWidth()) / 2, (height - center.getHeight()) / 2, imagePaint);
        // Side icon offsets are in source pixels scaled by the ratio. At scale 2.0 the left icon
        // starts 100 px from the left edge and the right icon 140 px from the right edge.
        canvas.drawBitmap(left, scale * 50, (height - left.getHeight()) / 2, imagePaint);
        canvas.drawBitmap(up, (width - up.getWidth()) / 2, scale * 50, imagePaint);
        canvas.drawBitmap(right, width - scale * 70, (height - left.getHeight()) / 2, imagePaint);
        canvas.drawBitmap(down, (width - up.getWidth()) / 2, height - scale * 70, imagePaint);
        canvas.drawBitmap(centerDefault, (width - centerDefault.getWidth()) / 2, (height - centerDefault.getHeight()) / 2, imagePaint);
    }

    /**
     * 缩放
     *
     * @param bitmap 原图
     * @param scale  缩放比例
     */
    private static Bitmap scale(Bitmap bitmap, float scale) {
        // Scales both axes equally with filtering. For example, a 100x80 bitmap at 1.5 gives a new
        // 150x120 bitmap.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Distance from the view centre, using integer halves of width and height. Example: in
            // a 600x600 view a tap at (300, 350) is 50 px away, which is inside a 200 px wide
            // centre button.
            double distance = Math.sqrt((width / 2 - x) * (width / 2 - x) + (height / 2 - y) * (height / 2 - y));
            // 判断按下的是否是中间按钮
            if (distance < center.getWidth() / 2) {
                // The side and vertical bands below are only as thick as the centre button,
                // measured from the view edge to the button's edge.
                type = type_center;
            } else if (x > 0 && x < (width - center.getWidth()) / 2 && y > height / 2 - center.getHeight() / 2 && y < height / 2 + center.getHeight() / 2) {
                type = type_left;
            } else if (x > width / 2 + center.getWidth() / 2 && x < width && y > height / 2 - center.getHeight() / 2 && y < height / 2 + center.getHeight() / 2) {
                type = type_right;
            } else if (x > width / 2 - center.getWidth() / 2 && x < width / 2 + center.getWidth() / 2 && y > 0 && y < height / 2 - center.getHeight() / 2) {
                type = type_up;
            } else if (x > width / 2 - center.getWidth() / 2 && x < width / 2 + center.getWidth() / 2 && y > height / 2 + center.getHeight() / 2 && y < height) {
                type = type_down;
            } else {
                // Taps outside the circle and the four bands, such as the corners, fall here; they
                // show the unpressed images and call no listener.
                type = type_default;
            }
            showPressedRing();
            // Up
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Images are reset before dispatch. type keeps the value from touch down, so the
            // listener matches the region where the finger went down, not where it lifted.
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
        // Passes every event on so the normal button click and pressed-state handling still run.
        return super.onTouchEvent(event);
    }

    /**
     * showPressedRing
     * 按钮按下
     */
    private void showPressedRing() {
        // Every branch sets all nine ids, so no pressed image from an earlier touch is left
        // showing.
        if (type == type_center) {
            mainImg1 = R.drawable.air_left;
            mainImg2 = R.drawable.air_top;
            mainImg3 = R.drawable.air_right;
            mainImg4 = R.drawable.air_bottom;
            leftImg = R.drawable.add_gray;
            rightImg = R.drawable.remove_gray;
            upImg = R.drawable.snow_normal;
            downImg = R.drawable.sun_normal;
            // A centre press only changes the button background; the tiles and icons stay normal.
            centerImg = R.drawable.bg_select;
        } else if (type == type_left) {
            mainImg1 = R.drawable.air_left_press;
            mainImg2 = R.drawable.air_top;
            mainImg3 = R.drawable.air_right;
            mainImg4 = R.drawable.air_bottom;
            leftImg = R.drawable.add_red;
            rightImg = R.drawable.remove_gray;
            upImg = R.drawable.snow_normal;
            downImg = R.drawable.sun_normal;
            centerImg = R.drawable.bg_normal;
        } else if (type == type_up) {
            mainImg1 = R.drawable.air_left;
            mainImg2 = R.drawable.air_top_press;
            mainImg3 = R.drawable.air_right;
            mainImg4 = R.drawable.air_bottom;
            leftImg = R.drawable.add_gray;
            rightImg = R.drawable.remove_gray;
            upImg = R.drawable.snow_select;
            downImg = R.drawable.sun_normal;
            centerImg = R.drawable.bg_normal;
        } else if (type == type_right) {
            mainImg1 = R.drawable.air_left;
            mainImg2 = R.drawable.air_top;
            mainImg3 = R.drawable.air_right_press;
            mainImg4 = R.drawable.air_bottom;
            leftImg = R.drawable.add_gray;
            rightImg = R.drawable.remove_red;
            upImg = R.drawable.snow_normal;
            downImg = R.drawable.sun_normal;
            centerImg = R.drawable.bg_normal;
        } else if (type == type_down) {
            mainImg1 = R.drawable.air_left;
            mainImg2 = R.drawable.air_top;
            mainImg3 = R.drawable.air_right;
            mainImg4 = R.drawable.air_bottom_press;
            leftImg = R.drawable.add_gray;
            rightImg = R.drawable.remove_gray;
            upImg = R.drawable.snow_normal;
            downImg = R.drawable.sun_select;
            centerImg = R.drawable.bg_normal;
        } else {
            mainImg1 = R.drawable.air_left;
            mainImg2 = R.drawable.air_top;
            mainImg3 = R.drawable.air_right;
            mainImg4 = R.drawable.air_bottom;
            leftImg = R.drawable.add_gray;
            rightImg = R.drawable.remove_gray;
            upImg = R.drawable.snow_normal;
            downImg = R.drawable.sun_normal;
            centerImg = R.drawable.bg_normal;
        }
        invalidate();
    }

    /**
     * hidePressedRing
     * 按钮抬起
     */

    private void hidePressedRing() {
        // Restores the same ids that init sets, then redraws.
        mainImg1 = R.drawable.air_left;
        mainImg2 = R.drawable.air_top;
        mainImg3 = R.drawable.air_right;
        mainImg4 = R.drawable.air_bottom;
        leftImg = R.drawable.add_gray;
        rightImg = R.drawable.remove_gray;
        upImg = R.drawable.snow_normal;
        downImg = R.drawable.sun_normal;
        centerImg = R.drawable.bg_normal;
        invalidate();
    }

    /**
     * CircleListener
     * 空调控制监听器
     */
    public interface CircleListener {
        /**
         * Each method is called at most once per touch up, for the region chosen at touch down; a
         * default-region tap calls none of them.
         */
        void center();

        void left();

        void up();

        void right();

        void down();
    }
}
