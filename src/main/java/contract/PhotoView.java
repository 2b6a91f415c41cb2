package contract;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import utils.ToastUtils;

/**
 * What the Mstar camera's photo list shows: the last page reached, the first page, and the list
 * after more pages; messages are toasts.
 */
public interface PhotoView {
    void onStartLoad();

    void showDevices(List<MstarCameraDevice> devices);

    void appendDevices(List<MstarCameraDevice> devices);

    default void showToast(String message) {
        ToastUtils.show(message);
    }
}
