package time;

import java.util.Locale;

/**
 * Formats a recording time given in seconds as HH:mm:ss.
 */
public class TimeFormat {

    public static String format(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
