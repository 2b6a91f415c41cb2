/*
 * Turns a session state into a log label; any value other than the connected and disconnected
 * constants prints as UNKNOWN with its number.
 */
package jlstate;

import device.DeviceManager;

/**
 * Names a Jl session state for the log.
 */
public class StateFormatter {
    public static String format(int state) {
        switch (state) {
            case DeviceManager.STATE_CONNECTED:
                return "CONNECTED";
            case DeviceManager.STATE_DISCONNECTED:
                return "DISCONNECTED";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }
}
