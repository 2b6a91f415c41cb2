package contract;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

import utils.ToastUtils;

/**
 * What the Gs camera's video list shows: the first page, the next page added to it, and a reload starting.
 */
public interface GsFileListView {
    void onFileListLoaded(List<GsCameraDevice> files);

    void onMoreFilesLoaded(List<GsCameraDevice> files);

    void onRefreshStarted();

    default void showMessage(String message) {
        ToastUtils.show(message);
    }
}
