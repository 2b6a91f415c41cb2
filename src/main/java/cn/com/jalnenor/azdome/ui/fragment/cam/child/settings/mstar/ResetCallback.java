package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.azdome.R;

import com.kongzue.dialog.v3.TipDialog;

import api.ResponseCallback;

/**
 * This handles the reply to the SD format command. Both outcomes call TipDialog.dismiss() and show a
 * toast, and the screen stays open.
 */
class ResetCallback extends ResponseCallback<String> {
    final MStarNewSettingsFragment fragment;

    ResetCallback(MStarNewSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onError(Throwable e) {
        TipDialog.dismiss();
        fragment.showToast(R.string.format_failed);
    }

    @Override
    protected void onSuccess(String data) {
        TipDialog.dismiss();
        fragment.showToast(R.string.operate_success);
    }
}
