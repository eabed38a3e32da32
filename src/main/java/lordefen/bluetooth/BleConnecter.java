package lordefen.bluetooth;

import Factory.StatusCallBack;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 开门用的蓝牙连接：连接(1)、收到数据(3)、断开(8)与搜索到的设备(-8)都以消息发给调用者的Handler
 */
public class BleConnecter extends Ble23Helper {
	private static BleConnecter instance;

	private BleConnecter() {
	}

	public static synchronized BleConnecter getInstance() {
		if (instance == null) {
			instance = new BleConnecter();
		}
		return instance;
	}

	/**
	 * @param timeout 扫描时长，毫秒
	 */
	public void init(Context context, boolean showMsg, Handler handler, int timeout) {
		initBleHelper(context, showMsg, handler, connectStatus);
		scanCallback = newScanCallback(timeout);
		isRecievedata = true;
	}

	public void startScan(boolean isDiscover) {
		startScan(isDiscover, null);
	}

	public boolean isConnected() {
		return isConnected;
	}

	@Override
	protected void stopScan() {
		super.stopScan();
		if (isDiscover && reHander != null) {
			Message msg = new Message();
			msg.what = -8;
			msg.obj = devicesMap;
			reHander.sendMessage(msg);
		}
	}

	/**
	 * 蓝牙断开时通知调用者(8)
	 */
	private StatusCallBack connectStatus = new StatusCallBack() {
		@Override
		public void onOpened(boolean bSucc, String msg) {
		}

		@Override
		public void onClosed(boolean bSucc, String msg) {
		}

		@Override
		public void onStoped(boolean bStoped, String msg) {
		}

		@Override
		public void onSendData(boolean bAllSend, String data) {
		}

		@Override
		public void onModeChanged(boolean bSucc, String mode) {
		}

		@Override
		public void onStatusChanged(int bleMsgWhat, String msg) {
			if (bleMsgWhat == 2 && reHander != null) {
				Message message = new Message();
				message.what = 8;
				message.obj = msg;
				reHander.sendMessage(message);
			}
		}
	};
}
