package callback;

/**
 * Result of one command sent to the Jl camera: 1 when the command went out on the session, any
 * other value when it could not be sent. The camera's answer comes later as a notification.
 */
public interface CommandCallback {
    void onResult(Integer result);
}
