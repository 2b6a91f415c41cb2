package camlist;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * What the Hi camera's photo list shows: the first list, a refreshed list, a load error, and a
 * reload after a delete.
 */
public interface CamListView {
    void showDevices(List<HiCameraDevice> devices);

    void refreshDevices(List<HiCameraDevice> devices);

    void showError();

    void onRetry();
}
