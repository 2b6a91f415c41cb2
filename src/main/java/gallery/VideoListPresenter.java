/*
 * Lists videos held in a connected camera's DCIM folder, copies a thumbnail of each into a local
 * Video directory, and offers download and deletion of selected entries. loadFileList clears the
 * shared videoList and requests the front listing from offset 0. Each front page is followed by a
 * rear listing at the same offset until a rear page is short or fails, and refreshView then sorts
 * the list and hands it over. Deletion concatenates two Rx steps, one request per selected item
 * and then a delayed reload through the main-looper Handler that loadFileList creates. onDestroy
 * cancels subscriptions and pending callbacks.
 */
package gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import gsadapter.FileListAdapter;

import rxbus.RxBus;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.TipDialog;

import contract.GsFileListPresenter;
import contract.VideoApi;
import contract.GsFileListView;

import app.download.GsVideoDownloadFragment;

import utils.StreamManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.android.schedulers.AndroidSchedulers;

import network.VideoApiFactory;

import io.reactivex.schedulers.Schedulers;

import helper.ActivityUtil;

import utils.FileUtils;
import utils.ToastUtils;

public class VideoListPresenter extends GsFileListPresenter {
    /**
     * Static, so all instances share one list. loadFileList clears it and every page appends to
     * it, so the view always gets the accumulated list.
     */
    private static List<GsCameraDevice> videoList = new ArrayList<GsCameraDevice>();
    private Context context;
    private File videoDir;
    /**
     * Set by loadFileList and cleared by the first refreshView, which routes that result to
     * onFileListLoaded and later ones to onMoreFilesLoaded.
     */
    private boolean refreshing;
    /**
     * Becomes true when a rear page is short or a rear request fails, which stops further rear
     * requests until loadFileList resets it.
     */
    private boolean loadFinished;

    /**
     * Resolves the local Video directory under FileUtils.rootPath and creates it, with its
     * parents, when missing.
     */
    private VideoListPresenter(Context context) {
        this.context = context;
        String path = FileUtils.rootPath + "/Video";
        videoDir = new File(path);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
    }

    /**
     * Wraps the application context, so the presenter holds no Activity reference.
     */
    public static VideoListPresenter newInstance(Context context) {
        return new VideoListPresenter(context.getApplicationContext());
    }

