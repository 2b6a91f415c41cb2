/*
 * Listener contract that receives a notification payload as a string array.
 */
package app.callback;

import listener.BaseListener;

public interface NotifyCallback extends BaseListener {
    void onNotify(String[] notify);
}
