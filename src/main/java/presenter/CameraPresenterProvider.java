/*
 * Connects the Nova photo list screen to NovaFilesPresenter: init puts the camera into playback,
 * loadFiles fetches on the refresh path, and delete and download act on the adapter's selected
 * entries. Fetched lists reach onFilesRefreshed or onFilesLoaded by their refresh flag, and
 * failures reach onLoadFailed.
 */
package presenter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import adapter.CameraFileAdapter;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import contract.CameraListView;
import contract.CameraPresenter;

/**
 * The Nova camera's photo list presenter (made by newInstance): the "Photo" folder, downloads to
 * "Photo"; after a delete the view is told the files changed.
 */
public class CameraPresenterProvider extends NovaFilesPresenter<CameraListView> implements CameraPresenter {

    private CameraPresenterProvider() {
        super("Photo", "Photo");
    }

    public static CameraPresenterProvider newInstance() {
        return new CameraPresenterProvider();
    }

    @Override
    public void init(Activity activity) {
        enterPlayback();
    }

    @Override
    public void loadFiles(Context context) {
        // Passes true whatever the context, so fetchFiles is asked for the refresh path each time.
        load(true);
    }

    @Override
    public void deleteFiles(CameraFileAdapter adapter, Activity activity) {
        deleteSelected(adapter.getData(), activity);
    }

    @Override
    public void downloadFiles(FragmentManager fm, CameraFileAdapter adapter) {
        download(fm, adapter.getData(), adapter);
    }

    @Override
    protected void onDeleted() {
        view.onFilesChanged();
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
