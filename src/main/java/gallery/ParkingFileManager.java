/*
 * Lists the camera's Parking recordings page by page and manages downloading and deleting them.
 * loadFiles or loadPage asks the model for a 20-item page from the "dir" source and then the same
 * offset from "reardir", until a rear page runs short or fails. Each entry is added to the static
 * parkingFiles list, and its thumbnail is copied into the local Parking folder on StreamManager.
 * notifyDataChanged then sorts the list and hands it to the view, as a load the first time after
 * loadFiles and as a refresh afterwards. deleteFiles chains the camera's delete commands with a
 * delayed reload through Observable.concat, and it needs the handler that loadFiles creates.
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

import app.download.GsVideoDownloadFragment;
import gsadapter.FileListAdapter;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.TipDialog;

import helper.ActivityUtil;

import utils.FileUtils;
import utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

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

import filelist.FileListPresenter;
import filelist.FileListModel;
import contract.GsParkingView;

import rxbus.RxBus;
import utils.StreamManager;
import repository.CamFileRepository;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ParkingFileManager extends FileListPresenter {

    // 文件信息
    private static List<GsCameraDevice> parkingFiles = new ArrayList<>();

    /**
     * Set when a rear page returns fewer than 20 items or fails; from then on, front pages notify
     * directly and no rear request is made.
     */
    private boolean fetchEnded;
    /**
     * True from loadFiles until the next notify, which then calls onFilesLoaded instead of
     * onFilesRefreshed.
     */
    private boolean downloading;

    /**
     * Counts outstanding delete replies plus one guard unit held while commands are being sent.
     */
    private final AtomicInteger pendingDeletes = new AtomicInteger();

    /**
     * Main-looper handler created lazily by loadFiles; finishDeleteAfterDelay relies on it already
     * existing.
     */
    private Handler handler;

    private Context context;

    private File parkingDir;

    /**
     * The local thumbnail folder is created here if missing; the result of mkdirs is not checked.
     */
    private ParkingFileManager(Context context){
        this.context = context;
        String parkingStr = FileUtils.rootPath + "/Parking";
        parkingDir = new File(parkingStr);
        if(!parkingDir.exists()){
            parkingDir.mkdirs();
        }
    }

    /**
     * Returns a new instance on every call, while parkingFiles is static and so shared by all of
     * them.
     */
    public static ParkingFileManager getInstance(Context context) {
        return new ParkingFileManager(context.getApplicationContext());
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void loadFiles() {

        if (handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        // Starts a fresh listing: entries are cleared, rear paging is re-enabled and the next
        // notify counts as a load.
        parkingFiles.clear();
        fetchEnded = false;
        downloading = true;

        // 请求第一次数据
        requestFrontPage(0);
    }

    @Override
    public void loadPage(int page) {
        // 请求数据
        int pageFrom = page * 20;

        // Pages become item offsets of 20 each, so page 2 requests from offset 40; earlier entries
        // are kept.
        requestFrontPage(pageFrom);
    }

    private void requestFrontPage(int pageFrom){
        // Requests up to 20 "all" entries of the Parking folder from the front source at the given
        // offset; a reply goes to onFirstPage and any error to onFirstPageError.
        disposables.add(((FileListModel) model).getFileList(
                "dir",
                "Parking",
                "all",
                20,
                pageFrom)
                .subscribe(t -> onFirstPage(pageFrom, t), e -> onFirstPageError(e)));
    }

    private void requestRearPage(int pageFrom){
        // After the rear source is exhausted, no more rear requests are sent.
        if (fetchEnded){
            return;
        }
        disposables.add(((FileListModel) model).getFileList(
                "reardir",
                "Parking",
                "all",
                20,
                pageFrom)
                .subscribe(t -> onRearPage(t), e -> onRearPageError(e)));
    }

    private void onFirstPage(int pageFrom, GsCamBean camBean){

        // A short front page turns off the view's refresh, but the rear page at the same offset is
        // still requested below.
        if (camBean.getAmount() < 20){
            view.disableRefresh();
        }

        // 添加文件信息
        List<GsCamItemBean> list = camBean.getFile();
        GsCameraDevice gsCameraDevice;
        for (GsCamItemBean item : list){
            gsCameraDevice = new GsCameraDevice(
                    "Parking",
                    item.getName_(),
                    item.getSize_(),
                    item.getTime_()
            );
            downloadThumbnail(item.getName_());
            parkingFiles.add(gsCameraDevice);
        }
        // Once rear paging has ended, a front page alone completes the cycle; otherwise the view
        // is notified only after the rear reply.
        if (fetchEnded){
            notifyDataChanged();
            return;
        }

        // 接着请求rear数据
        requestRearPage(pageFrom);
    }

    private void onFirstPageError(Throwable throwable){
        view.disableRefresh();
        // RuntimeExceptions and socket timeouts still publish whatever was collected; any other
        // error only shows a toast, and the view gets no list.
        if (throwable instanceof RuntimeException){
            notifyDataChanged();
        }else if (throwable instanceof SocketTimeoutException){
            notifyDataChanged();
        }else {
            ToastUtils.show(2131820713);
        }
    }

    private void onRearPage(GsCamBean camBean){
        if (camBean.getAmount() < 20){
            // Fewer than 20 rear items ends rear paging for this listing, which loadFiles resets.
            fetchEnded = true;
        }

        // 添加文件信息
        List<GsCamItemBean> list = camBean.getFile();
        GsCameraDevice gsCameraDevice;
        for (GsCamItemBean item : list){
            gsCameraDevice = new GsCameraDevice(
                    "Parking",
                    item.getName_(),
                    item.getSize_(),
                    item.getTime_()
            );
            downloadThumbnail(item.getName_());
            parkingFiles.add(gsCameraDevice);
        }

        // 回调完成
        notifyDataChanged();
    }

    private void onRearPageError(Throwable throwable){
        // A rear failure also ends rear paging, so later pages use the front source only.
        fetchEnded = true;

        if (throwable instanceof RuntimeException){
            notifyDataChanged();
        }else if (throwable instanceof SocketTimeoutException){
            notifyDataChanged();
        }else {
            ToastUtils.show(2131820713);
        }
    }

    private void downloadThumbnail(String namePath){
        String rearNew = null;
        // Cuts the first four characters, which is the "/SD/" prefix when the path starts with it:
        // "/SD/Parking/a.mp4" becomes "Parking/a.mp4" under the thumb path on the camera's fixed
        // host.
        if (namePath.contains("/SD/")) {
            String n = namePath.substring(4);
            rearNew = "http://192.168.1.1/thumb/" + n;
        } else {
            rearNew = "http://192.168.1.1/thumb/" + namePath;
        }
        String finalRearNew = rearNew;
        // 获取文件名
        String strFileName1 = namePath.substring(namePath.lastIndexOf("/") + 1);
        StreamManager.getInstance().execute(() -> saveThumbnail(finalRearNew, strFileName1));
    }

    private void saveThumbnail(String rearNew, String strFileName1){
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;

        try {
            // submit().get() blocks until Glide has downloaded the file, which is why this runs
            // through StreamManager instead of the calling thread.
            File file = Glide.with(context).download(rearNew).submit().get();
            fileInputStream = new FileInputStream(file);
            // A thumbnail with the same name already in the folder is overwritten.
            File file1 = new File(parkingDir, strFileName1);
            fileOutputStream = new FileOutputStream(file1);

            int len;
            byte[] bytes = new byte[8 * 1024];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while((len = fileInputStream.read(bytes)) > 0){
                fileOutputStream.write(bytes, 0, len);
            }

        } catch (ExecutionException | InterruptedException | IOException excp) {
            excp.printStackTrace();
        } finally {
            // Each stream is closed only if it was opened; errors while closing are printed, not
            // thrown.
            try {
                if (fileInputStream != null){
                    fileInputStream.close();
                }
                if (fileOutputStream != null){
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            }catch (IOException excp){
                excp.printStackTrace();
            }
        }
    }

    @Override
    public FileListModel getDataSource() {
        return CamFileRepository.getInstance();
    }

    @Override
    public void notifyDataChanged() {

        // 文件保存后需要发广播通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(parkingDir)));

        // 排序处理
        if (parkingFiles != null && parkingFiles.size() > 1){
            GsSortClass gsSortClass = new GsSortClass();

            Collections.sort(parkingFiles,gsSortClass);
        }

        // 回调完成
        if (downloading){
            downloading = false;
            view.onFilesLoaded(parkingFiles);
            return;
        }
        view.onFilesRefreshed(parkingFiles);
    }

    @Override
    public void showFileDialog(FragmentManager fm, FileListAdapter fileListAdapter) {
        List<DataFile> videoList = new ArrayList<>();
        // Walks the adapter from the end and gathers selected entries whose file is not already in
        // the fixed Movie download folder.
        for (int i = fileListAdapter.getData().size(); i > 0; i--) {
            GsCameraDevice gsCameraDevice = fileListAdapter.getData().get(i - 1);
            if (gsCameraDevice.getSelect()){
                String filePath = "/storage/emulated/0/Android/data/com.example.dashcam/files/Download/Dashcam/Movie/"
                        + gsCameraDevice.getStrFileName();
                // 只下载那些没有下载过的视频
                if (!FileUtils.exists(filePath)){
                    DataFile itemData = new DataFile(gsCameraDevice.getStrFileName(),
                            gsCameraDevice.getStrUrlPath());
                    videoList.add(itemData);
                }
            }
        }
        // The dialog appears only if at least one selected file still needs downloading.
        if (videoList.size() >= 1){
            // 开始弹出对话框
            GsVideoDownloadFragment videoDownloadFragment = new GsVideoDownloadFragment();
            videoDownloadFragment.setData(videoList, "Parking");
            videoDownloadFragment.setDownloadListener(fileListAdapter);
            videoDownloadFragment.setCallback(new GsVideoDownloadFragment.VideoDownloadCallback() {
                @Override
                public void onFinished() {
                    ToastUtils.show(2131821515);
                }

                @Override
                public void onCancelled() {

                }
            });
            videoDownloadFragment.show(fm, "dialog");
        }
    }

    @Override
    public void deleteFiles(FileListAdapter fileListAdapter, Activity activity) {
        // 开始删除
        ActivityUtil.showLoading((AppCompatActivity) activity, 2131820683);

        // concat subscribes to the finish step only after the delete step completes. The delete
        // step completes once every delete response has arrived.
        List<Observable<Void>> list = new ArrayList<>();
        // concat subscribes to each Observable in order, so the delayed finish step starts only
        // after deleteStep calls onComplete.
        Observable<Void> vide2 = Observable.create(emitter -> deleteStep(fileListAdapter, activity, emitter));
        Observable<Void> ref3 = Observable.create(emitter -> finalDeleteStep(fileListAdapter, activity, emitter));
        list.add(vide2);
        list.add(ref3);

        Observable<Void> result= Observable.concat(list);
        // subscribeOn runs both create lambdas, and therefore the delete loop, on an io thread; no
        // result or error handler is attached.
        result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void deleteStep(FileListAdapter fileListAdapter, Activity activity, ObservableEmitter emitterRef){
        deleteSelected(fileListAdapter, activity, emitterRef);
    }

    private void finalDeleteStep(FileListAdapter fileListAdapter, Activity activity, ObservableEmitter emitterRef){
        finishDeleteAfterDelay(fileListAdapter, activity, emitterRef);
    }

    private void deleteSelected(FileListAdapter fileListAdapter, Activity activity, ObservableEmitter emitterRef){
        // Starting at 1 keeps replies that arrive during the loop from reaching zero early; the
        // onDeleteDone after the loop removes that unit. With 2 selected entries the count reaches
        // 3, and completion fires at whichever of the three decrements comes last. With nothing
        // selected, the final call completes at once.
        pendingDeletes.set(1);
        for (int i = fileListAdapter.getData().size(); i > 0; i--) {
            GsCameraDevice gsCameraDevice = fileListAdapter.getData().get(i - 1);
            if (gsCameraDevice.getSelect() && fileListAdapter.getData().get(i - 1).getSelect()) {
                //有选中的删除
                pendingDeletes.incrementAndGet();
                disposables.add(
                        ((FileListModel) model)
                        .sendCommand("del", gsCameraDevice.getStrNamePath())
                        .subscribe(t -> {
                                    // Entries leave the adapter only when their delete reply
                                    // arrives, after the loop has already moved past them.
                                    removeDevice(fileListAdapter, gsCameraDevice, emitterRef, t);
                                    onDeleteDone(emitterRef);
                                }
                                , e -> onDeleteError(emitterRef, activity, e)));
                // 已经向服务器发起指令，先更新数据
                fileListAdapter.getData().get(i - 1).setSelect(false);
            }
        }
        onDeleteDone(emitterRef);
    }

    private void onDeleteDone(ObservableEmitter emitterRef){
        // Completes the delete step when the last outstanding reply or the guard unit is counted.
        if (pendingDeletes.decrementAndGet() == 0){
            emitterRef.onComplete();
        }
    }

    private void finishDeleteAfterDelay(FileListAdapter fileList, Activity activity, ObservableEmitter emitterRef) {
        // After 300 ms on the main looper this posts a bus event, shows a message, restarts the
        // listing, dismisses the tip dialog, refreshes the adapter and ends the concat chain.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(10004, 996);

                ParkingFileManager.this.view.showMessage(activity.getResources().getString(2131820608));
                loadFiles();
                TipDialog.dismiss();
                fileList.refresh();
                emitterRef.onComplete();
            }
        }, 300);
    }

    /**
     * Removes the entry using the list's remove(Object); the other parameters are not used.
     */
    private static void removeDevice(FileListAdapter fileListAdapter, GsCameraDevice gsCameraDevice, ObservableEmitter emitterRef, String type){
        fileListAdapter.getData().remove(gsCameraDevice);
    }

    private void onDeleteError(ObservableEmitter emitterRef, Activity activity, Throwable throwable){
        // A failed delete still counts as done, so the chain can complete and reach the reload
        // step.
        onDeleteDone(emitterRef);
        view.showMessage(activity.getResources().getString(2131820609));
    }
}
