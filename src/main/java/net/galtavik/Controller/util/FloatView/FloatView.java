/*
 * Shows a TextView as its own overlay window through WindowManager and lets the user drag it after
 * a long press. Touch dispatch is handled entirely here: a press schedules the run task for 300 ms
 * later, which treats an already lifted finger as a click and a held one as a long press that
 * unlocks dragging. Dragging and the location methods all end in update() or updateViewLayout,
 * which move the window by changing wlp.x and wlp.y. Only the one-argument constructor sets up the
 * window manager, params and scale; the other two constructors leave them null. update() has no
 * effect until show() has added the window.
 */
package net.galtavik.Controller.util.FloatView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class FloatView extends AppCompatTextView implements View.OnClickListener {
    Intent intent;
    /**
     * Raw screen coordinates of the latest touch event, refreshed on every dispatch.
     */
    private float x,y;
    /**
     * Finger offset inside the view at press time, subtracted in update() so the view does not
     * jump under the finger; setLoaction and changeLocation overwrite it.
     */
    private float newX,newY;
    private boolean isLongPress;
    private boolean isRelease;// 是否抬起
    private final long minTime=300;// 最小长按时间
    private boolean isAdded=false;
    private String text="";
    private int color=Color.WHITE;
    private WindowManager.LayoutParams wlp;
    private WindowManager wm;
    float scale;
    private Context mContext;
    public FloatView(Context context) {
        super(context);
        mContext=context;
        wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        wlp=new WindowManager.LayoutParams();
        setTextColor(color);
        setText(text);
        setGravity(Gravity.CENTER);
        scale = context.getResources().getDisplayMetrics().density;
        this.setTextSize(5.0f*scale);
        this.setOnClickListener(this);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("EVENT","DOWN");
                isRelease = false;//长按前设置抬起标志为假
                newX = event.getX();
                newY = event.getY();
                // 因为长按事件无法获取按下到抬起的时间，所以延迟minTime毫秒
                this.postDelayed(run, minTime);
                break;
            case MotionEvent.ACTION_MOVE:
                if(isLongPress){
                    Log.i("EVENT","MOVE");
                    update();
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.i("EVENT","UP");
                isRelease = true;
                if(isLongPress){
                    isLongPress = false;
                }
                break;
        }
        // Returning true without calling super means the view's own click handling never sees the
        // events; clicks only come from the delayed run task.
        return true;
    }
    /**
     * 延迟执行的长按判断
     */
    Runnable run=new Runnable() {
        @Override
        public void run() {
            // Example: a finger lifted after 120 ms has set isRelease, so onClick runs; a press
            // still held at 300 ms becomes a long press, and its later release gives no click.
            if (isRelease) {
                // 若抬起则执行点击
                onClick(FloatView.this);
            } else {
                // 否则为长按
                isLongPress=true;
            }
        }
    };



    /**
     * 更新控件位置
     */
    private void update() {
        if(wlp!=null && isAdded){
            // Example: raw x 400 with a press 30 px inside the view puts the window's left at 370.
            wlp.x = (int) (x - newX);
            wlp.y = (int) (y - newY);
            wm.updateViewLayout(this, wlp);
        }
    }
    /**
     * Intentionally empty; a detected click has no effect.
     */
    @Override
    public void onClick(View v) {
    }


    public void show(){
        // Start point 60 by 20 density-independent units, reset on each call even when the window
        // is already added.
        x = (int) (60*scale);
        y = (int) (20*scale);
        if(!isAdded){
            isAdded=true;
            wlp.gravity=Gravity.START|Gravity.TOP;
            wlp.width=(int) (30f*scale);
            wlp.height=(int) (25f*scale);
            wlp.x=(int) x;
            wlp.y=(int) y;
            wlp.format= PixelFormat.TRANSLUCENT;

            // Not focusable and not touch-modal, so key input and touches outside the small window
            // go to the windows beneath it.
            wlp.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Overlay window type picked by API level, from 26 upward, above 24, or older.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > 24) {
                wlp.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                wlp.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            wm.addView(this, wlp);}
    }
    public void dismiss(){
        // Guarded by isAdded, so repeated calls remove the window only once and show() can add it
        // again afterwards.
        if(isAdded){
            isAdded=false;
            wm.removeView(this);}
    }
public void setText(int color,String text){
    this.text=text;
    this.color=color;
    setTextColor(color);
    setText(text);
}

    public void setLoaction(int dx, int dy) {
        newX=dx*1;
        newY=dy*1;
        update();
    }

    public void changeLocation(float dx, float dy) {
        // Example: wlp.x 200 and dx 0.5 give newX 300, and update() then sets wlp.x to the last
        // raw x minus 300.
        newX=wlp.x*(1+dx);
        newY=wlp.y*(1+dy);
        update();
    }
    int srcx=0;
    public void changeLocation(boolean right) {
        try {
            // true saves the current x and shifts the window 300 density units right; false
            // restores the saved x, which is 0 if true was never called.
            if(right){
                srcx=wlp.x;
                wlp.x+=(int) (300 * scale);
            }else {
                wlp.x=srcx;
            }
            // Exceptions from updateViewLayout, such as when the window is not attached, are
            // printed and ignored.
            wm.updateViewLayout(this, wlp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
