// Stand-in for WifiUtils' ConnectionErrorCode (no registry serves WifiUtils).
package com.thanosfisherman.wifiutils.wifiConnect;

/**
 * Why a connect request failed.
 */
public enum ConnectionErrorCode {
    /** The Wi-Fi scan could not be started. */
    COULD_NOT_SCAN,
    /** The network could not be added or enabled. */
    COULD_NOT_CONNECT,
    /** The phone was not on the network before the timeout. */
    TIMEOUT_OCCURRED
}
