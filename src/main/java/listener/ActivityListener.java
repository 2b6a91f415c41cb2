package listener;

import android.app.Activity;

import dialog.LoadingDialog;

/**
 * Cancel listener of an activity's loading dialog. Cancelling only closes the dialog; the requests
 * it covered keep running and report to the activity as usual.
 */
public class ActivityListener implements LoadingDialog.CancelListener {
    final Activity activity;

    public ActivityListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}
