package app.callback;

/**
 * Supplies the labels of the camera's file-list options.
 */
public interface DefaultProvider {
    String[] getOptionLabels();
}