    /**
     * Created lazily by loadFileList, so a delete needs at least one prior loadFileList before
     * completeDelete can post to it.
     */
    private Handler handler;
    @Override
    public void onDestroy() {
        // Clearing disposables cancels list and delete requests still in flight. Removing handler
        // callbacks keeps a pending completeDelete from running after destroy.
        disposables.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void loadMoreFiles(int pageNum) {
        // Offset is pageNum times the page size of 20; page 3 starts at entry 60.
        loadList(pageNum * 20);
    }

    private void onListLoaded(int start, GsCamBean page) {
        // A front page with fewer than 20 entries is the last one, and view.onRefreshStarted() is
        // called for it.
        if (page.getAmount() < 20) {
            view.onRefreshStarted();
        }

        Iterator iterator = page.getFile().iterator();
        while (iterator.hasNext()) {
            GsCamItemBean item = (GsCamItemBean)iterator.next();
            GsCameraDevice device = new GsCameraDevice("DCIM", item.getName_(), item.getSize_(), item.getTime_());
            this.cacheThumbnail(item.getName_());
            videoList.add(device);
        }
        // After rear loading ends, the view is refreshed now. Otherwise the rear page at the same
        // offset is requested, and its handler refreshes.
        if (loadFinished) {
            refreshView();
        } else {
            loadRearList(start);
        }
    }

    private void onListError(Throwable throwable) {
        view.onRefreshStarted();
        // Runtime errors and socket timeouts still refresh with the entries gathered so far. Other
        // errors only show a request-failure toast.
        if (throwable instanceof RuntimeException) {
            refreshView();
        } else if (throwable instanceof SocketTimeoutException) {
            refreshView();
        } else {
            ToastUtils.show(R.string.request_failure);
        }
    }

    private void onRearListLoaded(GsCamBean page) {
        // A short rear page ends rear requests for later pages.
        if (page.getAmount() < 20) {
            loadFinished = true;
        }

        Iterator iterator = page.getFile().iterator();
        while (iterator.hasNext()) {
            GsCamItemBean item = (GsCamItemBean)iterator.next();
            GsCameraDevice device = new GsCameraDevice("DCIM", item.getName_(), item.getSize_(), item.getTime_());
            this.cacheThumbnail(item.getName_());
            videoList.add(device);
        }
        refreshView();
    }

    private void onRearListError(Throwable throwable) {
        // A failed rear request also ends rear loading, so it is not retried on later pages.
        loadFinished = true;
        if (throwable instanceof RuntimeException) {
            refreshView();
        } else if (throwable instanceof SocketTimeoutException) {
            refreshView();
        } else {
            ToastUtils.show(R.string.request_failure);
        }
    }

    private void loadList(int start) {
        // Requests 20 front-listing entries of DCIM from start; the subscription is kept in
        // disposables so onDestroy can cancel it.
        disposables.add(((VideoApi)api).listFiles("dir", "DCIM", "all", 20, start).subscribe((page) -> {
            this.onListLoaded(start, (GsCamBean) page);
        }, (e) -> {
            this.onListError((Throwable) e);
        }));
    }

    private void loadRearList(int start) {
        // No rear request is made once rear loading has ended.
        if (loadFinished) {
            return;
        }
        disposables.add(((VideoApi)api).listFiles("reardir", "DCIM", "all", 20, start).subscribe((page) -> {
            this.onRearListLoaded((GsCamBean) page);
        }, (e) -> {
            this.onRearListError((Throwable) e);
        }));
    }

    // Copies the camera's thumbnail into the local video directory in the background.
    private void cacheThumbnail(String path) {
        final String url;
        // Paths containing "/SD/" lose their first four characters before being appended to the
        // thumbnail prefix, so "/SD/DCIM/a.mp4" becomes "DCIM/a.mp4". Other paths are appended
        // whole.
        if (path.contains("/SD/")) {
            String prefix = "http://192.168.1.1/thumb/";
            String relative = path.substring(4);
            url = prefix + relative;
        } else {
            String prefix = "http://192.168.1.1/thumb/";
            url = prefix + path;
        }

        // The local name is the text after the last slash, or the whole path when it has none.
        final String name = path.substring(path.lastIndexOf("/") + 1);
        // downloadFile blocks on the network, so it runs on StreamManager's executor.
        StreamManager.getInstance().execute(() -> {
            downloadFile(url, name);
        });
    }

    /**
     * First concat step, run on an IO thread. It must complete the emitter so the reload step can
     * start.
     */
    private void deleteSelected(FileListAdapter adapter, Activity context, ObservableEmitter<Void> emitter) {
        // pending starts at 1 as a guard held by the loop, so replies cannot complete the step
        // before every request is sent. With two selected it rises to 3, and the two replies plus
        // the final finishOne bring it to 0 in any order. With none selected, the final finishOne
        // takes 1 to 0 and completes at once.
        final AtomicInteger pending = new AtomicInteger(1);
        for (int i = adapter.getData().size(); i > 0; --i) {
            GsCameraDevice mCameraDevice = (GsCameraDevice) adapter.getData().get(i - 1);
            if (mCameraDevice.getSelect() && ((GsCameraDevice) adapter.getData().get(i - 1)).getSelect()) {
                // Each reply or error counts down; this step ends after the last one.
                pending.incrementAndGet();
                disposables.add(((VideoApi)api).deleteFile("del", mCameraDevice.getStrNamePath())
                        .subscribe(result -> {
                            removeDevice(adapter, mCameraDevice, emitter, result);
                            finishOne(pending, emitter);
                        }, e -> {
                            onDeleteError(emitter, context, e);
                            finishOne(pending, emitter);
                        }));
                ((GsCameraDevice) adapter.getData().get(i - 1)).setSelect(false);
            }
        }
        // Releases the loop's guard count.
        finishOne(pending, emitter);
    }

    /**
     * The atomic decrement lets replies on different threads race safely; only the call that
     * reaches zero completes the emitter.
     */
    private static void finishOne(AtomicInteger pending, ObservableEmitter<Void> emitter) {
        if (pending.decrementAndGet() == 0) {
            emitter.onComplete();
        }
    }

    /**
     * Both steps run on an IO thread and signal on the main thread. The concat subscription is
     * kept in disposables so onDestroy can cancel it.
     */
    private void runDeleteTasks(FileListAdapter adapter, Activity context) {
        List<Observable<Void>> tasks = new ArrayList<>();
        Observable<Void> guardTask = Observable.create(emitter -> {
            deleteSelectedAsync(adapter, context, emitter);
        });
        Observable<Void> taskComplete = Observable.create(emitter -> {
            completeDeleteAsync(adapter, context, emitter);
        });
        tasks.add(guardTask);
        tasks.add(taskComplete);
        disposables.add(Observable.concat(tasks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe());
    }

    private void deleteSelectedAsync(FileListAdapter adapter, Activity context, ObservableEmitter<Void> e) {
        deleteSelected(adapter, context, e);
    }

    private void completeDeleteAsync(FileListAdapter adapter, Activity context, ObservableEmitter<Void> e) {
        completeDelete(adapter, context, e);
    }

    private void downloadFile(String url, String name) {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            // Glide downloads the thumbnail into its cache file; get() blocks until it arrives or
            // throws.
            File file = (File) Glide.with(this.context).download(url).submit().get();
            fis = new FileInputStream(file);
            file = new File(this.videoDir, name);
            fos = new FileOutputStream(file);
            byte[] bs = new byte[8192];
            FileInputStream inputStream = fis;

            int length;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while((length = inputStream.read(bs)) > 0) {
                fos.write(bs, 0, length);
            }
        } catch (ExecutionException | IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Streams are closed in finally on success or failure, with the output flushed first.
            try {
                if (fis != null) {
                    fis.close();
                }

                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * After 300 ms on the main looper it posts a bus event and shows the success message. It then
     * reloads from offset 0, dismisses the loading tip from deleteSelectedFiles, redraws the
     * adapter, and completes the second step.
     */
    private void completeDelete(FileListAdapter adapter, Activity context, ObservableEmitter<Void> e) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(10004, 996);
                VideoListPresenter.this.view.showMessage(context.getResources().getString(R.string.file_delete_success));
                VideoListPresenter.this.loadFileList();
                TipDialog.dismiss();
                adapter.refresh();
                e.onComplete();
            }
        }, 300L);
    }

