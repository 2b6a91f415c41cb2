package w1;

import androidx.fragment.app.FragmentManager;

import h1.CameraAdapter;

/**
 * What the Jl camera's emergency list asks of its presenter: the list and its reload, the local
 * copy of a file deleted in the player, download of the selected files.
 */
public interface EmerListPresenter {
    void loadFiles();

    void refreshFiles(boolean refresh);

    void removeLocalFile(String path);

    void downloadFiles(FragmentManager fm, CameraAdapter adapter);
}
