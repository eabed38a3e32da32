/*
 * Places each child around a circle inside the group, at angle i × 2π / childCount. Angle 0 is top
 * centre, and positions go counterclockwise on screen: π/2 at left, π at bottom, 3π/2 at right.
 * Each child's box takes its size straight from its LayoutParams width and height, so these are
 * used as pixel sizes. Angles exactly on an axis snap to the matching edge. Others are placed by
 * sine and cosine inside their quadrant, at a radius derived from the group width.
 */
package net.galtavik.Controller.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class CircleGroup extends ViewGroup {
    private int width;
    private int height;

    /**
     * Starting values only; onLayout overwrites them from each child's LayoutParams.
     */
    private int childWidth = 100;
    private int childHeight = 100;

    private float ratio = 1;

    public CircleGroup(Context context) {
        this(context, null);
    }

    public CircleGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        Log.e("zhoux", "width=" + width + ",height=" + height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // With no children this gives infinity, but the loop body never runs.
        double angle = 2 * Math.PI / count;

        for (int i = 0; i < count; i++) {
            double curAngle = angle * i;
            View childView = getChildAt(i);
            childWidth = childView.getLayoutParams().width;
            childHeight = childView.getLayoutParams().height;
            // The radius that puts a child's side against the group's left and right edges; for
            // example, width 600 and child width 100 give 250.
            int distance = width / 2 - childWidth / 2;

            // Exact equality with the axis constants pins those children to the edges; any other
            // angle falls through to the quadrant branches.
            if (curAngle == 0) {
                childView.layout(width / 2 - childWidth / 2, 0, width / 2 + childWidth / 2, childHeight);
            } else if (curAngle == Math.PI / 2) {
                childView.layout(0, height / 2 - childHeight / 2, childWidth, height / 2 + childHeight / 2);
            } else if (curAngle == Math.PI) {
                childView.layout(width / 2 - childWidth / 2, height - childHeight, width / 2 + childWidth / 2, height);
            } else if (curAngle == 1.5 * Math.PI) {
                childView.layout(width - childWidth, height / 2 - childHeight / 2, width, height / 2 + childHeight / 2);
            } else if (curAngle > 0 && curAngle < Math.PI / 2) {
                // Upper-left quadrant. For example, eight children with i = 1 give π/4, so x = y =
                // (int)(0.707 × 250) = 176, and the child centre sits 176 px left of and above the
                // group centre.
                int x = (int) (Math.sin(curAngle) * distance);
                int y = (int) (Math.cos(curAngle) * distance);

                childView.layout(width / 2 - x - childWidth / 2, height / 2 - y - childHeight / 2, width / 2 - x
                        + childWidth / 2, height / 2 - y + childHeight / 2);

            } else if (curAngle > Math.PI / 2 && curAngle < Math.PI) {
                // Shifts the angle into the lower-left quadrant and swaps sine and cosine so that
                // x measures the leftward offset.
                curAngle = curAngle - Math.PI / 2;
                int x = (int) (Math.cos(curAngle) * distance);
                int y = (int) (Math.sin(curAngle) * distance);

                childView.layout(width / 2 - x - childWidth / 2, height / 2 + y - childHeight / 2, width / 2 - x
                        + childWidth / 2, height / 2 + y + childHeight / 2);

            } else if (curAngle > Math.PI && curAngle < 1.5 * Math.PI) {
                // Lower-right quadrant; both offsets are added to the centre.
                curAngle = curAngle - Math.PI;
                int x = (int) (Math.sin(curAngle) * distance);
                int y = (int) (Math.cos(curAngle) * distance);

                childView.layout(width / 2 + x - childWidth / 2, height / 2 + y - childHeight / 2, width / 2 + x
                        + childWidth / 2, height / 2 + y + childHeight / 2);
            } else if (curAngle > 1.5 * Math.PI && curAngle < 2 * Math.PI) {
                // Upper-right quadrant, with x going right and y going up.
                curAngle = curAngle - 1.5 * Math.PI;
                int x = (int) (Math.cos(curAngle) * distance);
                int y = (int) (Math.sin(curAngle) * distance);

                childView.layout(width / 2 + x - childWidth / 2, height / 2 - y - childHeight / 2, width / 2 + x
                        + childWidth / 2, height / 2 - y + childHeight / 2);
            }
        }
    }
}
