/*
 * Connects the Nova emergency list screen to NovaFilesPresenter: init puts the camera into
 * playback, loadFiles fetches on the refresh path, and downloadFiles saves the adapter's selected
 * entries. Unlike the photo list, it does not override onDeleted, so a delete through the base
 * class reloads the list.
 */
package presenter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import adapter.EmerFileAdapter;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import contract.EmerListView;
import contract.EmerPresenter;

/**
 * The Nova camera's emergency list presenter (made by newInstance): the "EMR" folder, downloads to
 * "Event".
 */
public class EmerPresenterProvider extends NovaFilesPresenter<EmerListView> implements EmerPresenter {

    private EmerPresenterProvider() {
        super("EMR", "Event");
    }

    public static EmerPresenterProvider newInstance() {
        return new EmerPresenterProvider();
    }

    @Override
    public void init() {
        enterPlayback();
    }

    @Override
    public void loadFiles(Context context) {
        // As on the photo list, true sends fetched files through the refresh branch of showFiles.
        load(true);
    }

    @Override
    public void downloadFiles(FragmentManager fm, EmerFileAdapter adapter) {
        download(fm, adapter.getData(), adapter);
    }

    @Override
    protected void showFiles(List<DashCamFile> files, boolean refresh) {
        if (refresh) {
            view.onFilesRefreshed(files);
        } else {
            view.onFilesLoaded(files);
        }
    }

    @Override
    protected void showError() {
        view.onLoadFailed();
    }
}
