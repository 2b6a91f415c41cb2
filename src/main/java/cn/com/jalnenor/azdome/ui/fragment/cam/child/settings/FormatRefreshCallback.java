/*
 * Second step after a successful SD format: it receives the camera's current values and stores
 * them in DashCamApplication.currentValues. It then hides the loading indicator and redraws the
 * settings list through the owning FormatCallback's fragment.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;

import connection.ConnectionManager;

import api.ResponseCallback;

class FormatRefreshCallback extends ResponseCallback<GsGetSettingBean> {
    final FormatCallback formatCallback;

    FormatRefreshCallback(FormatCallback formatCallback) {
        this.formatCallback = formatCallback;
    }

    @Override
    protected void onSuccess(GsGetSettingBean settingBean) {
        // A null bean keeps the old values, but loading is still hidden and the list still
        // refreshed.
        if (settingBean != null) {
            DashCamApplication.currentValues.clear();
            DashCamApplication.currentValues = settingBean.getCurrentValues();
        }
        ConnectionManager.hideLoading();
        this.formatCallback.fragment.adapter.refresh();
    }

    @Override
    protected void onError(Throwable e) {
        ConnectionManager.hideLoading();
    }
}
