/*
 * Replacement of xUtils 3's org.xutils.common.util.DensityUtil (own code, written from the app's
 * callers): dp to pixels with the density of the application's display.
 */
package org.xutils.common.util;

import org.xutils.x;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dip2px(float dpValue) {
        float density = x.app().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
