package contract;

import java.util.List;

import cn.com.jalnenor.azdome.constant.DashCamFile;

/**
 * What the Nova camera's emergency list shows: the list, a refreshed list, and a load error.
 */
public interface EmerListView {
    void onFilesLoaded(List<DashCamFile> files);

    void onFilesRefreshed(List<DashCamFile> files);

    void onLoadFailed();
}
