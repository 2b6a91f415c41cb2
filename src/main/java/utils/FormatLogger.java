package utils;

import utils.Logger;

/**
 * Logger taking a format string and its arguments (String.format).
 */
public class FormatLogger {

    public static void debug(String format, Object... args) {
        Logger.debug(String.format(format, args));
    }
}
