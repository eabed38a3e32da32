package net.galtavik.Controller.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 常用小工具：空字符串、dp 换算、版本信息、当前时间
 */
public class TUtils {

    /**
     * null 显示为空字符串，其余取 toString()。
     */
    public static String getString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static int dip2px(Context context, float dpValue) {
        return DensityUtils.dip2px(context, dpValue);
    }

    /**
     * 本应用的 versionName；取不到时为空字符串。
     */
    public static String getLocalVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 本应用的 versionCode；取不到时为 0。
     */
    public static int getLocalVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 当前时间，和 lastUpdated 用同一格式 yyyy-MM-dd HH:mm:ss。
     */
    public static String getNowFormatDate() {
        return DateUtils.getCurrentTime();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
