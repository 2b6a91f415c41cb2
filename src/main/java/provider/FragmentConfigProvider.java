/*
 * Hi emergency list presenter built on HiFilesPresenter. start loads with refresh false,
 * loadFileList forwards the view's flag, and deletes and downloads work on the adapter's data.
 * Results go to showRefreshedDevices on a refresh and to showDevices otherwise, load errors go to
 * showError, and a finished delete calls onRetry.
 */
package provider;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import adapter.DeviceAdapter;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import contract.DeviceListPresenter;
import contract.DeviceListView;
import presenter.HiFilesPresenter;

/**
 * The Hi camera's emergency list presenter (made by create): the "front_emr" folder, downloads to
 * "Event"; after a delete the view reloads through onRetry.
 */
public class FragmentConfigProvider extends HiFilesPresenter<DeviceListView> implements DeviceListPresenter {

    /**
     * Private, so create is the only way in, and each call makes a new presenter.
     */
    private FragmentConfigProvider() {
        super("front_emr", "Event");
    }

    public static FragmentConfigProvider create() {
        return new FragmentConfigProvider();
    }

    @Override
    public void start() {
        load(false);
    }

    @Override
    public void loadFileList(boolean refresh) {
        load(refresh);
    }

    @Override
    public void onFileDeleted(String path) {
        deleteLocal(path);
    }

    @Override
    public void deleteSelectedFiles(DeviceAdapter adapter, Activity activity) {
        deleteSelected(adapter.getData(), activity);
    }

    @Override
    public void downloadSelectedFiles(FragmentManager fm, DeviceAdapter adapter) {
        // Selected files land in the local "Event" folder given to the constructor.
        download(fm, adapter.getData(), adapter);
    }

    @Override
    protected void onDeleted() {
        view.onRetry();
    }

    @Override
    protected void showFiles(List<HiCameraDevice> files, boolean refresh) {
        if (refresh) {
            view.showRefreshedDevices(files);
        } else {
            view.showDevices(files);
        }
    }

    @Override
    protected void showError() {
        view.showError();
    }
}
