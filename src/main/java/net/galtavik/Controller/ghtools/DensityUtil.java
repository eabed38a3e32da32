package net.galtavik.Controller.ghtools;

import android.content.res.Resources;

/**
 * dp 转 px，按屏幕密度换算，不需要 Context。
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel, away from zero, so negative margins work too: -10 dp at
     * density 3 gives -30 px.
     */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }
}
