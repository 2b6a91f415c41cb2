package device;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import callback.CommandCallback;

import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;

import com.google.gson.Gson;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.RequestCmd;
import com.jieli.lib.dv.control.json.bean.SettingCmd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.DeviceNotifyListener;

import state.StateCallback;

/**
 * The session with a Jl camera: one TCP connection to port 2229 carrying one JSON object per
 * line. Commands go out as {"topic","op","param"} ("GET" or "PUT"); the camera answers and
 * reports changes with "NOTIFY" lines of the same shape plus "errorType" (0 = success).
 * Connecting and sending run on one background thread; command results, notifications and state
 * changes are delivered on the main thread. A command result is 1 when the line was sent, 0 when
 * there is no session or the write failed.
 */
public class DeviceManager {
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_DISCONNECTED = 2;
    private static final int PORT = 2229;
    private static final DeviceManager INSTANCE = new DeviceManager();

    private final Gson gson = new Gson();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(DeviceManager::daemon);
    private final List<DeviceNotifyListener> notifyListeners = new CopyOnWriteArrayList<>();
    private final List<StateCallback> stateListeners = new CopyOnWriteArrayList<>();
    private final DeviceSettingInfo deviceSettingInfo = new DeviceSettingInfo();
    private String deviceIp = "192.168.1.1";
    private Socket socket;
    private Writer writer;
    private volatile int state = STATE_DISCONNECTED;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /** What the camera last reported; kept current from its notifications. */
    public DeviceSettingInfo getDeviceSettingInfo() {
        return deviceSettingInfo;
    }

    /** True while the session is open (the connect step's state). */
    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    /**
     * Opens the session to ip (null keeps the last address, at first 192.168.1.1).
     */
    public void connect(String ip) {
        if (ip != null) {
            deviceIp = ip;
        }
        requestState(STATE_CONNECTED, null);
    }

    public void disconnect() {
        requestState(STATE_DISCONNECTED, null);
    }

    /**
     * Brings the session to STATE_CONNECTED (opens it if closed) or STATE_DISCONNECTED (closes
     * it); the callback gets 1 when the session is in that state afterwards, else 0.
     */
    public void requestState(int target, CommandCallback callback) {
        sender.execute(() -> {
            if (target == STATE_CONNECTED) {
                open();
            } else {
                close();
            }
            reply(callback, state == target ? 1 : 0);
        });
    }

    /**
     * Reports the current state to the callback; with keep, later changes too.
     */
    public void subscribe(boolean keep, StateCallback callback) {
        if (keep) {
            stateListeners.add(callback);
        }
        int current = state;
        post(() -> callback.onStateChanged(current));
    }

    public void registerStateListener(StateCallback listener) {
        stateListeners.add(listener);
    }

    public void registerNotifyListener(DeviceNotifyListener listener) {
        notifyListeners.add(listener);
    }

    public void unregisterNotifyListener(DeviceNotifyListener listener) {
        notifyListeners.remove(listener);
    }

    /** Announces the app to the camera: APP_ACCESS with the app's device id. */
    public void send(String deviceId, CommandCallback callback) {
        command("APP_ACCESS", "PUT", callback, "id", deviceId);
    }

    public void sendCommand(RequestCmd cmd, CommandCallback callback) {
        String line = gson.toJson(cmd);
        sender.execute(() -> reply(callback, write(line) ? 1 : 0));
    }

    /** Asks for the media file list of the front (1) or rear (2) camera. */
    public void requestFileMsgText(int cameraType, CommandCallback callback) {
        command(cameraType == 2 ? "BEHIND_MEDIA_FILES_LIST" : "FORWARD_MEDIA_FILES_LIST", "GET", callback);
    }

    /** Starts recording when idle is true, stops it otherwise. */
    public void controlRecording(boolean idle, CommandCallback callback) {
        command("VIDEO_CTRL", "PUT", callback, "status", idle ? "1" : "0");
    }

    public void setVideoParam(int w, int h, int format, int fps, CommandCallback callback) {
        command("VIDEO_PARAM", "PUT", callback, "w", String.valueOf(w), "h", String.valueOf(h),
                "format", String.valueOf(format), "fps", String.valueOf(fps));
    }

