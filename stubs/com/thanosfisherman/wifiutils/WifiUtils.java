// Stand-in for WifiUtils (com.thanosfisherman.wifiutils; no registry serves it): the members
// SydaLinManager calls, doing the work through android.net.wifi.WifiManager.
package com.thanosfisherman.wifiutils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveErrorCode;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveSuccessListener;
import com.thanosfisherman.wifiutils.wifiState.WifiStateListener;

import java.util.List;

/**
 * Joins, checks and forgets Wi-Fi networks. A connect request adds the network, enables it and
 * then checks every 500 ms until the phone is on it or the timeout passes.
 */
public final class WifiUtils implements WifiConnectorBuilder, WifiConnectorBuilder.WifiUtilsBuilder,
        WifiConnectorBuilder.WifiSuccessListener {

    private static final long CHECK_INTERVAL = 500;

    private final WifiManager wifiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String ssid;
    private String password;
    private long timeoutMillis = 30000;
    private ConnectionSuccessListener connectionListener;

    private WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtilsBuilder withContext(Context context) {
        return new WifiUtils(context);
    }

    @Override
    public void enableWifi(WifiStateListener listener) {
        wifiManager.setWifiEnabled(true);
        listener.isSuccess(wifiManager.isWifiEnabled());
    }

    @Override
    public WifiSuccessListener connectWith(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        return this;
    }

    @Override
    public WifiSuccessListener setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    @Override
    public WifiConnectorBuilder onConnectionResult(ConnectionSuccessListener listener) {
        connectionListener = listener;
        return this;
    }

    @Override
    public void start() {
        // This stub only checks that a scan could start and never looks for the SSID in its
        // results, so a network out of range is still added and fails only by timeout, while
        // WifiUtils fails when the scan does not find it.
        if (!wifiManager.startScan()) {
            connectionListener.onFailed(ConnectionErrorCode.COULD_NOT_SCAN);
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted(ssid);
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = quoted(password);
        }
        int networkId = wifiManager.addNetwork(config);
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            connectionListener.onFailed(ConnectionErrorCode.COULD_NOT_CONNECT);
            return;
        }
        String target = ssid;
        ConnectionSuccessListener listener = connectionListener;
        long deadline = SystemClock.uptimeMillis() + timeoutMillis;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isWifiConnected(target)) {
                    listener.onSuccess();
                } else if (SystemClock.uptimeMillis() >= deadline) {
                    listener.onFailed(ConnectionErrorCode.TIMEOUT_OCCURRED);
                } else {
                    handler.postDelayed(this, CHECK_INTERVAL);
                }
            }
        });
    }

    @Override
    public void remove(String ssid, RemoveSuccessListener listener) {
        boolean removed = false;
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (quoted(ssid).equals(config.SSID) && wifiManager.removeNetwork(config.networkId)) {
                    removed = true;
                }
            }
        }
        if (removed) {
            wifiManager.saveConfiguration();
            listener.onSuccess();
        } else {
            listener.onFailed(RemoveErrorCode.COULD_NOT_REMOVE);
        }
    }

    @Override
    public boolean isWifiConnected(String ssid) {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && quoted(ssid).equals(info.getSSID());
    }

    private static String quoted(String text) {
        return "\"" + text + "\"";
    }
}
