/*
 * Builds a new transport on each call according to the device type, and makes an openner only for
 * BLE. It makes no converter and returns null for one.
 */
package Factory;

import lordefen.SenderForRecive.BleOpenner;
import lordefen.player.BleSender;
import lordefen.player.IRSender;
import lordefen.player.Sender;
import lordefen.player.SoundSender;
import lordefen.player.USBSender;
import lordefen.player.WIFISender;

/**
 * 发射工厂
 */

public class HDSenderFactory extends HDAbstactFactory {
    @Override
    public DataConveyer getDataConveyer(DeviceType deviceType) {
        Sender sender = null;
        // Switching on a null deviceType throws a NullPointerException.
        switch (deviceType) {
            case SOUND:
                sender = new SoundSender();
                break;
            case USB:
                sender = new USBSender();
                break;
            case BLE:
                sender = new BleSender();
                break;
            case WIFI:
                sender = new WIFISender();
                break;
            case IR:
                sender = new IRSender();
                break;
            case AUTO:
                // AUTO does no detection and always yields a BLE sender.
                sender = new BleSender();
                break;
        }
        return sender;


    }

    @Override
    public DataConverter getDataConverter() {
        return null;
    }

    @Override
    public DataOpenner getDataOpenner(DeviceType deviceType) {
        BleOpenner bleOpenner = null;
        // Every type except BLE leaves bleOpenner null, so the caller receives null.
        switch (deviceType) {
            case BLE:
                bleOpenner = new BleOpenner();
                break;
        }
        return bleOpenner;


    }

}
