package contract;

import java.util.List;

import cn.com.jalnenor.azdome.constant.DashCamFile;

/**
 * What the Nova camera's photo list shows: the list, a refreshed list, a reload after a delete,
 * and a load error.
 */
public interface CameraListView {
    void onFilesLoaded(List<DashCamFile> files);

    void onFilesRefreshed(List<DashCamFile> files);

    void onFilesChanged();

    void onLoadFailed();
}
