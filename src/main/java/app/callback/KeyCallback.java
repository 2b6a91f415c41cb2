/*
 * Listener contract that receives a key delivered as a string array.
 */
package app.callback;

import listener.BaseListener;

public interface KeyCallback extends BaseListener {
    void onKey(String[] key);
}
