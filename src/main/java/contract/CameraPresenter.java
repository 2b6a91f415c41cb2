package contract;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import adapter.CameraFileAdapter;

/**
 * What the Nova camera's photo list asks of its presenter: setup, the list, delete and download of
 * the selected files.
 */
public interface CameraPresenter {
    void init(Activity activity);

    void loadFiles(Context context);

    void deleteFiles(CameraFileAdapter adapter, Activity activity);

    void downloadFiles(FragmentManager fm, CameraFileAdapter adapter);
}
