/*
 * Shows the system settings screen and ties each control to the shared SystemProperty instance.
 * initialControl reads every stored value into the checkboxes, seek bar and sound spinner, and the
 * listeners write each change straight back. Seek bar progress and the stored speed are converted
 * both ways by a linear formula. Speed writes go through mHandler, which receives the progress
 * both from the seek bar callback and from a tap on the level label. Toggling the orientation
 * checkbox also posts an OrientationEvent on the default EventBus.
 */
package net.galtavik.Controller.ui.activity.settings;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import net.galtavik.Controller.R;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.ghtools.SeekBarListenner;
import net.galtavik.Controller.ui.BaseActivity;
import net.galtavik.Controller.util.event.OrientationEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 类的功能描述：设置
 */
public class SystemSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    CheckBox mTurnChk;
    CheckBox mVabratChk;
    CheckBox mShakeChk;
    CheckBox mSlideRight;
    CheckBox mSlideUp;
    CheckBox mSoundChk;
    SeekBar seekSpeed;
    Spinner mSpinnerSound;
    LinearLayout ll_speed;
    TextView tv_speedLevel, tv_test;
    SystemProperty sp;
    private SeekBarListenner seekL;

    @Override
    public void setTitleMsg(TextView tv_title) {
        tv_title.setText(R.string.settings_system);
    }

    @Override
    public void initialControl() {
        sp = SystemProperty.getInstance();
        ll_speed = (LinearLayout) findview(R.id.ll_seek_speed);
        tv_speedLevel = (TextView) findClickView(R.id.tv_speed_level);
        setTitleContentVisible(View.VISIBLE);
        mTurnChk = (CheckBox) findview(R.id.settings_system_turn_chk);
        // The listener is attached before setChecked for this box and for the shake and slide
        // boxes. A stored value that differs from the current checked state therefore fires
        // onCheckedChanged, which writes the same value back and, for the shake box, sets the
        // speed row's visibility.
        mTurnChk.setOnCheckedChangeListener(this);
        mVabratChk = (CheckBox) findview(R.id.settings_system_vibration_chk);
        mVabratChk.setOnCheckedChangeListener(this);
        mShakeChk = (CheckBox) findview(R.id.settings_system_shake_connect);
        mShakeChk.setOnCheckedChangeListener(this);
        mShakeChk.setChecked(sp.getShake());
        mSlideRight = (CheckBox) findViewById(R.id.settings_system_slide_right);
        mSlideRight.setOnCheckedChangeListener(this);
        mSlideRight.setChecked(sp.getSlideRight());
        mSlideUp = (CheckBox) findViewById(R.id.settings_system_slide_up);
        mSlideUp.setOnCheckedChangeListener(this);
        mSlideUp.setChecked(sp.getSlideUP());

        mSoundChk = (CheckBox) findview(R.id.settings_system_sound_chk);
        // Here the state is set before the listener, so no callback fires; the spinner and test
        // views get their visibility from setSpannerView at the end instead.
        mSoundChk.setChecked(sp.getSound());
        mSoundChk.setOnCheckedChangeListener(this);


        mTurnChk.setChecked(sp.getTurnSrc());
        mVabratChk.setChecked(sp.getVabrate());
        seekSpeed = (SeekBar) findview(R.id.seek_speed);
        // Stored speed becomes progress by (3000 - speed) / 25, e.g. a stored 1000 gives progress
        // 80.
        seekSpeed.setProgress(getSpeedBySave(sp.getSpeed()));
        tv_test = (TextView) findClickView(R.id.btn_test_sound);
        setTv_speedLevelValue(getSpeedBySave(sp.getSpeed()));
        setSeekListener();
        String[] lname = sp.getLocalSoundNames(false);
        Log.d("TAG", "initialControl: " + lname);
        mSpinnerSound = findSpinner(R.id.sp_soundset, lname);
        // Restores the stored sound index as the spinner's selection.
        mSpinnerSound.setSelection(sp.getSoundIndex(), true);
        setSpannerView(sp.getSound());
    }

    /**
     * Inverse of getSpeedBySave: progress 80 gives 3000 - 2000 = 1000, so a higher progress stores
     * a smaller number.
     */
    private int getSpeedToSave(int num) {
        return 3000 - (num * 25);
    }

    private int getSpeedBySave(int speed) {
        return (3000 - speed) / 25;
    }

    /**
     * Maps progress to a three-step label: 80 and up is high, 40 to 79 medium, below 40 low; e.g.
     * 50 shows medium.
     */
    private void setTv_speedLevelValue(int value) {
        if (value >= 80) {
            tv_speedLevel.setText("灵敏度高");
        } else if (value >= 40) {
            tv_speedLevel.setText("灵敏度中");
        } else {
            tv_speedLevel.setText("灵敏度低");
        }
    }

    private void setSeekListener() {
        seekL = new SeekBarListenner();
        seekL.setOnGetPress(new SeekBarListenner.OnGetPress() {
                    @Override

                    public void onGetPress(int num) {
                        // The progress travels as the message's what field; mHandler converts and
                        // saves it.
                        mHandler.sendEmptyMessage(num);
                    }

                    @Override
                    public void onChanged(int num) {
                        setTv_speedLevelValue(num);
                    }
                }

        );
        seekSpeed.setOnSeekBarChangeListener(seekL);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_settings_system;
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_speed_level:
                changeTv_speedLevelValue();
                break;
            case R.id.btn_test_sound:
                sp.playSystemNotice();
                break;
        }
    }

    /**
     * Tapping the level label cycles through presets based on the stored speed: high jumps to 10
     * (low), medium to 80 (high), and low to 50 (medium). Each preset is both set on the seek bar
     * and sent to mHandler so that it is saved.
     */
    private void changeTv_speedLevelValue() {
        int srcSpeed = getSpeedBySave(sp.getSpeed());
        if (srcSpeed >= 80) {
            seekSpeed.setProgress(10);
            mHandler.sendEmptyMessage(10);
        } else if (srcSpeed >= 40) {
            seekSpeed.setProgress(80);
            mHandler.sendEmptyMessage(80);
        } else {
            seekSpeed.setProgress(50);
            mHandler.sendEmptyMessage(50);
        }
    }


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity. Each message's what is a progress value, which is turned into a stored speed
     * (progress 10 stores 2750), saved, and used to refresh the label.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int s = getSpeedToSave((msg.what));
            sp.setSpeed(s);
            Log.d("xxx", "onGetPress: " + msg.what);
            setTv_speedLevelValue(msg.what);
        }

    };


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
//            更改横竖屏
            case R.id.settings_system_turn_chk:
                sp.setTurnScr(isChecked);
                EventBus.getDefault().post(new OrientationEvent(isChecked));
                break;
