/*
 * Shows a device's settings, reads them from the connected device and writes changes back through
 * AppSender. Every request goes out through sendDataEnityBytype with settingCallBack as its reply
 * target. The callback packs each reply into a Message for shandler, and anlyseDataEnity then
 * updates the views on the handler's thread. A full read is a chain driven by isGetInfo: battery,
 * then click power-on, then click power-off, then auto power-off, then study wait, with each reply
 * sending the next request. One seek bar is shared by four settings, and currentCommand picks
 * which setting it edits; onChanged only updates the label, while onGetPress sends the value
 * (connection distance is only saved locally).
 */
package net.galtavik.Controller.ui.activity.settings;

import Factory.DeviceType;
import Factory.SettingCallBack;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import lordefen.entity.Consts;
import lordefen.entity.DataEnity;
import lordefen.entity.SettingData;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.ghtools.SeekBarListenner;
import net.galtavik.Controller.ui.BaseActivity;

public class DeviceSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private final int backData = 0xabcd;
    /**
     * Set in onClickEvent just before the seek bar is shown; showPress and sendCommond both switch
     * on it to route the bar's progress to one setting.
     */
    private Enum_Commond currentCommand;
    private SeekBar seekBar;

    /**
     * Last known values, used to preset the seek bar when a row is tapped; the three device values
     * are updated only from device replies, not when a value is sent.
     */
    private int v_battry;
    private int v_auto_poweroff;
    private int v_click_poweroff;
    private int v_study_wait;
    private int v_connect_dis;
    private LinearLayout ll_auto_poweroff;
    private LinearLayout ll_battry;
    private LinearLayout ll_click_poweroff;
    private LinearLayout ll_click_poweron;
    private LinearLayout ll_connect_dis;
    private LinearLayout ll_study_wait;
    private LinearLayout ll_getInfo;
    private LinearLayout ll_setDefault;
    private CheckBox cb_clickPoweron;
    /**
     * Set true by getDeviceInfo and cleared in the auto power-off reply branch, so the study-wait
     * reply ends the chain.
     */
    boolean isGetInfo;//是否需要发送 获取每个指令
    /**
     * When true the device rows are hidden and sendDataEnityBytype drops every request; a battery
     * reply sets it back to false.
     */
    private boolean isHide = false;


    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so replies
     * raised in settingCallBack reach the views on that thread.
     */
    private Handler shandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            anlyseDataEnity(msg.what, msg.arg1, msg.arg2);
        }
    };

    /**
     * @param type  设置类型
     * @param model 子模式
     * @param val0  设置值
     */
    private void anlyseDataEnity(int type, int model, int val0) {
        // Each reply branch shows the value and, during a full read, requests the next item in the
        // chain.
        switch (type) {
            case Consts.dataType.COMMOND_SETCLICKTOPOWERON:
                if (model == Consts.actionType.MODEL_GETCLICKPOWERON) {
                    // The listener is detached so that setting the box from a reply does not fire
                    // onCheckedChanged, which would store the value and send a set command back to
                    // the device.
                    cb_clickPoweron.setOnCheckedChangeListener(null);
                    // The box is checked when the device reports 0 and unchecked for any other
                    // value.
                    cb_clickPoweron.setChecked(val0 == 0);
                    cb_clickPoweron.setOnCheckedChangeListener(this);
                }
                if (isGetInfo) {
                    getDeviceClickPowerOff();
                    isGetInfo = true;
                }
                break;
            case Consts.dataType.COMMOND_SETCLICKSHUTTTIME:
                // arg1 arrives masked to 0..255, so casting to byte restores the signed value,
                // e.g. 0xF0 = 240 becomes -16; in that case the value is shown as 0 (no
                // power-off).
                if (model == 0) {
                    v_click_poweroff = val0;
                    setClickPowerOff(val0);
                } else if ((byte) model == -16) {
                    v_click_poweroff = 0;
                    setClickPowerOff(0);
                }
                if (isGetInfo) {
                    getDeviceAutoPowerOff();
                    isGetInfo = true;
                }
                break;
            case Consts.dataType.COMMOND_SETAUTOSHUTTDOWNTIME:
                if (model == 0) {
                    v_auto_poweroff = val0;
                    setAutoPowerOff(val0);
                } else if ((byte) model == -16) {
                    v_auto_poweroff = 0;
                    setAutoPowerOff(0);
                }
                // Study wait is the last request of the chain, so the flag is cleared here and the
                // study-wait reply requests nothing further.
                if (isGetInfo) {
                    getDeviceStudyWait();
                    isGetInfo = true;
                    isGetInfo = false;
                }
                break;
            case Consts.dataType.COMMOND_SETSTUDYWAITTIME:
                if (model == Consts.actionType.MODEL_GETSTUDY_WAITTIME) {
                    v_study_wait = val0;
                    setStudyWait(val0);
                }
                break;
            case Consts.dataType.COMMOND_GETBATTRYLEVEL:
                // A battery reply shows the device is answering, so the hidden options are shown
                // again before the chain moves on to click power-on.
                v_battry = val0;
                isHide = false;
                hiddenOption(isHide);
                setBattrayLevel();
                if (isGetInfo) {
                    getDeviceClickPower();
                    isGetInfo = true;
                }
                break;
        }
        // These checks run after the switch for every reply type, so any setting can produce the
        // success or timeout toast.
        if ((byte) model == Consts.actionType.MODEL_ANSWERSETTINGSUCCESS) {
            AppSender.getInstance().showMsg("设置成功");
        }
        if (model == Consts.actionType.MODEL_SETTINGERROR) {
            AppSender.getInstance().showMsg("设置超时");
        }
    }


    @Override
    public void setTitleMsg(TextView tvMsg) {
        tvMsg.setText(R.string.settings_device);
    }

    @Override
    public void initialControl() {
        setTitleContentVisible(View.VISIBLE);
        cb_clickPoweron = (CheckBox) findClickView(R.id.settings_device_click_poweron);
        // Starts from the locally stored value until the device reports its own state during the
        // info chain.
        cb_clickPoweron.setChecked(systemProperty.isClickPowerON());
        cb_clickPoweron.setOnCheckedChangeListener(this);

        ll_auto_poweroff = (LinearLayout) findClickView(R.id.ll_auto_poweroff);
        ll_battry = (LinearLayout) findClickView(R.id.ll_device_battrylevel);
        ll_click_poweroff = (LinearLayout) findClickView(R.id.ll_click_poweroff);
        ll_connect_dis = (LinearLayout) findClickView(R.id.ll_connect_dis);
        ll_study_wait = (LinearLayout) findClickView(R.id.ll_study_waittime);
        ll_getInfo = (LinearLayout) findClickView(R.id.ll_setting_info);
        ll_setDefault = (LinearLayout) findClickView(R.id.ll_setting_default);

        seekBar = (SeekBar) findview(R.id.seekBar);
        // onChanged only updates the label text; onGetPress sends the value and then hides the bar
        // again.
        seekBar.setOnSeekBarChangeListener(new SeekBarListenner().
                setOnGetPress(new SeekBarListenner.OnGetPress() {
                    @Override
                    public void onGetPress(int progress) {
                        sendCommond(progress);
                        showSeekBar(false);
                    }

                    @Override
                    public void onChanged(int progress) {
                        showPress(progress);
                    }

                }));
        // initView runs first so isHide is already computed; if the options are hidden, the
        // battery request from getDeviceInfo is dropped and the chain never starts.
        initView();
        getDeviceInfo();

    }

    private void initView() {
        AppSender appSender = AppSender.getInstance();
        String senderName = appSender.getDeviceName();
        showSeekBar(false);
        //设置连接距离
        v_connect_dis = systemProperty.getConnectVity();
        // false means display only, since the value was just read from SystemProperty.
        setConnectDistence(v_connect_dis, false);
        //是否蓝牙类型 连接设备
        if (systemProperty.getLocalDeviceType() != DeviceType.BLE) {
            showConnectDistence(false);
        }

        // Device options are hidden when there is no connection, the device type is SOUND, or no
        // device name is known.
        isHide = !appSender.isConnect() || systemProperty.getLocalDeviceType() == DeviceType.SOUND || senderName == null;
        hiddenOption(isHide);
    }

    private void hiddenOption(boolean hide) {
        showClickPowerOff(!hide);
        showClickPowerOn(!hide);
        showAllSetting(!hide);
        showAutoPowerOff(!hide);
        showBattrayLevel(!hide);
        showStudyWait(!hide);
    }

    /**
     * Only refreshes the label while the bar moves; nothing is sent or saved, and connection
     * distance passes false to skip saving.
     */
    private void showPress(int progress) {
        switch (currentCommand) {
            case c_auto_poweroff:
                setAutoPowerOff(progress);
                break;
            case c_study_wait:
                setStudyWait(progress);
                break;
            case c_click_poweroff:
                setClickPowerOff(progress);
                break;
            case c_connect_dis:
                setConnectDistence(progress, false);
                break;
        }
    }

    /**
     * The three device settings are sent to the device; connection distance is not sent but saved
     * to SystemProperty and v_connect_dis instead.
     */
    private void sendCommond(int progress) {
        switch (currentCommand) {
            case c_auto_poweroff:
                sendAutoPowerOff(progress);
                break;
            case c_study_wait:
                sendStudyWait(progress);
                break;
            case c_click_poweroff:
                sendClickPowerOff(progress);
                break;
            case c_connect_dis:
                setConnectDistence(progress, true);
                break;
        }
    }

    @Override
    public int setLayoutId() {

        return R.layout.activity_device_setting;
    }

    @Override
    public void onClickEvent(View v) {
        // The four value rows set currentCommand and preset the bar from the cached value, then
        // break to show the bar; every other row returns without showing it.
        switch (v.getId()) {
            case R.id.ll_device_battrylevel:
                getBattryLevel();
                return;
            case R.id.ll_click_poweroff:
                currentCommand = Enum_Commond.c_click_poweroff;
                seekBar.setProgress(v_click_poweroff);
                break;
            case R.id.ll_auto_poweroff:
                currentCommand = Enum_Commond.c_auto_poweroff;
                seekBar.setProgress(v_auto_poweroff);
                break;
            case R.id.ll_study_waittime:
                currentCommand = Enum_Commond.c_study_wait;
                seekBar.setProgress(v_study_wait);
                break;
            case R.id.ll_connect_dis:
                seekBar.setProgress(v_connect_dis);
                currentCommand = Enum_Commond.c_connect_dis;
                break;
            case R.id.ll_setting_info:
                getDeviceInfo();
                return;
            case R.id.ll_setting_default:
                sendSettingDefault();
                return;
            default:
                return;
        }
        showSeekBar(true);
    }

    /**
     * 获取设备信息
     */
    private void getDeviceInfo() {
        // Only the battery request is sent here; each later request is sent from the reply handler
        // of the step before it.
        isGetInfo = true;//逐个获取标志
        getBattryLevel();//获取电池电量
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A user toggle is stored locally and also sent to the device as an open or close model.
        switch (buttonView.getId()) {
            case R.id.settings_device_click_poweron:
                systemProperty.setClickPowerON(isChecked);
                setDeviceClickPower(isChecked);
                break;
        }
    }

    //获取点击开机状态
    private void getDeviceClickPower() {
        // The read requests carry value 0; the model byte alone asks the device to report the
        // setting.
        sendDataEnityBytype(Consts.dataType.COMMOND_SETCLICKTOPOWERON, Consts.actionType.MODEL_GETCLICKPOWERON, (byte) 0);
    }

    //获取点击关机状态
    private void getDeviceClickPowerOff() {
        sendDataEnityBytype(Consts.dataType.COMMOND_SETCLICKSHUTTTIME, Consts.actionType.MODEL_GETSAFTERCLICKHUTTDOWN_WITHTIME, (byte) 0);
    }

    //获取电池电量
    private void getBattryLevel() {
        sendDataEnityBytype(Consts.dataType.COMMOND_GETBATTRYLEVEL, Consts.actionType.MODEL_GETTINGBATTRY, (byte) 0);
    }

    //获取自动关机时间
    private void getDeviceAutoPowerOff() {
        sendDataEnityBytype(Consts.dataType.COMMOND_SETAUTOSHUTTDOWNTIME, Consts.actionType.MODEL_GETSHUTTDOWN_WITHTIME, (byte) 0);
    }

    //获取学习等待时间
    private void getDeviceStudyWait() {
        sendDataEnityBytype(Consts.dataType.COMMOND_SETSTUDYWAITTIME, Consts.actionType.MODEL_GETSTUDY_WAITTIME, (byte) 0);
    }

    //发送设置默认消息
    private void sendSettingDefault() {
        sendDataEnityBytype(Consts.dataType.COMMOND_SETTODEFAULT, Consts.actionType.MODEL_SETTODEFULT, (byte) 0);
    }


    private void setDeviceClickPower(boolean power) {
        sendDataEnityBytype(Consts.dataType.COMMOND_SETCLICKTOPOWERON, power ? Consts.actionType.MODEL_OPENCLICKTOPOWERON : Consts.actionType.MODEL_CLOSECLICKTOPOWERON, (byte) 0);
    }

    private void sendStudyWait(int progress) {
        systemProperty.setStudyWaitVity(progress);
        // Only the low 8 bits are sent, e.g. 300 & 0xff = 44; the value is also stored in
        // SystemProperty before sending.
        sendDataEnityBytype(Consts.dataType.COMMOND_SETSTUDYWAITTIME, Consts.actionType.MODEL_SETINGSTUDY_WAITTIME, (byte) (progress & 0xff));
    }


    private void sendClickPowerOff(int progress) {
        // Zero selects the separate "none" model instead of a timed model with value 0;
        // sendAutoPowerOff does the same.
        if (progress == 0) {
            sendDataEnityBytype(Consts.dataType.COMMOND_SETCLICKSHUTTTIME, Consts.actionType.MODEL_SETAFTERCLICKSHUTTDOWN_NONE, (byte) 0);
        } else
            sendDataEnityBytype(Consts.dataType.COMMOND_SETCLICKSHUTTTIME, Consts.actionType.MODEL_SETAFTERCLICKSHUTTDOWN_WITHTIME, (byte) (progress & 0xff));
    }

    private void sendAutoPowerOff(int progress) {
        if (progress == 0) {
            sendDataEnityBytype(Consts.dataType.COMMOND_SETAUTOSHUTTDOWNTIME, Consts.actionType.MODEL_SETSHUTTDOWN_NONE, (byte) 0);
        } else
            sendDataEnityBytype(Consts.dataType.COMMOND_SETAUTOSHUTTDOWNTIME, Consts.actionType.MODEL_SETSHUTTDOWN_WITHTIME, (byte) (progress & 0xff));
    }


    /**
     * @param dataType 设置类型
     * @param model    子命令
     * @param val0     设置的值
     */
    private void sendDataEnityBytype(byte dataType, byte model, byte val0) {
        // Requests are dropped silently when disconnected or hidden; no reply follows, so a
        // running info chain stops here.
        if (!AppSender.getInstance().isConnect() || isHide)
            return;

        AppSender instance = AppSender.getInstance();
        DataEnity enity = new DataEnity();
        SettingData sd = new SettingData();
        sd.setSettingModel((model));
        sd.setSettingValue((val0));
        enity.setData(dataType, sd);
        // The reply, if any, comes back through settingCallBack and not as a return value.
        instance.setDevice(enity, settingCallBack);
    }

    private void showLaL(@IdRes int viewId, boolean isShow) {
        // GONE removes the view from the layout, so the hidden rows take no space.
        findview(viewId).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setInfoText(@IdRes int viewId, String value) {
        ((TextView) findview(viewId)).setText(value);
    }

    private void showSeekBar(boolean isShow) {
        // The seek bar row and its divider line are always shown or hidden together.
        showLaL(R.id.ll_seek, isShow);
        showLaL(R.id.line_seek, isShow);
    }

    enum Enum_Commond {
        c_battry, c_auto_poweroff, c_study_wait,
        c_click_poweroff, c_connect_dis
    }

    private void setBattrayLevel() {
        // Example: 50 gives main_color, 20 gives red, 80 gives green; the values 30 and 70 are not
        // matched by either branch and stay green.
        int color = getResources().getColor(R.color.color_green);
        if (v_battry > 30 && v_battry < 70) {
            color = getResources().getColor(R.color.main_color);
        } else if (v_battry < 30) {
            color = getResources().getColor(R.color.color_red);
        }
        TextView tv = (TextView) findview(R.id.tv_device_battrylevel_value);
        tv.setText(v_battry + "%");
        tv.setTextColor(color);
    }

    private void setStudyWait(int progress) {
        setInfoText(R.id.tv_study_wait_val, progress + "s");
    }

    private void setClickPowerOff(int progress) {
        String text = progress + "s";
        // Zero means no power-off, so a fixed text is shown instead of "0s".
        if (progress == 0)
            text = "不关机";
        setInfoText(R.id.tv_click_poweroff_val, text);
    }

    private void setAutoPowerOff(int progress) {
        String text = progress + "s";
        if (progress == 0)
            text = "不关机";
        setInfoText(R.id.tv_auto_poweroff_val, text);
    }

    //设置连接 距离
    private void setConnectDistence(int progress, boolean isSave) {
        String text = progress + "cm";
        if (progress == 0) {
            text = "不限制";
        }

        // Only a value that is sent (from onGetPress) is saved and cached; previews pass false.
        if (isSave) {
            SystemProperty.getInstance().setConnectVity(progress);
            v_connect_dis = progress;
        }
        setInfoText(R.id.tv_connect_distance_val, text);
    }

    private void showBattrayLevel(boolean isShow) {
        showLaL(R.id.ll_device_battrylevel, isShow);
    }

    private void showStudyWait(boolean isShow) {
        showLaL(R.id.ll_study_waittime, isShow);
        showLaL(R.id.line_study_waittime, isShow);
    }

    private void showClickPowerOn(boolean isShow) {
        showLaL(R.id.ll_click_poweron, isShow);
        showLaL(R.id.line_click_poweron, isShow);

    }


    private void showClickPowerOff(boolean isShow) {
        showLaL(R.id.ll_click_poweroff, isShow);
        showLaL(R.id.line_click_poweroff, isShow);
    }

    private void showAutoPowerOff(boolean isShow) {
        showLaL(R.id.ll_auto_poweroff, isShow);
        showLaL(R.id.line_auto_poweroff, isShow);
    }
    private void showConnectDistence(boolean isShow) {
        showLaL(R.id.ll_connect_dis, isShow);
        showLaL(R.id.line_connect_dis, isShow);
    }

    private void showAllSetting(boolean isShow) {
        showLaL(R.id.ll_device_allset, isShow);
    }

    /**
     * Converts a device reply into a Message whose what, arg1 and arg2 are the type, model and
     * value, each byte masked to 0..255, e.g. -16 becomes 240.
     */
    private SettingCallBack settingCallBack = new SettingCallBack() {
        @Override
        public void onSettingStatusChange(DataEnity dataEnity) {
            try {
                Message msg = new Message();
                SettingData data = (SettingData) dataEnity.getData();
                msg.what = dataEnity.getDataType();
                msg.arg1 = data.getSettingModel() & 0xff;
                msg.arg2 = data.getSettingValue() & 0xff;
                shandler.sendMessage(msg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
}
