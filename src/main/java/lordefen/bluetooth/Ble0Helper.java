package lordefen.bluetooth;

import Factory.OpennerCallBack;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Android 5.0以下用BluetoothAdapter.startLeScan扫描蓝牙设备
 */
public class Ble0Helper extends BleHelper {
	private static Ble0Helper instance;

	protected Ble0Helper() {
	}

	public static synchronized Ble0Helper getInstance() {
		if (instance == null) {
			instance = new Ble0Helper();
		}
		return instance;
	}

	protected BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
		@SuppressWarnings("unchecked")
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			if (isDiscover) {
				devicesMap.put(device.getAddress(), device.getName());
			} else {
				connect(device);
			}
		}
	};

	@Override
	public void startScan(boolean isDiscover, OpennerCallBack callBack) {
		super.startScan(isDiscover, callBack);
		mBluetoothAdapter.startLeScan(leScanCallback);
	}

	@Override
	protected void stopScan() {
		if (mBluetoothAdapter != null)
			mBluetoothAdapter.stopLeScan(leScanCallback);
		super.stopScan();
	}

	@Override
	protected void timesOut() {
		super.timesOut();
		stopScan();
	}
}
