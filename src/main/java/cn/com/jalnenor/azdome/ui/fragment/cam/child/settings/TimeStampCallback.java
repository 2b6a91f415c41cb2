/*
 * Reports the outcome of the timestamp setting sent for cmd 1023: it logs the reply or error and
 * shows one of two toast strings. The reply text is not checked, so any response counts as
 * success.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings;

import utils.Logger;
import utils.ToastUtils;

import api.ResponseCallback;

class TimeStampCallback extends ResponseCallback<String> {
    final GsSettingsFragment fragment;

    TimeStampCallback(GsSettingsFragment gsSettingsFragment) {
        this.fragment = gsSettingsFragment;
    }

    @Override
    protected void onSuccess(String response) {
        Logger.debug(response);
        ToastUtils.show(2131820717);
    }

    @Override
    protected void onError(Throwable e) {
        Logger.debug(String.valueOf(e));
        ToastUtils.show(2131820713);
    }
}
