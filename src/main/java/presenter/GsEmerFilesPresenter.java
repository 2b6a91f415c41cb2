package presenter;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.download.VideoDownloadFragment2;
import app.settings2.FileListAdapter;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import contract.GsEmerPresenter;
import contract.GsEmerView;
import io.reactivex.disposables.CompositeDisposable;
import mvp.Presenter;
import repository.CamFileRepository;
import utils.ToastUtils;

/**
 * The Gs camera's emergency list presenter, paged like the parking list: 20 files of the "Event"
 * folder from the front list ("dir"), then the rear list ("reardir") at the same offset, into one
 * list sorted by GsSortClass. The first result after loadFiles goes to onFilesLoaded, later ones to
 * onFilesRefreshed. A short front page ends the view's paging, a short rear page the rear
 * requests. Downloads go through VideoDownloadFragment2 into "Event".
 */
public class GsEmerFilesPresenter extends Presenter<GsEmerView> implements GsEmerPresenter {
    private final List<GsCameraDevice> files = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean firstLoad;
    private boolean rearEnded;

    @Override
    public void loadFiles() {
        files.clear();
        rearEnded = false;
        firstLoad = true;
        loadPage(0);
    }

    @Override
    public void loadPage(int page) {
        request("dir", page * 20);
    }

    private void request(String action, int from) {
        disposables.add(CamFileRepository.getInstance().getFileList(action, "Event", "all", 20, from)
                .subscribe(page -> onPage(action, from, page), e -> onPageError(action)));
    }

    private void onPage(String action, int from, GsCamBean page) {
        boolean front = "dir".equals(action);
        if (page.getAmount() < 20) {
            if (front) {
                view.disableRefresh();
            } else {
                rearEnded = true;
            }
        }
        for (GsCamItemBean item : page.getFile()) {
            files.add(new GsCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_()));
        }
        if (front && !rearEnded) {
            request("reardir", from);
        } else {
            showFiles();
        }
    }

    /** A failed page shows what was collected; a failed rear page ends the rear requests. */
    private void onPageError(String action) {
        if ("dir".equals(action)) {
            view.disableRefresh();
        } else {
            rearEnded = true;
        }
        showFiles();
    }

    private void showFiles() {
        Collections.sort(files, new GsSortClass());
        if (firstLoad) {
            firstLoad = false;
            view.onFilesLoaded(files);
        } else {
            view.onFilesRefreshed(files);
        }
    }

    @Override
    public void showFileDialog(FragmentManager fm, FileListAdapter adapter) {
        List<DataFile> selected = new ArrayList<>();
        for (GsCameraDevice device : adapter.getData()) {
            if (!device.isTimeTitle() && device.getSelect()) {
                selected.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }
        if (selected.isEmpty()) {
            return;
        }
        VideoDownloadFragment2 fragment = new VideoDownloadFragment2();
        fragment.setData(selected, "Event");
        fragment.setDownloadListener(adapter);
        fragment.setCallback(new VideoDownloadFragment2.VideoDownloadCallback() {
            @Override
            public void onFinished() {
                ToastUtils.show(R.string.dowload_completed);
            }

            @Override
            public void onCancelled() {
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
