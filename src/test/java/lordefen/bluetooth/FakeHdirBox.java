package lordefen.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Test host for the Bluetooth IR box: a device that the LE scan finds, whose GATT offers service
 * ffe0 with characteristic ffe1, records every value written to ffe1 and sends notifications on it.
 */
public class FakeHdirBox {
    static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID CHAR = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    public final BluetoothDevice device;
    public final List<byte[]> written = new ArrayList<>();
    private final BluetoothGattCharacteristic characteristic;
    private BluetoothGatt gatt;

    /** Clears the SDK's Bluetooth singletons, so each test scans and connects anew. */
    public static void resetHelpers() {
        ReflectionHelpers.setStaticField(Ble23Helper.class, "instance", null);
        ReflectionHelpers.setStaticField(Ble0Helper.class, "instance", null);
        ReflectionHelpers.setStaticField(BleConnecter.class, "instance", null);
    }

    public FakeHdirBox(Context context, String name, String mac) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        characteristic = new BluetoothGattCharacteristic(CHAR,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                if (value != null) {
                    synchronized (written) {
                        written.add(value.clone());
                    }
                }
                return super.setValue(value);
            }
        };
    }

    /** After the SDK has called connectGatt: the box accepts the connection and offers its service. */
    public void acceptConnection() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        if (gatts.isEmpty())
            throw new AssertionError("the SDK did not connect to " + device.getName());
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
    }

    /** The box sends bytes as notifications of at most 20 bytes. */
    public void notifyBytes(byte[] bytes) {
        for (int i = 0; i < bytes.length; i += 20) {
            byte[] chunk = Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 20));
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(CHAR, 0, 0);
            c.setValue(chunk);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c);
            idle();
        }
    }

    /** Runs the main looper until nothing is left to write (the SDK writes from a thread). */
    public void idle() {
        int stable = 0;
        int last = -1;
        for (int i = 0; i < 200 && stable < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            int now;
            synchronized (written) {
                now = written.size();
            }
            stable = now == last ? stable + 1 : 0;
            last = now;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void clearWritten() {
        synchronized (written) {
            written.clear();
        }
    }

    /** All chunks written since the last clear, joined. */
    public byte[] writtenBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        synchronized (written) {
            for (byte[] b : written)
                out.write(b, 0, b.length);
        }
        return out.toByteArray();
    }

    public List<byte[]> writtenChunks() {
        synchronized (written) {
            return new ArrayList<>(written);
        }
    }
}
