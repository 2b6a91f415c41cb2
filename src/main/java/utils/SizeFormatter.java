package utils;

import android.media.MediaMetadataRetriever;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Sizes, durations and the date/time strings the cameras are sent. */
public class SizeFormatter {

    /** A byte count as text, such as "29.72 GB". */
    public static String format(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.2f %s", size, units[unit]);
    }

    /** A video file's length as "mm:ss", or "" when it cannot be read. */
    public static String getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms == null) {
                return "";
            }
            long seconds = Long.parseLong(ms) / 1000;
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (RuntimeException e) {
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Hi clock: "yyyyMMddHHmmss". */
    public static String currentDateTime() {
        return now("yyyyMMddHHmmss");
    }

    /** Hi time zone, such as "GMT+08:00". */
    public static String currentTimeZone() {
        return now("ZZZZ");
    }

    /** Nova date (3005): "yyyy-MM-dd". */
    public static String getDateString() {
        return now("yyyy-MM-dd");
    }

    /** Nova time (3006): "HH:mm:ss". */
    public static String getTimeString() {
        return now("HH:mm:ss");
    }

    /** Gs time stamp (Camera.Preview.MJPEG.TimeStamp): "yyyyMMddHHmmss". */
    public static String getTimeStampValue() {
        return now("yyyyMMddHHmmss");
    }

    /** The Hi camera's login. */
    public static String userName() {
        return "admin";
    }

    public static String password() {
        return "admin";
    }
}
