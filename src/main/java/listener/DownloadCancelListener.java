package listener;

import android.app.Activity;
import android.content.DialogInterface;

import cn.com.jalnenor.azdome.R;
import download.FileDownloader;
import utils.ToastUtils;

/** Cancelling the download progress dialog stops the running download and says so. */
public class DownloadCancelListener implements DialogInterface.OnCancelListener {
    private final Activity activity;

    public DownloadCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        FileDownloader.cancel();
        ToastUtils.show(activity.getString(R.string.cancel_download_video));
    }
}
