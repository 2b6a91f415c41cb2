// Stand-in for WifiUtils' RemoveErrorCode (no registry serves WifiUtils).
package com.thanosfisherman.wifiutils.wifiRemove;

/**
 * Why a remove request failed.
 */
public enum RemoveErrorCode {
    /** No saved network with that SSID could be removed. */
    COULD_NOT_REMOVE
}
