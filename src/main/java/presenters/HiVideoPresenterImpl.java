/*
 * Connects the Hi video list view to HiFilesPresenter. loadFileList loads with refresh false,
 * reloadFileList passes the flag through, and delete and download use the adapter's data. After a
 * delete the view gets onFilesChanged. showFiles picks showRefreshedFileList for a refresh and
 * showFileList otherwise, and a failed load reports showLoadError.
 */
package presenters;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import adapters.DeviceAdapter;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import contract.HiVideoPresenter;
import contract.HiVideoView;
import presenter.HiFilesPresenter;

/**
 * The Hi camera's video list presenter (made by newInstance): the "front_norm" folder, downloads
 * to "Video"; after a delete the view is told the files changed.
 */
public class HiVideoPresenterImpl extends HiFilesPresenter<HiVideoView> implements HiVideoPresenter {

    /**
     * Private, so instances come only from newInstance, which returns a new presenter on each
     * call.
     */
    private HiVideoPresenterImpl() {
        super("front_norm", "Video");
    }

    public static HiVideoPresenterImpl newInstance() {
        return new HiVideoPresenterImpl();
    }

    @Override
    public void loadFileList() {
        load(false);
    }

    @Override
    public void reloadFileList(boolean refresh) {
        load(refresh);
    }

    @Override
    public void onLocalFileDeleted(String path) {
        deleteLocal(path);
    }

    @Override
    public void deleteFiles(DeviceAdapter adapter, Activity activity) {
        deleteSelected(adapter.getData(), activity);
    }

    @Override
    public void downloadFiles(FragmentManager fm, DeviceAdapter adapter) {
        // The adapter serves both as the source of selected files and as the download flow's
        // adapter argument.
        download(fm, adapter.getData(), adapter);
    }

    @Override
    protected void onDeleted() {
        view.onFilesChanged();
    }

    @Override
    protected void showFiles(List<HiCameraDevice> files, boolean refresh) {
        if (refresh) {
            view.showRefreshedFileList(files);
        } else {
            view.showFileList(files);
        }
    }

    @Override
    protected void showError() {
        view.showLoadError();
    }
}
