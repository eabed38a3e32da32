/*
 * Keeps one shared sender for the app: it opens a DataConveyer for the locally stored device type,
 * tracks the connection state and device name, and shows the status in a LeftStatus view placed
 * over the home activity. Callers must call setActivity before initSender. initSender posts
 * INITSENDER to the handler, and the handler runs senderIntit, which checks permissions and opens
 * the sender with statusCallBack. Callback results go through setFloatView as STATUS messages, so
 * the view's text and color change only on the handler's thread. A status of 254 sends the device
 * MAC and phone details to the server through NovaHttpClient.
 */
package net.galtavik.Controller.ghtools;

import Factory.DataConveyer;
import Factory.DeviceType;
import Factory.FactoryProducer;
import Factory.HDAbstactFactory;
import Factory.SettingCallBack;
import Factory.StatusCallBack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import lordefen.entity.DataEnity;

import net.galtavik.Controller.CustomApplication;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.NovaCallback;
import net.galtavik.Controller.net.NovaHttpClient;
import net.galtavik.Controller.net.bean.BindHDeviceBean;
import net.galtavik.Controller.net.bean.CommonBean;
import net.galtavik.Controller.net.bean.PhoneInfo;
import net.galtavik.Controller.ui.activity.home.HomeIndexActivity;
import net.galtavik.Controller.ui.activity.settings.DeviceActivity;
import net.galtavik.Controller.ui.activity.settings.LeftStatus;
import net.galtavik.Controller.util.DeviceCheck;
import net.galtavik.Controller.util.HDToast;

public class AppSender {
    /**
     * Message codes for the handler below. INITSENDER runs senderIntit, REFUSEPERMISS warns and
     * checks location permission again, and STATUS carries the status number in arg1.
     */
    public static final int INITSENDER = 561, AGREEPERMISS = 562, REFUSEPERMISS = 563, STATUS = 564;
    private static final String TAG = "APPSENDER";
    private static final String TOCONNECTNAME = "HDIR";//连接终端名称
    /**
     * The singleton holds the home activity given to setActivity. senderIntit, addTvstatusIndex
     * and addTvstatusBack do nothing while it is null.
     */
    @SuppressLint("StaticFieldLeak")
    private HomeIndexActivity activity;
    private ViewGroup parent;
    private LeftStatus ll_status;
    public DataConveyer sender;
    /**
     * setDeviceType resets this to 1500 when it switches to any type but SOUND. A switch to SOUND
     * keeps the current value.
     */
    public int macthsplitTime = 1500;
    private DeviceCheck.SoundDeviceChecker soundDeviceChecker;
    /**
     * Pixel x and y of the status view. mlocal is the home position set by setMenuLocation, and
     * blocal is the back position that setBackLocation derives from it.
     */
    private int[] mlocal = {180, 75};
    private int[] blocal = {180, 55};
    /**
     * Display density, read once in initTvstatus and 0 before that. changeLocation multiplies it
     * by 260 to turn a dp offset into pixels.
     */
    private float scale;
    /**
     * Drawable id chosen by getDevice, which setTv_status then applies to the status view.
     */
    private int img;
    private boolean isShow = true;
    private String deviceName;
    /**
     * Set by onOpened and onStatusChanged. It is true after a successful open or a status of 1.
     */
    private boolean isConnect;

