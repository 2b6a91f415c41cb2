/*
 * Starts WiFiMonitorService while the shadow ConnectivityManager reports a connected Wi-Fi
 * network, then drops the network, sends the connectivity broadcast and expects the service to
 * start DialogActivity.
 */
package cn.com.jalnenor.azdome.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;

/** The Wi-Fi monitor the live views start opens the "Wi-Fi lost" dialog when the phone's Wi-Fi drops. */
@RunWith(RobolectricTestRunner.class)
public class WiFiMonitorServiceTest {

    @Test
    public void losingWifiOpensTheDialog() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The service starts on a connected Wi-Fi network, so it has a connection to lose.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Flags 0 and start id 1 stand for a plain first start.
        ServiceController<WiFiMonitorService> service = Robolectric.buildService(WiFiMonitorService.class).create().startCommand(0, 1);

        // A null active network is how Robolectric reports no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast reaches its receiver through the main looper, so it must run before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is started from the application context, so it is read from the application's
        // shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), opened.getComponent().getClassName());
        // Destroyed at the end so the service does not stay registered for the broadcast.
        service.destroy();
    }
}
