/*
 * Drives a screen for trying candidate control models from the hosting activity's solution against
 * a device, and for saving the chosen one. The user steps through models with plus and reduce, or
 * holds the main button so that a background thread sends each model's power key in turn. Panel
 * buttons send named commands through the current model's sender. The index, model and sender are
 * shared by the click handlers, the touch handler and that thread. Each model change posts message
 * 1 to the handler, which updates the progress bar, counter and name on the main thread. Saving
 * packs the current model into a LocalSolution and opens SelectSceneActivity.
 */
package net.galtavik.Controller.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.galtavik.Controller.R;
import net.galtavik.Controller.ghtools.AppSender;
import net.galtavik.Controller.net.bean.db.LocalSolution;
import net.galtavik.Controller.net.custom.SolutionCustom;
import net.galtavik.Controller.ui.activity.electrical.AdaptationActivity;
import net.galtavik.Controller.ui.activity.study.SelectSceneActivity;
import net.galtavik.Controller.ui.weight.BaseButton;
import net.galtavik.Controller.ui.weight.HorizontalProgressBar;
import net.galtavik.Controller.util.Sender;
import net.galtavik.Controller.util.SolutionUtil;

public class AdaptionButtonsFragment extends BaseFragment implements View.OnTouchListener {
	Map<Integer, String[]> mapButton;
	/**
	 * Filled by getMapButtons from each button entry's "Key" value, in entry order, and walked by
	 * nextButton.
	 */
	String[] buttonNames;

	Button saveBtn;
	String path;
	TextView tv_modelname;
	SolutionCustom currentSolution;
	/**
	 * Always the entry of currentSolution at currentModelIndex whenever a handler or the cycling
	 * thread moves the index.
	 */
	SolutionCustom.InnerData currentModel;
	ImageView currentButton;
	/**
	 * Written by both the main thread and the cycling thread, and reset to 0 by onResume.
	 */
	int currentModelIndex = 0;
	int currentButtonIndex = 0;
	/**
	 * Rebuilt from the model's buttons string each time currentModel changes, so commands go to
	 * the model being tried.
	 */
	Sender sender;

	@Override
	public int getViewLayout() {
		return R.layout.fragment_adaption_start;
	}

	AdaptationActivity activity;
	HorizontalProgressBar horizontalProgressBar;
	BaseButton btPlus, btReduce;

