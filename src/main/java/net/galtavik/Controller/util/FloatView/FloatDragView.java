/*
 * Builds a draggable TextView, adds it to a caller-supplied container and keeps its on-screen
 * place across launches through SystemProperty. The constructor caches the screen size and loads
 * the saved position into the static lastPosition array. getFloatDragView then uses that array as
 * the view's left and top margins. While the view is touched, the listener moves it with
 * View.layout inside the cached screen bounds and tells a tap from a drag by total finger travel.
 * On release the view either stays where it is, or slides to the nearer side edge and has its
 * margins rewritten when the slide ends. Visibility goes through the static show(), which acts
 * only on the most recently added view.
 */
package net.galtavik.Controller.util.FloatView;

import Factory.DeviceType;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;

/**
 * @see 添加视图
 */

public class FloatDragView {
    /**
     * Measured once per process by setScreenHW; -1 means not measured yet, and later instances
     * reuse the first values.
     */
    private static int mScreenWidth = -1;
    private static int mScreenHeight = -1;
    /**
     * Last visibility requested through show(); it starts false, so a view added before any
     * show(true) call starts invisible.
     */
    private static boolean isShowing;

    private Activity context;

    private TextView mTextView;
    private boolean isAutoSide;


    /**
     * Each call makes a new instance and a new view, and that view replaces staticView, so earlier
     * views no longer follow show().
     */
    public static TextView addFloatDragView(Activity context, String title, ViewGroup mViewContainer, View.OnClickListener clickListener, boolean isautoSide) {
        FloatDragView floatDragView = new FloatDragView(context, isautoSide);
        TextView imageView = floatDragView.getFloatDragView(title, clickListener);
        mViewContainer.addView(imageView);
        staticView = imageView;
        show(isShowing);
        return imageView;
    }
private static   TextView staticView = null;
    /**
     * On a SOUND device the argument is overridden and the stored flag also becomes false, so
     * later added views stay hidden too.
     */
    public static void show(boolean isShow) {
        if (SystemProperty.getInstance().getLocalDeviceType() == DeviceType.SOUND)
            isShow = false;
        isShowing = isShow;
        if (staticView != null)
            staticView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Static so every instance shares it; index 0 is the left margin and index 1 the top margin
     * that setLpFeedback applies.
     */
    private static int[] lastPosition;

    private void savePosition(int x, int y) {
        SystemProperty.getInstance().setFloatPosition(x, y);
    }


    /**
     * lastPosition must be loaded here, before getFloatDragView, because setLpFeedback reads it
     * while building the view.
     */
    private FloatDragView(Activity context, boolean isAutoSide) {
        this.isAutoSide = isAutoSide;
        setScreenHW(context);
        this.context = context;
        lastPosition = SystemProperty.getInstance().getFloatPosition();
    }


    private TextView getFloatDragView(String title, View.OnClickListener clickListener) {
        if (mTextView != null) {
            return mTextView;
        } else {
            mTextView = new TextView(context);
            mTextView.setText(title);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setClickable(true);
            mTextView.setFocusable(true);
            mTextView.setBackgroundResource(R.drawable.mn_placeholder);
            mTextView.setOnClickListener(clickListener);
            setFloatDragViewTouch(mTextView);
            setLpFeedback();
            return mTextView;
        }
    }

    /**
     * Exceptions here, including a null lastPosition, are printed and ignored, leaving the view
     * with default layout params.
     */
    private void setLpFeedback() {
        try {
            FrameLayout.LayoutParams lpFeedback = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lpFeedback.setMargins(lastPosition[0], lastPosition[1], 0, 0);
            mTextView.setLayoutParams(lpFeedback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setFloatDragViewTouch(TextView floatDragView) {
        floatDragView.setOnTouchListener(new View.OnTouchListener() {
            private int startDownX;
            private int startDownY;
            private int relativeMoveX;
            private int relativeMoveY;
            private boolean isIntercept = false;

            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                int lastMoveDx, lastMoveDy;
                int actionMasked = event.getAction();
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN:
                        isIntercept = false;
                        // startDown keeps the press point for the tap test on release;
                        // relativeMove follows the last event so each MOVE applies only the new
                        // delta.
                        relativeMoveX = startDownX = (int) event.getRawX();
                        relativeMoveY = startDownY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: raw x goes from 200 to 210 between events, so dx is 10 and the
                        // view shifts 10 px right.
                        int dx = (int) event.getRawX() - relativeMoveX;
                        int dy = (int) event.getRawY() - relativeMoveY;

                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;

                        // Each edge is clamped while the width or height is kept; e.g. width 100,
                        // screen 1080, computed right 1100 gives right 1080 and left 980.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }

                        if (right > mScreenWidth) {
                            right = mScreenWidth;
                            left = right - v.getWidth();
                        }

                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        }

                        if (bottom > mScreenHeight) {
                            bottom = mScreenHeight;
                            top = bottom - v.getHeight();
                        }

                        // layout() moves the view without changing its layout params, so the
                        // release handling writes margins to keep the new place after the next
                        // layout pass.
                        v.layout(left, top, right, bottom);
                        relativeMoveX = (int) event.getRawX();
                        relativeMoveY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        lastMoveDx = Math.abs((int) event.getRawX() - startDownX);
                        lastMoveDy = Math.abs((int) event.getRawY() - startDownY);

                        // Up to 5 px total travel on both axes counts as a tap: returning false
                        // lets the view's own handling run the click listener, and true consumes
                        // the release so no click fires.
                        if (lastMoveDx <= 5 && lastMoveDy <= 5) {
                            isIntercept = false;

                        } else {
                            isIntercept = true;
                        }
                        // Runs after taps as well as drags.
                        setTextViewNearEdge(v);
                        break;
                    default:
                        break;
                }

                return isIntercept;
            }

        });

    }

    /**
     * 靠边动画
     */
    private void setTextViewNearEdge(View v) {
        if (!isAutoSide) {
            // The view stays where it was released, and that place is kept for the next start.
            lastPosition[0] = v.getLeft();
            lastPosition[1] = v.getTop();
            savePosition(v.getLeft(), v.getTop());
            // Rewriting the margins makes the parent's next layout keep the dropped place instead
            // of the old one.
            setLpFeedback();
        } else {
            int leftAX;
            int leftVX;
            Point point = CommonUtils.getScreenSize(context);
            // Example: screen width 1080, view width 100, left 700; 700 is not below 540, so the
            // offset is 1080-700-100 = 280 and the final left is 980.
            if (v.getLeft() < point.x / 2) {//从右往左动
                leftVX = 0;
                // Reads mTextView, the only view this listener is attached to, so it equals
                // v.getLeft().
                leftAX = -mTextView.getLeft();
            } else {//从左往右动
                leftAX = CommonUtils.getScreenSize(context).x - v.getLeft() - v.getWidth();
                leftVX = CommonUtils.getScreenSize(context).x - v.getWidth();
            }
            setAnimation(leftAX, leftVX);
            // Stores the release point; the snapped edge x only reaches lastPosition in the
            // animation's end callback.
            savePosition(v.getLeft(), v.getTop());
        }

    }


    private void setScreenHW(Activity context) {
        if (mScreenHeight < 0) {
            Point screen = CommonUtils.getScreenSize(context);
            mScreenWidth = screen.x;
            // Height excludes the status bar, so dragging clamps the bottom edge to the screen
            // height minus it.
            mScreenHeight = screen.y - CommonUtils.getStatusBarHeight(context);
        }
    }

    private void setAnimation(final int leftax, final int leftvx) {
        // leftax is a relative slide distance and leftvx the absolute final left; fillAfter keeps
        // the view drawn at the slid place until the end callback moves it for real.
        TranslateAnimation animation = new TranslateAnimation(0, leftax, 0, 0);
        animation.setDuration(300);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);
        animation.setRepeatMode(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lastPosition[0] = leftvx;
                lastPosition[1] = mTextView.getTop();
                // Clearing the animation before applying the margins keeps the filled-after offset
                // from being added on top of the new position.
                mTextView.clearAnimation();
                setLpFeedback();
                mTextView.postInvalidateOnAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mTextView.startAnimation(animation);
    }

}
