// Stand-in for WifiUtils' WifiStateListener (no registry serves WifiUtils).
package com.thanosfisherman.wifiutils.wifiState;

/**
 * Whether Wi-Fi is on after enableWifi.
 */
public interface WifiStateListener {

    void isSuccess(boolean isSuccess);
}
