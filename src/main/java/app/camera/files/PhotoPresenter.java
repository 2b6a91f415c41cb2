/*
 * Lists the photos stored on a camera one page at a time, copies each listed photo into a local
 * Photo folder, and lets the user download or delete the selected ones. A page first queries
 * "dir", then "reardir" at the same offset until a short reply marks the end. Each item goes into
 * the shared devices list and is queued for download, and refreshList sorts that list and hands it
 * to the view. loadFirstPage resets the list and flags, and it must run before startDelete because
 * it creates mainHandler. Deletes count outstanding replies in pendingDeletes, and finishDelete
 * reloads the list once all have come back.
 */
package app.camera.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.download.VideoDownloadFragment;
import utils.StreamManager;
import menu.FileListView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.TipDialog;

import helper.ActivityUtil;
import rxbus.RxBus;
import utils.FileUtils;
import utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import config.AppConfig;

import contract.BasePhotoPresenter;
import contract.PhotoApi;

import network.ApiManager;

public class PhotoPresenter extends BasePhotoPresenter {

    private Context context;
    private boolean isFirstLoad; // 是否是首次加载
    /**
     * Public and static, so every instance and any other class share one list. loadFirstPage
     * clears it, each loaded page adds to it, and refreshList sorts it in place.
     */
    public static List<MstarCameraDevice> devices = new ArrayList<>();
    /**
     * Written by every delete reply, success as true and failure as false, so its value when
     * finishDelete runs comes from the last reply handled.
     */
    private boolean hasDeleted = false; //是否有删除过
    /**
     * Count of delete replies still expected plus one guard held by startDelete's loop, so the
     * finishing step cannot run before every request has been issued.
     */
    private final AtomicInteger pendingDeletes = new AtomicInteger();
    private File photoDir; // 图片保存文件夹
    /**
     * Set once a rear-directory page returns fewer than 20 items or fails; later pages then skip
     * the rear query and refresh right after the front one.
     */
    private boolean reachedEnd; // 是否滚动到底部
    /**
     * Created lazily by loadFirstPage and used by startDelete and finishDelete to run work on the
     * main thread.
     */
    private Handler mainHandler;

    private PhotoPresenter(Context context) {
        this.context = context;

        String pathFlag = "Photo";
        // The folder is created here once, so downloadFile and the media scan in refreshList can
        // assume it exists.
        String path = FileUtils.rootPath + "/" + pathFlag;
        photoDir = new File(path);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
    }

    /**
     * 队列下载文件
     */
    private void queueDownload(String fileName) {
        //下载到手机
        String picUrl = "http://192.72.1.1" + fileName;
        // Keeps the name from the first "IMG" onward, e.g. "/SD/Photo/IMG_0001.JPG" becomes
        // "IMG_0001.JPG"; the camera name must contain "IMG".
        String strName = fileName.substring(fileName.indexOf("IMG"));

        // The copy is handed to StreamManager, so the list callback that queues it does not wait
        // for each file.
        StreamManager.getInstance().execute(() -> downloadFile(picUrl, strName));
    }

