package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import gsadapter.FileListAdapter;
import contract.BaseFileListPresenter;

/**
 * The Gs camera's video list presenter: full reload, a page of 20 from the front and rear lists,
 * download and delete of the selected files.
 */
public abstract class GsFileListPresenter extends BaseFileListPresenter<GsFileListView> {
    public abstract void loadFileList();

    public abstract void loadMoreFiles(int page);

    public abstract void refreshView();

    public abstract void showMoreDialog(FragmentManager fm, FileListAdapter adapter);

    public abstract void deleteSelectedFiles(FileListAdapter adapter, Activity activity);

    public abstract void onDestroy();
}
