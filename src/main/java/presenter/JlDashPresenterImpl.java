package presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import adapters.JlCameraAdapter;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import dash.JlDashPresenter;
import dash.JlDashView;

/**
 * The Jl camera's video list presenter: the "normal" files, downloads to "Video". Its
 * showDeleteDialog is the download dialog of the selected files.
 */
public class JlDashPresenterImpl extends JlFilesPresenter<JlDashView> implements JlDashPresenter {

    public JlDashPresenterImpl() {
        super("normal", "Video");
    }

    @Override
    public void init() {
        load(false);
    }

    @Override
    public void finishLoad(boolean refresh) {
        load(refresh);
    }

    @Override
    public void removeLocalFile(String path) {
        deleteLocal(path);
    }

    @Override
    public void deleteFiles(JlCameraAdapter adapter, Activity activity) {
        deleteSelected(adapter.getDataList(), activity);
    }

    @Override
    public void showDeleteDialog(FragmentManager fm, JlCameraAdapter adapter) {
        download(fm, adapter.getDataList(), adapter);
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
