package util;

import utils.Logger;

/**
 * The BLE Wi-Fi code's log: the app's Logger, with log(String) at debug level.
 */
public class LogUtil extends Logger {

    public static void log(String message) {
        debug(message);
    }
}
