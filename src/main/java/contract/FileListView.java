package contract;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

import utils.ToastUtils;

/**
 * What the Gs camera's photo list shows: the last page reached, the first page, and the list
 * after more pages; messages are toasts.
 */
public interface FileListView {
    void onLoadStart();

    void onLoadSuccess(List<GsCameraDevice> devices);

    void onLoadMoreSuccess(List<GsCameraDevice> devices);

    default void showMessage(String message) {
        ToastUtils.show(message);
    }
}
