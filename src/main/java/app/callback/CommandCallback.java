/*
 * Listener contract for command events: mode switches, string-array messages, and hiding loading.
 */
package app.callback;

import listener.BaseListener;

public interface CommandCallback extends BaseListener {
    void onModeSwitched();

    void onMessage(String[] message);

    void hideLoading();
}
