/*
 * Prompts for location access needed by Bluetooth and manages a wired headset and the music volume
 * for audio output. checkfPermission_location checks, on API 23+, whether the GPS provider is on
 * and then whether the location app-op is ignored. If either check fails, it opens a dialog whose
 * positive button goes through toOpenLocal to the matching settings screen. SoundDeviceChecker
 * wraps one AudioManager: setSoundDevice(true) registers a headset-plug receiver and a
 * volume-change receiver, saves the music volume and forces it to maximum, and closeRecivers
 * unregisters both and restores the saved volume. checkEquipment gates callers on a wired headset
 * while sound-device mode is on.
 */
package net.galtavik.Controller.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.AppOpsManagerCompat;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Method;

import net.galtavik.Controller.ghtools.AppSender;

public class DeviceCheck {
    private final static int REQUEST_LOCATION_PERMISSION = 0xFF00FF;

    /**
     * Always returns true, so the dialog is only a side effect. It appears only when isTrans is
     * set on API 23+ and either GPS is disabled (status 0) or checkOp reports MODE_IGNORED (status
     * 1). A result of -1 from checkOp, or any other mode, shows nothing.
     */
    public static boolean checkfPermission_location(final Activity activity, boolean isTrans) {
        //如果当前的android版本>=23,则用新的授权方式
        if (Build.VERSION.SDK_INT >= 23 && isTrans) {
            //先检查定位功能是否开启，否则此时不弹窗
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS是否正常启动
            boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!ok) {
                confirmToSystem(activity, 0);
            } else {

                // Op 1 is passed together with its string name so that checkOp can fall back to
                // the string-based compat call.
                int checkResult = net.galtavik.Controller.util.DeviceCheck.checkOp(activity, 1, "android:fine_location");
                if (AppOpsManager.MODE_IGNORED == checkResult) {
                    confirmToSystem(activity, 1);
                }
            }
        }
        return true;
    }

    /**
     * status only passes through to toOpenLocal: 0 leads to the location source settings, anything
     * else to this app's detail page. The negative button does nothing, and because the dialog is
     * cancelable it can also be dismissed without either button.
     */
    private static void confirmToSystem(final Activity activity, final int status) {
        String title = "Android6.0及以上系统要求启动定位才可以使用蓝牙BLE设备，请您去为示例APP开启定位权限并选择“允许”，否则将无法连接设备。";
        new MaterialDialog.Builder(activity)
                .title("提示")
                .content(title)
                .positiveText("去开启定位")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        toOpenLocal(activity, status);
                    }
                })
                .negativeText("不用了")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .cancelable(true)
                .show();
    }

    private static void toOpenLocal(Activity activity, int state) {
        Intent intent = new Intent();
        if (state == 0) {
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If the chosen settings screen cannot be resolved, the same intent is retried with the
        // general settings action. A second failure is only printed.
        try {
            activity.startActivityForResult(intent, 1315);
        } catch (ActivityNotFoundException e) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivityForResult(intent, 1315);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * @return The operating mode as per {@link AppOpsManager#MODE_ALLOWED},
     * {@link AppOpsManager#MODE_IGNORED}, {@link AppOpsManager#MODE_ERRORED} or
     * {@link AppOpsManager#MODE_DEFAULT}
     */
    public static int checkOp(Context context, int op, String opString) {
        // Below API 19 this returns -1 straight away.
        if (Build.VERSION.SDK_INT >= 19) {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            Class c = object.getClass();

            try {
                Class[] cArg = new Class[3];
                cArg[0] = int.class;
                cArg[1] = int.class;
                cArg[2] = String.class;
                // Reflection looks up checkOp(int, int, String) on the AppOps service object,
                // calls it with the caller's UID from Binder and this package's name, and unboxes
                // the Integer result.
                Method lMethod = c.getDeclaredMethod("checkOp", cArg);
                return (Integer) lMethod.invoke(object, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                // On API 23+ a reflection failure falls back to AppOpsManagerCompat.noteOp with
                // the op string and the app's own uid. On API 19 to 22 the failure ends in -1.
                if (Build.VERSION.SDK_INT >= 23) {
                    return AppOpsManagerCompat.noteOp(context, opString, context.getApplicationInfo().uid,
                            context.getPackageName());
                }
            }
        }
        return -1;
    }

    /**
     * While isSoundDevice is false this class is a passthrough: checkEquipment returns true, and
     * initReceivers and setMaxVolume do nothing.
     */
    public static class SoundDeviceChecker {

        static final String TAG = "SoundDeviceChecker";
        boolean isSoundDevice;
        IntentFilter intentFilter;
        Context context;
        IntentFilter volumeChangeFilter;
        AudioManager localAudioManager;
        /**
         * Music-stream volume to restore on close. initReceivers and isMaxVolume write it, and
         * setDefalulVolume reads it.
         */
        int defalulVol;

        public boolean isSoundDevice() {
            return isSoundDevice;
        }

        /**
         * Every call runs initReceivers, which registers receivers only when the flag is true.
         */
        public void setSoundDevice(boolean soundDevice) {
            isSoundDevice = soundDevice;
            initReceivers();
        }

        public SoundDeviceChecker(Context context) {
            this.context = context;
            localAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        /**
         * Every volume change is answered by pushing the music stream back to maximum, so the
         * level cannot be lowered while this receiver is registered.
         */
        protected BroadcastReceiver volumeChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "Recive volumeChangeReceiver");
                setMaxVolume();
            }
        };


        // 检测音频线路插入
        public void initReceivers() {
            if (isSoundDevice) {
                intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
                // The plug receiver is registered only for ACTION_HEADSET_PLUG, so the intent's
                // state extra decides the float view.
                context.registerReceiver(headsetPlugReceiver, intentFilter);
                volumeChangeFilter = new IntentFilter();
                volumeChangeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
                context.registerReceiver(volumeChangeReceiver, volumeChangeFilter);
                // The volume is saved before setMaxVolume raises it. Swapping the two steps would
                // save the maximum, and closeRecivers would then restore that.
                defalulVol = localAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                setMaxVolume();


            }
        }

        public void closeRecivers() {
            // Unregistering a receiver that was never registered throws. The catch logs it, and a
            // throw from either call also skips the volume restore.
            try {
                context.unregisterReceiver(headsetPlugReceiver);
                context.unregisterReceiver(volumeChangeReceiver);
                setDefalulVolume();
            } catch (Exception e) {
                Log.d(TAG, "closeReciver: " + e.toString());
            }

        }

        private DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(TAG, "dialogCancelListener");
            }
        };


        static final int DialogViewID = 99999;

        /**
         * Returns true without checking when sound-device mode is off. With it on, a wired headset
         * is required: speakerphone is turned off, the microphone is unmuted,
         * MODE_IN_COMMUNICATION is set, and true is returned. With no headset it returns false and
         * changes nothing.
         */
        public boolean checkEquipment() {
            if (isSoundDevice) {
                Log.d(TAG, "检查耳机设置");
                if (isEquipment()) {
                    if (localAudioManager.isSpeakerphoneOn()) {
                        localAudioManager.setSpeakerphoneOn(false);
                    }
                    if (localAudioManager.isMicrophoneMute()) {
                        localAudioManager.setMicrophoneMute(false);
                    }
                    if (localAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                        localAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        }

        private boolean isEquipment() {
            return localAudioManager.isWiredHeadsetOn();
        }

        public boolean isMaxVolume() {
            // This overwrites the saved volume with the current level, so calling it while the
            // receivers are active changes what closeRecivers later restores.
            defalulVol = localAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (localAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) == defalulVol) {
                return true;
            } else {
                return false;
            }

        }

        private void setMaxVolume() {
            if (isSoundDevice) {
                // Because of this inequality check, a volume-change broadcast caused by
                // setStreamVolume finds the stream already at maximum and does nothing more.
                if (localAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) != localAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) {
                    if (localAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) != localAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
                        localAudioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC, localAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                                AudioManager.FLAG_PLAY_SOUND);
                }
            }
        }

        private void setDefalulVolume() {
            // A saved value of 0 counts as nothing to restore, so the stream is left at its
            // current level.
            if (defalulVol != 0) {
                localAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, defalulVol, AudioManager.FLAG_SHOW_UI);
            }

        }

        public void soundEvet(Intent intent) {
            Log.d(TAG, "Recive BroadcastReceiver [headsetPlugReceiver]");
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(1) == BluetoothHeadset.STATE_DISCONNECTED) {
                    //当前处于非连接状态
                } else {
                }

            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                    } else {
                    }
                }

            }
        }

        private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {


            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "Recive BroadcastReceiver [headsetPlugReceiver]");
                String action = intent.getAction();
                if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // The default adapter's state for profile 1 decides the view: disconnected
                    // maps to float view 0, anything else to 1.
                    if (mBluetoothAdapter.getProfileConnectionState(1) == BluetoothHeadset.STATE_DISCONNECTED) {
                        //当前处于非连接状态
                        AppSender.getInstance().setFloatView(0);
                    } else {
                        AppSender.getInstance().setFloatView(1);
                    }
                } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                    if (intent.hasExtra("state")) {
                        // Plug state 0 sets float view 0 and any other state sets 1. An intent
                        // without the state extra changes nothing.
                        if (intent.getIntExtra("state", 0) == 0) {
                            AppSender.getInstance().setFloatView(0);
                        } else {
                            AppSender.getInstance().setFloatView(1);
                        }

                    }

                }
            }
        };
    }
}
