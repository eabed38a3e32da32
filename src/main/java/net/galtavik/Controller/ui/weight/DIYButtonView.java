/*
 * A View subclass that adds no drawing or behaviour; its constructors only pass their arguments to
 * View's matching ones.
 */
package net.galtavik.Controller.ui.weight;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class DIYButtonView extends View {
    public DIYButtonView(Context context) {
        super(context);
    }

    public DIYButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DIYButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from Lollipop, which the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DIYButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
