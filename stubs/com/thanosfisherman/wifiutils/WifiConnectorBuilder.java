// Stand-in for WifiUtils' WifiConnectorBuilder (no registry serves WifiUtils): the builder steps
// SydaLinManager chains, withContext(ctx) -> connectWith(ssid, pwd) -> setTimeout -> onConnectionResult -> start.
package com.thanosfisherman.wifiutils;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveSuccessListener;
import com.thanosfisherman.wifiutils.wifiState.WifiStateListener;

/**
 * The last step of a connect request: starts it.
 */
public interface WifiConnectorBuilder {

    void start();

    /** What WifiUtils.withContext hands out. */
    interface WifiUtilsBuilder {

        /** Switches Wi-Fi on and reports whether it is on. */
        void enableWifi(WifiStateListener listener);

        WifiSuccessListener connectWith(String ssid, String password);

        /** Forgets every saved network with this SSID. */
        void remove(String ssid, RemoveSuccessListener listener);

        /** True when the phone is connected to the network with this SSID. */
        boolean isWifiConnected(String ssid);
    }

    /** The connect request's options and result listener. */
    interface WifiSuccessListener {

        WifiSuccessListener setTimeout(long timeoutMillis);

        WifiConnectorBuilder onConnectionResult(ConnectionSuccessListener listener);
    }
}
