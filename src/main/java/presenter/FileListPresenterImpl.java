/*
 * Connects the Nova video list view to NovaFilesPresenter's loading, deleting and selection
 * helpers, and runs downloads itself. loadFiles first switches the camera to playback and loads
 * after that, while reloadFiles loads at once with refresh true. showFiles then routes a refresh
 * to refreshFiles and a first load to showFiles.
 */
package presenter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapters.DashFileAdapter;
import app.download.FileDownloader;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import contract.FileListPresenter;
import utils.ToastUtils;

/**
 * The Nova camera's video list presenter (made by newInstance): the "Movie" folder. Downloads run
 * on FileDownloader into "Video", with the view's progress dialog: showLoadingDialog at the start,
 * onPlayerProgress for each step, then stopDownload and onPlayerStopped at the end (a failed file
 * also ends it, with a toast).
 */
public class FileListPresenterImpl extends NovaFilesPresenter<FileListPresenter.FileListView>
        implements FileListPresenter {

    /**
     * Private, so newInstance is the only way to build one; "Movie" picks the card folder the list
     * keeps and "Video" the local download folder.
     */
    private FileListPresenterImpl() {
        super("Movie", "Video");
    }

    public static FileListPresenterImpl newInstance() {
        return new FileListPresenterImpl();
    }

    @Override
    public void loadFiles() {
        enterPlayback();
    }

    @Override
    public void reloadFiles(Context context) {
        // Unlike loadFiles, this loads without the playback switch, and the context argument is
        // not read.
        load(true);
    }

    @Override
    public void deleteLocalFile(String path) {
        deleteLocal(path);
    }

    @Override
    public void deleteFiles(DashFileAdapter adapter, Activity activity) {
        deleteSelected(adapter.getData(), activity);
    }

    @Override
    public void downloadFiles(FragmentManager fm, DashFileAdapter adapter) {
        // Only selected rows that are not headers, as judged by isSelectedFile, become download
        // entries of file name and URL.
        List<DataFile> files = new ArrayList<>();
        for (DashCamFile item : adapter.getData()) {
            if (isSelectedFile(item)) {
                files.add(new DataFile(nameOf(item), urlOf(item)));
            }
        }
        // With nothing selected, no downloader is built and no progress dialog opens.
        if (files.isEmpty()) {
            return;
        }
        // The one-element array lets the progress listener below reach this downloader and hand it
        // to onPlayerProgress.
        FileDownloader[] downloader = new FileDownloader[1];
        downloader[0] = new FileDownloader(files, localDir,
                totalCount -> handler.post(() -> {
                    view.stopDownload();
                    view.onPlayerStopped();
                }),
                (url, e) -> handler.post(() -> {
                    view.stopDownload();
                    ToastUtils.show(R.string.download_failed);
                }),
                () -> view.showLoadingDialog());
        downloader[0].startDownload(new FileDownloader.ProgressListener() {
            @Override
            public void onFileDownloaded(File file, String fileName) {
                // Each finished file is marked as downloaded in the adapter, found by its file
                // name.
                adapter.markDownloaded(fileName, true);
            }

            @Override
            public void onProgress(int index, float percent, int totalCount) {
                view.onPlayerProgress(downloader[0], totalCount, percent, index);
            }
        });
    }

    @Override
    protected void showFiles(List<DashCamFile> files, boolean refresh) {
        if (refresh) {
            view.refreshFiles(files);
        } else {
            view.showFiles(files);
        }
    }

    @Override
    protected void showError() {
        view.showError();
    }
}
