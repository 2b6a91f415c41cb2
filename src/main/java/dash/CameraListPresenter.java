package dash;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import adapter.CameraAdapter;

/**
 * What the Jl camera's photo list asks of its presenter: the list and its reload, delete and
 * download of the selected files.
 */
public interface CameraListPresenter {
    void loadFiles();

    void refreshFiles(boolean refresh);

    void deleteFiles(CameraAdapter adapter, Activity activity);

    void downloadFiles(FragmentManager fm, CameraAdapter adapter);
}