    public boolean isConnect() {
        return isConnect;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 单例模式
     */
    public static AppSender getInstance() {
        // The holder class loads on the first call, so the JVM builds the instance lazily and only
        // once.
        return SingletonClassInstance.instance;
    }

    private static class SingletonClassInstance {
        private static final AppSender instance = new AppSender();
    }

    private AppSender() {
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the singleton, so the
     * first getInstance call must run on a thread with a Looper, normally the main thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFUSEPERMISS:
                    hdToast.showToast("拒绝定位权限，将无法使用蓝牙服务！");
                    DeviceCheck.checkfPermission_location(activity, true);
                    break;
                case STATUS:
                    setTv_status(msg.arg1);
                    break;
                case INITSENDER:
                    senderIntit();
                    break;
                default:
                    // A message whose what matches no case shows msg.obj as a short toast. showMsg
                    // relies on this, because it leaves what at its default of 0.
                    Toast.makeText(application, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    private Context application;
    public int noticeNum;
    private SystemProperty sp;
    /**
     * Gates showMsg. While this is false, no status text is posted as a toast.
     */
    public boolean isShowToust;
    public HDToast hdToast;

    public void showToast(String msg, int code) {//消息弹窗
        hdToast.showToast(msg, code);
    }

    {
        // Runs when the singleton is built, after the handler field is set, so every later method
        // can rely on application, sp and hdToast.
        application = CustomApplication.getContext();
        sp = SystemProperty.getInstance();
        hdToast = new HDToast(application);
    }


    public DeviceCheck.SoundDeviceChecker getSoundDeviceChecker() {
        return soundDeviceChecker;
    }

    public void setSoundDeviceChecker(DeviceCheck.SoundDeviceChecker soundDeviceChecker) {
        this.soundDeviceChecker = soundDeviceChecker;
    }

    public HomeIndexActivity getActivity() {
        return activity;
    }

    public void setActivity(HomeIndexActivity activity) {

        this.activity = activity;
    }

    /**
     * The LeftStatus view must exist before any placement or status method runs, and those methods
     * get it from this call.
     */
    public void initSender() {//初始化发声对象

        setSoundDeviceChecker(new DeviceCheck.SoundDeviceChecker(application));
        initTvstatus();
        // The message is posted from a new thread but handled on the handler's thread, so
        // senderIntit runs outside this call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(INITSENDER);
            }
        }).start();
    }

    /**
     * Steps run in this order: permission check, sound-device check for the stored type, yellow
     * 255 status, noticeNum reset so the next status from 0 to 2 passes through, then a new sender
     * for the stored type that reports to statusCallBack.
     */
    private void senderIntit() {
        if (activity != null) {
            activity.checkPermission(handler);
            soundDeviceChecker.setSoundDevice(sp.getLocalDeviceType() == DeviceType.SOUND);
            soundDeviceChecker.checkEquipment();
            setFloatView(255);
            noticeNum = 0;
            HDAbstactFactory hdAbstactFactory = FactoryProducer.getFactory("SENDER");
            sender = hdAbstactFactory.getDataConveyer(sp.getLocalDeviceType());
            sender.openSender(activity, TOCONNECTNAME, false, statusCallBack);

        }

    }

    public StatusCallBack statusCallBack = new StatusCallBack() {
        @Override
        public void onStoped(boolean isStoped, String msg) {
        }

        @Override
        public void onOpened(boolean isOpened, String msg) {
            if (isOpened) {
                isConnect = true;
                setFloatView(1);
            } else {
                isConnect = false;
                setFloatView(0);
            }
            // noticeNum only moves from 0 to 1 here, and after that onStatusChanged ignores repeat
            // statuses from 0 to 2.
            if (noticeNum > 0) {
            } else {
                noticeNum++;
            }
        }

        @Override
        public void onClosed(boolean isClosed, String msg) {
            // Every close shows the red status, whatever isClosed says, and leaves isConnect as it
            // was.
            setFloatView(0);
        }

        @Override
        public void onStatusChanged(int status, String name) {


            // Once noticeNum is above zero, statuses 0 to 2 return here. After senderIntit, the
            // rest of this method therefore handles only the first of them: the name for 1, or a
            // toast for 0 and 2. isConnect follows every one of them. Other statuses always reach it.
            switch (status) {
                case 0:
                case 1:
                case 2:
                    // setTv_status shows status 1 as green and statuses 0 and 2 as red.
                    setFloatView(status);
                    isConnect = (status == 1);
                    if (noticeNum > 0) {
                        return;
                    } else {
                        noticeNum++;
                    }
            }

            // 254 携带设备MAC，1 为已连接并携带设备名
            if (status == 254) {
                // The 254 branch changes neither the status view nor isConnect.
                SaveDeviceMac(name);
            } else if (status == 1) {
                deviceName = name;
                isConnect = true;
            } else {
                // Any other status, for example 0 or 2 on its first arrival, passes name to
                // showMsg as toast text.
                showMsg(name);
            }

        }

        @Override
        public void onModeChanged(boolean isSucc, String str) {

        }

        @Override
        public void onSendData(boolean isSucc, String msg) {

        }
    };

