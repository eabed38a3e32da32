package net.galtavik.Controller.MWight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row view of a message item (MsgListDataBean keeps the one showing it).
 */
public class SlideView extends LinearLayout {

    public SlideView(Context context) {
        super(context);
    }

    public SlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
