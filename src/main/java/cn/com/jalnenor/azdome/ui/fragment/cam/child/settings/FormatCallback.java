/*
 * Handles the reply to the SD-card format command "SD0" sent from GsSettingsFragment. On an "OK"
 * reply it waits ten seconds, then shows a toast and fetches the camera's current values through
 * FormatRefreshCallback, which hides the loading indicator. Any other reply or an error shows a
 * toast and hides the loading indicator at once.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings;

import cn.com.jalnenor.azdome.global.DashCamApplication;

import utils.Logger;
import utils.ToastUtils;

import connection.ConnectionManager;

import api.ResponseCallback;

class FormatCallback extends ResponseCallback<String> {
    final GsSettingsFragment fragment;

    FormatCallback(GsSettingsFragment gsSettingsFragment) {
        this.fragment = gsSettingsFragment;
    }

    private void refreshValues() {
        ToastUtils.show(2131820836);
        this.fragment.cameraClient.get("get", "getcameravalues", new FormatRefreshCallback(this));
    }

    @Override
    protected void onSuccess(String response) {
        if (response.contains("OK")) {
            Logger.debug(response);
            // The 10000 ms delay is posted on the fragment's RecyclerView, so the loading
            // indicator shown on confirm stays visible for those ten seconds.
            this.fragment.mRecyclerView.postDelayed(() -> refreshValues(), 10000);
            return;
        }
        ToastUtils.show(DashCamApplication.getAppContext().getResources().getString(2131820713));
        ConnectionManager.hideLoading();
    }

    @Override
    protected void onError(Throwable e) {
        ToastUtils.show(DashCamApplication.getAppContext().getResources().getString(2131820713));
        ConnectionManager.hideLoading();
    }
}
