package util;

import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Phone-side checks for the BLE Wi-Fi join.
 */
public class DeviceUtil {

    /**
     * The cameras that hand out their Wi-Fi over BLE are the LD family (the vendor of the BLE
     * Wi-Fi code); they advertise under their SSID's name, "LD-Dash...".
     */
    public static boolean isSupportedDevice(String name) {
        return name.startsWith("LD-Dash");
    }

    /** True when the phone holds a GATT connection to any BLE device. */
    public static boolean isConnectedBle(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null && !manager.getConnectedDevices(BluetoothProfile.GATT).isEmpty();
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }
}