    /**
     * sender exists only after senderIntit has run. The string goes out with a fixed code, then
     * the system notice plays and the phone vibrates. The sender's result arrives at onSendData,
     * which ignores it.
     */
    public void sendLongData(String HlString) {



        sender.sendLongData(HlString, 0x9416);

        sp.playSystemNotice();
        sp.creatVibrator();

    }


    /**
     * The update is posted rather than applied here, so the view changes on the handler's thread
     * whichever thread calls this.
     */
    public void setFloatView(int status) {

        setStatus(status);


    }

    /**
     * Besides returning the label, this sets img and deviceInt. For example, AUTO gives the same
     * label as BLE, the auto image and deviceInt 2. Because setTv_status calls this, deviceInt
     * holds the type of the last status shown, and that value is what SaveDeviceMac uploads.
     */
    public String getDevice(DeviceType deviceType) {
        String deviceStr;
        switch (deviceType) {
            case SOUND:
                deviceStr = "声波";
                img = R.drawable.device_hd_s;
                deviceInt = 0;
                break;
            case BLE:
                deviceStr = "蓝牙";
                img = R.drawable.device_ble_s;
                deviceInt = 1;
                break;
            case AUTO:
                deviceStr = "蓝牙";
                img = R.drawable.device_auto_s;
                deviceInt = 2;
                break;
            case USB:
                deviceStr = "USB";
                img = R.drawable.device_hd_s;
                deviceInt = 3;
                break;
            case WIFI:
                deviceStr = "Wi-Fi";
                img = R.drawable.device_hd_s;
                deviceInt = 4;
                break;
            default:
                deviceStr = "其他";
                img = R.drawable.device_hd_s;
                deviceInt = 9;
                break;
        }
        return deviceStr;
    }

    public void setDeviceType(DeviceType deviceType) {
        if (sp.getLocalDeviceType() != deviceType) {
            closeSender();
            if (deviceType != DeviceType.SOUND) {
                macthsplitTime = 1500;
            }
            initSender();
            // The new type is stored after initSender. senderIntit reads it only when the posted
            // message is handled, so it sees the new type when this runs on the handler's thread.
            sp.setLocalDeviceType(deviceType);
        }
    }

    /**
     * Device code for the server: 0 SOUND, 1 BLE, 2 AUTO, 3 USB, 4 WIFI, 9 for any other type. It
     * stays 0 until getDevice first runs.
     */
    int deviceInt;

    public void SwicthToDevice() {
        Intent toDevice = new Intent(application, DeviceActivity.class);
        // Starting an activity from the application context, which is not an activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        toDevice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(toDevice);

    }

    public void setMenuLocation(int[] local) {
        // The product is positive only when both coordinates are non-zero and have the same sign.
        // So {180, 75} is accepted, while {0, 75} and {-5, 75} are ignored.
        if (local[0] * local[1] > 0) {
            // This keeps the caller's array itself, so later writes to that array move the stored
            // position too.
            mlocal = local;
            addTvstatusIndex();
        }
    }

    public void setBackLocation() {
        // The default {180, 75} gives a back position of {180, 50}.
        blocal[0] = mlocal[0];
        blocal[1] = mlocal[1] - 25;
        addTvstatusBack();
    }

    private void addStatus(Activity activity, int x, int y) {
        // A View can have only one parent, so addContentView would throw if the view were still
        // attached elsewhere.
        removeTvstatus();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The fixed width of 180 pixels replaces MATCH_PARENT.
        lp.width = 180;
        lp.leftMargin = x;
        lp.topMargin = y;
        activity.addContentView(ll_status, lp);
    }

    public void addTvstatusIndex() {
        if (activity != null)
            addStatus(activity, mlocal[0], mlocal[1]);
    }

    public void addTvstatusBack() {
        if (activity != null)
            addStatus(activity, blocal[0], blocal[1]);
    }

    public void removeTvstatus() {
        // ll_status is created in initSender, so initSender must run before this or any placement
        // method.
        parent = (ViewGroup) ll_status.getParent();
        if (parent != null) {
            parent.removeView(ll_status);
        }
    }

