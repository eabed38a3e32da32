/*
 * Keeps one process-wide FloatView and shows or removes it depending on whether the app is in the
 * foreground and whether one of the filtered activities is showing. Text changes go through a
 * Handler, so setText runs on the thread whose Looper the handler was bound to when the class was
 * initialised. The location methods forward to the view only after showFloatView has created it.
 */
package net.galtavik.Controller.util.FloatView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class FloatViewHelper {
    private static final String TAG = "FloatViewHelper";
    private static FloatView mFloatView;
    /**
     * Names passed to CommonUtils.isTargetRunningForeground; addFilterActivities appends to it
     * without removing duplicates.
     */
    private static List<String> notShowList = new ArrayList<>();

    static {
        notShowList.add("DeviceActivity");
        notShowList.add("ScencListActivity");
    }

    /**
     * A Handler built without a Looper binds to the thread that initialises this class.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Does nothing until showFloatView has created mFloatView.
            if (mFloatView != null)
                mFloatView.setText(msg.what,(String)msg.obj);
        }
    };

    /**
     * 显示FloatView
     *
     * @param context
     */
    public static void showFloatView(Context context) {
        boolean isAppRunningForeground = CommonUtils.isAppOnForeground(context);
        // Shown only while the app is in the foreground and none of the filtered activities is.
        if (isAppRunningForeground && !CommonUtils.isTargetRunningForeground(context, notShowList)) {
            if (mFloatView == null) {
                // Built on the application context so the view is not bound to one activity's
                // lifetime.
                mFloatView = new FloatView(context.getApplicationContext());
            }
            mFloatView.show();
        }

    }

    /**
     * 移除FloatView
     *
     * @param context
     */
    public static void removeFloatView(Context context) {
        boolean isAppRunningForeground = CommonUtils.isAppOnForeground(context);
        // While the app is in the foreground with a filtered activity showing, nothing is removed.
        if (isAppRunningForeground && CommonUtils.isTargetRunningForeground(context, notShowList)
        )
            return;

        // getWindowToken is non-null only while the view is attached to a window.
        if (mFloatView != null && mFloatView.getWindowToken() != null) {
            mFloatView.dismiss();
        }
    }

    public static void setmFloatViewText(int color,String s){
        // The color travels in what and the text in obj; handleMessage unpacks them in that order.
        Message message =new Message();
        message.what=color;
        message.obj=s;
        handler.sendMessage(message);
    }
    /**
     * 增加过滤显示的Activity
     *
     * @param targetActivityNames
     */
    public static void addFilterActivities(List<String> targetActivityNames) {
        notShowList.addAll(targetActivityNames);
    }

    /**
     * 判断是否有悬浮框权限
     *
     * @param context
     * @return
     */
    @SuppressLint("NewApi")
    private static boolean hasPermission(Context context) {
        // Up to and including API 23 this returns true without asking; only later levels query
        // Settings.canDrawOverlays.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? Settings.canDrawOverlays(context) : true;
    }

    public static void setLocaltion(int dx, int dy) {
        // Does nothing until showFloatView has created the view.
        if (mFloatView != null)
            mFloatView.setLoaction(dx, dy);
    }

    public static void changeLocation(float dx, float dy) {
        if (mFloatView != null)
            mFloatView.changeLocation(dx, dy);
    }
    public static void changeLocation(boolean right) {
        if(mFloatView!=null)
        mFloatView.changeLocation(right);

    }
}
