package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Checks before connecting to a camera: with the phone's Wi-Fi off, the Wi-Fi panel is opened
 * for the user to turn it on (the result comes back under requestCode).
 */
public class StartupChecker {

    public static void check(Activity activity, int requestCode) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            activity.startActivityForResult(new Intent(Settings.Panel.ACTION_WIFI), requestCode);
        }
    }
}
