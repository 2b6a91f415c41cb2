package presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import adapter.CameraAdapter;
import presenter.JlFilesPresenter;
import dash.CameraListPresenter;
import dash.CameraListView;

/**
 * The Jl camera's photo list presenter (made by newInstance): the "photo" files, downloads to
 * "Photo".
 */
public class CameraListPresenterImpl extends JlFilesPresenter<CameraListView> implements CameraListPresenter {

    private CameraListPresenterImpl() {
        this("photo", "Photo");
    }

    /** The list of the camera's type files, downloaded to folder. */
    protected CameraListPresenterImpl(String type, String folder) {
        super(type, folder);
    }

    public static CameraListPresenterImpl newInstance() {
        return new CameraListPresenterImpl();
    }

    @Override
    public void loadFiles() {
        load(false);
    }

    @Override
    public void refreshFiles(boolean refresh) {
        load(refresh);
    }

    @Override
    public void deleteFiles(CameraAdapter adapter, Activity activity) {
        deleteSelected(adapter.getData(), activity);
    }

    @Override
    public void downloadFiles(FragmentManager fm, CameraAdapter adapter) {
        download(fm, adapter.getData(), adapter);
    }

    @Override
    protected void showFiles(List<JlCameraDevice> files, boolean refresh) {
        if (refresh) {
            view.onRefreshData(files);
        } else {
            view.showDevices(files);
        }
    }

    @Override
    protected void showError() {
        // The Jl lists have no error state: the last list stays.
    }
}
