package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Clock strings to milliseconds and seconds to "HH:mm:ss". */
public class TimeUtils {
    /** The time in milliseconds that pattern reads from time; 0 when it cannot be read. */
    public static long parse(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** E.g. 30 gives "00:00:30". */
    public static String formatSeconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
