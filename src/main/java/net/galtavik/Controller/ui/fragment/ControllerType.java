/*
 * Maps a remote-controller category to its display name, fragment class name, icon resource, path
 * key and power key names. Each static factory creates a new instance and fills it through
 * getCById. getControllerTypeByPath first turns a path string into an id, and
 * getControllerByPosition turns a list position into an id. Fields that a case does not set keep
 * Java defaults: 0 for ints, null for references.
 */
package net.galtavik.Controller.ui.fragment;

import java.io.Serializable;

import net.galtavik.Controller.R;

public class ControllerType implements Serializable {
	private int id;
	private int icoId;
	private int maxIcoId;
	private String remoteFragment;
	private String path;
	private String name;
	/**
	 * Key names treated as power keys for the category; getCById rebuilds this array on every
	 * call.
	 */
	private String[] powerKey;
	private String[] studyTypeNames;


	public int getId() {
		return id;
	}

	public int getIcoId() {
		return icoId;
	}

	public int getMaxIcoId() {
		return maxIcoId;
	}

	public String getRemoteFragment() {
		return remoteFragment;
	}

	public String getPath() {
		return path;
	}

	public String getName() {
		return name;
	}

	public String[] getPowerKey() {
		return powerKey;
	}

	/**
	 * A null path throws NullPointerException at the first equals. An unmatched path leaves id 0,
	 * which lands in getCById's default branch.
	 */
	private ControllerType getCByPath(String path) {

		int id = 0;
		// No path maps to 9 or -2; those are reachable only by id. "foot_basin" gives 8, which
		// has no fragment, icon or path.
		if (path.equals("set_up_top"))
			id = 1;
		else if (path.equals("choose_tv"))
			id = 2;
		else if (path.equals("DVD"))
			id = 3;
		else if (path.equals("air_condition"))
			id = 4;
		else if (path.equals("choose_fan"))
			id = 5;
		else if (path.equals("projector"))
			id = 6;
		else if (path.equals("choose_amplier"))
			id = 7;
		else if (path.equals("foot_basin"))
			id = 8;
		else if (path.equals("INTERNET_BOX"))
			id = 10;
		else if (path.equals("HOME_THEATER"))
			id = 11;
		else if (path.equals("CAMERA"))
			id = 12;
		else if (path.equals("SWEEPING_MACHINE"))
			id = 13;
		else if (path.equals("INFRARED_SWITCH"))
			id = 14;
		else if (path.equals("HEATER"))
			id = 15;
		else if (path.equals("AIR_CLEANER"))
			id = 16;
		else if (path.equals("CUSTOM"))
			id = -1;
		// Every path goes through getCById, so an id yields the same fields whether it was reached
		// by path or by id.
		return getCById(id);
	}

