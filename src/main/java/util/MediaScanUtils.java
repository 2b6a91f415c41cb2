package util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import cn.com.jalnenor.azdome.global.DashCamApplication;

/** Tells the media store about a new file so the gallery lists it. */
public class MediaScanUtils {
    public static void scanFile(File file) {
        DashCamApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
