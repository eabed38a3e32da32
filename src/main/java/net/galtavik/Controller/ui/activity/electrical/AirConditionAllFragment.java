/*
 * Drives a full air-conditioner remote screen for the current solution, keeping an AirMap of mode,
 * fan speed, swing direction and temperature that the controls update before a command goes out.
 * initialControl must run first: it loads that AirMap, binds the labels, registers the control
 * buttons for clicks and dims those the solution's button dictionary lacks. Temperature steps come
 * from a RectButton listener and go out as infrared text that send() builds from the current mode.
 * Other button presses go through OnclickEvent, which updates the map and labels and then sends
 * the button's own key.
 */
package net.galtavik.Controller.ui.activity.electrical;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import net.galtavik.Controller.MTools.GsonTool;
import net.galtavik.Controller.R;
import net.galtavik.Controller.config.AirMap;
import net.galtavik.Controller.config.SystemProperty;
import net.galtavik.Controller.net.bean.ButtonBean;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.ui.weight.RectButton;
import net.galtavik.Controller.ui.weight.SignalView;

public class AirConditionAllFragment extends BaseControllerFragment {
    private TextView tvTitle, tvMode, tvType, tvWind, tvTemp;
    private RectButton rectButtonTemp;
    /**
     * Status shared by the click handler, the temperature listener and send(); it is looked up
     * from SystemProperty rather than created here and is then changed in place by those handlers.
     */
    private AirMap airMap;
    private SignalView ivWind;

    @Override
    public int getViewLayout() {
        return R.layout.fragment_air_all;
    }

    @Override
    public void initialControl() {
        super.initialControl();
        // Every later handler reads this instance, so it must be loaded before any listener or
        // click can fire.
        airMap = SystemProperty.getInstance().getAirStatus(currentSolution.getName());
        ivWind = (SignalView) findview(R.id.iv_wind_fragment_air_all);
        tvTitle = (TextView) findview(R.id.title_fragment_study_air);
        tvMode = (TextView) findview(R.id.tv_mode_fragment_air_all);
        tvType = (TextView) findview(R.id.tv_type_fragment_air_all);
        tvWind = (TextView) findview(R.id.tv_wind_fragment_air_all);
        tvTemp = (TextView) findview(R.id.temp_fragment_air_all);
        backView = findClickView(R.id.back_fragment_air_all);
        viewAdd = findClickView(R.id.add_fragment_air_all);
        // Each control is registered for clicks and checked against the button dictionary; a
        // dimmed button still receives clicks, since setAlpha only changes its opacity.
        setAlpha((BaseButton) findClickView(R.id.boot_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.shutdown_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.cold_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.dehumidify_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.wind_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.hot_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.auto_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.wind_auto_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.wind_low_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.wind_middle_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.wind_high_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.quick_cold_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.quick_hot_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.dry_heat_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.up_down_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.left_right_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.purification_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.timing_open_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.timing_close_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.time_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.carry_on_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.strong_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.eonomic_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.sleep_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.lock_fragment_air_all));
        setAlpha((BaseButton) findClickView(R.id.lighting_fragment_air_all));
        // Binds the title to the tv_title view, replacing the reference taken above, and shows the
        // solution name there.
        tvTitle = (TextView) findview(R.id.tv_title_fragment_air_all);
        tvTitle.setText(currentSolution.getName());
        rectButtonTemp = (RectButton) findview(R.id.rect_temp_fragment_air_all);
        rectButtonTemp.setRectListener(new RectButton.RectListener() {
            @Override
            public void left() {
                // Lower bound: a press at 16 does nothing, with no label update and no send. At 17
                // a press calls subTemp, the label shows the new value and send() transmits it.
                if (airMap.getCurrentTemperature() > 16) {
                    airMap.subTemp();
                    tvTemp.setText(String.valueOf(airMap.getCurrentTemperature()));
                    send();
                }
            }

            @Override
            public void right() {
                // Upper bound mirroring the lower one: at 30 a press is ignored. Below it, addTemp
                // runs and the label is refreshed before send(), so the shown value matches what
                // goes out.
                if (airMap.getCurrentTemperature() < 30) {
                    airMap.addTemp();
                    tvTemp.setText(String.valueOf(airMap.getCurrentTemperature()));
                    send();
                }
            }
        });
    }