    public void changeLocation(boolean force) {
        int XX = ll_status.getLeft();
        int YY = ll_status.getTop();
        // When force is false, a view at left 180 on a 2.0-density screen moves to 180 + 520 =
        // 700. When force is true, it moves to 140. The top stays the same.
        int moveTomain = force ? 140 : (int) (XX + 260.0F * scale);
        removeTvstatus();
        addStatus(activity, moveTomain, YY);

    }

    private void initTvstatus() {
        // The view is created once and reused on every later initSender call, for example after
        // setDeviceType.
        if (ll_status == null) {
            ll_status = new LeftStatus(application);
            DisplayMetrics dm = application.getResources().getDisplayMetrics();
            scale = dm.density;
            ll_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SwicthToDevice();
                }
            });
        }
    }

    public void showMsg(String msg) {
        // msg must not be null. Empty text and text sent while toasts are off are dropped.
        if (!msg.equals("") && isShowToust) {
            Message properties = new Message();
            properties.obj = msg;
            handler.sendMessage(properties);
        }
    }

    private void setStatus(int steep) {
        Message message = new Message();
        message.what = STATUS;
        message.arg1 = steep;
        handler.sendMessage(message);
    }

    /**
     * The label and image come from the stored device type through getDevice. Status 1 shows
     * green, 255 shows yellow, and any other value shows red.
     */
    private void setTv_status(int steep) {
        if (ll_status != null) {
            int color = R.color.color_red;
            isShow = false;
            String status = "";
            status = getDevice(sp.getLocalDeviceType());
            switch (steep) {
                case 1:
                    color = R.color.color_green;
                    break;
                case 255:
                    color = R.color.color_yellow;
                    break;
                default:
                    isShow = true;
            }
            ll_status.setText(status, application.getResources().getColor(color));
            ll_status.setImage(img);
        }
    }

    /**
     * Any exception from closing is printed and swallowed. The recorders close only if
     * sender.closeSender did not throw.
     */
    public void closeSender() {
        if (sender != null) {
            try {
                sender.closeSender();
                soundDeviceChecker.closeRecivers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setDevice(final DataEnity dataEnity, final SettingCallBack settingCallBack) {

        // sender exists only after senderIntit has run.
        sender.settingDevice(dataEnity, settingCallBack);
    }

    /**
     * 保存设备MAC信息到服务器上
     */
    private void SaveDeviceMac(String MacString) {

        final String TAG = "APPSENDER";
        // A null MAC is ignored, and the upload happens only when sp.saveMac returns true.
        if (MacString != null) {
            if (sp == null) {
                sp = SystemProperty.getInstance();
            }
            Log.e(TAG, "SaveDeviceMac: " + MacString);
            if (sp.saveMac(MacString)) {
                PhoneInfo phoneInfo = new PhoneInfo();
                phoneInfo.setModel(Build.MODEL);
                phoneInfo.setSdk(Build.VERSION.SDK);
                phoneInfo.setRelease(Build.VERSION.RELEASE);
                BindHDeviceBean bindHDeviceBean = new BindHDeviceBean();
                // PhoneInfo is turned into a JSON string and stored as a field, so the request
                // carries it as a nested string.
                bindHDeviceBean.setUserPhone(new Gson().toJson(phoneInfo));
                bindHDeviceBean.setDeviceMac(MacString);
                bindHDeviceBean.setDeviceType(deviceInt);//设备类型0.声音设备 1.蓝牙  2.自动发送  3.USB
                bindHDeviceBean.setDeviceName(deviceName);
                // Without user info the upload uses user id 0. deviceName is whatever the last
                // status of 1 supplied, or null before that.
                bindHDeviceBean.setUserId(sp.getUserInfo() == null ? 0 : (int) sp.getUserInfo().getUserId());
                String o = new Gson().toJson(bindHDeviceBean);
                Log.d(TAG, "SaveDeviceMac: " + o);
                NovaHttpClient novaHttpClient = new NovaHttpClient();
                // Only a successful reply is handled here, and it is just logged.
                novaHttpClient.upDeviceInfo(o, new NovaCallback<CommonBean>() {
                    @Override
                    public void onSuccess(CommonBean result) {
                        super.onSuccess(result);
                        Log.d(TAG, "onSuccess: " + result.getMessage());
                    }
                });

            }
        }

    }
}
