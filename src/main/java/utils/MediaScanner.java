package utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.com.jalnenor.azdome.global.DashCamApplication;

/**
 * Asks the media scanner to index a downloaded file, so it shows in the phone's gallery.
 */
public class MediaScanner {
    public static void scan(File file) {
        DashCamApplication.getAppContext().sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
