package app.ui.menu;

/**
 * A camera file list the download dialog tells which files it saved (called from the download
 * thread).
 */
public interface MenuAdapter {
    void markDownloaded(String fileName, boolean downloaded);
}
