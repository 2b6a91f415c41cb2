/*
 * Handles the camera's reply to a picture-in-picture change sent by
 * LiveNovaActivity.applyPipSetting: on success it writes the chosen option index into the
 * activity's cached status and settingsStore, shows a success tip and updates the camera-count
 * icon.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.text.TextUtils;
import android.view.View;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import com.kongzue.dialog.v3.TipDialog;

import api.ResponseCallback;

class PipSettingCallback extends ResponseCallback<CamListCmdBean> {

    final int index;
    final LiveNovaActivity owner;

    PipSettingCallback(LiveNovaActivity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * Failures leave the cached value and the icon unchanged.
     */
    @Override
    protected void onError(Throwable e) {
    }

    @Override
    protected void onSuccess(CamListCmdBean data) {
        final String value = Integer.toString(index);
        owner.updateCachedSetting(3028, value);
        owner.settingsStore.putString(Integer.toString(3028), value);
        owner.showTip(owner.getResources().getString(R.string.is_save_the_settings_successful), TipDialog.TYPE.SUCCESS);
        // The index is looked up in camIdMap, built from the 3028 options; an id other than the
        // three known ones hides the icon.
        String id = owner.camIdMap.get(Integer.parseInt(value));
        if (!TextUtils.isEmpty(value)) {
            if ("1T1F".equals(id)) {
                owner.ivCamId.setVisibility(View.VISIBLE);
                owner.ivCamId.setImageResource(R.mipmap.ic_cam_reversingcam);
            } else if ("2T2F".equals(id)) {
                owner.ivCamId.setVisibility(View.VISIBLE);
                owner.ivCamId.setImageResource(R.mipmap.ic_cam_dualcam);
            } else if ("3T3F".equals(id)) {
                owner.ivCamId.setVisibility(View.VISIBLE);
                owner.ivCamId.setImageResource(R.mipmap.ic_cam_triplecam);
            } else
                owner.ivCamId.setVisibility(View.GONE);
        }
    }
}
