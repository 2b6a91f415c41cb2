package w1;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import h1.CameraAdapter;

/**
 * What the Jl camera's emergency list asks of its presenter: the list and its reload, the local
 * copy of a file deleted in the player, delete and download of the selected files.
 */
public interface EmerListPresenter {
    void loadFiles();

    void refreshFiles(boolean refresh);

    void removeLocalFile(String path);

    void deleteFiles(CameraAdapter adapter, Activity activity);

    void downloadFiles(FragmentManager fm, CameraAdapter adapter);
}
