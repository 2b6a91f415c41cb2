/*
 * Lists the recordings on a connected dash camera, keeps a local copy of their thumbnails, and
 * lets the user download or delete the selected entries. reload() clears the shared device list
 * and asks for the first page of the front folder. Each front page then asks for the rear folder
 * at the same index, unless the rear listing has already ended. Every finished listing step ends
 * in refreshDevices(), which sorts the list and passes it to the view. Deletes run on a worker
 * thread and are counted in pendingDeletes, so the list is reloaded once, on the main thread,
 * after the last reply has arrived.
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

import adapter.FileListAdapter;

import rxbus.RxBus;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.TipDialog;

import helper.ActivityUtil;
import config.AppConfig;
import utils.FileUtils;
import utils.ToastUtils;

import app.download.VideoDownloadFragment;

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

import utils.StreamManager;

import model.FileListModel;

import mstar.MstarDashPresenter;
import contract.FileListApi;
import contract.FileListView;

public class FileListPresenter extends MstarDashPresenter
{
    /**
     * Static, so every instance of the presenter shares one list. reload() empties it, the page
     * callbacks append to it, and refreshDevices() sorts it and hands the same list object to the
     * view.
     */
    private static List<MstarCameraDevice> devices = new ArrayList<>();
    /**
     * Set once the rear folder returns a short page or fails. It stops further rear requests and
     * makes the next front page refresh the view directly.
     */
    private boolean lastPageReached;
    /**
     * Set by reload() and cleared by the first refreshDevices() after it. It decides whether the
     * view gets a fresh list (showCameraList) or an update (onDataRefreshed).
     */
    private boolean reloading;
    private Context context;
    /**
     * Bound to the main looper and created lazily in reload(); the delete path posts its
     * completion work through it.
     */
    private Handler handler;
    /**
     * Counts outstanding delete replies plus one extra slot for the delayed post at the end of
     * deleteSelectedFiles; the finish step runs when it reaches zero.
     */
    private final AtomicInteger pendingDeletes = new AtomicInteger();
    private File videoDir;

    /**
     * Creates the local Video folder under FileUtils.rootPath if it is missing, since
     * saveThumbnailFile and the media-scan broadcast both target it.
     */
    private FileListPresenter(Context context)
    {
        this.context = context;
        String downloadDir = FileUtils.rootPath + "/Video";
        videoDir = new File(downloadDir);
        if (!videoDir.exists())
        {
            videoDir.mkdirs();
        }
    }

    public static FileListPresenter create(Context context)
    {
        // Keeps the application context rather than the caller's, so the presenter does not hold a
        // reference to an activity.
        return new FileListPresenter(context.getApplicationContext());
    }

    private void downloadThumbnail(String fileName)
    {
        String url;
        String localName;
        // These models serve thumbnails under the full listed name, and the local file is named
        // from the first "REC" onward; e.g. "a/REC_01.JPG" is saved as "REC_01.JPG".
        if ("Z300".equals(AppConfig.model)
                || "1854_Dynamic".equals(AppConfig.model)
                || "1855_Dynamic".equals(AppConfig.model)
                || "T550_Dynamic".equals(AppConfig.model))
        {
            url = "http://203.0.113.1/thumb/" + fileName;
            localName = fileName.substring(fileName.indexOf("REC"));
        }
        else
        {
            // Other models drop the first four characters for the URL and name the local file from
            // "FILE" onward; e.g. "xyz/FILE0001.MOV" gives URL tail "FILE0001.MOV" and the same
            // local name.
            url = "http://203.0.113.1/thumb/" + fileName.substring(4);
            localName = fileName.substring(fileName.indexOf("FILE"));
        }
        // The blocking download is handed to StreamManager, so the page callback can go on adding
        // devices without waiting.
        StreamManager.getInstance().execute(() -> {
            saveThumbnailFile(url, localName);
        });
    }

    private void saveThumbnailFile(String url, String localName)
    {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try
        {
            File saved = new File(videoDir, localName);
            // Rejects names whose canonical path would land outside videoDir, for example through
            // "..", so that a name from the camera cannot write elsewhere.
            if (!isInsideDir(videoDir, saved))
            {
                return;
            }
            // submit().get() blocks until Glide has fetched the image and returns its local file,
            // which is then copied byte by byte into videoDir.
            File loaded = Glide.with(context).download(url).submit().get();
            fis = new FileInputStream(loaded);
            fos = new FileOutputStream(saved);

            byte[] buffer = new byte[8 * 1024];
            int length;
            while ((length = fis.read(buffer)) > 0)
            {
                fos.write(buffer, 0, length);
            }
        }
        catch (ExecutionException | InterruptedException | IOException e)
        {
            // Failures are only printed; the device stays in the list without a saved thumbnail.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (fis != null)
                {
                    fis.close();
                }
                if (fos != null)
                {
                    fos.flush();
                    fos.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException
    {
        // Appending the separator makes ".../Video2/x" fail the prefix test against ".../Video",
        // which a bare prefix check would accept.
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    private void onVideoListError(Throwable e)
    {
        // The front listing failed, so the view ends its loading state. Runtime errors and
        // timeouts still show whatever was collected; other errors only show a toast.
        view.onLoadError();
        if (e instanceof RuntimeException)
        {
            refreshDevices();
            return;
        }
        if (e instanceof SocketTimeoutException)
        {
            refreshDevices();
            return;
        }
        ToastUtils.show(R.string.file_load_failed);
    }

    private void onVideoPage(int currentPage, MStarCamBean cb)
    {
        // A page of fewer than 20 entries is the last one, and the view is told to stop loading
        // more. Processing of this page continues below.
        if (cb.getAmount() < 20)
        {
            view.onLoadError();
        }
        for (MStarCamItemBean ib : cb.getFile())
        {
            // Entries whose reported size is "0" are skipped in the video listing, unlike the DCIM
            // listing.
            if ("0".equals(ib.getSize_()))
            {
                continue;
            }
            MstarCameraDevice md = new MstarCameraDevice("DCIM",
                    ib.getName_(),
                    ib.getSize_(),
                    ib.getTime_());
            downloadThumbnail(ib.getName_());
            devices.add(md);
        }
        if (lastPageReached)
        {
            refreshDevices();
            return;
        }
        // The rear folder is asked for the same page index; its callback performs the refresh for
        // both.
        loadRearVideoPage(currentPage);
    }

    private void onRearVideoListError(Throwable e)
    {
        // The rear listing is treated as finished even when it failed, so later front pages
        // refresh directly instead of asking it again.
        lastPageReached = true;
        if (e instanceof RuntimeException)
        {
            refreshDevices();
            return;
        }
        if (e instanceof SocketTimeoutException)
        {
            refreshDevices();
            return;
        }
        ToastUtils.show(R.string.file_load_failed);
    }

    private void onRearVideoPage(MStarCamBean cb)
    {
        // A short rear page ends rear paging, but this page's entries are still added and shown.
        if (cb.getAmount() < 20)
        {
            lastPageReached = true;
        }
        for (MStarCamItemBean ib : cb.getFile())
        {
            if ("0".equals(ib.getSize_()))
            {
                continue;
            }
            MstarCameraDevice md = new MstarCameraDevice("DCIM",
                    ib.getName_(),
                    ib.getSize_(),
                    ib.getTime_());
            downloadThumbnail(ib.getName_());
            devices.add(md);
        }

        refreshDevices();
    }

    private void loadVideoPage(int currentPage)
    {
        // The currentPage argument is the value loadPage already multiplied by 20. Results arrive
        // in onVideoPage; failures arrive in onVideoListError.
        rxManager.add(((FileListApi) api).getFileList(
                        "dir",
                        "video",
                        "all",
                        20,
                        currentPage,
                        0)
                .subscribe(cb -> onVideoPage(currentPage, cb),
                        throwable -> onVideoListError(throwable)));
    }

    private void loadRearVideoPage(int currentPage)
    {
        // Once the rear listing has ended, no request is sent and nothing is refreshed here;
        // callers check the flag themselves before relying on this.
        if (lastPageReached)
        {
            return;
        }
        rxManager.add(((FileListApi) api).getFileList(
                        "reardir",
                        "video",
                        "all",
                        20,
                        currentPage,
                        0)
                .subscribe(cb -> onRearVideoPage(cb),
                        throwable -> onRearVideoListError(throwable)));
    }

    /**
     * Same flow as onVideoPage for the DCIM folder, except that zero-size entries are kept.
     */
    private void onDcimPage(int currentPage, MStarCamBean cb)
    {
        if (cb.getAmount() < 20)
        {
            view.onLoadError();
        }
        for (MStarCamItemBean ib : cb.getFile())
        {
            MstarCameraDevice md = new MstarCameraDevice("DCIM",
                    ib.getName_(),
                    ib.getSize_(),
                    ib.getTime_());
            downloadThumbnail(ib.getName_());
            devices.add(md);
        }

        if (lastPageReached)
        {
            refreshDevices();
            return;
        }

        loadRearDcimPage(currentPage);
    }

    private void onDcimListError(Throwable e)
    {
        view.onLoadError();
        if (e instanceof RuntimeException)
        {
            refreshDevices();
            return;
        }
        if (e instanceof SocketTimeoutException)
        {
            refreshDevices();
            return;
        }
        ToastUtils.show(R.string.file_load_failed);
    }

    private void onRearDcimPage(MStarCamBean cb)
    {
        if (cb.getAmount() < 20)
        {
            lastPageReached = true;
        }
        for (MStarCamItemBean ib : cb.getFile())
        {
            MstarCameraDevice md = new MstarCameraDevice("DCIM",
                    ib.getName_(),
                    ib.getSize_(),
                    ib.getTime_());
            downloadThumbnail(ib.getName_());
            devices.add(md);
        }

        refreshDevices();
    }

    private void onRearDcimListError(Throwable e)
    {
        // Marks the rear DCIM listing finished so later front pages stop chaining to it.
        lastPageReached = true;
        if (e instanceof RuntimeException)
        {
            refreshDevices();
            return;
        }
        if (e instanceof SocketTimeoutException)
        {
            refreshDevices();
            return;
        }
        ToastUtils.show(R.string.file_load_failed);
    }

    /**
     * Front DCIM listing, chained to loadRearDcimPage through onDcimPage.
     */
    private void loadDcimPage(int currentPage)
    {
        rxManager.add(((FileListApi) api).getFileList(
                        "dir",
                        "DCIM",
                        "all",
                        20,
                        currentPage,
                        0)
                .subscribe(cb -> onDcimPage(currentPage, cb),
                        throwable -> onDcimListError(throwable)));
    }

    private void loadRearDcimPage(int currentPage)
    {
        if (lastPageReached)
        {
            return;
        }
        rxManager.add(((FileListApi) api).getFileList(
                        "reardir",
                        "DCIM",
                        "all",
                        20,
                        currentPage,
                        0)
                .subscribe(cb -> onRearDcimPage(cb),
                        throwable -> onRearDcimListError(throwable)));
    }

    private void onDeleteFailed(Activity activity, Throwable throwable)
    {
        // The throwable is not used; the user sees only a generic failure tip, and the counter is
        // still decremented by the caller.
        view.showTip(activity.getResources().getString(R.string.tip_alert_failed2));
    }

    private void onRearDeleteFailed(Activity activity, Throwable throwable)
    {
        view.showTip(activity.getResources().getString(R.string.tip_alert_failed2));
    }

    @Override
    public void loadPage(int currentPage)
    {
        // Turns the page number into the value passed to the camera, e.g. page 2 becomes 40.
        int p = currentPage * 20;
        // These models keep recordings in the "video" folder; all others use "DCIM".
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
                || "M17_Dynamic".equals(AppConfig.model))
        {
            loadVideoPage(p);
        }
        else
        {
            loadDcimPage(p);
        }
    }

    @Override
    public void reload()
    {
        // The handler is created here on first use, which is why a delete needs a prior reload().
        if (handler == null)
        {
            handler = new Handler(Looper.getMainLooper());
        }

        // Resetting the list and both flags before the first request means the next refresh shows
        // a fresh list rather than appending to an old one.
        devices.clear();
        lastPageReached = false;
        reloading = true;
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
                || "M17_Dynamic".equals(AppConfig.model))
        {
            loadVideoPage(0);
        }
        else
        {
            loadDcimPage(0);
        }
    }

    @Override
    public void refreshDevices()
    {
        // Asks the media scanner to index the Video folder so that the saved thumbnails show up
        // for other apps.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(videoDir));
        context.sendBroadcast(scanIntent);

        // Sorting is skipped for empty or single-item lists; MStarSortClass decides the order.
        if (devices != null && devices.size() > 1)
        {
            MStarSortClass sort = new MStarSortClass();
            Collections.sort(devices, sort);
        }

        if (reloading)
        {
            reloading = false;
            view.showCameraList(devices);
        }
        else
        {
            view.onDataRefreshed(devices);
        }
    }

    @Override
    public FileListApi createApi()
    {
        // The loaders cast the inherited api field to FileListApi before making calls.
        return FileListModel.getInstance();
    }

    private static void removeDeviceAfterSuccess(FileListAdapter adapter, MstarCameraDevice device, String response)
    {
        // Removes by equality, then redraws the whole list. The response string is not used.
        adapter.getData().remove(device);
        adapter.notifyDataSetChanged();
    }

    private static void removeDeviceOnDelete(FileListAdapter adapter, MstarCameraDevice device, String response)
    {
        adapter.getData().remove(device);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDownloadDialog(FragmentManager fm, FileListAdapter adapter)
    {
        List<DataFile> files = new ArrayList<>();

        // Walks from the last item to the first and keeps only selected files not already present
        // in the fixed Download/Recorder/Movie path.
        for (int i = adapter.getData().size(); i > 0; i--)
        {
            MstarCameraDevice device = adapter.getData().get(i - 1);
            if (device.getSelect()
                    && !FileUtils.exists("/storage/emulated/0/Android/data/com.example.app/files/Download/Recorder/Movie/"
                    + device.getStrFileName()))
            {
                files.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }

        // With nothing new to fetch, no dialog is shown at all.
        if (files.size() < 1)
        {
            return;
        }

        VideoDownloadFragment downloadFragment = new VideoDownloadFragment();
        downloadFragment.setFileList(files, "Movie");
        downloadFragment.setAdapter(adapter);
        downloadFragment.setListener(new VideoDownloadFragment.DownloadListener() {
            @Override
            public void onFinished()
            {
                ToastUtils.show(R.string.tip_download_successful);
            }

            @Override
            public void onCancelled()
            {
            }

            @Override
            public void onFailed()
            {
                ToastUtils.show(R.string.tip_alert_failed);
            }
        });
        downloadFragment.show(fm, "dialog");
    }

    @Override
    public void showDeleteDialog(FileListAdapter adapter, Activity activity)
    {
        new TipToast.Builder(activity)
                .setIcon(R.mipmap.icon_privacy)
                .setText(R.string.delete_file)
                .setDuration(5000L)
                .setBackgroundColor(R.color.bg_main_color)
                .setGravity(Gravity.BOTTOM)
                .setButton(R.string.delete, () -> confirmDelete(activity, adapter))
                .show();
    }

    private void confirmDelete(Activity activity, FileListAdapter adapter)
    {
        // The loading dialog is dismissed by TipDialog.dismiss() in onDeleteFinished, after all
        // replies have arrived.
        ActivityUtil.showLoading((AppCompatActivity) activity, R.string.plz_wait);
        // The loop sleeps between requests, so it runs on its own thread to keep the UI
        // responsive.
        new Thread(() -> deleteSelectedFiles(adapter, activity)).start();
    }

    //删除选择项
    private void deleteSelectedFiles(FileListAdapter adapter, Activity activity)
    {
        // Starts at 1 so the count cannot reach zero until the delayed post below has also run.
        // With two selected files: 1 becomes 3, the two replies bring it to 1, and the post brings
        // it to 0.
        pendingDeletes.set(1);
        // Going from the end backwards means a reply that removes an already-handled item, always
        // at a higher index, does not shift the items still to be visited.
        for (int i = adapter.getData().size(); i > 0; i--)
        {
            if (!adapter.getData().get(i - 1).getSelect())
            {
                continue;
            }
            MstarCameraDevice cameraDevice = adapter.getData().get(i - 1);
            if (adapter.getData().get(i - 1).getSelect())
            {
                // The count is raised before the request is sent, so a fast reply cannot bring it
                // to zero early.
                pendingDeletes.incrementAndGet();
                // These models delete through deleteRecordFile; the rest use deleteFile. Both
                // paths count down the same way.
                if ("1855_Dynamic".equals(AppConfig.model) ||
                        "1856_Dynamic".equals(AppConfig.model) ||
                        "M301_R_Dynamic".equals(AppConfig.model) ||
                        "T550_Dynamic".equals(AppConfig.model))
                {
                    rxManager.add(((FileListApi) api)
                            .deleteRecordFile("del",
                                    cameraDevice.getStrNamePath())
                            .subscribe(s -> {
                                        removeDeviceAfterSuccess(adapter, cameraDevice, s);
                                        finishDelete(activity);
                                    }, throwable -> {
                                        onDeleteFailed(activity, throwable);
                                        finishDelete(activity);
                                    }));
                }
                else
                {
                    rxManager.add(((FileListApi) api)
                            .deleteFile("del",
                                    cameraDevice.getStrNamePath())
                            .subscribe(s -> {
                                        removeDeviceOnDelete(adapter, cameraDevice, s);
                                        finishDelete(activity);
                                    }, throwable -> {
                                        onRearDeleteFailed(activity, throwable);
                                        finishDelete(activity);
                                    }));
                }
                // The selection is cleared right after the request is sent, whatever its outcome,
                // so a later download or delete will not pick the item up again.
                adapter.getData().get(i - 1).setSelect(false);
            }
            try
            {
                // Spaces the requests 200 ms apart instead of sending them all to the camera at
                // once.
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        // handler is only created in reload(), so reload() must have run before a delete. Posting
        // to it brings the final step back to the main thread, 500 ms after the last request was
        // sent or once every delete reply has arrived, whichever is later.
        handler.postDelayed(() -> finishDelete(activity), 500);
    }

    private void finishDelete(Activity activity)
    {
        // Reply callbacks and the delayed post all come through here, and only the call that
        // brings the count to zero continues.
        if (pendingDeletes.decrementAndGet() == 0)
        {
            // Moves the final UI work onto the main thread, since reply callbacks may arrive on
            // other threads.
            handler.post(() -> onDeleteFinished(activity));
        }
    }

    private void onDeleteFinished(Activity activity)
    {
        // Broadcasts on the app's RxBus with event code 10004 and value 996 for any subscribers.
        RxBus.getDefault().post(10004, 996);
        TipDialog.dismiss();
        view.showTip(activity.getResources().getString(R.string.tip_alert_successful));
        // Reloads from the camera instead of trusting the local removals, so the list matches what
        // the camera still holds.
        reload();
    }

    @Override
    public void release()
    {
    }
}
