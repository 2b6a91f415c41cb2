package contract;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * What the Hi camera's emergency list shows: the list, a refreshed list, a load error, and a
 * reload after a delete.
 */
public interface DeviceListView {
    void showDevices(List<HiCameraDevice> devices);

    void showRefreshedDevices(List<HiCameraDevice> devices);

    void showError();

    void onRetry();
}
