package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;

import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import rxbus.RxBus;

/**
 * Receives the Hi camera's events. After client.cgi registration the camera connects to this
 * phone on port {@link #PORT} and writes one JSON event a line, such as
 * {@code {"eventid":"STATEMNG_START","arg1":"0"}}; each line is posted as it is on RxBus 9002.
 * When the port cannot be bound, a {@code {"eventid":"BindException",…}} event is posted instead.
 */
public class MessageService extends Service {
    public static final int PORT = 9000;

    /** Whether the listening loop runs; cleared to have the next start open it again. */
    public static volatile boolean running;
    /** Set when the port could not be bound; the next start tries again. */
    public static volatile boolean bindError;

    private static ServerSocket serverSocket;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running || bindError) {
            running = true;
            new Thread(MessageService::listen, "MessageService").start();
        }
        return START_STICKY;
    }

    private static void listen() {
        closeServer();
        try (ServerSocket server = new ServerSocket(PORT)) {
            synchronized (MessageService.class) {
                serverSocket = server;
                if (!running) {
                    return;
                }
            }
            bindError = false;
            while (true) {
                Socket camera = server.accept();
                new Thread(() -> read(camera), "MessageService-camera").start();
            }
        } catch (BindException e) {
            bindError = true;
            RxBus.getDefault().post(9002, new Gson().toJson(new HiSocketMessage("BindException", String.valueOf(e))));
        } catch (IOException e) {
            Log.d("MessageService", String.valueOf(e));
        }
    }

    private static void read(Socket camera) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(camera.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    RxBus.getDefault().post(9002, line.trim());
                }
            }
        } catch (IOException e) {
            Log.d("MessageService", String.valueOf(e));
        }
    }

    private static synchronized void closeServer() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        closeServer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
