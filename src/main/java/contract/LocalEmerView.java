package contract;

import java.util.List;

import cn.com.jalnenor.azdome.constant.DashCamFileLocal;

/** The album's emergency page: the files of the first load and of a reload. */
public interface LocalEmerView {
    void onFilesLoaded(List<DashCamFileLocal> files);

    void onFilesRefreshed(List<DashCamFileLocal> files);
}
