package localfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import mvp.Presenter;
import utils.FileUtils;

/**
 * Lists one download folder of the phone (FileUtils.rootPath/folder: "Photo", "Video", "Event",
 * "Parking") as album entries, newest first, and hands them to the view: initData for the first
 * load, refreshData for a reload.
 */
public class LocalFilePresenter extends Presenter<LocalFileView> {
    private final String folder;

    public LocalFilePresenter(String folder) {
        this.folder = folder;
    }

    public void initData() {
        view.showFiles(listFiles(folder));
    }

    public void refreshData() {
        view.refreshFiles(listFiles(folder));
    }

    /** The files of rootPath/folder, in a new list the caller may change; empty when there is no folder. */
    public static List<DashCamFileLocal> listFiles(String folder) {
        List<DashCamFileLocal> files = new ArrayList<>();
        File[] found = new File(FileUtils.rootPath, folder).listFiles();
        if (found != null) {
            // The pages sort by day; this keeps the photo browser's pages in the grid's order.
            Arrays.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : found) {
                if (file.isFile()) {
                    files.add(new DashCamFileLocal(file));
                }
            }
        }
        return files;
    }
}
