package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import gsadapter.FileListAdapter;

/**
 * What the Gs parking list asks of its presenter: full reload, a page of 20, download and delete
 * of the selected files.
 */
public interface GsParkingPresenter {
    void loadFiles();

    void loadPage(int page);

    void showFileDialog(FragmentManager fm, FileListAdapter adapter);

    void deleteFiles(FileListAdapter adapter, Activity activity);
}
