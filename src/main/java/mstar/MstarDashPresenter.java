package mstar;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import adapter.FileListAdapter;
import contract.BaseFileListPresenter;

/**
 * The Mstar camera's video list presenter: full reload, a page of 20 from the front and rear
 * lists, delete and download of the selected files.
 */
public abstract class MstarDashPresenter extends BaseFileListPresenter<MstarDashView> {
    public abstract void reload();

    public abstract void loadPage(int page);

    public abstract void refreshDevices();

    public abstract void showDeleteDialog(FileListAdapter adapter, Activity activity);

    public abstract void showDownloadDialog(FragmentManager fm, FileListAdapter adapter);

    public abstract void release();
}
