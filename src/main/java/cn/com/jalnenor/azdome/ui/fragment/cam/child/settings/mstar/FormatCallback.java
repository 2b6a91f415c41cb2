package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

import com.kongzue.dialog.v3.TipDialog;

import utils.ToastUtils;

import api.ResponseCallback;

/**
 * This handles the reply to the reset command. Success shows a toast and opens
 * DomesticMainActivity, and an error only calls TipDialog.dismiss().
 */
class FormatCallback extends ResponseCallback<String> {
    final MStarNewSettingsFragment fragment;

    FormatCallback(MStarNewSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String data) {
        TipDialog.dismiss();
        ToastUtils.show(fragment.getActivity().getResources().getString(R.string.operate_success));
        fragment.launchActivity(DomesticMainActivity.class);
    }

    @Override
    protected void onError(Throwable e) {
        TipDialog.dismiss();
    }
}
