package util;

/**
 * Progress of SydaLinManager's BLE-to-Wi-Fi join: scan, BLE connection, then Wi-Fi connection.
 */
public interface BleStateListener {

    void onScanStart();

    void onBleConnecting();

    /** The BLE link failed; SydaLinManager reconnects at once. */
    void onBleConnectFailed();

    void onWifiConnecting();

    void onWifiConnectFailed();

    void onWifiConnected();
}
