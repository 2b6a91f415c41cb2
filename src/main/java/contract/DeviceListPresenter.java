package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import adapter.DeviceAdapter;

/**
 * What the Hi camera's emergency list asks of its presenter: the list and its reload, the local
 * copy of a file deleted in the player, delete and download of the selected files.
 */
public interface DeviceListPresenter {
    void start();

    void loadFileList(boolean refresh);

    void onFileDeleted(String path);

    void deleteSelectedFiles(DeviceAdapter adapter, Activity activity);

    void downloadSelectedFiles(FragmentManager fm, DeviceAdapter adapter);
}
