package presenters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.FileGridAdapter;
import app.download.VideoDownloadFragment;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import contract.EmergencyPresenterContract;
import contract.EmergencyView;
import io.reactivex.disposables.CompositeDisposable;
import mvp.Presenter;
import network.ApiManager;
import utils.ToastUtils;

/**
 * The Mstar camera's emergency list presenter, paged like the photo list: 20 files of the "Event"
 * folder from the front list ("dir"), then the rear list ("reardir") at the same offset, into one
 * list sorted by MStarSortClass. The first result after loadFirstPage goes to showDevices, later
 * ones to appendDevices. A short front page tells the view the last page was reached (onStartLoad),
 * a short rear page ends the rear requests. Downloads go through VideoDownloadFragment into
 * "Event".
 */
public class EmergencyPresenter extends Presenter<EmergencyView> implements EmergencyPresenterContract {
    private final List<MstarCameraDevice> devices = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean firstLoad;
    private boolean rearEnded;

    public static EmergencyPresenter create(Context context) {
        return new EmergencyPresenter();
    }

    @Override
    public void loadFirstPage() {
        devices.clear();
        rearEnded = false;
        firstLoad = true;
        loadPage(0);
    }

    @Override
    public void loadPage(int page) {
        request("dir", page * 20);
    }

    private void request(String action, int from) {
        disposables.add(ApiManager.getPhotoApi().getFileList(action, "Event", "all", 20, from, 0)
                .subscribe(page -> onPage(action, from, page), e -> onPageError(action)));
    }

    private void onPage(String action, int from, MStarCamBean page) {
        boolean front = "dir".equals(action);
        if (page.getAmount() < 20) {
            if (front) {
                view.onStartLoad();
            } else {
                rearEnded = true;
            }
        }
        for (MStarCamItemBean item : page.getFile()) {
            devices.add(new MstarCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_()));
        }
        if (front && !rearEnded) {
            request("reardir", from);
        } else {
            showDevices();
        }
    }

    /** A failed page shows what was collected; a failed rear page ends the rear requests. */
    private void onPageError(String action) {
        if ("dir".equals(action)) {
            view.onStartLoad();
        } else {
            rearEnded = true;
        }
        showDevices();
    }

    private void showDevices() {
        Collections.sort(devices, new MStarSortClass());
        if (firstLoad) {
            firstLoad = false;
            view.showDevices(devices);
        } else {
            view.appendDevices(devices);
        }
    }

    @Override
    public void downloadSelected(FragmentManager fm, FileGridAdapter adapter) {
        List<DataFile> selected = new ArrayList<>();
        for (MstarCameraDevice device : adapter.getDevices()) {
            if (!device.isTimeTitle() && device.getSelect()) {
                selected.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }
        if (selected.isEmpty()) {
            return;
        }
        VideoDownloadFragment fragment = new VideoDownloadFragment();
        fragment.setFileList(selected, "Event");
        fragment.setAdapter(adapter);
        fragment.setListener(new VideoDownloadFragment.DownloadListener() {
            @Override
            public void onFinished() {
                ToastUtils.show(R.string.file_download_finished);
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onFailed() {
                ToastUtils.show(R.string.download_failed);
            }
        });
        fragment.show(fm, "dialog");
    }

    @Override
    public void detachView() {
        disposables.clear();
        super.detachView();
    }
}
