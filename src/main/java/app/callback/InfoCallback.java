/*
 * Listener contract that receives info delivered as an array of strings.
 */
package app.callback;

import listener.BaseListener;

public interface InfoCallback extends BaseListener {
    void onInfo(String[] info);
}
