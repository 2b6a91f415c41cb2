package contract;

import androidx.fragment.app.FragmentManager;

import gsadapter.FileListAdapter;

/**
 * What the Gs emergency list asks of its presenter: full reload, a page of 20, download of the
 * selected files.
 */
public interface GsEmerPresenter {
    void loadFiles();

    void loadPage(int page);

    void showFileDialog(FragmentManager fm, FileListAdapter adapter);
}
