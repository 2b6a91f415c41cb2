package setting;

import cn.com.jalnenor.azdome.R;

import utils.ToastUtils;

import api.ApiClient;
import api.ResponseCallback;

/**
 * Sends one Gs camera setting by its command number, {@code set <cmd>=<value>}; a switch (no value)
 * sends ON or OFF. A reply containing "OK" shows the success toast, anything else the failure one.
 */
public class SettingsManager {
    private final ApiClient client = new ApiClient();

    /** index is the chosen option's position in the picker; the camera takes the value itself. */
    public void sendSetting(int cmd, int index, String value, boolean enabled) {
        String sent = value != null ? value : enabled ? "ON" : "OFF";
        client.sendValue("set", String.valueOf(cmd), sent, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String reply) {
                ToastUtils.show(reply.contains("OK") ? R.string.device_success : R.string.device_set_failed);
            }

            @Override
            protected void onError(Throwable e) {
                ToastUtils.show(R.string.device_set_failed);
            }
        });
    }
}
