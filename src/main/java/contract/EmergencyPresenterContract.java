package contract;

import androidx.fragment.app.FragmentManager;

import adapter.FileGridAdapter;

/**
 * What the Mstar emergency list asks of its presenter: the first page, a page of 20, download of
 * the files selected in the grid.
 */
public interface EmergencyPresenterContract {
    void loadFirstPage();

    void loadPage(int page);

    void downloadSelected(FragmentManager fm, FileGridAdapter adapter);
}
