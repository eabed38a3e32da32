/*
 * Small working replacement for SlidingMenu (not served here): a side menu under an activity's
 * content. attachToActivity moves the activity's content into it; setMenu puts the menu layout
 * behind. Showing the menu slides the content aside (by the width less the behind offset),
 * showing the menu behind; toggle, showMenu and showContent switch at once, and a horizontal drag
 * (from the edge for TOUCHMODE_MARGIN, anywhere for TOUCHMODE_FULLSCREEN) or a tap on the
 * slid content does the same. It reads no XML attributes.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private View mMenu;
    private OnOpenListener mOpenListener;
    private OnCloseListener mCloseListener;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindOffset;
    private float mFadeDegree;
    private boolean mMenuShowing;
    /** How far the content is slid, 0 (closed) to the menu width (open). */
    private int mOffset;

    private final int touchSlop;
    private final int marginThreshold;
    private float downX, downY, lastX;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        marginThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
        mBehind.setVisibility(INVISIBLE);
    }

    /**
     * Moves the activity's content (SLIDING_CONTENT) or its whole window view (SLIDING_WINDOW)
     * into this menu, which takes its place.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent;
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        View content = parent.getChildAt(0);
        parent.removeView(content);
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (content.getBackground() == null) {
            // The menu behind must not show through the content.
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            content.setBackground(a.getDrawable(0));
            a.recycle();
        }
        mAbove.removeAllViews();
        mAbove.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int res) {
        setMenu(LayoutInflater.from(getContext()).inflate(res, mBehind, false));
    }

    public void setMenu(View menu) {
        mMenu = menu;
        mBehind.removeAllViews();
        mBehind.addView(menu);
    }

    public View getMenu() {
        return mMenu;
    }

    public void setMode(int mode) {
        mMode = mode;
        requestLayout();
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setBehindOffsetRes(int resId) {
        mBehindOffset = (int) getContext().getResources().getDimension(resId);
        requestLayout();
    }

    public void setFadeDegree(float fadeDegree) {
        mFadeDegree = fadeDegree;
        applyOffset();
    }

    /**
     * Keeps the content this many pixels from its left edge.
     */
    public void setAboveOffset(int offset) {
        mAbove.setPadding(offset, mAbove.getPaddingTop(), mAbove.getPaddingRight(), mAbove.getPaddingBottom());
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mCloseListener = listener;
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void toggle() {
        if (mMenuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        boolean opened = !mMenuShowing;
        mMenuShowing = true;
        applyOffset();
        if (opened && mOpenListener != null) {
            mOpenListener.onOpen();
        }
    }

    public void showContent() {
        boolean closed = mMenuShowing;
        mMenuShowing = false;
        applyOffset();
        if (closed && mCloseListener != null) {
            mCloseListener.onClose();
        }
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private void applyOffset() {
        int width = menuWidth();
        if (!dragging) {
            mOffset = mMenuShowing ? width : 0;
        }
        mOffset = Math.max(0, Math.min(width, mOffset));
        mAbove.setTranslationX(mMode == RIGHT ? -mOffset : mOffset);
        mBehind.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        float open = width == 0 ? 0 : (float) mOffset / width;
        mBehind.setAlpha(1 - mFadeDegree * (1 - open));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - mBehindOffset), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = mBehind.getMeasuredWidth();
        int x = mMode == RIGHT ? right - left - width : 0;
        mBehind.layout(x, 0, x + width, bottom - top);
        applyOffset();
    }

    private boolean onContent(float x) {
        return x >= mAbove.getLeft() + mAbove.getTranslationX()
                && x < mAbove.getRight() + mAbove.getTranslationX();
    }

    private boolean mayDrag(float x, float y) {
        float dx = x - downX;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(y - downY)) {
            return false;
        }
        boolean opening = mMode == RIGHT ? dx < 0 : dx > 0;
        if (mMenuShowing) {
            return !opening;
        }
        if (!opening || mTouchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        return mMode == RIGHT ? downX >= getWidth() - marginThreshold : downX <= marginThreshold;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A touch on the slid content closes the menu instead of reaching the content.
                return mMenuShowing && onContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                if (mayDrag(ev.getX(), ev.getY())) {
                    dragging = true;
                    lastX = ev.getX();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mMenuShowing || mTouchModeAbove != TOUCHMODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && mayDrag(ev.getX(), ev.getY())) {
                    dragging = true;
                    lastX = ev.getX();
                }
                if (dragging) {
                    float dx = ev.getX() - lastX;
                    mOffset += (int) (mMode == RIGHT ? -dx : dx);
                    lastX = ev.getX();
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (mOffset > menuWidth() / 2) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (mMenuShowing && onContent(ev.getX())) {
                    showContent();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (mMenuShowing) {
                        showMenu();
                    } else {
                        showContent();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
