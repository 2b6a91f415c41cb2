package contract;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import adapters.DashFileAdapter;
import app.download.FileDownloader;
import cn.com.jalnenor.azdome.constant.DashCamFile;

/**
 * What the Nova camera's video list asks of its presenter: the list and its reload, the local
 * copy of a file deleted in the player, delete and download of the selected files.
 */
public interface FileListPresenter {
    void loadFiles();

    void reloadFiles(Context context);

    void deleteLocalFile(String path);

    void deleteFiles(DashFileAdapter adapter, Activity activity);

    void downloadFiles(FragmentManager fm, DashFileAdapter adapter);

    /**
     * What the Nova video list shows: the list, a refreshed list, a load error, and the download
     * of the selected files (its dialog, each step of progress, its end, and a cancel).
     */
    interface FileListView {
        void showFiles(List<DashCamFile> files);

        void refreshFiles(List<DashCamFile> files);

        void showError();

        void showLoadingDialog();

        void onPlayerProgress(FileDownloader downloader, int totalCount, float progress, int currentCount);

        void onPlayerStopped();

        void stopDownload();
    }
}
