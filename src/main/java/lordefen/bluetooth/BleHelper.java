/*
 * Wraps one Bluetooth LE link to a module that exposes a single characteristic used for both
 * writes and notifications. initBleHelper must run first, because backMsg and readData use the
 * handler and status callback it stores. The GATT callback drives the session: on connect it
 * requests service discovery and reports status, and on discovery it stores the write
 * characteristic and the GATT object that writes need. Outgoing bytes pass through the internal
 * handler into sendbyte, which splits them into 20-byte packets. Incoming notifications are
 * forwarded to the caller and also settle any pending device check or shutdown-time setting.
 */
package lordefen.bluetooth;

import Factory.OpennerCallBack;
import Factory.SettingCallBack;
import Factory.StatusCallBack;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.litesuits.bluetooth.log.BleLog;

import lordefen.uinit.DataTools;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BleHelper {
	/*蓝牙*/
	protected static final String TAG = "BleHelper";
	/**
	 * Delay before timesOut runs; startScan schedules it each time.
	 */
	protected static final int timeoutMillis = 15000;
	public static final int GETDEVICES = 0X0100;//搜索到蓝牙设备
	protected BluetoothManager mBluetoothManager;
	protected BluetoothAdapter mBluetoothAdapter;
	protected String macAddress;
	protected String deviceName;
	protected boolean isMacConnect;
	protected BluetoothGatt mBluetoothGatt;
	private BluetoothGatt connectedGatt;
	protected BluetoothGattCharacteristic writeCharacteristic;
	protected BluetoothDevice bluetoothDevice;
	protected boolean isConnected;
	protected boolean isManualClose;
	protected boolean isShowMsg;
	protected boolean isRecievedata;
	protected Context activity;
	protected Map devicesMap;
	protected Handler reHander;
	protected boolean isDiscover;
	protected boolean isConnecting;
	protected StatusCallBack statusCallBack;
	protected SettingCallBack settingCallBack;
	protected OpennerCallBack callBack;
	protected BleConfimData bleConfimData;
	/**
	 * Starts true so sends are allowed; only confirmDevice clears it, and a passing reply in
	 * readData sets it again.
	 */
	protected boolean isRigthDevice=true;
	protected boolean isRigtSetTime=true;

	public void setRecievedata(boolean recievedata)
	{
		this.isRecievedata=recievedata;
	}

	protected static final UUID UUID_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
	/**
	 * Writes and notifications use the same characteristic UUID within the ffe0 service.
	 */
	protected static final UUID UUID_CHAR_WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
	protected static final UUID UUID_NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

	//消息提示
	protected void showMsg(String msgstr) {
		// Empty text is not posted; any other text goes out with what 0, so it reaches the
		// handler's toast branch.
		if (!msgstr.equals("")) {
			Message msg = new Message();
			msg.obj = msgstr;
			handler.sendMessage(msg);
		}

	}

	/**
	 * 初始化蓝牙，蓝牙未开启时将其打开
	 *
	 * @param ac 上下文
	 */
	public void initBleHelper(Context ac, boolean showMsg,Handler handler,StatusCallBack statusCallBack) {

		activity = ac;
		isConnected = false;
		this.statusCallBack=statusCallBack;

		isShowMsg=showMsg;

		reHander=handler;

		// Initializes a Bluetooth adapter. For API level 18 and above, get a
		// reference to
		// BluetoothAdapter through BluetoothManager.
		mBluetoothManager = (BluetoothManager) ac
				.getSystemService(Context.BLUETOOTH_SERVICE);
		// The adapter is turned on without asking the user when it is disabled.
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		// 蓝牙未开启则打开
		if (!mBluetoothAdapter.isEnabled()) {
			mBluetoothAdapter.enable();
		}
	}

	protected void initDeviceMap() {
		if (isDiscover) {
			// The map is only created in discovery mode, which is the only mode in which stopScan
			// reads it.
			devicesMap= new HashMap<String, Map>();
		}

	}

	public void scanAndConnectByName(String deviceName) {
		isConnected = false;
		// A name is treated as an address when it contains an upper-case XX:XX:XX:XX:XX:XX group,
		// which connect then matches against device addresses.
		isMacConnect = isMacAddress(deviceName);
		this.deviceName = deviceName;
		// When the cached device's name or address equals the target, it reconnects straight away
		// and skips the scan.
		if (bluetoothDevice!=null&&bluetoothDevice.getName()!=null
				&&bluetoothDevice.getName()!=null
				&&(bluetoothDevice.getAddress().equals(deviceName)||bluetoothDevice.getName().equals(deviceName))){
			Log.d(TAG, "scanAndConnectByName: 直接连接！");
			bluetoothDevice.connectGatt(activity,false,bluetoothGattCallback);
		}else
		{
			startScan(false, null);
		}

	}

	public void startScan(boolean isDiscover,OpennerCallBack callBack) {
		this.isDiscover = isDiscover;
		this.isManualClose=false;
		this.callBack=callBack;
		initDeviceMap();
		startTimeTicker();
	}

	protected void stopScan()
	{
		if (isDiscover)
		{
			// In discovery mode the collected devices go to the caller with code -8; otherwise
			// only the connection path continues.
			Log.e(TAG, "stopScan: senddevices"+devicesMap.size());
			if (callBack!=null)
				try {
					callBack.onDevicesSearched(-8,devicesMap);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}


	protected Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Each run posts a new inner runnable, so timesOut fires 15000 ms after startScan,
			// whether or not a device was found.
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run() {
					timesOut();
				}
			} ,timeoutMillis);
		}
	};

	protected void startTimeTicker() {
		runnable.run();
	}

	protected void timesOut()
	{
		Log.d(TAG, "15s内未找到蓝牙设备"+deviceName);
	}

	protected boolean isMacAddress(String string) {
		if (string==null)
			return false;
		// Only upper-case hex matches, and find() accepts a match anywhere in the string, so
		// "AA:BB:CC:DD:EE:FF" matches but the same address in lower case does not.
		String patternMac = "[0-9A-F][0-9A-F]:[0-9A-F][0-9A-F]:[0-9A-F][0-9A-F]:[0-9A-F][0-9A-F]:[0-9A-F][0-9A-F]:[0-9A-F][0-9A-F]";
		Pattern pattern = Pattern.compile(patternMac);
		Matcher matcher = pattern.matcher(string);
		return matcher.find();
	}

	protected void connectDevice(BluetoothDevice device)
	{
		// Blocks a second connectGatt while one is pending. The flag clears on a successful
		// state callback, on any disconnect, or in closeBle.
		if (isConnecting) {
			Log.e(TAG, "connectDevice: 连接中。。。。。。。");
			return;
		}else
			isConnecting = true;
			bluetoothDevice=device;
			device.connectGatt(activity, false, bluetoothGattCallback);   //直接连接

	}

	protected void connect(BluetoothDevice device) {
		if (device==null)
		{
			Log.e(TAG, "connect: device is null");
			return;
		}
		String dName = device.getName();

			if(dName==null)		//若device.getName()为空，用device.getAddress()来代替
			{
				// Devices without a name are matched by their address instead.
				dName = device.getAddress();
			}
			if (dName!=null) {
				if (isMacConnect)//需要连接的是MAC地址
				{
					// Matching ignores case and accepts a substring, so a partial address selects
					// the first device that contains it.
					if (device.getAddress().toUpperCase().contains(deviceName.toUpperCase())) {
						connectDevice(device);
					}
				}else{//连接的是蓝牙名
					if (dName != null && (dName.toUpperCase().contains(deviceName.toUpperCase())
							|| dName.toUpperCase().equals("00:15:83:00:80:24"))) {
						connectDevice(device);
					}
				}
			}
			else
			{
				Log.e(TAG, "connect: deviceName or Mac is not get");
			}
		}

	protected BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback(){

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
											int newState) {
			// GATT_SUCCESS is acted on, and so is any disconnect whatever its status. Any other
			// status leaves every flag, isConnecting included, as it was.
			if (status==BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
				isConnecting = false;
				// After connecting, service discovery is requested, codes 1 and 254 report the
				// name and address, and stopScan hands over the device list in discovery mode.
				if (newState == BluetoothProfile.STATE_CONNECTED) {
					isConnected = true;
					connectedGatt = gatt;
					macAddress = gatt.getDevice().getAddress();
					bluetoothDevice = gatt.getDevice();
					gatt.discoverServices();

					backMsg(1, gatt.getDevice().getName());
					backMsg(254, macAddress);
					stopScan();
				} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
					isConnected = false;
					backMsg(2,"蓝牙断开连接！");
					gatt.close();
					if (!isManualClose)
					{
						// Unless closeBle set isManualClose, a drop triggers a reconnect, usually
						// through the cached device on the direct path.
						scanAndConnectByName(deviceName);
					}

					mBluetoothGatt=null;
					connectedGatt=null;
				}
			}

		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt,
										 int status) {
			BluetoothGattService service = gatt.getService(UUID_SERVICE);
			if (service == null)
				return;

			gatt.setCharacteristicNotification(service
					.getCharacteristic(UUID_NOTIFY), true);
			writeCharacteristic = service
					.getCharacteristic(UUID_CHAR_WRITE);
			// mBluetoothGatt is set only here, so writes attempted before discovery finishes are
			// silently dropped by writedatatocharacteristic.
			mBluetoothGatt=gatt;
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
											BluetoothGattCharacteristic characteristic) {
			readData(characteristic);
		}

	};

	public void closeBle()	{
		isConnecting = false;
		// Set before disconnecting so the disconnect callback does not start a reconnect.
		isManualClose = true;
		stopScan();
		try {
			// Uses the GATT stored after discovery if there is one, and otherwise the one stored
			// on connect.
			if (mBluetoothGatt!=null)
				mBluetoothGatt.disconnect();
			else if (connectedGatt!=null)
				connectedGatt.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
			}
				try {
					if (runnable!= null)
						handler.removeCallbacks(runnable);
				} catch (Exception e1) {
					e1.printStackTrace();
				}

	}

	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 255:	//发送数据
					// Code 255 is the send path from senddata, so sendbyte and its 40 ms sleeps
					// run on this handler's thread.
					sendbyte((byte[]) msg.obj);
					break;
				default:
					if (isShowMsg)
						Toast.makeText(activity, (String)msg.obj, Toast.LENGTH_SHORT).show();
					BleLog.i(TAG,msg);
					break;
			}
		}

	};

	/** 发送数据 */
	public void senddata(final byte[] data, String msg) {
		showMsg(msg);
		// A worker thread posts the bytes back to the handler, so the send itself happens on the
		// handler's thread rather than the caller's.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 255;
				msg.obj = data;
				handler.sendMessage(msg);

			}
		}).start();

	}

	public void sendbyte(byte[] data) {
		if (!isRigthDevice)
		{
			// After confirmDevice, sends are refused with code 7 until a notification passes the
			// check.
			backMsg(7,"硬件尚未通验证，将要断开硬件！");
			return;
		}
		if (bluetoothDevice==null)
		{
			Log.e(TAG, "设备未连接，正在重新连接");
			return;
		}

		// 每包最多20字节，超出部分分包发送
		if (data.length>20)
		{
			// Packets are sent recursively: 45 bytes go out as 20, then after 40 ms as 20 more,
			// then after another 40 ms as the last 5.
			byte[] temp = Arrays.copyOfRange(data, 0, 20);
			sendbyte(temp);
			byte[] lastbyte = Arrays.copyOfRange(data, 20, data.length);
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			sendbyte(lastbyte);
		}else {
			byte[] temp = data.clone();
			try {

				writedatatocharacteristic(temp);
			} catch (Exception e) {
				BleLog.e(e.toString());
			}
		}
	}

	protected void writedatatocharacteristic(byte[] temp) {
		if (mBluetoothGatt!=null) {
			// Each write uses no-response mode, so no write callback confirms delivery.
			writeCharacteristic.setValue(temp);

			writeCharacteristic
					.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
			mBluetoothGatt.writeCharacteristic(writeCharacteristic);
		}
	}

	protected void readData(BluetoothGattCharacteristic characteristic) {
		BleLog.i(TAG, "Read Success, DATA: " + Arrays.toString(characteristic.getValue()));

		byte[] bytes=characteristic.getValue();
		// Raw notification bytes reach the caller with what 3 only while setRecievedata(true) is
		// in effect.
		if (reHander!=null&&isRecievedata)
		{
			Message msg=new Message();
			msg.obj=bytes;
			msg.what= 3;
			reHander.sendMessage(msg);
		}

		if (!isRigthDevice&&bleConfimData!=null)
		{
			// The first notification after confirmDevice decides the check: a failure closes the
			// link with code 7, and a pass reports code 6.
			if (!bleConfimData.isRightConfim(bytes))
			{
				backMsg(7,"硬件未通过验证，将要断开硬件！");
				closeBle();
			}else
			{
				backMsg(6,"硬件认证通过！");
				isRigthDevice=true;
			}
		}
		if (!isRigtSetTime)
		{
			// While a shutdown-time setting is pending, each notification is tested; a failure
			// reports 16 and leaves it pending, so the next notification is tested as well.
			if (DataTools.IsSetCloseSuccess(bytes))		//判断是否成功
			{
				isRigtSetTime=true;
				backMsg(9,"关机设置成功");
			}else
			{
				backMsg(16,"设置失败");
			}
		}

	}

	public void setCloseTime(byte time,boolean isClose)
	{
		isRigtSetTime=false;
		senddata(new BleCloseTimeData(isClose,time).toByteArray(),"设置关闭时间");

	}

	public void confirmDevice()
	{
		isRigthDevice=false;
		bleConfimData=new BleConfimData();
				try {
					// Written straight to the characteristic, bypassing sendbyte, which would
					// refuse it now that isRigthDevice is false.
					writedatatocharacteristic(bleConfimData.toArrayWithFlag());
				} catch (Exception e) {
					e.printStackTrace();
				}
	}

	protected void backMsg(int bleMsgWhat,String msg)
	{
		// reHander and statusCallBack are both needed here and are set only by initBleHelper.
		showMsg(msg);
		Message message=new Message();
		message.what=bleMsgWhat;
		message.obj=msg;
		reHander.sendMessage(message);
		statusCallBack.onStatusChanged(bleMsgWhat,msg);
	}

}
