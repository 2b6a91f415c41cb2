package adapter;

import java.util.List;

import app.ui.menu.MenuAdapter;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/**
 * The Mstar camera's video grid as its presenter uses it: its files, and a redraw after some
 * were removed.
 */
public interface FileListAdapter extends MenuAdapter {
    List<MstarCameraDevice> getData();

    void notifyDataSetChanged();
}