    /**
     * Builds the infrared text from the current mode. Cold and auto both send "T" followed by the
     * temperature, e.g. "T24" at 24 degrees. Hot and dehumidify send the number, a degree sign and
     * a mode label. Air-supply mode sends a fixed label without any temperature. A type value
     * matching no case sends nothing.
     */
    private void send() {
        switch (airMap.getType()) {
            case AirMap.TYPE_COLD:
                infrared.send("T" + airMap.getCurrentTemperature());
                break;
            case AirMap.TYPE_HOT:
                infrared.send(airMap.getCurrentTemperature() + "°(制热)");
                break;
            case AirMap.TYPE_DEHUMIDIFY:
                infrared.send(airMap.getCurrentTemperature() + "°(除湿)");
                break;
            case AirMap.TYPE_AUTO:
                infrared.send("T" + airMap.getCurrentTemperature());
                break;
            case AirMap.TYPE_AIR:
                infrared.send("送风");
                break;
        }
    }

    /**
     * Back and the add popup return early, so they send nothing. Every other click falls through
     * to sendMsg with the clicked button's key, including buttons without a case such as power or
     * timing. Mode, speed and direction cases update airMap and the labels first.
     */
    @Override
    public void OnclickEvent(View view) {
        super.OnclickEvent(view);
        switch (view.getId()) {
            case R.id.back_fragment_air_all:
                backToLastPage();
                return;
            case R.id.add_fragment_air_all:
                popUtil.show(Gravity.BOTTOM, -10, 20, viewAdd, popListener);
                return;
            case R.id.cold_fragment_air_all:
                // Picking a mode only records it and sends the key; the new mode shapes the text
                // of the next temperature step sent by send().
                airMap.setType(AirMap.TYPE_COLD);
                tvMode.setText("制冷");
                break;
            case R.id.dehumidify_fragment_air_all:
                airMap.setType(AirMap.TYPE_DEHUMIDIFY);
                tvMode.setText("除湿");
                break;
            case R.id.wind_fragment_air_all:
                airMap.setType(AirMap.TYPE_AIR);
                tvMode.setText("送风");
                break;
            case R.id.hot_fragment_air_all:
                airMap.setType(AirMap.TYPE_HOT);
                tvMode.setText("制热");
                break;
            case R.id.auto_fragment_air_all:
                airMap.setType(AirMap.TYPE_AUTO);
                tvMode.setText("自动");
                break;
            case R.id.wind_auto_fragment_air_all:
                // Each speed choice sets a matching SignalView level, from TYPE_ONE for auto up to
                // TYPE_FOUR for high, so the icon follows the selected fan speed.
                airMap.setSpeed(AirMap.SPEED_AUTO);
                tvWind.setText("自动送风");
                ivWind.setType(SignalView.TYPE_ONE);
                break;
            case R.id.wind_low_fragment_air_all:
                airMap.setSpeed(AirMap.SPEED_LITTLE);
                tvWind.setText("小风");
                ivWind.setType(SignalView.TYPE_TWO);
                break;
            case R.id.wind_middle_fragment_air_all:
                airMap.setSpeed(AirMap.SPEED_MIDDLE);
                tvWind.setText("中风");
                ivWind.setType(SignalView.TYPE_THREE);
                break;
            case R.id.wind_high_fragment_air_all:
                airMap.setSpeed(AirMap.SPEED_BIG);
                tvWind.setText("大风");
                ivWind.setType(SignalView.TYPE_FOUR);
                break;
            case R.id.up_down_fragment_air_all:
                airMap.setDirection(AirMap.DIRECTION_UP_DOWN);
                tvType.setText("上下扫风");
                break;
            case R.id.left_right_fragment_air_all:
                airMap.setDirection(AirMap.DIRECTION_LEFT_RIGHT);
                tvType.setText("左右扫风");
                break;
        }
        sendMsg(((BaseButton) view).getKey());
    }

    // Dims buttons whose key is not in the current solution's button dictionary
    private void setAlpha(BaseButton baseButton) {
        // The dictionary JSON is parsed again on every call, so once for each button checked; a
        // null dictionary leaves the button at full opacity.
        String buttonDict = currentSolution.getButtonsDict();
        if (buttonDict != null) {
            // A key counts as present only when a stored button has exactly that key.
            if (!hasKey(baseButton.getKey(), GsonTool.fromJsonList(buttonDict, ButtonBean.class))) {
                baseButton.setAlpha(0.5f);
            }
        }
    }
}
