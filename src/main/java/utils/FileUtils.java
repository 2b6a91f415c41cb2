package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.com.jalnenor.azdome.global.DashCamApplication;

/**
 * The app's download folders and file operations. Downloads go to rootPath/&lt;folder&gt;, where
 * rootPath is Lingdu under the app's external Downloads folder and the folder is "Movie",
 * "Photo", "Event", "Parking", ...
 */
public class FileUtils {
    public static final String rootPath =
            DashCamApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/Lingdu";

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static File getFile(String path) {
        return new File(path);
    }

    /** An empty file of that name in rootPath/folder, created with its folder; an existing one is emptied. */
    public static File createFile(String name, String folder) throws IOException {
        File dir = new File(rootPath, folder);
        dir.mkdirs();
        File file = new File(dir, name);
        new FileOutputStream(file).close();
        return file;
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    /** Deletes the file and tells the media store it is gone. */
    public static boolean deleteFile(Context context, File file) {
        boolean deleted = deleteFile(file);
        scan(context, file);
        return deleted;
    }

    /**
     * Copies the file into the phone's shared Movies or Pictures folder, where other apps see it.
     * Returns false when the copy failed.
     */
    public static boolean exportFile(Context context, File file) {
        String type = file.getName().toLowerCase().endsWith(".jpg") ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES;
        File dir = Environment.getExternalStoragePublicDirectory(type);
        dir.mkdirs();
        File target = new File(dir, file.getName());
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            return false;
        }
        scan(context, target);
        return true;
    }

    private static void scan(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
