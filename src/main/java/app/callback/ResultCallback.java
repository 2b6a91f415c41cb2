/*
 * Listener contract that receives a result delivered as a string array.
 */
package app.callback;

import listener.BaseListener;

public interface ResultCallback extends BaseListener {
    void onResult(String[] result);
}
