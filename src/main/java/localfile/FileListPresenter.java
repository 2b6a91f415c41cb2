package localfile;

import localfile.LocalFilePresenter;

/** An album page of recordings: loadFiles is the first load, reloadFiles a reload. */
public class FileListPresenter extends LocalFilePresenter {

    public FileListPresenter(String folder) {
        super(folder);
    }

    public void loadFiles() {
        initData();
    }

    public void reloadFiles() {
        refreshData();
    }
}
