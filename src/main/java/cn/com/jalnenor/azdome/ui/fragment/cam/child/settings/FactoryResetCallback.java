/*
 * Handles the camera's reply to the factory-reset command sent by GsSettingsFragment. A reply
 * containing "OK" moves on to the fragment's rebootSystem step. Any other reply, or a transport
 * error, shows the same toast string.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings;

import cn.com.jalnenor.azdome.global.DashCamApplication;

import utils.ToastUtils;

import api.ResponseCallback;

class FactoryResetCallback extends ResponseCallback<String> {
    final GsSettingsFragment fragment;

    FactoryResetCallback(GsSettingsFragment gsSettingsFragment) {
        this.fragment = gsSettingsFragment;
    }

    @Override
    protected void onSuccess(String response) {
        // This is a substring check, so any reply text that includes "OK" counts as success.
        if (response.contains("OK")) {
            this.fragment.rebootSystem();
        } else {
            ToastUtils.show(DashCamApplication.getAppContext().getResources().getString(2131820713));
        }
    }

    @Override
    protected void onError(Throwable e) {
        ToastUtils.show(DashCamApplication.getAppContext().getResources().getString(2131820713));
    }
}
