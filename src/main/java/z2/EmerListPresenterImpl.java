package z2;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import h1.CameraAdapter;
import presenter.JlFilesPresenter;
import w1.EmerListPresenter;
import w1.EmerListView;

/**
 * The Jl camera's emergency list presenter (made by newInstance): the "emergency" files,
 * downloads to "Event".
 */
public class EmerListPresenterImpl extends JlFilesPresenter<EmerListView> implements EmerListPresenter {

    private EmerListPresenterImpl() {
        super("emergency", "Event");
    }

    public static EmerListPresenterImpl newInstance() {
        return new EmerListPresenterImpl();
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
    public void removeLocalFile(String path) {
        deleteLocal(path);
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
