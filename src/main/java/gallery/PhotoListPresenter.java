/*
 * Lists photos stored on a connected camera, copies each one into a local Photo directory, and
 * lets the user download or delete selected entries. startLoad clears the shared devices list and
 * requests the front listing from offset 0. Each front page is followed by a rear listing at the
 * same offset until a rear page comes back short or fails, and refreshView then sorts the list and
 * hands it to the view. Deleting chains two Rx steps: one request per selected item, then a
 * delayed reload posted through the main-looper Handler that startLoad creates.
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

import contract.FileListContract;
import contract.FileListView;
import contract.PhotoApi;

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

import network.PhotoApiFactory;

import io.reactivex.schedulers.Schedulers;

import helper.ActivityUtil;

import utils.FileUtils;
import utils.ToastUtils;

public class PhotoListPresenter extends FileListContract {
    private Context context;
    private File photoDir;
    /**
     * Set by startLoad and cleared by the first refreshView, so only the first result of a load
     * goes to onLoadSuccess; later pages go to onLoadMoreSuccess.
     */
    private boolean refreshing;
    /**
     * Becomes true once the rear listing returns fewer than 20 entries or fails. After that, front
     * pages refresh the view directly instead of requesting a rear page. startLoad resets it.
     */
    private boolean loadFinished;
    /**
     * Static, so every instance shares one list. startLoad clears it and each page appends to it,
     * so the view always receives the accumulated list rather than a single page.
     */
    public static List<GsCameraDevice> devices = new ArrayList<>();
    /**
     * Resolves the local Photo directory under FileUtils.rootPath and creates it, with its
     * parents, when missing; downloadFile writes into it.
     */
    private PhotoListPresenter(Context context) {
        this.context = context;
        String path = FileUtils.rootPath + "/Photo";
        photoDir = new File(path);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
    }

    /**
     * Wraps the application context, so the presenter keeps no reference to the calling Activity.
     */
    public static PhotoListPresenter create(Context context) {
        return new PhotoListPresenter(context.getApplicationContext());
    }

    /**
     * Main-looper handler used by completeDelete. It is created lazily in startLoad, so a delete
     * must follow at least one startLoad.
     */
    private Handler handler;
    @Override
    public void onDestroy() {

    }

    private boolean initialized = false;
    @Override
    public void loadPage(int pageNum) {
        // Pages hold 20 entries, so the offset is pageNum times 20; page 2 starts at entry 40.
        loadList(pageNum * 20);
    }

    /**
     * start is kept so that the rear listing is requested at the same offset as the front page
     * just received.
     */
    private void onListLoaded(int start, GsCamBean page) {
        // A front page with fewer than 20 entries is the last one, and view.onLoadStart() is
        // called for it.
        if (page.getAmount() < 20) {
            view.onLoadStart();
        }

        Iterator iterator = page.getFile().iterator();
        while (iterator.hasNext()) {
            GsCamItemBean item = (GsCamItemBean)iterator.next();
            GsCameraDevice device = new GsCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
            // Each listed item starts its background copy before it is added to the shared list.
            this.cacheThumbnail(item.getName_());
            devices.add(device);
        }
        // Once rear loading has ended, only front pages remain, so the view is refreshed now.
        // Otherwise the matching rear page is fetched first, and onRearListLoaded does the
        // refresh.
        if (loadFinished) {
            refreshView();
        } else {
            loadRearList(start);
        }
    }

    private void onListError(Throwable throwable) {
        view.onLoadStart();
        // Runtime errors and socket timeouts still refresh the view with whatever has been
        // collected so far. Any other error only shows a request-failure toast and leaves the view
        // as it is.
        if (throwable instanceof RuntimeException) {
            refreshView();
        } else if (throwable instanceof SocketTimeoutException) {
            refreshView();
        } else {
            ToastUtils.show(R.string.request_failure);
        }
    }

    private void onRearListLoaded(GsCamBean page) {
        // A short rear page means there are no more rear entries, so later pages skip the rear
        // request.
        if (page.getAmount() < 20) {
            loadFinished = true;
        }

        Iterator iterator = page.getFile().iterator();
        while (iterator.hasNext()) {
            GsCamItemBean item = (GsCamItemBean)iterator.next();
            GsCameraDevice device = new GsCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
            this.cacheThumbnail(item.getName_());
            devices.add(device);
        }
        refreshView();
    }

    private void onRearListError(Throwable throwable) {
        // A failed rear request also ends rear loading, so later front pages refresh without
        // retrying it.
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
        // Requests 20 front-listing entries of the Photo folder from start; the subscription is
        // kept in disposables.
        disposables.add(((PhotoApi)api).listFiles("dir", "Photo", "all", 20, start).subscribe((page) -> {
            this.onListLoaded(start, (GsCamBean) page);
        }, (e) -> {
            this.onListError((Throwable) e);
        }));
    }

    private void loadRearList(int start) {
        // Skips the request once rear loading has ended.
        if (loadFinished) {
            return;
        }
        disposables.add(((PhotoApi)api).listFiles("reardir", "Photo", "all", 20, start).subscribe((page) -> {
            this.onRearListLoaded((GsCamBean) page);
        }, (e) -> {
            this.onRearListError((Throwable) e);
        }));
    }

    // Copies the camera's image into the local photo directory in the background.
    private void cacheThumbnail(String path) {
        final String url = "http://192.168.1.1" + path;
        // The local file name is the text after the last slash. A path with no slash is used
        // whole, because lastIndexOf returns -1 and the substring then starts at 0.
        final String name = path.substring(path.lastIndexOf("/") + 1);
        // downloadFile blocks, so it runs on StreamManager's executor instead of the calling
        // thread.
        StreamManager.getInstance().execute(() -> {
            downloadFile(url, name);
        });
    }

    /**
     * Runs as the first concat step on an IO thread. It must complete the emitter so that concat
     * can start the reload step.
     */
    private void deleteSelected(FileListAdapter adapter, Activity context, ObservableEmitter<Void> emitter) {
        AtomicInteger pending = new AtomicInteger();
        // Counts the selected items before any request is sent, so an early reply cannot bring the
        // count to zero while later requests are still unsent. With three selected, pending starts
        // at 3 and the third reply completes the step.
        for (int i = adapter.getData().size(); i > 0; --i) {
            if (((GsCameraDevice) adapter.getData().get(i - 1)).getSelect()) {
                pending.incrementAndGet();
            }
        }
        // Walks from the last index down to the first and sends one delete per selected item. Each
        // item is deselected once its request is issued.
        for (int i = adapter.getData().size(); i > 0; --i) {
            GsCameraDevice mCameraDevice = (GsCameraDevice) adapter.getData().get(i - 1);
            if (mCameraDevice.getSelect() && ((GsCameraDevice) adapter.getData().get(i - 1)).getSelect()) {
                // Each reply, success or failure, counts down the pending deletes, so the last reply
                // to arrive ends this step.
                disposables.add(((PhotoApi)api).deleteFile("del", mCameraDevice.getStrNamePath())
                        .subscribe(result -> {
                            removeDevice(adapter, mCameraDevice, emitter, result);
                            completeIfLast(pending, emitter);
                        }, e -> {
                            onDeleteError(emitter, context, e);
                            completeIfLast(pending, emitter);
                        }));
                ((GsCameraDevice) adapter.getData().get(i - 1)).setSelect(false);
            }
        }
    }

    /**
     * decrementAndGet is atomic, so replies arriving on different threads complete the emitter
     * only on the call that reaches zero.
     */
    private static void completeIfLast(AtomicInteger pending, ObservableEmitter<Void> emitter) {
        if (pending.decrementAndGet() == 0) {
            emitter.onComplete();
        }
    }

    /**
     * subscribeOn runs both steps' work on an IO thread, and observeOn delivers their signals on
     * the main thread.
     */
    private void runDeleteTasks(FileListAdapter adapter, Activity context) {
        List<Observable<Void>> tasks = new ArrayList<>();
        // concat subscribes to the second step only after the first completes. The refresh
        // therefore waits for every delete reply.
        Observable<Void> guardTask = Observable.create(emitter -> {
            deleteSelectedAsync(adapter, context, emitter);
        });
        Observable<Void> taskComplete = Observable.create(emitter -> {
            completeDeleteAsync(adapter, context, emitter);
        });
        tasks.add(guardTask);
        tasks.add(taskComplete);
        Observable.concat(tasks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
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
            // Glide fetches the URL into its own cache file. submit().get() blocks until the file
            // is ready, or throws ExecutionException.
            File file = (File) Glide.with(this.context).download(url).submit().get();
            fis = new FileInputStream(file);
            file = new File(this.photoDir, name);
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
            // If the output file was already opened, the partial local copy is removed.
            if (fos != null) {
                new File(this.photoDir, name).delete();
            }
        } finally {
            // Both streams are closed in finally whether or not the copy succeeded, and the output
            // is flushed first.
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
     * Waits 300 ms on the main looper. It then posts a bus event, shows the success message, and
     * reloads from offset 0 through startLoad. Finally it closes the loading tip shown by
     * confirmDelete, redraws the adapter, and completes the second step.
     */
    private void completeDelete(FileListAdapter adapter, Activity context, ObservableEmitter<Void> e) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(10004, 996);
                PhotoListPresenter.this.view.showMessage(context.getResources().getString(R.string.file_delete_success));
                PhotoListPresenter.this.startLoad();
                TipDialog.dismiss();
                adapter.refresh();
                e.onComplete();
            }
        }, 300L);
    }

    private static void removeDevice(FileListAdapter adapter, GsCameraDevice device, ObservableEmitter<Void> emitter, String str) {
        // Removes the entry from the adapter's list by object match; the redraw comes later from
        // completeDelete.
        adapter.getData().remove(device);
    }

    private void onDeleteError(ObservableEmitter<Void> e, Activity context, Throwable throwable) {
        // Only shows a message. Completing the step is left to the caller's countdown.
        view.showMessage(context.getResources().getString(R.string.delete_fail));
    }

    @Override
    public void refreshView() {
        // Asks the media scanner to rescan the Photo directory so that the copied files can appear
        // to other apps.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(photoDir)));
        // Sorting is skipped for lists with zero or one entries.
        if (devices != null && devices.size() > 1) {
            GsSortClass gsSortClass = new GsSortClass();
            Collections.sort(devices, gsSortClass);
        }
        if (refreshing) {
            refreshing = false;
            ((FileListView) view).onLoadSuccess(devices);
        } else {
            ((FileListView) view).onLoadMoreSuccess(devices);
        }
    }

    @Override
    public void startLoad() {
        // The handler is created on the first load and reused afterwards.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Clearing the shared list and resetting both flags starts a fresh listing from offset 0.
        devices.clear();
        loadFinished = false;
        refreshing = true;
        loadList(0);
    }

    @Override
    public void downloadSelected(FragmentManager instance, FileListAdapter adapter) {
        final List<DataFile> downloadItems = new ArrayList<>();
        // Collects selected items whose file is not already in the local download folder, pairing
        // each file name with its URL.
        for (int i = adapter.getData().size(); i > 0; --i) {
            GsCameraDevice mCameraDevice = (GsCameraDevice) adapter.getData().get(i - 1);
            if (mCameraDevice.getSelect()
                    && !FileUtils.exists("/storage/emulated/0/Android/data/cn.com.jalnenor.new.trapo/files/Download/Lingdu/Photo/" + mCameraDevice.getStrFileName())) {
                DataFile file = new DataFile(mCameraDevice.getStrFileName(), mCameraDevice.getStrUrlPath());
                downloadItems.add(file);
            }
        }
        // The download dialog opens only when at least one file remains to fetch. The adapter acts
        // as its download listener.
        if (downloadItems.size() >= 1) {
            GsVideoDownloadFragment videoDownloadFragment = new GsVideoDownloadFragment();
            videoDownloadFragment.setData(downloadItems, "Photo");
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
    public void confirmDelete(FileListAdapter adapter, Activity context) {
        // The loading tip shown here is dismissed by completeDelete after the reload starts.
        ActivityUtil.showLoading((AppCompatActivity) context, R.string.file_delete_ing);
        runDeleteTasks(adapter, context);
    }

    @Override
    public PhotoApi createApi() {
        // loadList and loadRearList cast api to PhotoApi, and this return supplies that instance.
        return PhotoApiFactory.getInstance();
    }
}
