/*
 * Wi-Fi counterpart of the USB sender: the second openSender argument, named jsonAccess here, goes
 * unchanged to Sender.openSender, sendShortData also defers to Sender first, and every other
 * override has an empty body.
 */
package lordefen.player;

import Factory.SettingCallBack;
import Factory.StatusCallBack;
import Factory.StudyCallBack;

import android.app.Activity;

import lordefen.entity.DataEnity;
import lordefen.entity.DataType;
import lordefen.entity.RayArcProperty;

public class WIFISender extends Sender {

	@Override
	public void openSender(Activity activity, String jsonAccess,
			boolean isConfirmDevice, StatusCallBack senderStatusCallBack) {
		super.openSender(activity, jsonAccess, isConfirmDevice,
				senderStatusCallBack);
	}

	@Override
	public void sendShortData(byte[] ShortMessage, DataType sendingType) {
		super.sendShortData(ShortMessage, sendingType);
		// Checked after super.sendShortData, so the superclass call always runs; returning here
		// only skips the rest of this method, which has nothing further.
		if (rayArcProperty == null) {
			return;
		}
	}

	@Override
	public void sendeBytes(byte[] Bytes) {

	}

	@Override
	public void closeSender() {

	}

	@Override
	public void settingDevice(DataEnity dataEnity, SettingCallBack setCallBack) {

	}

	@Override
	public void openStudy(StudyCallBack studyCallBack) {

	}

	@Override
	public void setShortDataProperty(RayArcProperty rayArcProperty) {

	}

	@Override
	public void sendLongData(String HLData,int freq) {
	}

}
