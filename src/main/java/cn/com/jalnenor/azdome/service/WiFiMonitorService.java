/*
 * Turns Android connectivity broadcasts into RxBus 10006 posts and a dialog when Wi-Fi drops. The
 * state is read once in onCreate, then again on every broadcast, and the previous value is kept in
 * a field so a drop is seen as a change. The receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;

import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import rxbus.RxBus;

/**
 * Watches the phone's Wi-Fi while a camera screen is open: posts RxBus 10006 "1" when Wi-Fi is
 * connected and "0" when it is not, and opens the "Wi-Fi lost" dialog when the connection drops.
 * Runs in the foreground, as the live views start it with startForegroundService.
 */
public class WiFiMonitorService extends Service {
    private static final String CHANNEL = "wifi_monitor";

    /**
     * The Wi-Fi state seen at the last check, so the dialog opens only on a change from connected
     * to not connected, never on a repeated "0".
     */
    private boolean connected;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean now = isWifiConnected();
            // Posted on every broadcast, even when the state has not changed, so subscribers can
            // get the same "1" or "0" several times in a row.
            RxBus.getDefault().post(10006, now ? "1" : "0");
            if (connected && !now) {
                startActivity(new Intent(WiFiMonitorService.this, DialogActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            connected = now;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 26 the channel has to exist before the notification uses it, and
        // startForeground must follow startForegroundService soon or the system stops the app;
        // older versions run it as a plain service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Wi-Fi", NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, CHANNEL)
                    .setSmallIcon(android.R.drawable.stat_sys_warning)
                    .build());
        }
        // Read before registering, because CONNECTIVITY_ACTION is sticky and is delivered at once
        // on registration; that first broadcast then matches this state and opens no dialog.
        connected = isWifiConnected();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only an active Wi-Fi network counts, so a phone that falls back to mobile data after the
        // camera's Wi-Fi drops reads as not connected and posts "0".
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
