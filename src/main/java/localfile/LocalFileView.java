package localfile;

import java.util.List;

import cn.com.jalnenor.azdome.constant.DashCamFileLocal;

/** A screen of the phone's album: gets the files of its folder on the first load and on reloads. */
public interface LocalFileView {
    void showFiles(List<DashCamFileLocal> files);

    void refreshFiles(List<DashCamFileLocal> files);
}
