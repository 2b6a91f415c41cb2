/*
 * Handles the reply to the record command sent by startRecord. An "OK" reply waits 500 ms on the
 * activity's handler and then queries the status through RecordStatusCallback, which settles the
 * real state. A reply with "SD card error", "709" or "716" marks the SD card missing and resets
 * the recording UI and flag; for the timer models it also stops the countdown and chronometers. A
 * request error only closes the loading dialog.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import com.kongzue.dialog.v3.TipDialog;

import api.ResponseCallback;
import config.AppConfig;

class RecordCommandCallback extends ResponseCallback<String> {
    final LiveMStarActivity activity;
    /**
     * Passed on to RecordStatusCallback, which toasts a start only when it is true.
     */
    final boolean showToast;


    @Override
    protected void onError(Throwable e) {
        TipDialog.dismiss();
    }

    RecordCommandCallback(LiveMStarActivity activity, boolean showToast) {
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override
    protected void onSuccess(String s) {
        if (s.contains("OK")) {
            activity.handler.postDelayed(() -> checkRecordStatus(showToast), 500L);
        } else if (s.contains("SD card error") || s.contains("709") || s.contains("716")) {
            TipDialog.dismiss();
            activity.showToast(2131820910);
            activity.handler.sendEmptyMessage(3);
            activity.resetRecordUi();
            if ("LS07".equals(AppConfig.model) ||
                    "1854_Dynamic".equals(AppConfig.model) ||
                    "T550_Dynamic".equals(AppConfig.model) ||
                    "1852_Dynamic".equals(AppConfig.model) ||
                    "D200_Dynamic".equals(AppConfig.model) ||
                    "DEKKA-DK20".equals(AppConfig.model) ||
                    "1855_Dynamic".equals(AppConfig.model) ||
                    "1856_Dynamic".equals(AppConfig.model) ||
                    "M301_R_Dynamic".equals(AppConfig.model)) {
                activity.cancelCountdown();
                activity.stopTimer();
            }
            activity.recording = false;
        }
    }

    private void checkRecordStatus(boolean showToast) {
        activity.cameraApi.query("get", "Camera.Preview.MJPEG.status.*", new RecordStatusCallback(this, showToast));
    }
}
