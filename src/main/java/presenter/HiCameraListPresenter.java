/*
 * Ties the Hi photo list view to HiFilesPresenter. prepare loads with refresh false, refresh
 * passes the view's flag through, and showFiles routes a refresh to refreshDevices and a first
 * load to showDevices. Delete and download both act on the adapter's current devices.
 */
package presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import adapter.DeviceAdapter;
import camlist.CamListPresenter;
import camlist.CamListView;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * The Hi camera's photo list presenter: the "front_photo" folder, downloads to "Photo"; after a
 * delete the view reloads through onRetry.
 */
public class HiCameraListPresenter extends HiFilesPresenter<CamListView> implements CamListPresenter {

    /**
     * Public constructor, whereas the Hi video and emergency presenters are built through their
     * factory methods.
     */
    public HiCameraListPresenter() {
        super("front_photo", "Photo");
    }

    @Override
    public void prepare() {
        load(false);
    }

    @Override
    public void refresh(boolean refresh) {
        load(refresh);
    }

    @Override
    public void deleteDevices(DeviceAdapter adapter, Activity activity) {
        deleteSelected(adapter.getDevices(), activity);
    }

    @Override
    public void showDownloadDialog(FragmentManager fm, DeviceAdapter adapter) {
        // The adapter is used twice: its devices are the candidates for download, and the adapter
        // itself goes to the download flow.
        download(fm, adapter.getDevices(), adapter);
    }

    @Override
    protected void onDeleted() {
        view.onRetry();
    }

    @Override
    protected void showFiles(List<HiCameraDevice> files, boolean refresh) {
        if (refresh) {
            view.refreshDevices(files);
        } else {
            view.showDevices(files);
        }
    }

    @Override
    protected void showError() {
        view.showError();
    }
}
