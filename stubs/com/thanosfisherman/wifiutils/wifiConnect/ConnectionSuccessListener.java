// Stand-in for WifiUtils' ConnectionSuccessListener (no registry serves WifiUtils).
package com.thanosfisherman.wifiutils.wifiConnect;

/**
 * The result of a connect request, on the main thread.
 */
public interface ConnectionSuccessListener {

    void onSuccess();

    void onFailed(ConnectionErrorCode errorCode);
}
