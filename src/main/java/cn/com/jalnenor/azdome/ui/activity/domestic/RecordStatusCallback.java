/*
 * Settles the recording state from the status reply that follows a record command. A reply with
 * "Videomode" and "Recording" marks the SD card ready and toasts when asked. 500 ms later it draws
 * the recording UI, loads the recorded duration for the timer models and sets the GIF. A reply
 * with "Videomode" and "Standby" always toasts the stop, stops the timers for those models and
 * resets the UI after 500 ms. The loading dialog is closed after every reply or error.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import com.kongzue.dialog.v3.TipDialog;

import api.ResponseCallback;
import config.AppConfig;

import pl.droidsonroids.gif.GifDrawable;

class RecordStatusCallback extends ResponseCallback<String> {
    final RecordCommandCallback outer;
    final boolean showToast;


    @Override
    protected void onError(Throwable e) {
        TipDialog.dismiss();
    }

    RecordStatusCallback(RecordCommandCallback recordCommandCallback, boolean showToast) {
        this.outer = recordCommandCallback;
        this.showToast = showToast;
    }

    @Override
    protected void onSuccess(String s) {
        // The flag is written before branching, so a reply matching neither case still sets it
        // false.
        outer.activity.recording = s.contains("Videomode") && s.contains("Recording");
        if (s.contains("Videomode") && s.contains("Recording")) {
            outer.activity.handler.sendEmptyMessage(2);
            if (showToast) {
                outer.activity.showRecordToast(true);
            }
            // The delay runs refreshRecordState on the activity handler's thread.
            outer.activity.handler.postDelayed(this::refreshRecordState, 500L);

        } else if (s.contains("Videomode") && s.contains("Standby")) {
            outer.activity.showRecordToast(false);
            if ("LS07".equals(AppConfig.model) ||
                    "1854_Dynamic".equals(AppConfig.model) ||
                    "T550_Dynamic".equals(AppConfig.model) ||
                    "1852_Dynamic".equals(AppConfig.model) ||
                    "D200_Dynamic".equals(AppConfig.model) ||
                    "DEKKA-DK20".equals(AppConfig.model) ||
                    "1855_Dynamic".equals(AppConfig.model) ||
                    "1856_Dynamic".equals(AppConfig.model) ||
                    "M301_R_Dynamic".equals(AppConfig.model)) {
                outer.activity.cancelCountdown();
                outer.activity.stopTimer();
            }

            outer.activity.handler.postDelayed(() -> resetRecordUiTask(outer.activity), 500L);
        }
        TipDialog.dismiss();
    }


    private static void resetRecordUiTask(LiveMStarActivity activity) {
        activity.resetRecordUi();
    }

    private void refreshRecordState() {
        outer.activity.showRecordingUi();
        if ("LS07".equals(AppConfig.model) ||
                "1854_Dynamic".equals(AppConfig.model) ||
                "T550_Dynamic".equals(AppConfig.model) ||
                "1852_Dynamic".equals(AppConfig.model) ||
                "D200_Dynamic".equals(AppConfig.model) ||
                "DEKKA-DK20".equals(AppConfig.model) ||
                "1855_Dynamic".equals(AppConfig.model) ||
                "1856_Dynamic".equals(AppConfig.model) ||
                "M301_R_Dynamic".equals(AppConfig.model)) {
            // Passing the current countingDown makes loadVideoDuration start the timers only when
            // no countdown is running.
            outer.activity.loadVideoDuration(outer.activity.countingDown);
        }
        try {
            GifDrawable gifFromResource =
                    new GifDrawable(outer.activity.getResources(), 2131230989);
            outer.activity.gifImageView.setImageDrawable(gifFromResource);
        } catch (Exception e) {
            // A GIF that fails to load is only logged.
            e.printStackTrace();
        }
    }
}
