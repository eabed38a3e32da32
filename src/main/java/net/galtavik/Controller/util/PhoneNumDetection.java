/*
 * Accepts only 11-digit strings that start with 1 followed by 3–9. Null or empty input returns
 * false.
 */
package net.galtavik.Controller.util;

import android.text.TextUtils;

public class PhoneNumDetection {
    public static boolean isMobileNO(String mobiles) {
        String pattern ="^(1[3-9][0-9])\\d{8}$";
        if (TextUtils.isEmpty(mobiles)) return false;
        else
            return mobiles.matches(pattern);
    }
}
