package lordefen.bluetooth;

import Factory.OpennerCallBack;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.util.Log;

import com.litesuits.bluetooth.LiteBluetooth;
import com.litesuits.bluetooth.scan.PeriodScan21Callback;

/**
 * Android 5.0以上用BluetoothLeScanner扫描蓝牙设备
 */
public class Ble23Helper extends BleHelper {
	private static Ble23Helper instance;
	private LiteBluetooth liteBluetooth;

	protected Ble23Helper() {
	}

	public static synchronized Ble23Helper getInstance() {
		if (instance == null) {
			instance = new Ble23Helper();
		}
		return instance;
	}

	protected PeriodScan21Callback scanCallback = newScanCallback(timeoutMillis);

	/**
	 * 扫描回调，timeout毫秒后停止扫描
	 */
	protected PeriodScan21Callback newScanCallback(long timeout) {
		return new PeriodScan21Callback(timeout) {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			onDeviceFound(result.getDevice());
		}

		@Override
		public void onScanTimeout() {
			timesOut();
			stopScan();
		}
	};
	}

	/**
	 * 搜索模式下记录设备，否则按名称或MAC连接
	 */
	@SuppressWarnings("unchecked")
	protected void onDeviceFound(BluetoothDevice device) {
		if (isDiscover) {
			devicesMap.put(device.getAddress(), device.getName());
		} else {
			connect(device);
		}
	}

	@Override
	public void startScan(boolean isDiscover, OpennerCallBack callBack) {
		super.startScan(isDiscover, callBack);
		if (liteBluetooth == null)
			liteBluetooth = new LiteBluetooth(activity);
		if (!liteBluetooth.startScan(scanCallback))
			Log.e(TAG, "startScan: 蓝牙未开启，无法扫描");
	}

	@Override
	protected void stopScan() {
		if (liteBluetooth != null)
			liteBluetooth.stopScan(scanCallback);
		super.stopScan();
	}
}
