// Stand-in for the vendor library ble_wifi_util's BleScanItem (no public coordinates): one BLE
// device found by SydaLinManager's scan.
package com.ld.ble_wifi_util.bean;

/**
 * A scanned BLE device: name, MAC address and signal strength.
 */
public class BleScanItem {

    private final String bleName;
    private final String bleMac;
    private final String rssi;

    public BleScanItem(String bleName, String bleMac, String rssi) {
        this.bleName = bleName;
        this.bleMac = bleMac;
        this.rssi = rssi;
    }

    public String getBleName() {
        return bleName;
    }

    public String getBleMac() {
        return bleMac;
    }

    /** The signal strength in dBm, as text. */
    public String getRssi() {
        return rssi;
    }
}
