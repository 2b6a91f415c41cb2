package contract;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * What the Hi camera's video list shows: the list, a refreshed list, a load error, and a reload
 * after a delete.
 */
public interface HiVideoView {
    void showFileList(List<HiCameraDevice> files);

    void showRefreshedFileList(List<HiCameraDevice> files);

    void showLoadError();

    void onFilesChanged();
}
