/*
 * Draws four side-by-side bars of rising height and fills the first type bars with selectPaint and
 * the rest with normalPaint. setType stores the count and invalidates. onDraw then rebuilds all
 * four rectangles from the size recorded in onSizeChanged.
 */
package net.galtavik.Controller.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自定义控件，信号的强度
 */

public class SignalView extends View {

    /**
     * Values 1 to 4 fill that many bars from the left; 0 is also handled and fills none of them.
     */
    public static final int  TYPE_ONE   = 1; // 显示一条宽的
    public static final int  TYPE_TWO   = 2; // 显示两条宽的
    public static final int  TYPE_THREE = 3; // 显示三条宽的
    public static final int  TYPE_FOUR  = 4;
    // 代表选中的是哪个图
    private             int  type       = TYPE_ONE;
    private             int  height;
    private             int  width;
    //正常显示的颜色画笔
    private             Paint normalPaint;
    //选中之后的颜色
    private             Paint selectPaint;
    //间距
    private             int  clearance  = 3;

    public SignalView(Context context) {
        super(context);
        init();
    }

    public SignalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
    }

    private void init() {
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setColor(Color.parseColor("#9b9b9b"));
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint.setColor(Color.parseColor("#ff962b"));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Each bar is a quarter of the width left after three gaps, shifted one gap further per
        // preceding bar, and the last bar runs to the full width, which absorbs integer rounding.
        // For width 103 and clearance 3 the x ranges are 0-23, 26-50, 53-76 and 79-103. Tops step
        // down by fifths: for height 50 they are 30, 20, 10 and 0.
        super.onDraw(canvas);
        //绘制四个矩形
        Rect rect1 = new Rect(0, height * 3 / 5, (width - clearance * 3) / 4, height);
        //每个矩形的左上角Y坐标,也就是从顶部开始所占的比例
        Rect rect2 = new Rect((width - clearance * 3) / 4 + clearance * 1,
                height * 2 / 5,
                (width - clearance * 3) / 2 + clearance * 1,//每个矩形的右下角X坐标
                height);//每个矩形的右下角Y坐标
        Rect rect3 = new Rect((width - clearance * 3) / 2 + clearance * 2,
                height / 5,
                (width - clearance * 3) * 3 / 4 + clearance * 2,
                height);
        Rect rect4 = new Rect((width - clearance * 3) * 3 / 4 + clearance * 3,
                0,
                width,
                height);

        // A type outside 0 to 4 falls to default, and no bars are drawn.
        switch (type) {
            case 0:
                canvas.drawRect(rect1, normalPaint);
                canvas.drawRect(rect2, normalPaint);
                canvas.drawRect(rect3, normalPaint);
                canvas.drawRect(rect4, normalPaint);
                break;
            case TYPE_ONE:
                canvas.drawRect(rect1, selectPaint);
                canvas.drawRect(rect2, normalPaint);
                canvas.drawRect(rect3, normalPaint);
                canvas.drawRect(rect4, normalPaint);
                break;

            case TYPE_TWO:
                canvas.drawRect(rect1, selectPaint);
                canvas.drawRect(rect2, selectPaint);
                canvas.drawRect(rect3, normalPaint);
                canvas.drawRect(rect4, normalPaint);
                break;

            case TYPE_THREE:
                canvas.drawRect(rect1, selectPaint);
                canvas.drawRect(rect2, selectPaint);
                canvas.drawRect(rect3, selectPaint);
                canvas.drawRect(rect4, normalPaint);
                break;

            case TYPE_FOUR:
                canvas.drawRect(rect1, selectPaint);
                canvas.drawRect(rect2, selectPaint);
                canvas.drawRect(rect3, selectPaint);
                canvas.drawRect(rect4, selectPaint);
                break;
            default:
                break;
        }
    }


    /**
     * 设置哪个item选中
     *
     * @param type 选中的格数
     */
    public void setType(int type) {
        // No range check is made; the value takes effect on the next onDraw that invalidate
        // triggers.
        this.type = type;
        invalidate();
    }

}
