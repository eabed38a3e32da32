/*
 * Draws a half-circle progress gauge. The background bitmap is scaled by the scale attribute. For
 * positive progress, a filled cap is drawn at the lower-left start, and a stroked arc sweeps
 * clockwise from the left over progress percent of 180 degrees. A second cap is added at the
 * lower-right once progress reaches 100. setProgress and setColor change the values from XML and
 * redraw. Values above 100 are clamped while drawing.
 */
package net.galtavik.Controller.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.galtavik.Controller.R;

public class HalfProgressBar extends View {

    private int width;
    private int height;
    private float progress;
    private Paint paint;
    private Paint halfPaint;
    private Paint bgPaint;
    private int color;
    /**
     * Multiplies the bitmap size, the stroke width and every fixed pixel offset used in onDraw.
     */
    private float scale = 1;

    private BitmapFactory.Options bfoOptions;

    public HalfProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HalfProgressBar, defStyle, 0);
        // Attribute indexes: 0 is the colour (default opaque black), 1 the progress and 2 the
        // scale.
        color = a.getColor(0, 0xff000000);
        progress = a.getFloat(1, 0);
        scale = a.getFloat(2, 1);
        a.recycle();
        init();
    }

    public HalfProgressBar(Context context) {
        this(context, null);
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        halfPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        halfPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is fixed here from the constructor's scale.
        halfPaint.setStrokeWidth(10 * scale);
        halfPaint.setColor(color);

        bfoOptions = new BitmapFactory.Options();
        bfoOptions.inScaled = false;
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
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.half, bfoOptions);
        bitmap = scale(bitmap, scale);
        canvas.drawBitmap(bitmap, 0, 0, bgPaint);
        // The clamp writes back to the field, so later draws also see 100.
        if (progress > 100) {
            progress = 100;
        }
        if (progress > 0) {
            // A 10 × scale square near the lower-left corner. Sweeping 0 to 180 clockwise covers
            // its bottom half, which the fill paint draws as a half disc.
            RectF rectF = new RectF(7 * scale, height - 17 * scale, 17 * scale, height - 7 * scale);
            canvas.drawArc(rectF, 0, 180, false, paint);
            // The bottom is about twice the height, so only the top half of the oval lies inside
            // the view. For example, height 200 at scale 1 gives top 10 and bottom 370.
            RectF rect = new RectF(12 * scale, 10 * scale, width - 12 * scale, (height - 10 * scale) * 2 - 10 * scale);
            // -180 starts at nine o'clock; for example, progress 50 gives a 90 degree sweep that
            // ends at the top.
            float angle = 180 * progress / 100;
            canvas.drawArc(rect, -180, angle, false, halfPaint);
        }

        // The end cap appears only at exactly 100, which any larger value reaches through the
        // clamp above.
        if (progress == 100) {
            RectF rectF = new RectF(width - 17 * scale, height - 17 * scale, width - 7 * scale, height - 7 * scale);
            canvas.drawArc(rectF, 0, 180, false, paint);
        }
    }


    /**
     * 对Bitmap进行缩放的方法
     */
    private static Bitmap scale(Bitmap bitmap, float scale) {

        // For example, a factor of 0.5 turns a 300 × 150 image into 150 × 75.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); // 长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return resizeBmp;

    }

    /**
     * Not clamped here; onDraw clamps above 100, and zero or negative values draw only the
     * background.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Both paints got their colour in init, so both are updated; bgPaint, used for the bitmap, is
     * left unchanged.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        halfPaint.setColor(color);
        invalidate();
    }
}
