/*
 * Image button that paints its own content in one of five layouts chosen by type: a single image,
 * a centred line of text, an image over text, an image and text split by a gradient rule, or two
 * lines of text. Content, size, offsets and type come from styled attributes in the constructor
 * and can be changed later through setters, most of which call invalidate. onSizeChanged stores
 * the size that every layout uses to centre its content, and images are decoded from imageRes and
 * scaled by imageScale on each draw. A type outside 1 to 5, including the attribute default of 0,
 * draws nothing beyond the superclass.
 */
package net.galtavik.Controller.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageButton;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import net.galtavik.Controller.R;

public class BaseButton extends AppCompatImageButton {

    //类型 (图片、文字、图片+文字、图片+文字+横线、两行文字)
    public final static int TYPE_IMAGE = 1;
    public final static int TYPE_TEXT = 2;
    public final static int TYPE_IMAGE_TEXT = 3;
    public final static int TYPE_IMAGE_LINE_TEXT = 4;
    public final static int TYPE_TEXT_2_LINE = 5;
    private String text;
    private String text1;
    private String text2;
    private float imageScale;
    private int textOffsetY;
    private int imageOffsetY;
    private int width;
    private int height;
    private Paint imagePaint;
    private int textSize;
    private Paint textPaint;
    private Paint linePaint;
    private int imageRes;
    private int type;
    private int line;
    /**
     * Read from attribute index 7 and only exposed through getKey and setKey; no drawing code
     * reads it.
     */
    private String key;

    /**
     * Unlike the other setters this does not call invalidate, so the new scale only shows at the
     * next redraw.
     */
    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public BaseButton(Context context) {
        this(context, null);
    }

    public BaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BaseButton, defStyleAttr, 0);
        // Attribute indices follow the BaseButton styleable order. textSize defaults to 16sp
        // converted to pixels, type defaults to 0, which matches no layout, and both offsets
        // default to 0.
        imageRes = typedArray.getResourceId(0, 0);
        textSize = typedArray.getDimensionPixelSize(4, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        text = typedArray.getString(1);
        text1 = typedArray.getString(2);
        text2 = typedArray.getString(3);
        type = typedArray.getInt(5, 0);
        line = typedArray.getInt(6, 1);
        key = typedArray.getString(7);
        imageScale = typedArray.getFloat(8, 1.0f);
        imageOffsetY = typedArray.getDimensionPixelSize(9, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics()));
        textOffsetY = typedArray.getDimensionPixelSize(10, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics()));
        typedArray.recycle();

        init();
    }

    /**
     * @param bitmap 原图
     * @param scale  缩放比例
     */
    private static Bitmap scale(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private void init() {
        //画笔
        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //背景
        setBackgroundResource(R.drawable.bg);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = getHeight();
        width = getWidth();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no default branch, an unknown type leaves only the background and superclass
        // drawing.
        switch (type) {
            case TYPE_IMAGE:
                image(canvas);//图片
                break;
            case TYPE_TEXT:
                text(canvas);//文字
                break;
            case TYPE_IMAGE_TEXT:
                imageText(canvas);//图片+文字
                break;
            case TYPE_IMAGE_LINE_TEXT:
                imageLineText(canvas);
                break;
            case TYPE_TEXT_2_LINE:
                twoText(canvas);
                break;
        }
    }

    private void twoText(Canvas canvas) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#626262"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The baselines sit 10 px above the centre and textSize below it. With height 200 and
        // textSize 40 they land at y 90 and 140.
        canvas.drawText(text1, width / 2, height / 2 - 10, textPaint);

        canvas.drawText(text2, width / 2, height / 2 + textSize, textPaint);
    }

    //图片
    private void image(Canvas canvas) {
        // Without options the decode applies density scaling, and imageScale is then applied on
        // top of that.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageRes);
        bitmap = scale(bitmap, imageScale);
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        // Centred horizontally, then shifted down by imageOffsetY. For example, a width of 200 and
        // an 80 px bitmap give x = 60.
        canvas.drawBitmap(bitmap, (width - bWidth) / 2, (height - bHeight) / 2 + imageOffsetY, imagePaint);
    }

    //文字
    private void text(Canvas canvas) {
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#626262"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // FontMetrics top is negative and bottom positive, so this puts the middle of the glyph
        // box on the centre line. With height 100, top -40 and bottom 10, the baseline is 50 + 20
        // - 5 = 65.
        int baseLineY = (int) (height / 2 - top / 2 - bottom / 2);
        canvas.drawText(text, width / 2, baseLineY + textOffsetY, textPaint);
    }

    //图片+文字
    private void imageText(Canvas canvas) {
        //图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageRes);
        bitmap = scale(bitmap, imageScale);
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        // The image's bottom edge rests on the horizontal centre line, leaving the lower half for
        // text.
        canvas.drawBitmap(bitmap, (width - bWidth) / 2, height / 2 - bHeight, imagePaint);
        //文字
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#626262"));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text wraps at a fixed 300 px layout width, whatever the view width is.
        StaticLayout layout = new StaticLayout(text, textPaint, 300, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // Text longer than two characters starts half a text size above the centre; shorter text
        // starts at 60% of the height. With height 200 and textSize 40 these are y 80 and 120.
        if (text.length() > 2) {
            canvas.translate(width / 2, (float) ((height / 2) - textSize / 2));//平移画布原点
        } else {
            canvas.translate(width / 2, (float) (height * 1.2 / 2));//平移画布原点
        }
        canvas.save();
        layout.draw(canvas);
    }

    //图片+文字+横线
    private void imageLineText(Canvas canvas) {
        //图片
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageRes);
        bitmap = scale(bitmap, imageScale);
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        // The image's bottom edge is 10 px above the centre line, clear of the rule drawn at
        // height/2.
        canvas.drawBitmap(bitmap, (width - bWidth) / 2, height / 2 - bHeight - 10, imagePaint);


        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.parseColor("#626262"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//基线到字体下边框的距离
        int baseLineY = (int) (height * 3 / 4 - top / 2 - bottom / 2);//基线中间点的y轴计算公式
        // The baseline sits one text size below the centre line, under the rule.
        canvas.drawText(text, width / 2, height / 2 + textSize, textPaint);

        //横线
        LinearGradient linearGradient = new LinearGradient(20.0f, 0.0f, (float) (width - 20), 0.0f, new int[]{-1, Color.parseColor("#d9d9d9"), -1}, null, Shader.TileMode.REPEAT);
        linePaint.setShader(linearGradient);
        linePaint.setStrokeWidth(1);
        canvas.drawLine(20, height / 2, width - 20, height / 2, linePaint);

    }

    /**
     * Setters that change drawn content store the value and call invalidate so onDraw repaints
     * with it.
     */
    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
        invalidate();
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setLine(int line) {
        this.line = line;
        invalidate();
    }

    /**
     * Expects one of the TYPE_ constants; any other value makes onDraw skip the custom content.
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }


}
