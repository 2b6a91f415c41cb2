package contract;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import menu.FileListView;

/**
 * What the Mstar photo list asks of its presenter: the first page, a page of 20, delete and
 * download of the files selected in the list.
 */
public interface PhotoPresenterContract {
    void loadFirstPage();

    void loadPage(int page);

    void showDeleteDialog(FileListView list, Activity activity);

    void downloadSelected(FragmentManager fm, FileListView list);
}
