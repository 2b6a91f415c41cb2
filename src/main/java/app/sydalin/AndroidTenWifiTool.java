package app.sydalin;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;

/**
 * Joins a Wi-Fi network the Android 10 way, for when a plain connect cannot scan: a network
 * request with a WifiNetworkSpecifier, to which the app's traffic is then bound. The request
 * stays registered until clear() or the next connect(); release() only drops the result callback.
 */
public class AndroidTenWifiTool {

    /** The outcome of one connect: true once the network is available. */
    public interface ConnectCallback {
        void onResult(boolean res);
    }

    private static AndroidTenWifiTool sInstance;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    private ConnectCallback callback;

    public static synchronized AndroidTenWifiTool getInstance() {
        if (sInstance == null) {
            sInstance = new AndroidTenWifiTool();
        }
        return sInstance;
    }

    public void connect(Activity activity, String ssid, String psk, ConnectCallback callback) {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        this.callback = callback;
        connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(new WifiNetworkSpecifier.Builder().setSsid(ssid).setWpa2Passphrase(psk).build())
                .build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                connectivityManager.bindProcessToNetwork(network);
                report(true);
            }

            @Override
            public void onUnavailable() {
                report(false);
            }
        };
        connectivityManager.requestNetwork(request, networkCallback);
    }

    private void report(boolean res) {
        if (callback != null) {
            callback.onResult(res);
        }
    }

    /** Stops reporting results; the joined network stays up. */
    public void release() {
        callback = null;
    }

    /** Leaves the requested network: the app is unbound from it and the request withdrawn. */
    public static void clear() {
        AndroidTenWifiTool tool = getInstance();
        if (tool.networkCallback != null) {
            tool.connectivityManager.bindProcessToNetwork(null);
            tool.connectivityManager.unregisterNetworkCallback(tool.networkCallback);
            tool.networkCallback = null;
        }
        tool.callback = null;
    }
}
