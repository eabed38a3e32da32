package net.galtavik.Controller.ui.weight.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Grid whose items can be moved by dragging. startDrag(position), e.g. from a long click, lifts
 * the item under the finger: a copy of it follows the finger until release, and dropping it over
 * another item calls the adapter's DragAdapterInterface.reOrder(from, to). Dropping outside any
 * item, or on itself, changes nothing.
 */
public class DragGridView extends GridView implements DragCallback {
    private final Paint dragPaint = new Paint();
    private int dragPosition = INVALID_POSITION;
    private View dragView;
    private Bitmap dragBitmap;
    private float lastX, lastY;
    private float offsetX, offsetY;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dragPaint.setAlpha(200);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastX = ev.getX();
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void startDrag(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child == null) {
            return;
        }
        dragPosition = position;
        dragView = child;
        if (child.getWidth() > 0 && child.getHeight() > 0) {
            dragBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
            child.draw(new Canvas(dragBitmap));
        }
        offsetX = lastX - child.getLeft();
        offsetY = lastY - child.getTop();
        child.setVisibility(INVISIBLE);
        invalidate();
    }

    @Override
    public void endDrag(int position) {
        int from = dragPosition;
        if (dragView != null) {
            dragView.setVisibility(VISIBLE);
        }
        dragView = null;
        dragBitmap = null;
        dragPosition = INVALID_POSITION;
        invalidate();
        ListAdapter adapter = getAdapter();
        if (position != INVALID_POSITION && position != from && adapter instanceof DragAdapterInterface) {
            ((DragAdapterInterface) adapter).reOrder(from, position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The grid's own press/click state is cancelled, so the drop is not also a click.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                endDrag(ev.getAction() == MotionEvent.ACTION_UP
                        ? pointToPosition((int) ev.getX(), (int) ev.getY()) : INVALID_POSITION);
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, lastX - offsetX, lastY - offsetY, dragPaint);
        }
    }
}
