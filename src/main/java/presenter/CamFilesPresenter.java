package presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import app.download.VideoDownloadFragment;
import app.ui.menu.MenuAdapter;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import mvp.Presenter;
import rxbus.RxBus;
import utils.FileUtils;
import utils.ToastUtils;

/**
 * Base of the Nova, Hi and Jl file list presenters. A list is one folder of the camera, fetched
 * whole by the family's fetchFiles, which hands it on through deliver (or fail). The selected
 * files are deleted on the camera one request at a time, then 996 is posted on code 10004 and the
 * list reloads; they are downloaded with VideoDownloadFragment into the list's local folder
 * (FileUtils.rootPath + "/" + localDir), where a file the player deleted is removed as well.
 */
public abstract class CamFilesPresenter<V, T> extends Presenter<V> {
    protected final ApiClient client = new ApiClient();
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /** The local folder of this list's downloads: "Video", "Event" or "Photo". */
    protected final String localDir;

    protected CamFilesPresenter(String localDir) {
        this.localDir = localDir;
    }

    /** Fetches the folder's files and hands them to deliver, newest first, or calls fail. */
    protected abstract void fetchFiles(boolean refresh);

    /** Shows the files: as the first list, or as a refreshed one. */
    protected abstract void showFiles(List<T> files, boolean refresh);

    protected abstract void showError();

    /**
     * Asks the camera to delete file, then calls next (on the main thread) whatever the outcome.
     */
    protected abstract void deleteOnCamera(T file, Runnable next);

    /** True for a file (not a date header) that is selected. */
    protected abstract boolean isSelectedFile(T item);

    protected abstract String nameOf(T item);

    protected abstract String urlOf(T item);

    protected void load(boolean refresh) {
        fetchFiles(refresh);
    }

    protected void deliver(List<T> files, boolean refresh) {
        handler.post(() -> {
            if (view != null) {
                showFiles(files, refresh);
            }
        });
    }

    protected void fail() {
        handler.post(() -> {
            if (view != null) {
                showError();
            }
        });
    }

    /** After a delete: the list is fetched again. */
    protected void onDeleted() {
        load(true);
    }

    protected void deleteSelected(List<T> items, Activity activity) {
        List<T> selected = new ArrayList<>();
        for (T item : items) {
            if (isSelectedFile(item)) {
                selected.add(item);
            }
        }
        if (selected.isEmpty()) {
            return;
        }
        WaitDialog.show((AppCompatActivity) activity, R.string.file_delete_ing);
        deleteNext(selected, 0);
    }

    private void deleteNext(List<T> files, int index) {
        if (index == files.size()) {
            TipDialog.dismiss();
            ToastUtils.show(R.string.file_delete_success);
            RxBus.getDefault().post(10004, 996);
            onDeleted();
            return;
        }
        deleteOnCamera(files.get(index), () -> handler.post(() -> deleteNext(files, index + 1)));
    }

    protected void download(FragmentManager fm, List<T> items, MenuAdapter adapter) {
        List<DataFile> files = new ArrayList<>();
        for (T item : items) {
            if (isSelectedFile(item)) {
                files.add(new DataFile(nameOf(item), urlOf(item)));
            }
        }
        showDownload(fm, files, localDir, adapter);
    }

    /**
     * Downloads files into the local folder localDir with VideoDownloadFragment, telling adapter
     * each file saved; nothing when there are none.
     */
    public static void showDownload(FragmentManager fm, List<DataFile> files, String localDir, MenuAdapter adapter) {
        if (files.isEmpty()) {
            return;
        }
        VideoDownloadFragment fragment = new VideoDownloadFragment();
        fragment.setFileList(files, localDir);
        fragment.setAdapter(adapter);
        fragment.setListener(new VideoDownloadFragment.DownloadListener() {
            @Override
            public void onFinished() {
                ToastUtils.show(R.string.file_download_finished);
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onFailed() {
                ToastUtils.show(R.string.download_failed);
            }
        });
        fragment.show(fm, "dialog");
    }

    /**
     * Removes the downloaded copy of the camera file at path (the player deleted it on the camera).
     */
    protected void deleteLocal(String path) {
        if (path == null) {
            return;
        }
        String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        File file = new File(FileUtils.rootPath + "/" + localDir + "/" + name);
        if (file.exists()) {
            FileUtils.deleteFile(file);
        }
    }

    @Override
    public void detachView() {
        handler.removeCallbacksAndMessages(null);
        client.release();
        super.detachView();
    }
}
