package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import gsadapter.FileListAdapter;

/**
 * The Gs camera's photo list presenter: full reload, a page of 20 from the front and rear lists,
 * delete and download of the selected files.
 */
public abstract class FileListContract extends BaseFileListPresenter<FileListView> {
    public abstract void startLoad();

    public abstract void loadPage(int page);

    public abstract void refreshView();

    public abstract void confirmDelete(FileListAdapter adapter, Activity activity);

    public abstract void downloadSelected(FragmentManager fm, FileListAdapter adapter);

    public abstract void onDestroy();
}