	private ControllerType getCById(int categoryId) {
		// A new one-element array is made before the switch, so cases 12, 15 and 16 can overwrite
		// element 0, and case 4 can replace the whole array, without touching another instance's
		// keys.
		powerKey = new String[] { "Power" };
		switch (categoryId) {
			case -1:
				id = -1;
				name = "自定义";
				remoteFragment = "fragment.CustomControllerFragment";
				icoId = R.drawable.add;
				path = "CUSTOM";
				break;
			// Case 9 sets only the name, so id stays 0, and remoteFragment, icoId and path stay at
			// their defaults.
			case 9:
				name = "DIY";
				break;
			case 1:
				id = 1;
				name = "机顶盒";
				remoteFragment = "activity.electrical.SetTopBoxFragment";
				icoId = R.drawable.ic_top_box;
				path = "set_up_top";
				break;
			case 2:
				id = 2;
				name = "电视机";
				remoteFragment = "activity.electrical.SetTvFragment";
				icoId = R.drawable.ic_tv;
				path = "choose_tv";
				break;
			case 3:
				id = 3;
				name = "DVD_CD";
				remoteFragment = "activity.electrical.DvdFragment";
				icoId = R.drawable.ic_dvd;
				path = "DVD";
				break;
			case 4:
				id = 4;
				name = "空调";
				remoteFragment = "activity.electrical.AirConditionAllFragment";
				powerKey = new String[] { "Power", "关机" };
				icoId = R.drawable.ic_air_condition;
				path = "air_condition";
				break;
			case 5:
				id = 5;
				name = "风扇";
				remoteFragment = "activity.electrical.FanFragment";
				icoId = R.drawable.ic_fan;
				path = "choose_fan";
				break;
			case 6:
				id = 6;
				name = "投影仪";
				remoteFragment = "activity.electrical.ProjectorFragment";
				icoId = R.drawable.ic_projector;
				path = "projector";
				break;
			case 7:
				id = 7;
				name = "功放";
				remoteFragment = "activity.electrical.PowerAmplifierFragment";
				icoId = R.drawable.ic_power_amplifier;
				path = "choose_amplier";
				break;
			case 8:
				id = 8;
				name = "洗脚盆";
				break;
			case 10:
				id = 10;
				name = "互联网盒子";
				remoteFragment = "activity.electrical.InternetBoxFragment";
				icoId = R.drawable.ic_internet_box;
				path = "INTERNET_BOX";
				break;
			case 11:
				id = 11;
				name = "家庭影院";
				remoteFragment = "activity.electrical.HomeTheaterFragment";
				icoId = R.drawable.ic_home_theater;
				path = "HOME_THEATER";
				break;
			case 12:
				id = 12;
				name = "照相机";
				remoteFragment = "activity.electrical.CameraFragment";
				powerKey[0] = "shutter";
				icoId = R.drawable.ic_camera;
				path = "CAMERA";
				break;
			case 13:
				id = 13;
				name = "扫地机";
				remoteFragment = "activity.electrical.SweepFragment";
				icoId = R.drawable.ic_sweep;
				path = "SWEEPING_MACHINE";
				break;
			case 14:
				id = 14;
				name = "红外开关";
				remoteFragment = "activity.electrical.InfraredSwitchFragment";
				icoId = R.drawable.ic_infrared_switch;
				path = "INFRARED_SWITCH";
				break;
			case 15:
				id = 15;
				name = "热水器";
				remoteFragment = "activity.electrical.HeaterFragment";
				powerKey[0] = "PowerOnOff";
				icoId = R.drawable.ic_heater;
				path = "HEATER";
				break;
			case 16:
				id = 16;
				name = "空气净化器";
				remoteFragment = "activity.electrical.AirCleanFragment";
				powerKey[0] = "PowerOnOff";
				icoId = R.drawable.ic_air_clean;
				path = "AIR_CLEANER";
				break;
			// Id -2 gets a fragment and the TV icon but no name or path, so getName returns null.
			case -2:
				id = -2;
				remoteFragment = "fragment.ZuControllerFragment";
				icoId = R.drawable.ic_tv;
				break;

			// Unknown ids get an empty name and fragment string, but id stays 0, icoId 0 and path
			// null.
			default:
				name = "";
				remoteFragment = "";
				break;
		}


		return this;
	}

	/**
	 * Each call builds a new instance, so changing one returned object does not affect the objects
	 * returned to other callers.
	 */
	public static ControllerType getControllerTypeById(int id) {
		return new ControllerType().getCById(id);
	}

	public static ControllerType getControllerTypeByPath(String path) {
		return new ControllerType().getCByPath(path);
	}

	/**
	 * Positions 0 to 14 map to the ids in the trailing comments; any other position, including a
	 * negative one, falls back to id 1.
	 */
	public static ControllerType getControllerByPosition(int position) {
		int currentID;
		switch (position) {
			case 0:
				currentID = 2; // 电视机
				break;
			case 1:
				currentID = 1; // 机顶盒
				break;
			case 2:
				currentID = 4; // 空调
				break;
			case 3:
				currentID = 6; // 投影仪
				break;
			case 4:
				currentID = 10; // 互联网盒子
				break;
			case 5:
				currentID = 11; // 家庭影院
				break;
			case 6:
				currentID = 3; // DVD/CD
				break;
			case 7:
				currentID = 7; // 功放
				break;
			case 8:
				currentID = 12; // 照相机
				break;
			case 9:
				currentID = 5; // 风扇
				break;
			case 10:
				currentID = 13; // 扫地机
				break;
			case 11:
				currentID = 14; // 红外开关
				break;
			case 12:
				currentID = 15; // 热水器
				break;
			case 13:
				currentID = 16; // 空气净化器
				break;
			case 14: // 自定义
				currentID = -1;
				break;
			default:
				currentID = 1;
				break;
		}
		return getControllerTypeById(currentID);
	}
}
