package listener;

/**
 * Base of the callbacks through which the camera file screens' presenters report to their
 * screens (app.callback.*).
 */
public interface BaseListener {
}