	TextView maxTxtNum, currentTxtNum;
	@Override
	public void getFragmentView(View mview) {
		// The fragment must be hosted by AdaptationActivity, or this cast throws.
		activity = (AdaptationActivity) getActivity();
		currentButton = (ImageView) findview(R.id.btn_power);
		horizontalProgressBar = (HorizontalProgressBar) findview(R.id.pb_fragment_adaption_start);
		btReduce = (BaseButton) findClickView(R.id.adaption_start_reduction);
		btPlus = (BaseButton) findClickView(R.id.adaption_start_add);

		dvdContent = (LinearLayout) findview(R.id.dvd_content);
		tvContent = (LinearLayout) findview(R.id.tv_content);
		saveBtn = (Button) findClickView(R.id.adaption_save_btn);
		basinContent = (LinearLayout) findview(R.id.m_basin_content);
		amplierPowerContent = (LinearLayout) findview(R.id.power_amplifier_content);
		airContent = (LinearLayout) findview(R.id.electric_fan_content);
		projectContent = (LinearLayout) findview(R.id.m_project_content);
		airConditionContent = (LinearLayout) findview(R.id.air_condition_content);
		internetBoxContent = (LinearLayout) findview(R.id.internet_box_content);
		homeTheaterContent = (LinearLayout) findview(R.id.home_theater_content);
		cameraContent = (LinearLayout) findview(R.id.camera_content);
		sweepContent = (LinearLayout) findview(R.id.sweep_content);
		infraredSwitchContent = (LinearLayout) findview(R.id.infrared_switch_content);
		heaterContent = (RelativeLayout) findview(R.id.heater_content);
		airCleanContent = (LinearLayout) findview(R.id.air_clean_content);
		tv_modelname = (TextView) findview(R.id.tv_model_name);
		maxTxtNum = (TextView) findview(R.id.fragment_adaption_start_max_num);
		currentTxtNum = (TextView) findview(R.id.fragment_adaption_start_cuurent_num);

		findClickView(R.id.btn_ok);
		findClickView(R.id.btn_cancel);
		findClickView(R.id.power_tv_adaption);
		findClickView(R.id.volume_tv_adaption);
		findClickView(R.id.mute_tv_adaption);
		findClickView(R.id.channel_tv_adaption);
		findClickView(R.id.power_air_adaption);
		findClickView(R.id.temp_reduce_air_adaption);
		findClickView(R.id.temp_plus_air_adaption);
		findClickView(R.id.type_air_adaption);
		findClickView(R.id.power_dvd_adaption);
		findClickView(R.id.play_dvd_adaption);
		findClickView(R.id.pre_dvd_adaption);
		findClickView(R.id.next_dvd_adaption);
		findClickView(R.id.power_fan_adaption);
		findClickView(R.id.head_fan_adaption);
		findClickView(R.id.wind_reduce_fan_adaption);
		findClickView(R.id.wind_plus_fan_adaption);
		findClickView(R.id.power_power_amplifier_adaption);
		findClickView(R.id.play_power_amplifier_adaption);
		findClickView(R.id.pre_power_amplifier_adaption);
		findClickView(R.id.next_power_amplifier_adaption);
		findClickView(R.id.power_project_adaption);
		findClickView(R.id.polygon_up_project_adaption);
		findClickView(R.id.polygon_down_project_adaption);
		findClickView(R.id.power_internet_box_adaption);
		findClickView(R.id.volume_up_internet_box_adaption);
		findClickView(R.id.mute_internet_box_adaption);
		findClickView(R.id.home_internet_box_adaption);
		findClickView(R.id.power_home_theater_adaption);
		findClickView(R.id.play_home_theater_adaption);
		findClickView(R.id.pre_home_theater_adaption);
		findClickView(R.id.next_home_theater_adaption);
		findClickView(R.id.power_camera_adaption);
		findClickView(R.id.play_camera_adaption);
		findClickView(R.id.power_sweep_adaption);
		findClickView(R.id.power_infrared_switch_adaption);
		findClickView(R.id.power_heater_adaption);
		findClickView(R.id.temp_reduce_heater_adaption);
		findClickView(R.id.temp_plus_heater_adaption);
		findClickView(R.id.power_air_clean_adaption);
		findClickView(R.id.head_air_clean_adaption);
		findClickView(R.id.wind_reduce_air_clean_adaption);
		findClickView(R.id.wind_plus_air_clean_adaption);
		// Touches on the main button go to onTouch, which starts and stops the automatic cycling.
		currentButton.setOnTouchListener(this);

		currentSolution = activity.getSolution();
		path = activity.getPath();
		// Only when at least one model exists are the first model, its panel and its sender set up
		// here.
		if (currentSolution != null && currentSolution.getData().size() > 0) {
			currentModel = currentSolution.getData().get(0);
			tv_modelname.setText("型号："+currentModel.getName());
			LinearLayoutShow();
			sender = SolutionUtil.getInstance().getSender(currentModel.getButtons());
			sender.setContext(getActivity());
			Log.e("name", "sh----------" + currentModel.getButtons());
			try {
				// A parse failure is only printed, which leaves buttonNames unset.
				getMapButtons(currentModel.getButtons());
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		// Shows the total number of candidate models next to the progress bar.
		if (currentSolution != null) maxTxtNum.setText(""+currentSolution.getData().size());
		setWidth();
	}
	/**
	 * Parses the buttons JSON as a list of objects and stores each object's "Key" value at the
	 * same index in buttonNames. For example, [{"Key":"Power"},{"Key":"Mute"}] gives
	 * ["Power","Mute"]. An object without "Key" leaves null at its index.
	 */
	private void getMapButtons( String buttons) throws Exception{
		Gson gson=new Gson();
		List<LinkedTreeMap<String,String>>list=new ArrayList<>();
		List<LinkedTreeMap<String,String>> list1 = gson.fromJson(buttons, list.getClass());
		buttonNames=new String[list1.size()];
		for (int i=0;i<list1.size();i++){
			LinkedTreeMap<String,String>map=list1.get(i);
			Set<String>set=map.keySet();
			for(String key:set){
				if (key.equals("Key")){
					buttonNames[i]=map.get(key);
				}
			}
		}
		Log.e("buttonNames",new Gson().toJson(buttonNames));

	}

	/**
	 * Turns a comma-separated index list into names from the mapButton row for the current
	 * category. For example, "0,2" returns that row's entries 0 and 2. Empty or blank input
	 * returns an empty array. A non-numeric part throws NumberFormatException, and an index
	 * outside the row throws.
	 */
	private String[] getValidateButtonByIndex(String indexString) {
		if (indexString == null || indexString.trim().length() == 0) return new String[] {};
		List<String> buttons = new ArrayList<>();
		String[] typeButtons = mapButton.get(currentModel.getCategoryId());
		for (String idx : indexString.split(",")) {
			buttons.add(typeButtons[Integer.valueOf(idx)]);
		}
		return buttons.toArray(new String[buttons.size()]);
	}

	@Override
	public void OnclickEvent(View view) {
		switch (view.getId()) {
		case R.id.adaption_start_reduction:
			// Wraps from the first model to the last: with 3 models, index 0 becomes 2.
			if (currentModelIndex > 0) {
				--currentModelIndex;
			} else if (currentModelIndex == 0) {//相等为第一个元素
				currentModelIndex = currentSolution.getData().size() - 1;
			}
			setStatus();
			break;
		case R.id.adaption_start_add:
			// Wraps from the last model to the first: with 3 models, index 2 becomes 0.
			if (currentModelIndex < currentSolution.getData().size() - 1) {
				++currentModelIndex;
			} else if (currentModelIndex == currentSolution.getData().size() - 1) {//相同说明是最后一个元素
				currentModelIndex = 0;
			}
			setStatus();
			break;
		case R.id.power_dvd_adaption://DVD控制
			SendPower();
			break;
		case R.id.play_dvd_adaption:
			Send("Play");
			break;
		case R.id.power_tv_adaption://电视机
			SendPower();
			break;
		case R.id.volume_tv_adaption:
			Send("VolumeOn");
			break;
		case R.id.mute_tv_adaption:
			Send("Mute");
			break;
		case R.id.channel_tv_adaption:
			Send("ChannelOn");
			break;
		case R.id.power_fan_adaption://风扇
			SendPower();
			break;
		case R.id.head_fan_adaption:
			Send("Shake");
			break;
		case R.id.wind_reduce_fan_adaption:
			Send("OpenWind");
			break;
		case R.id.wind_plus_fan_adaption:
			Send("ModeWind");
			break;
		case R.id.power_power_amplifier_adaption://功放
			SendPower();
			break;
		case R.id.play_power_amplifier_adaption:
			Send("start");
			break;
		case R.id.pre_power_amplifier_adaption:
			Send("prevPiece");
			break;
		case R.id.next_power_amplifier_adaption:
			Send("NextPiece");
			break;
		case R.id.power_air_adaption://空调

			// isOpen only tracks presses on this button. The first press sends the model's power
			// key, and the next press sends the off command.
			if (!isOpen) {//判断空调开和关
				isOpen = true;
				SendPower();
			} else {
				isOpen = false;
				Send("关机");//发空调关机
			}

			break;
		case R.id.temp_reduce_air_adaption://减温
			// Outside fan-only mode the temperature stays within 16 to 30, so reducing at 16 stays
			// at 16. In fan-only mode the temperature is unchanged but the mode command is still
			// sent.
			if (type != TYPE_AIR) {//如果不是吹风
				--currentTemperature;
				currentTemperature = currentTemperature >= 16 ? currentTemperature : 16;
			}
			send();
			break;
		case R.id.temp_plus_air_adaption://加温
			if (type != TYPE_AIR) {//如果不是吹风
				++currentTemperature;
				currentTemperature = currentTemperature > 30 ? 30 : currentTemperature;
			}
			send();
			break;
		case R.id.type_air_adaption:
			type();
			break;
		case R.id.power_project_adaption:
			SendPower();
			break;
		case R.id.polygon_up_project_adaption:
			Send("Up");
			break;
		case R.id.polygon_down_project_adaption:
			Send("Down");
			break;
		case R.id.power_internet_box_adaption://网络机顶盒

			SendPower();
			break;
		case R.id.volume_up_internet_box_adaption:
			Send("VolumeOn");
			break;
		case R.id.mute_internet_box_adaption:
			Send("Mute");
			break;
		case R.id.home_internet_box_adaption:
			Send("Home");
			break;
		case R.id.power_home_theater_adaption://家庭影院

			SendPower();
			break;
		case R.id.play_home_theater_adaption:
			Send("Play");
			break;
		case R.id.pre_home_theater_adaption:
			Send("prePage");
			break;
		case R.id.next_home_theater_adaption:
			Send("nextPage");
			break;
		case R.id.power_camera_adaption://摄像头

			SendPower();
			break;
		case R.id.play_camera_adaption:

			SendPower();
			break;
		case R.id.power_sweep_adaption://扫地机

			SendPower();
			break;
		case R.id.power_infrared_switch_adaption://红外开关

			SendPower();
			break;
		case R.id.power_heater_adaption://加热器
			SendPower();
			break;
		case R.id.temp_plus_heater_adaption:
			Send("TempUp");
			break;
		case R.id.temp_reduce_heater_adaption:
			Send("TempDown");
			break;
		case R.id.power_air_clean_adaption://空气净化器

			SendPower();
			break;
		case R.id.head_air_clean_adaption:
			Send("Head");
			break;
		case R.id.wind_reduce_air_clean_adaption:
			Send("Type");
			break;

		case R.id.adaption_save_btn:
			// 保存
			saveSoulution();
			break;
		case R.id.btn_ok:
			nextButton();
			break;
		case R.id.btn_cancel:
			nextSoulution();
			break;
		}
	}

	/**
	 * 根据型号类别获取控制器类型，并发送其开关键
	 */
	private void SendPower() {
		// Looks up the controller type by the model's category and sends the first entry of its
		// power keys.
		ControllerType controllerType = ControllerType.getControllerTypeById(currentModel.getCategoryId());
		String[] powerKey = controllerType.getPowerKey();
		Send(powerKey[0]);
	}

	/**
	 * Setting isAddOrReduce makes a running cycling thread stop at its next check. The chosen
	 * model then gets a new sender, a UI refresh and a power command.
	 */
	private void setStatus() {
		if (currentModelIndex >= 0 && currentModelIndex < currentSolution.getData().size()) {
			isAddOrReduce = true;
			currentModel = currentSolution.getData().get(currentModelIndex);
			sender = SolutionUtil.getInstance().getSender(currentModel.getButtons());
			handler.sendEmptyMessage(1);
			isPress = true;
			SendPower();
		} else {
			Log.e("BaseFragment", "setStatus,下标错误: " + currentModelIndex);
		}

	}

	/**
	 * Advances the air-conditioner mode in the fixed cycle cold, dehumidify, fan, heat, auto,
	 * cold, sending the command for the new mode. For example, auto at 20 sends "T20" and switches
	 * to cold.
	 */
	private void type() {
		switch (type) {
		case TYPE_COLD:
			Send("Dehumidify");
			type = TYPE_DEHUMIDIFY;
			break;
		case TYPE_HOT:
			Send("自动");
			type = TYPE_AUTO;
			break;
		case TYPE_DEHUMIDIFY:
			Send("送风");
			type = TYPE_AIR;
			break;
		case TYPE_AUTO:
			Send("T" + currentTemperature);
			type = TYPE_COLD;
			break;
		case TYPE_AIR:
			Send(currentTemperature + "°(制热)");
			type = TYPE_HOT;
			break;
		}
	}

	/**
	 * Resends the current mode with the current temperature, for example "T20" in cold mode at 20.
	 * Fan mode ignores the temperature.
	 */
	private void send() {
		switch (type) {
		case TYPE_COLD:
			Send("T" + currentTemperature);
			break;
		case TYPE_HOT:
			Send(currentTemperature + "°(制热)");
			break;
		case TYPE_DEHUMIDIFY:
			Send(currentTemperature + "°(除湿)");
			break;
		case TYPE_AIR:
			Send("送风");
			break;
		case TYPE_AUTO:
			Send(currentTemperature + "°（自动）");
			break;
		}
	}

	/**
	 * After each command, creatVibrator is called on the same sender.
	 */
	private void Send(String message) {
		sender.Send(message);
		sender.creatVibrator();
	}

	private void nextSoulution() {
		// The index advances on every call and wraps back to 0 after the last model; the model,
		// its sender, the shown name and the activity's index follow it.
		currentModelIndex++;
		// The new model's key walk starts again from its first key.
		currentButtonIndex = 0;
		if (currentModelIndex >= currentSolution.getData().size()) {
			currentModelIndex = 0;
		}
		currentModel = currentSolution.getData().get(currentModelIndex);
		sender = SolutionUtil.getInstance().getSender(currentModel.getButtons());
		handler.sendEmptyMessage(1);
		// Keeps the activity's solution index in step with this fragment's index.
		activity.setSolutionIndex(currentModelIndex);
	}

	/**
	 * Steps to the next key and shows the drawable named "btn_adaptor_" plus the trimmed key, for
	 * example btn_adaptor_Power for "Power". Past the last key, both indexes return to 0 and the
	 * image is left as it was. If no drawable has that name, getIdentifier returns 0, and setting
	 * resource 0 removes the background.
	 */
	private void nextButton() {
		currentButtonIndex++;
		if (currentButtonIndex >= buttonNames.length) {
			currentModelIndex = 0;
			currentButtonIndex = 0;
		} else {
			int stringID = getResources().getIdentifier("btn_adaptor_" + buttonNames[currentButtonIndex].trim(),
					"drawable", "net.galtavik.Controller");
			Logger.d("nextButton", "" + stringID);
			currentButton.setBackgroundResource(stringID);
		}
	}

	/**
	 * Builds a LocalSolution from the current model with a new random sync id, status 0, and the
	 * type taken from the activity's branch type. It passes that solution to SelectSceneActivity
	 * as the "solution" extra. The adaptation activity is finished, so going back from scene
	 * selection does not return here.
	 */
	private void saveSoulution() {
		LocalSolution userSolution = new LocalSolution();
		userSolution.fromInnerData(currentModel);
		userSolution.setSyncId(UUID.randomUUID().toString());// 随机的
		userSolution.setBrandId(currentModel.getBrandId());// 品牌ID
		userSolution.setBrandName(currentModel.getBrandName());// 品牌名称
		userSolution.setStatus(0);
		userSolution.setType(activity.getBranchType());// 根据类型
		userSolution.setSolutionType(currentModel.getCategoryId());// 方案类型
		userSolution.setSolutionId(currentModel.getId());// 型号id
		userSolution.setButtons(currentModel.getButtons());// 型号按键
		userSolution.setButtonsDict(currentModel.getButtons());
		Intent intent = new Intent(activity, SelectSceneActivity.class);
		intent.putExtra("solution", userSolution);
		startActivity(intent);
		// 结束
		activity.finish();
	}

	/**
	 * Mode values are compared only with the type field, through type() and send().
	 */
	public static final int TYPE_COLD = 5; // 制冷
	public static final int TYPE_HOT = 6; // 制热
	public static final int TYPE_DEHUMIDIFY = 7; // 除湿
	public static final int TYPE_AUTO = 8; // 自动
	public static final int TYPE_AIR = 9; // 送风

	private boolean isShowLL;

	/**
	 * Starts at 16, and the temperature buttons keep it between 16 and 30.
	 */
	private int currentTemperature = 16;
	private int type = TYPE_COLD;

	/**
	 * Runs its body at most once, and only when path is set. It shows the save, plus and reduce
	 * buttons and the one panel whose path matches. An unknown path shows no panel. It is called
	 * at setup and again on every touch release.
	 */
	public void LinearLayoutShow() {
		if (!isShowLL && path != null) {
			isShowLL = true;
			saveBtn.setVisibility(View.VISIBLE);

			btPlus.setVisibility(View.VISIBLE);
			btReduce.setVisibility(View.VISIBLE);
			if (path.equals("set_up_top") || path.equals("choose_tv")) {
				tvContent.setVisibility(View.VISIBLE);
			} else if (path.equals("air_condition")) {
				airConditionContent.setVisibility(View.VISIBLE);
			} else if (path.equals("choose_amplier")) {
				amplierPowerContent.setVisibility(View.VISIBLE);

			} else if (path.equals("DVD")) {
				dvdContent.setVisibility(View.VISIBLE);
			} else if (path.equals("foot_basin")) {
				basinContent.setVisibility(View.VISIBLE);
			} else if (path.equals("projector")) {
				projectContent.setVisibility(View.VISIBLE);
			} else if (path.equals("choose_fan")) {
				airContent.setVisibility(View.VISIBLE);
			} else if (path.equals("INTERNET_BOX")) {
				internetBoxContent.setVisibility(View.VISIBLE);
			} else if (path.equals("HOME_THEATER")) {
				homeTheaterContent.setVisibility(View.VISIBLE);
			} else if (path.equals("CAMERA")) {
				cameraContent.setVisibility(View.VISIBLE);
			} else if (path.equals("SWEEPING_MACHINE")) {
				sweepContent.setVisibility(View.VISIBLE);
			} else if (path.equals("INFRARED_SWITCH")) {
				infraredSwitchContent.setVisibility(View.VISIBLE);
			} else if (path.equals("HEATER")) {
				heaterContent.setVisibility(View.VISIBLE);
			} else if (path.equals("AIR_CLEANER")) {
				airCleanContent.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * 动态设置进度条的值
	 */
	public void setSeekBar(float progress) {
		// Receives the percentage computed in the handler, from 100/size for the first model up to
		// 100 for the last.
		horizontalProgressBar.setProgress(progress);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the index is reset here, not the model, sender or displayed values.
		currentModelIndex = 0;
	}

	/**
	 * isPress is true while the main button is held. isAddOrReduce stops the cycling thread when a
	 * manual step happens. sendThread holds the newest cycling thread, and older threads exit when
	 * they see that it has changed.
	 */
	boolean isPress = true;
	boolean isClick = false;
	boolean isOpen = false;
	boolean isAddOrReduce = false;
	boolean isPJon = false;
	volatile Thread sendThread;
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// These resets run on every touch event, so isClick is always false at the check below.
		isPress = true;
		isClick = false;
		isAddOrReduce = false;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (!isClick) {
				isPress = true;
				// Each press starts a new thread. Replacing sendThread makes any earlier thread
				// stop at its next identity check.
				sendMsg();

			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
			// Release clears isPress, so the thread stops at the top of its next pass, after its
			// current sleep.
			isPress = false;
			LinearLayoutShow();

		}
		return true;
	}

	/**
	 * Created on the fragment's thread, so message 1 lets the cycling thread update views through
	 * the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				// With 4 models and index 1, the progress is 2 * 100 / 4 = 50 and the counter
				// shows 2.
				setSeekBar(((currentModelIndex + 1) * 100f) / currentSolution.getData().size());

				currentTxtNum.setText(""+(currentModelIndex+1));

				tv_modelname.setText("型号："+currentModel.getName());

				break;

			}
		}
	};

	public void sendMsg() {
		// Each pass checks the stop conditions, loads the model at the index, rebuilds its sender,
		// posts a UI refresh and sends its power key. It then sleeps and moves the index on with
		// wrap-around. Because i wraps, the loop ends only through a break.
		sendThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// 从当前型号开始依次发送开关命令，发到最后一个后回到第一个

				for (int i = currentModelIndex; i < currentSolution.getData().size();) {

					if (isAddOrReduce || sendThread != Thread.currentThread()) {
						break;
					}
					if (!isPress) {//如果重新点击就不开始了
						isClick = true;
						break;
					}
					currentModel = currentSolution.getData().get(currentModelIndex);
					sender = SolutionUtil.getInstance().getSender(currentModel.getButtons());
					handler.sendEmptyMessage(1);
					SendPower();

					try {
						// Models in category 4 get 500 ms more than the shared split time before
						// the next model is tried.
						if (currentModel.getCategoryId() ==4) {
							Thread.sleep(AppSender.getInstance().macthsplitTime+500);
						} else {
							Thread.sleep(AppSender.getInstance().macthsplitTime);
						}

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Checked again after sleeping, so that a thread replaced by a newer press
					// does not move the shared index.
					if (sendThread != Thread.currentThread()) {
						break;
					}
					i++;

					// With 3 models, i goes from 2 to 3 and wraps to 0.
					if (i == currentSolution.getData().size()) {
						i = 0;
					}
					currentModelIndex = i;
				}

			}
		});
		sendThread.start();

	}

	LinearLayout airCleanContent, airConditionContent, amplierPowerContent, infraredSwitchContent,
	sweepContent, cameraContent, internetBoxContent, airContent, projectContent, dvdContent,
	tvContent, basinContent, homeTheaterContent;
	RelativeLayout heaterContent;

	/**
	 * Sizes the progress bar from the screen width. The width is 360/480 of the screen, the height
	 * is 28/600 of that width, and each side margin is 10/480 of the screen. A 1080-pixel-wide
	 * screen gives 810 by 37 with 22-pixel margins, using integer division.
	 */
	private void setWidth() {
		WindowManager wm = activity.getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		int progressbarWidth = width * 360 / 480;
		int progressbarHeight = progressbarWidth * 28 / 600;
		LinearLayout.LayoutParams myfragmentLayoutParams = new LinearLayout.LayoutParams(
				progressbarWidth, progressbarHeight);

		myfragmentLayoutParams.gravity= Gravity.CENTER_VERTICAL;
		myfragmentLayoutParams.leftMargin= width * 10 / 480;
		myfragmentLayoutParams.rightMargin= width * 10 / 480;
		
		horizontalProgressBar.setLayoutParams(myfragmentLayoutParams);
	}
}
