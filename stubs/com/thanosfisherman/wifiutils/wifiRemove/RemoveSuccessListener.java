// Stand-in for WifiUtils' RemoveSuccessListener (no registry serves WifiUtils).
package com.thanosfisherman.wifiutils.wifiRemove;

/**
 * The result of a remove request.
 */
public interface RemoveSuccessListener {

    void onSuccess();

    void onFailed(RemoveErrorCode errorCode);
}