    /**
     * 下载执行
     */
    private void downloadFile(String picUrl, String fileName) {
        FileInputStream is = null;
        FileOutputStream os = null;

        try {
            File target = new File(photoDir, fileName);
            // A target whose canonical path is not under photoDir, such as a name containing
            // "../", is skipped without any download.
            if (!isInsideDir(photoDir, target)) {
                return;
            }

            // get() blocks until Glide has the file in its own cache and returns that file; a
            // failed download surfaces as ExecutionException.
            File source = Glide.with(context)
                    .download(picUrl)
                    .submit()
                    .get();


            is = new FileInputStream(source);

            os = new FileOutputStream(target);

            byte[] buffer = new byte[1024 * 8];
            int length;

            // read returns -1 at end of stream, which ends the loop.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }

        } catch (ExecutionException | InterruptedException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.flush();
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compares canonical paths with a trailing separator added: with base "/x/Photo" the prefix is
     * "/x/Photo/", so "/x/Photo/a.jpg" passes while "/x/Photo2/a.jpg" fails, which a bare
     * startsWith would let through.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * ---------------> api services start
     **/
    @Override
    public PhotoApi createApi() {
        return ApiManager.getPhotoApi();
    }

    /**
     * Loads one front-directory page at offset pts with type "photo", then chains to
     * loadLowerRearPage at the same offset. It differs from loadUpperDirPage only in the
     * lower-case type argument.
     */
    private void loadLowerDirPage(int pts) {
        //获取图片文件
        disposables.add(((PhotoApi) model).getFileList("dir", "photo", "all", 20, pts, 0)
                .subscribe(mstarCamBean -> {

                    // Fewer than 20 items means this was the last front page, which is reported
                    // through view.onStartLoad.
                    if (mstarCamBean.getAmount() < 20) {
                        // 达到最后一个文件。
                        view.onStartLoad();
                    }

                    List<MStarCamItemBean> items = mstarCamBean.getFile();


                    for (MStarCamItemBean item : items) {
                        MstarCameraDevice device = new MstarCameraDevice("Photo"
                                , item.getName_()
                                , item.getSize_(), item.getTime_());

                        queueDownload(item.getName_());
                        devices.add(device);

                    }

                    // Once the rear directory has ended, the front results are shown at once
                    // without a rear query.
                    if (reachedEnd) {
                        refreshList();
                        return;
                    }

                    loadLowerRearPage(pts);
                }, throwable -> {
                    view.onStartLoad();

                    // SocketTimeoutException is not a RuntimeException, so it needs its own
                    // branch. Both kinds still show what was collected, while any other error only
                    // shows a toast and leaves the view unrefreshed.
                    if (throwable instanceof RuntimeException) {
                        refreshList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refreshList();
                    } else {
                        ToastUtils.show(R.string.get_camera_list_error);
                    }
                }));
    }

    /**
     * Loads the rear-directory page matching the front page just loaded and always ends a
     * successful cycle with one refreshList call.
     */
    private void loadLowerRearPage(int pts) {
        if (reachedEnd) {
            return;
        }

        disposables.add(((PhotoApi) model).getFileList("reardir", "photo", "all", 20, pts, 0)
                .subscribe(mstarCamBean -> {

                    if (mstarCamBean.getAmount() < 20) {
                        // 达到最后一个文件。
                        reachedEnd = true;
                    }

                    List<MStarCamItemBean> items = mstarCamBean.getFile();


                    for (MStarCamItemBean item : items) {
                        MstarCameraDevice device = new MstarCameraDevice("Photo"
                                , item.getName_()
                                , item.getSize_(), item.getTime_());

                        queueDownload(item.getName_());

                        devices.add(device);
                    }
                    refreshList();
                }, throwable -> {
                    // A failed rear query also ends rear paging, so later pages load the front
                    // directory only.
                    reachedEnd = true;

                    if (throwable instanceof RuntimeException) {
                        refreshList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refreshList();
                    } else {
                        ToastUtils.show(R.string.get_camera_list_error);
                    }

                }));
    }

    /**
     * Same flow as loadLowerDirPage but with the type argument "Photo", used for every model
     * outside the list in loadFirstPage.
     */
    private void loadUpperDirPage(int pts) {
        //获取图片文件
        disposables.add((((PhotoApi) model).getFileList("dir", "Photo", "all", 20, pts, 0)
                .subscribe(mstarCamBean -> {

                    if (mstarCamBean.getAmount() < 20) {
                        // 达到最后一个文件。
                        view.onStartLoad();
                    }

                    List<MStarCamItemBean> items = mstarCamBean.getFile();

                    for (MStarCamItemBean item : items) {
                        MstarCameraDevice device = new MstarCameraDevice("Photo"
                                , item.getName_()
                                , item.getSize_(), item.getTime_());

                        queueDownload(item.getName_());

                        devices.add(device);
                    }

                    if (reachedEnd) {
                        refreshList();
                        return;
                    }

                    loadUpperRearPage(pts);
                }, throwable -> {
                    view.onStartLoad();

                    if (throwable instanceof RuntimeException) {
                        refreshList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refreshList();
                    } else {
                        ToastUtils.show(R.string.get_camera_list_error);
                    }
                })));
    }

    /**
     * Rear-directory counterpart of loadUpperDirPage; it sets reachedEnd on a short page or
     * failure and refreshes after each page.
     */
    private void loadUpperRearPage(int pts) {
        if (reachedEnd) {
            return;
        }

        disposables.add((((PhotoApi) model).getFileList("reardir", "Photo", "all", 20, pts, 0)
                .subscribe(mstarCamBean -> {

                    if (mstarCamBean.getAmount() < 20) {
                        // 达到最后一个文件。
                        reachedEnd = true;
                    }

                    List<MStarCamItemBean> items = mstarCamBean.getFile();
                    for (MStarCamItemBean item : items) {
                        MstarCameraDevice device = new MstarCameraDevice("Photo"
                                , item.getName_()
                                , item.getSize_(), item.getTime_());

                        queueDownload(item.getName_());

                        devices.add(device);
                    }

                    refreshList();
                }, throwable -> {
                    reachedEnd = true;

                    if (throwable instanceof RuntimeException) {
                        refreshList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refreshList();
                    } else {
                        ToastUtils.show(R.string.get_camera_list_error);
                    }
                })));
    }

    /**
     * <--------------- api services end
     **/


    @Override
    public void refreshList() {
        // Asks the media scanner to index photoDir so that copied photos show up in other apps.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoDir)));

        // Sorting is skipped for zero or one entry, where order cannot change.
        if (devices != null && devices.size() > 1) {
            MStarSortClass mStarSortClass = new MStarSortClass();
            Collections.sort(devices, mStarSortClass);
        }

        // The first refresh after loadFirstPage replaces the view's contents. Later ones pass the
        // whole accumulated list, not just the new page, to appendDevices.
        if (isFirstLoad) {
            isFirstLoad = false;
            view.showDevices(devices);
        } else {
            view.appendDevices(devices);
        }
    }

    @Override
    public void loadFirstPage() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        // Clearing the list and flags restarts paging; isFirstLoad makes the next refresh call
        // showDevices.
        devices.clear();
        reachedEnd = false;
        isFirstLoad = true;
        // Models in this list use the lower-case "photo" query and all others use "Photo";
        // loadPage repeats the same list.
        if ("LAMAX_S9D".equals(AppConfig.model)
                || "LS07".equals(AppConfig.model)
                || "1854_Dynamic".equals(AppConfig.model)
                || "T550_Dynamic".equals(AppConfig.model)
                || "1852_Dynamic".equals(AppConfig.model)
                || "1855_Dynamic".equals(AppConfig.model)
                || "1856_Dynamic".equals(AppConfig.model)
                || "M301_R_Dynamic".equals(AppConfig.model)
                || "D200_Dynamic".equals(AppConfig.model)
                || "DEKKA-DK20".equals(AppConfig.model)
                || "M17_Dynamic".equals(AppConfig.model)
        ) {
            loadLowerDirPage(0);
        } else {
            loadUpperDirPage(0);
        }
    }

    @Override
    public void loadPage(int page) {
        // Offset in items, 20 per page: page 2 gives pts 40, used for both the front and the rear
        // query.
        int pts = page * 20;
        if ("LAMAX_S9D".equals(AppConfig.model)
                || "LS07".equals(AppConfig.model)
                || "1854_Dynamic".equals(AppConfig.model)
                || "T550_Dynamic".equals(AppConfig.model)
                || "1852_Dynamic".equals(AppConfig.model)
                || "1855_Dynamic".equals(AppConfig.model)
                || "1856_Dynamic".equals(AppConfig.model)
                || "M301_R_Dynamic".equals(AppConfig.model)
                || "D200_Dynamic".equals(AppConfig.model)
                || "DEKKA-DK20".equals(AppConfig.model)
                || "M17_Dynamic".equals(AppConfig.model)
        ) {
            loadLowerDirPage(pts);
        } else {
            loadUpperDirPage(pts);
        }
    }

    @Override
    public void detach() {

    }

    @Override
    public void downloadSelected(FragmentManager manager, FileListView mListView) {
        List<DataFile> fileList = new ArrayList<>();

        // Walks the list from the end. Selected items whose file already exists at the fixed local
        // path are left out.
        for (int i = mListView.getData().size(); i > 0; i--) {
            MstarCameraDevice item = (MstarCameraDevice) mListView.getData().get(i - 1);

            //如果图片被选中且本地不存在，加入下载列表
            if (item.getSelect()) {
                if (!FileUtils.exists("/storage/emulated/0/Android/data/com.example.dashcam/files/Download/DashCam/Photo/" + item.getStrFileName())) {
                    DataFile bean = new DataFile(item.getStrFileName(), item.getStrUrlPath());
                    fileList.add(bean);
                }
            }
        }

        // When nothing selected is missing locally, no dialog is shown.
        if (fileList.size() < 1) {
            return;
        }

        // The dialog fragment receives the list and the view and reports the outcome through the
        // listener; cancelling shows nothing.
        VideoDownloadFragment f = new VideoDownloadFragment();
        f.setFileList(fileList, "photo");
        f.setAdapter(mListView);
        f.setListener(new VideoDownloadFragment.DownloadListener() {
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

        f.show(manager, "dialog");
    }

    @Override
    public void showDeleteDialog(FileListView mFileListView, Activity context) {
        // Deleting starts only when the user taps the button on this toast, which stays for 5000
        // ms.
        new TipToast.Builder(context)
                .setIcon(R.drawable.warning)
                .setText(R.string.del_file_dialog_tip)
                .setDuration(5000)
                .setBackgroundColor(R.color.warning)
                .setGravity(Gravity.BOTTOM)
                .setButton(R.string.del_file_dialog_del, () -> {
                    startDelete(context, mFileListView);
                })
                .show();
    }

    private void startDelete(Activity context, FileListView mFileListView) {
        ActivityUtil.showLoading((AppCompatActivity) context, R.string.deleting);
        hasDeleted = false;
        // Starts at 1 as a guard. With two selected items it rises to 3; the two replies bring it
        // to 1, and the delayed call after the loop brings it to 0, which runs the finishing step.
        pendingDeletes.set(1);

        // Runs on a new thread so the 200 ms pauses between requests do not block the caller.
        new Thread(() -> {
            //删除文件
            for (int i = mFileListView.getData().size(); i > 0; i--) {
                //如果图片被选中，删除图片
                MstarCameraDevice entity = (MstarCameraDevice) mFileListView.getData().get(i - 1);
                if (entity.getSelect()) {
                    if (((MstarCameraDevice) mFileListView.getData().get(i - 1)).getSelect()) {
                        // Counted before the request is sent, so a quick reply cannot take the
                        // count to zero early.
                        pendingDeletes.incrementAndGet();

                        // These four models use deleteFileNew, and all others use deleteFile; both
                        // paths end in finishDelete on success or failure.
                        if ("1855_Dynamic".equals(AppConfig.model)
                                || "1856_Dynamic".equals(AppConfig.model)
                                || "M301_R_Dynamic".equals(AppConfig.model)
                                || "T550_Dynamic".equals(AppConfig.model)) {
                            //删除远程文件
                            disposables.add(((PhotoApi) model).deleteFileNew("del", entity.getStrNamePath())
                                    .subscribe(s -> {
                                        onDeleteSucceededNew(mFileListView, entity, s);
                                        finishDelete(context);
                                    }, throwable -> {
                                        onDeleteFailedNew(context, throwable);
                                        finishDelete(context);
                                    }));
                        } else {
                            //删除远程文件
                            disposables.add(((PhotoApi) model).deleteFile("del", entity.getStrNamePath())
                                    .subscribe(s -> {
                                        onDeleteSucceeded(mFileListView, entity, s);
                                        finishDelete(context);
                                    }, throwable -> {
                                        onDeleteFailed(context, throwable);
                                        finishDelete(context);
                                    }));
                        }

                        ((MstarCameraDevice) mFileListView.getData().get(i - 1)).setSelect(false);
                    }

                    try {
                        // Pauses 200 ms after each selected item, spacing out the delete requests.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Waits 500 ms, then the result is checked once every delete reply has arrived.
            mainHandler.postDelayed(() -> finishDelete(context), 500);

        }).start();
    }

    private void finishDelete(Activity context) {
        // Only the call that takes the count to zero goes on; earlier calls return at once.
        if (pendingDeletes.decrementAndGet() > 0) {
            return;
        }
        // Posted to the main thread because it touches the view and the dialog, while replies may
        // arrive on another thread.
        mainHandler.post(() -> {
            if (hasDeleted) {
                // Broadcasts this event over RxBus, then reloads from the first page so the list
                // matches the camera.
                RxBus.getDefault().post(10004, 996);
                view.showToast(context.getResources().getString(R.string.deleting_success));

                // 刷新图片
                loadFirstPage();
            }
            // The loading dialog shown in startDelete is dismissed whether or not anything was
            // deleted.
            TipDialog.dismiss();
        });
    }

    /**
     * Clears hasDeleted, so a failure handled last suppresses the reload even if earlier deletes
     * succeeded.
     */
    private void onDeleteFailed(Activity context, Throwable throwable) {
        hasDeleted = false;
        view.showToast(context.getResources().getString(R.string.deleting_failed));
    }

    private void onDeleteFailedNew(Activity context, Throwable throwable) {
        hasDeleted = false;
        view.showToast(context.getResources().getString(R.string.deleting_failed));
    }

    /**
     * Removes the deleted entry from the view's data and redraws it at once, before finishDelete
     * reloads the full list.
     */
    private void onDeleteSucceededNew(FileListView mFileListView, MstarCameraDevice entity, String s) {
        hasDeleted = true;
        //删除列表选中的item
        mFileListView.getData().remove(entity);
        //刷新列表
        mFileListView.refresh();
    }

    private void onDeleteSucceeded(FileListView mFileListView, MstarCameraDevice entity, String s) {
        hasDeleted = true;

        //删除列表选中的item
        mFileListView.getData().remove(entity);
        //刷新列表
        mFileListView.refresh();
    }

    /**
     * Keeps only the application context, so the presenter does not hold on to the calling
     * activity; showDeleteDialog takes an Activity separately for UI work.
     */
    public static PhotoPresenter create(Context context) {
        return new PhotoPresenter(context.getApplicationContext());
    }
}
