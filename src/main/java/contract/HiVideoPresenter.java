package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import adapters.DeviceAdapter;

/**
 * What the Hi camera's video list asks of its presenter: the list and its reload, the local copy
 * of a file deleted in the player, delete and download of the selected files.
 */
public interface HiVideoPresenter {
    void loadFileList();

    void reloadFileList(boolean refresh);

    void onLocalFileDeleted(String path);

    void deleteFiles(DeviceAdapter adapter, Activity activity);

    void downloadFiles(FragmentManager fm, DeviceAdapter adapter);
}
