package cn.com.jalnenor.azdome.jieli.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import device.DeviceManager;

/**
 * Keeps the Jl camera session open while it runs: "service_command" 1 opens it to "connect_ip"
 * (the last address when absent); stopping the service closes it.
 */
public class CommunicationService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getIntExtra("service_command", 0) == 1) {
            DeviceManager.getInstance().connect(intent.getStringExtra("connect_ip"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceManager.getInstance().disconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
