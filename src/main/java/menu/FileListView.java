package menu;

import java.util.List;

import app.ui.menu.MenuAdapter;

/**
 * A camera file grid as the Mstar photo presenter uses it: its files, and a redraw after some
 * were removed.
 */
public interface FileListView extends MenuAdapter {
    List<?> getData();

    void refresh();
}
