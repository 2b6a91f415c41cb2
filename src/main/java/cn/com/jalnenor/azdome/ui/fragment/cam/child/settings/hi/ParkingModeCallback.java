/*
 * Handles the camera's ACC_STATE reply before a parking-mode switch is applied. When the parsed
 * value is "0", it shows a dialog saying a hard-wire kit is needed and sends nothing. Any other
 * value, or a failed request, passes the switch state to the fragment's settings sender for the
 * row's command.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.jalnenor.lddialog.LDDialogView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import utils.QueryParser;
import api.ResponseCallback;

class ParkingModeCallback extends ResponseCallback<String> {
    final NewHiSettingsFragment fragment;
    final List list;
    final int position;
    final boolean enabled;

    @Override
    protected void onSuccess(String string) {
        Map<String, String> value = new TreeMap<>();
        QueryParser.parse(string, value);

        // The reply is parsed into a map and its "value" entry is compared as text, so "0" is the
        // only value that blocks the change.
        if (value.get("value").equals("0")) {
            new LDDialog.Builder(fragment.getContext())
                    .setMessage("3-Lead Hard Wire Kit Required to utilize the Parking Mode")
                    .setWidthRatio(0.8f)
                    .setPositiveButton(fragment.getResources().getString(R.string.ok), ParkingModeCallback::dismissDialog)
                    .show();
        } else {
            fragment.switchApi.applySetting(DashCamApplication.getAppContext(), ((HiSettingBean) list.get(position)).getCmd(), 0, null, enabled);
        }

    }

    private static void dismissDialog(LDDialogView d) {
        d.dismiss();
    }

    /**
     * On error the switch is still applied, so a lost ACC_STATE reply never stops the change.
     */
    @Override
    protected void onError(Throwable e) {
        fragment.switchApi.applySetting(DashCamApplication.getAppContext(), ((HiSettingBean) list.get(position)).getCmd(), 0, null, enabled);
    }

    ParkingModeCallback(NewHiSettingsFragment fragment, List list, int position, boolean enabled) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
        this.enabled = enabled;
    }
}
