package presenters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import adapter.FileGridAdapter;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import contract.EmergencyPresenterContract;
import contract.EmergencyView;
import io.reactivex.Observable;
import network.ApiManager;
import presenter.CamFilesPresenter;
import presenter.EventPagesPresenter;

/**
 * The Mstar camera's emergency list presenter, paged like the photo list: 20 files of the "Event"
 * folder from the front list ("dir"), then the rear list ("reardir") at the same offset, into one
 * list sorted by MStarSortClass (EventPagesPresenter). The first result after loadFirstPage goes
 * to showDevices, later ones to appendDevices. A short front page tells the view the last page was
 * reached (onStartLoad), a short rear page ends the rear requests. Downloads go through
 * CamFilesPresenter.showDownload into "Event".
 */
public class EmergencyPresenter extends EventPagesPresenter<EmergencyView, MStarCamBean, MstarCameraDevice>
        implements EmergencyPresenterContract {

    public EmergencyPresenter() {
        super(new MStarSortClass());
    }

    public static EmergencyPresenter create(Context context) {
        return new EmergencyPresenter();
    }

    @Override
    public void loadFirstPage() {
        reload();
    }

    @Override
    protected Observable<MStarCamBean> fetchPage(String action, int from) {
        return ApiManager.getPhotoApi().getFileList(action, "Event", "all", 20, from, 0);
    }

    @Override
    protected int amountOf(MStarCamBean page) {
        return page.getAmount();
    }

    @Override
    protected List<MstarCameraDevice> filesOf(MStarCamBean page) {
        List<MstarCameraDevice> devices = new ArrayList<>();
        for (MStarCamItemBean item : page.getFile()) {
            devices.add(new MstarCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_()));
        }
        return devices;
    }

    @Override
    protected void onLastPage() {
        view.onStartLoad();
    }

    @Override
    protected void showFiles(List<MstarCameraDevice> devices, boolean first) {
        if (first) {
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
        CamFilesPresenter.showDownload(fm, selected, "Event", adapter);
    }
}