    private static void removeDevice(FileListAdapter adapter, GsCameraDevice device, ObservableEmitter<Void> emitter, String str) {
        // Removes the entry from the adapter's data by object match; the redraw happens in
        // completeDelete.
        adapter.getData().remove(device);
    }

    private void onDeleteError(ObservableEmitter<Void> e, Activity context, Throwable throwable) {
        // Shows the failure message only; the caller's countdown still completes the step.
        view.showMessage(context.getResources().getString(R.string.delete_fail));
    }

    @Override
    public void refreshView() {
        // Asks the media scanner to rescan the Video directory so copied thumbnails become visible
        // to other apps.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(videoDir)));
        // Lists of zero or one entries are left unsorted.
        if (videoList != null && videoList.size() > 1) {
            GsSortClass gsSortClass = new GsSortClass();
            Collections.sort(videoList, gsSortClass);
        }
        if (refreshing) {
            refreshing = false;
            view.onFileListLoaded(videoList);
        } else {
            view.onMoreFilesLoaded(videoList);
        }
    }

    @Override
    public void loadFileList() {
        // The handler is made on the first load and kept for completeDelete.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Clearing the list and resetting both flags restarts listing from offset 0.
        videoList.clear();
        loadFinished = false;
        refreshing = true;
        loadList(0);
    }

    @Override
    public void showMoreDialog(FragmentManager instance, FileListAdapter adapter) {
        final List<DataFile> downloadItems = new ArrayList<>();
        // Gathers selected items not yet present in the local Movie download folder, each as a
        // name and URL pair.
        for (int i = adapter.getData().size(); i > 0; --i) {
            GsCameraDevice mCameraDevice = (GsCameraDevice) adapter.getData().get(i - 1);
            if (mCameraDevice.getSelect()
                    && !FileUtils.exists("/storage/emulated/0/Android/data/cn.com.jalnenor.new.trapo/files/Download/Lingdu/Movie/" + mCameraDevice.getStrFileName())) {
                DataFile file = new DataFile(mCameraDevice.getStrFileName(), mCameraDevice.getStrUrlPath());
                downloadItems.add(file);
            }
        }
        // The download dialog opens only when at least one file remains to fetch, with the adapter
        // as its download listener.
        if (downloadItems.size() >= 1) {
            GsVideoDownloadFragment videoDownloadFragment = new GsVideoDownloadFragment();
            videoDownloadFragment.setData(downloadItems, "Movie");
            videoDownloadFragment.setDownloadListener(adapter);
            videoDownloadFragment.setCallback(new GsVideoDownloadFragment.VideoDownloadCallback() {
                @Override
                public void onFinished() {
                    ToastUtils.show(R.string.dowload_completed);
                }

                @Override
                public void onCancelled() {
                }
            });
            videoDownloadFragment.show(instance, "dialog");
        }
    }

    @Override
    public void deleteSelectedFiles(FileListAdapter adapter, Activity context) {
        // The loading tip shown here stays up until completeDelete dismisses it.
        ActivityUtil.showLoading((AppCompatActivity) context, R.string.file_delete_ing);
        runDeleteTasks(adapter, context);
    }

    @Override
    public VideoApi createApi() {
        // loadList and loadRearList cast api to VideoApi, which this return supplies.
        return VideoApiFactory.getInstance();
    }
}