    public void setVideoMic(boolean on, CommandCallback callback) {
        command("VIDEO_MIC", "PUT", callback, "mic", on ? "1" : "0");
    }

    public void setVideoAcc(int acc, CommandCallback callback) {
        command("VIDEO_ACC", "PUT", callback, "acc", String.valueOf(acc));
    }

    public void setVideoDate(boolean on, CommandCallback callback) {
        command("VIDEO_DATE", "PUT", callback, "dat", on ? "1" : "0");
    }

    public void setGravitySensor(int level, CommandCallback callback) {
        command("GRA_SEN", "PUT", callback, "gra", String.valueOf(level));
    }

    public void setLanguage(int index, CommandCallback callback) {
        command("LANGUAGE", "PUT", callback, "lag", String.valueOf(index));
    }

    /** Asks for the SD card capacity (answered by TF_CAP). */
    public void queryDeviceStatus(CommandCallback callback) {
        command("TF_CAP", "GET", callback);
    }

    public void requestFormat(CommandCallback callback) {
        command("FORMAT", "PUT", callback);
    }

    public void requestSystemReset(CommandCallback callback) {
        command("SYSTEM_DEFAULT", "PUT", callback);
    }

    /** Sets the camera's Wi-Fi name and password; apply makes it restart its access point. */
    public void configureWifi(String ssid, String pwd, boolean apply, CommandCallback callback) {
        command("AP_SSID_INFO", "PUT", callback, "ssid", ssid, "pwd", pwd, "status", apply ? "1" : "0");
    }

    /** Deletes the files at these camera paths, one FILES_DELETE line each; 1 when all went out. */
    public void deleteFiles(List<String> paths, CommandCallback callback) {
        List<String> lines = new ArrayList<>();
        for (String path : paths) {
            lines.add(gson.toJson(cmd("FILES_DELETE", "PUT", "path", path)));
        }
        sender.execute(() -> {
            boolean sent = true;
            for (String line : lines) {
                sent &= write(line);
            }
            reply(callback, sent ? 1 : 0);
        });
    }

    private void command(String topic, String operation, CommandCallback callback, String... keyValues) {
        sendCommand(cmd(topic, operation, keyValues), callback);
    }

    private static SettingCmd cmd(String topic, String operation, String... keyValues) {
        SettingCmd cmd = new SettingCmd();
        cmd.setTopic(topic);
        cmd.setOperation(operation);
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        cmd.setParams(params);
        return cmd;
    }

    private void open() {
        if (socket != null) {
            return;
        }
        try {
            Socket s = new Socket(deviceIp, PORT);
            writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            socket = s;
            daemon(() -> read(s)).start();
            setState(STATE_CONNECTED);
        } catch (IOException e) {
            Log.w("DeviceManager", "connect " + deviceIp + ": " + e);
        }
    }

    private void close() {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
        writer = null;
        setState(STATE_DISCONNECTED);
    }

    private boolean write(String line) {
        if (writer == null) {
            return false;
        }
        try {
            writer.write(line + "\n");
            writer.flush();
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    /** Reads notifications until the camera closes the session, then marks it closed. */
    private void read(Socket s) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                NotifyInfo info = gson.fromJson(line, NotifyInfo.class);
                post(() -> dispatch(info));
            }
        } catch (IOException ignored) {
        }
        sender.execute(() -> {
            if (socket == s) {
                close();
            }
        });
    }

    private void dispatch(NotifyInfo info) {
        if (info.getErrorType() == 0 && info.getParams() != null) {
            deviceSettingInfo.update(info.getTopic(), info.getParams());
        }
        for (DeviceNotifyListener listener : notifyListeners) {
            listener.onNotify(info);
        }
    }

    private void setState(int newState) {
        state = newState;
        for (StateCallback listener : stateListeners) {
            post(() -> listener.onStateChanged(newState));
        }
    }

    private static void reply(CommandCallback callback, int result) {
        if (callback != null) {
            post(() -> callback.onResult(result));
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static Thread daemon(Runnable task) {
        Thread thread = new Thread(task, "jl-session");
        thread.setDaemon(true);
        return thread;
    }
}
