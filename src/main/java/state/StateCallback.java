package state;

/**
 * Told of each change of the Jl session state (DeviceManager.STATE_CONNECTED or
 * STATE_DISCONNECTED), on the main thread.
 */
public interface StateCallback {
    void onStateChanged(Integer state);
}
