/*
 * Thin wrapper over android.util.Log that writes each message at debug, info or error level under
 * one fixed tag.
 */
package utils;

import android.util.Log;

/**
 * The app's log, under the tag "DashCam".
 */
public class Logger {
    private static final String TAG = "DashCam";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
