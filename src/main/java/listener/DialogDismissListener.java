package listener;

import android.app.Activity;

import cn.com.jalnenor.azdome.R;
import dialog.LoadingDialog;
import download.FileDownloader;
import utils.ToastUtils;

/**
 * Cancel of the photo screen's download dialog: stops the running download and says so.
 */
public class DialogDismissListener implements LoadingDialog.CancelListener {
    private final Activity activity;

    public DialogDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        FileDownloader.cancel();
        ToastUtils.show(activity.getString(R.string.cancel_download_video));
    }
}
