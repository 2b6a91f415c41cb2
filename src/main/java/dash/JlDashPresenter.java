package dash;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import adapters.JlCameraAdapter;

/**
 * What the Jl camera's video list asks of its presenter: the list and its reload, the local copy
 * of a file deleted in the player, delete of the selected files and the download dialog.
 */
public interface JlDashPresenter {
    void init();

    void finishLoad(boolean refresh);

    void removeLocalFile(String path);

    void deleteFiles(JlCameraAdapter adapter, Activity activity);

    void showDeleteDialog(FragmentManager fm, JlCameraAdapter adapter);
}
