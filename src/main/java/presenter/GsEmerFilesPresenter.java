package presenter;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import app.download.GsVideoDownloadFragment;
import gsadapter.FileListAdapter;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;
import contract.GsEmerPresenter;
import contract.GsEmerView;
import io.reactivex.Observable;
import repository.CamFileRepository;
import utils.ToastUtils;

/**
 * The Gs camera's emergency list presenter, paged like the parking list: 20 files of the "Event"
 * folder from the front list ("dir"), then the rear list ("reardir") at the same offset, into one
 * list sorted by GsSortClass (EventPagesPresenter). The first result after loadFiles goes to
 * onFilesLoaded, later ones to onFilesRefreshed. A short front page ends the view's paging, a
 * short rear page the rear requests. Downloads go through GsVideoDownloadFragment into "Event".
 */
public class GsEmerFilesPresenter extends EventPagesPresenter<GsEmerView, GsCamBean, GsCameraDevice>
        implements GsEmerPresenter {

    public GsEmerFilesPresenter() {
        super(new GsSortClass());
    }

    @Override
    public void loadFiles() {
        reload();
    }

    @Override
    protected Observable<GsCamBean> fetchPage(String action, int from) {
        return CamFileRepository.getInstance().getFileList(action, "Event", "all", 20, from);
    }

    @Override
    protected int amountOf(GsCamBean page) {
        return page.getAmount();
    }

    @Override
    protected List<GsCameraDevice> filesOf(GsCamBean page) {
        List<GsCameraDevice> files = new ArrayList<>();
        for (GsCamItemBean item : page.getFile()) {
            files.add(new GsCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_()));
        }
        return files;
    }

    @Override
    protected void onLastPage() {
        view.disableRefresh();
    }

    @Override
    protected void showFiles(List<GsCameraDevice> files, boolean first) {
        if (first) {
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
        GsVideoDownloadFragment fragment = new GsVideoDownloadFragment();
        fragment.setData(selected, "Event");
        fragment.setDownloadListener(adapter);
        fragment.setCallback(new GsVideoDownloadFragment.VideoDownloadCallback() {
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
}
