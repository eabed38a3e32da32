/*
 * Replacement for litesuits-bluetooth's LiteBluetooth (the library is not served): starts and
 * stops a BLE scan on the adapter's BluetoothLeScanner for a PeriodScan21Callback.
 */
package com.litesuits.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;

import com.litesuits.bluetooth.scan.PeriodScan21Callback;

public class LiteBluetooth {
    private BluetoothAdapter bluetoothAdapter;

    public LiteBluetooth(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getApplicationContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager.getAdapter();
    }

    /**
     * Starts the scan and arms the callback's timeout; false when the adapter has no LE scanner
     * (Bluetooth off).
     */
    public boolean startScan(PeriodScan21Callback callback) {
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        callback.setLiteBluetooth(this).notifyScanStarted();
        scanner.startScan(callback);
        return true;
    }

    public void stopScan(ScanCallback callback) {
        if (callback instanceof PeriodScan21Callback) {
            ((PeriodScan21Callback) callback).removeHandlerMsg();
        }
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(callback);
        }
    }
}
