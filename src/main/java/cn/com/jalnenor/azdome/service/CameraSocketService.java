package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.Socket;

import rxbus.RxBus;

/**
 * Base of the services that hold a TCP connection to the camera and hand each notification it
 * sends to RxBus. The connection is opened when the service starts and kept until it is
 * destroyed, reconnecting a second after a drop.
 */
abstract class CameraSocketService extends Service {
    private volatile boolean running;
    private volatile Socket socket;

    /** Camera address and port of its notification channel. */
    abstract String host();

    abstract int port();

    /** Ends one notification in the stream: the whole message read so far up to here is one. */
    abstract boolean isEnd(StringBuilder message);

    /** Posts one notification, already stripped of its end marker where the subclass wants. */
    abstract void onMessage(String message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            new Thread(this::listen, getClass().getSimpleName()).start();
        }
        return START_STICKY;
    }

    private void listen() {
        while (running) {
            try (Socket s = new Socket(host(), port())) {
                socket = s;
                Reader in = new InputStreamReader(s.getInputStream(), "UTF-8");
                StringBuilder message = new StringBuilder();
                int c;
                while (running && (c = in.read()) != -1) {
                    message.append((char) c);
                    if (isEnd(message)) {
                        onMessage(message.toString());
                        message.setLength(0);
                    }
                }
            } catch (IOException e) {
                Log.d(getClass().getSimpleName(), String.valueOf(e));
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static void post(int code, String message) {
        RxBus.getDefault().post(code, message);
    }

    @Override
    public void onDestroy() {
        running = false;
        Socket s = socket;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
