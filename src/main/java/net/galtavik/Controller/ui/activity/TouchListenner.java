package net.galtavik.Controller.ui.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swipe detector. Subclasses get touchUp for an upward swipe and touchRight for a rightward one,
 * each needing more than 25 px of travel.
 */
public abstract class TouchListenner implements View.OnTouchListener {
    private double mPosX;
    private double mPosY;
    private double mCurPosX;
    private double mCurPosY;
    private String TAG = "触模监听";

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录触模点坐标
                mPosX = event.getX();
                mPosY = event.getY();
                // Starting the current point at the down point means a tap with no MOVE has zero
                // travel and fires nothing.
                mCurPosX = mPosX;
                mCurPosY = mPosY;
                break;
            case MotionEvent.ACTION_UP:
                //判斷上下左右移動
                if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                    Log.d(TAG, "onTouch: 下面");
                } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                    Log.d(TAG, "onTouch: 上面");
                    touchUp();
                }

                // Checked independently of the vertical test, so a diagonal swipe up and right
                // fires both touchUp and touchRight.
                if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 25)) {
                    Log.d(TAG, "onTouch: 右面");
                    touchRight();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                //記錄移動坐标
                mCurPosX = event.getX();
                mCurPosY = event.getY();
                break;
        }
        // Returning true consumes every event, so the view's own click handling never runs.
        return true;
    }

    public abstract void touchUp();

    public abstract void touchRight();
}