//            更改是否震动
            case R.id.settings_system_vibration_chk:
                sp.setVibrat(isChecked);
                break;
//            更改是否摇一摇进行交互
            case R.id.settings_system_shake_connect:
                sp.setShake(isChecked);
                // Shows the speed row only while shake interaction is on.
                if (ll_speed != null) {
                    ll_speed.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
                break;
//            更改向右滑动是否有效
            case R.id.settings_system_slide_right:
                sp.setSlideRight(isChecked);
                break;
//            更改向上滑动是否有效
            case R.id.settings_system_slide_up:
                sp.setSlideUP(isChecked);
                break;
//            更改声音开关
            case R.id.settings_system_sound_chk:
                sp.setSound(isChecked);
                setSpannerView(isChecked);
                break;

        }
    }


    /**
     * The spinner, the test-sound button and the divider below them are shown or hidden together,
     * following the sound switch.
     */
    private void setSpannerView(boolean isChecked) {
        mSpinnerSound.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        tv_test.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        findview(R.id.line_test).setVisibility(!isChecked ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the spinner from the given names using the platform's simple item layouts and
     * registers this activity, so onItemSelected stores the chosen position as the sound index.
     */
    private Spinner findSpinner(int spid, String[] SpinnerValue) {
        Spinner spinner = (Spinner) findViewById(spid);
        //建立Adapter并且绑定数据源
        ArrayAdapter<String> adapter = new ArrayAdapter<>(SystemSettingActivity.this, android.R.layout.simple_spinner_item, SpinnerValue);
        //绑定 Adapter到控件
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        return spinner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        sp.setSoundIndex(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
