package listener;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;

/**
 * Receives every notification the Jl camera sends on its session, on the main thread.
 */
public interface DeviceNotifyListener {
    void onNotify(NotifyInfo info);
}
