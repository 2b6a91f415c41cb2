package contract;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import adapter.EmerFileAdapter;

/**
 * What the Nova camera's emergency list asks of its presenter: setup, the list, download of the
 * selected files.
 */
public interface EmerPresenter {
    void init();

    void loadFiles(Context context);

    void downloadFiles(FragmentManager fm, EmerFileAdapter adapter);
}
