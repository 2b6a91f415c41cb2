package utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import cn.com.jalnenor.azdome.global.DashCamApplication;

/**
 * Appends messages to a named log file, log/<name>.txt in the app's external files folder, for
 * events worth keeping beyond logcat (app update checks).
 */
public class FileLogger {

    public static void log(String message, String name) {
        Context context = DashCamApplication.getAppContext();
        File dir = new File(context.getExternalFilesDir(null), "log");
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, name + ".txt"), true)) {
            writer.write(message);
        } catch (IOException e) {
            Logger.error("FileLogger: " + e);
        }
    }
}
