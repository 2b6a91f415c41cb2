package mstar;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import utils.ToastUtils;

/**
 * What the Mstar camera's video list shows: a load error, the first page, and the list after more pages.
 */
public interface MstarDashView {
    void onLoadError();

    void showCameraList(List<MstarCameraDevice> files);

    void onDataRefreshed(List<MstarCameraDevice> files);

    default void showTip(String message) {
        ToastUtils.show(message);
    }
}
