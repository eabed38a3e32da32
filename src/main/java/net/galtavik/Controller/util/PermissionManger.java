package net.galtavik.Controller.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限申请
 */
public class PermissionManger {

    /**
     * Same as {@link #Auths} for one permission.
     */
    public boolean Auth(Activity activity, String permission, int requestCode) {
        return Auths(activity, new String[]{permission}, requestCode);
    }

    /**
     * True when every permission is already granted. Otherwise asks for the missing ones under
     * requestCode and returns false; the answer arrives in the activity's
     * onRequestPermissionsResult.
     */
    public boolean Auths(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        return false;
    }
}
