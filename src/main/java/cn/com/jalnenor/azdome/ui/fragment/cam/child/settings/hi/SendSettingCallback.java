/*
 * Reports the outcome of a setting request to the user. On success it logs the reply and shows a
 * success toast; on failure it logs the error and shows a failure toast.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import cn.com.jalnenor.azdome.R;

import utils.Logger;
import utils.ToastUtils;
import api.ResponseCallback;

class SendSettingCallback extends ResponseCallback<String> {
    final NewHiSettingsFragment fragment;

    SendSettingCallback(NewHiSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String s) {
        Logger.error(s);
        ToastUtils.show(R.string.successful);

    }

    @Override
    protected void onError(Throwable e) {
        Logger.error(String.valueOf(e));
        ToastUtils.show(R.string.failed);
    }
}
