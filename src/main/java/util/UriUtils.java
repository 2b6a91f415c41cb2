package util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** A Uri for a file to hand to other apps; the app declares no FileProvider, so a file:// Uri. */
public class UriUtils {
    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }
}
