package connection;

import android.content.Context;

import callback.CommandCallback;

import com.jieli.lib.dv.control.json.bean.RequestCmd;

import device.DeviceManager;

import listener.DeviceNotifyListener;

/**
 * A screen's handle on the Jl camera session: listens for its notifications and sends commands
 * through DeviceManager. The int argument (callers pass 0) names the session; there is one.
 */
public class DeviceConnector {
    public DeviceConnector(Context context, int session) {
    }

    public void registerNotifyListener(DeviceNotifyListener listener) {
        DeviceManager.getInstance().registerNotifyListener(listener);
    }

    public void unregisterNotifyListener(DeviceNotifyListener listener) {
        DeviceManager.getInstance().unregisterNotifyListener(listener);
    }

    public void sendCommand(RequestCmd cmd, CommandCallback callback) {
        DeviceManager.getInstance().sendCommand(cmd, callback);
    }
}
