/*
 * Shows a progress dialog while the files in a list download one after another into local storage.
 * onCreate subscribes an Observable that runs emitFileProgress. For each item it emits an
 * "n/total" string for progressText, then downloadFile streams the response body to disk, posting
 * percentage messages to the handler and marking the item in the adapter on success. fileList must
 * be set through setFileList before the emission runs. The cancel button sets the volatile flag,
 * disposes the subscription, aborts the current HTTP call and deletes the partial file, while
 * completion clears the saved path preference and notifies the listener.
 */
package app.download;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;

import app.network.RxSchedulers;

import app.ui.menu.MenuAdapter;

import utils.MediaScanner;
import utils.SizeFormatter;

import utils.FileUtils;
import utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VideoDownloadFragment extends DialogFragment {

    private RingProgressBar progressBar;
    private TextView progressText;
    private Handler handler;

    /**
     * Volatile so that a write from the cancel click is seen by the loop in emitFileProgress,
     * which may run on another thread.
     */
    private volatile boolean cancelled = false;
    private List<DataFile> fileList;
    private String fileName;
    private Disposable disposable;
    private OkHttpClient httpClient;
    /**
     * Kept so that onCancelClicked can abort a blocking execute or read.
     */
    private Call currentCall;
    /**
     * The file being written. onCancelClicked, onError and the IOException path use it to delete
     * partial output.
     */
    private File targetFile = null;
    /**
     * The last percentage sent, so a message goes out only when the integer percent changes. It is
     * shared across all files in the list.
     */
    private float lastProgress = 0;

    /*
     *  文件适配器实例
     * */
    private MenuAdapter adapter;

    /*
     *  文件下载回调
     * */
    private DownloadListener listener;


    /**
     * Uses the same message codes as the simple progress dialog's handler, holding the fragment
     * weakly.
     */
    public static class VideoDownloadHandler extends Handler {

        WeakReference<VideoDownloadFragment> fragmentRef;

        VideoDownloadHandler(VideoDownloadFragment dialog) {
            fragmentRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    Logger.debug((String) msg.obj);
                    break;
                case 2:
                    int progress = (int) msg.obj;
                    VideoDownloadFragment fragment = fragmentRef.get();
                    fragment.progressBar.setProgress(progress);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Accepts only a single path segment. It rejects null, "." and "..", and any name that
     * contains a forward or back slash: "clip.mp4" passes, while "a/b.mp4" fails.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !".".equals(name) && !"..".equals(name)
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /**
     * Downloads one URL into localFileDir under fileName and overwrites any existing file. Returns
     * false on a rejected dir name, an unsuccessful status, a missing body, an IOException
     * before the transfer starts or an error during the transfer.
     */
    private boolean downloadFile(String remoteFileUrl, String localFileDir) {
        try {
            // emitFileProgress passes each item's file name here, and that name is used as the
            // directory for createFile, so it must be one plain segment.
            if (!isPlainFileName(localFileDir)) {
                return false;
            }
            // Created lazily once and reused for every file in the list.
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }

            Request request = new Request.Builder().url(remoteFileUrl).build();
            // Cleared before the request so a failure before createFile never points at the
            // previous item's file.
            targetFile = null;
            currentCall = httpClient.newCall(request);
            // Blocks until the response headers arrive. currentCall lets onCancelClicked abort the
            // call from the UI.
            Response response = currentCall.execute();
            //用于判断请求返回结果
            if (!response.isSuccessful()) {
                Log.d("auauau", "000000000--->");
                response.close();
                return false;
            }
            ResponseBody body = response.body();

            // A null body posts a failure text with code 1, which the handler only logs.
            if (body == null) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = this.getResources().getString(R.string.dashcam_file_download_fail);
                handler.sendMessage(message);
                return false;
            }
            byte[] buf = new byte[2048];
            int len;
            InputStream is = null;
            FileOutputStream fos = null;
            // 传输中的异常只打印，该文件按下载失败处理
            try {
                is = body.byteStream();
                long total = body.contentLength();
                Log.d("auauau", "filePath 000000000--->" + localFileDir + ";FileName--->" + fileName);
                targetFile = FileUtils.createFile(localFileDir, fileName);
                // Both branches open the stream without append, so an existing file is truncated
                // and overwritten.
                if (targetFile.exists()) {
                    Log.d("auauau", "文件存在了 --->" + total);
                    fos = new FileOutputStream(targetFile);
                } else {
                    Log.d("auauau", "文件没存在 --->");
                    fos = new FileOutputStream(targetFile);
                }
                long sum = 0;
                int targetProgress;
                // Records the path of the file in progress. onComplete and onCancelClicked remove
                // this entry.
                DashCamApplication.preferences.putString("arg_key_dashcam_setting_video_down",
                        targetFile.getPath());
                Log.d("auauau", "5555555555555555555555555555555 sum --->" + sum);

                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;

                    // For example, 512000 bytes of a 1024000-byte total gives 50. When
                    // contentLength is not positive, the total > 0 check stops the message from
                    // being sent.
                    targetProgress = (int) ((sum * 1.0f / total) * 100);
                    if (total > 0 && lastProgress != targetProgress && handler != null) {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = targetProgress;
                        handler.sendMessage(message);
                        lastProgress = targetProgress;
                    }
                }

                fos.flush();
            } catch (Exception ex) {
                // A socket error after a user cancel also disposes the subscription, so later
                // progress text and completion are not delivered.
                if (ex instanceof SocketException && cancelled) {
                    disposable.dispose();
                }
                ex.printStackTrace();
                return false;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }

                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after failed and interrupted transfers too, so a partly written file is
                // still broadcast to the media scanner.
                if (targetFile != null) {
                    DashCamApplication.getInstance().sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)));

                    // Only when the upper-cased URL contains FILE or EMER is a file whose duration
                    // reads as empty or 00:00 deleted.
                    if (remoteFileUrl.toUpperCase().contains("FILE") || remoteFileUrl.toUpperCase().contains("EMER")) {
                        //返回文件持续时间，并且删除0秒视频
                        String duration = SizeFormatter.getDuration(String.valueOf(targetFile));
                        if ("".equals(duration) || "00:00".equals(duration)) {
                            FileUtils.deleteFile(targetFile);
                        }
                    }

                    Logger.debug("文件路径：" + targetFile.getAbsolutePath());
                    MediaScanner.scan(targetFile);
                }
            }
            // The result is true whenever the transfer loop finished, even if the finally block
            // then deleted a zero-length video.
            return true;
        } catch (IOException e) {
            Log.d("auauau", "downFileSync 99999999999--->" + e.getMessage());
            if (null != listener) {
                listener.onFailed();
            }
            if (e instanceof ConnectException) {
                if (null != targetFile) {
                    FileUtils.deleteFile(targetFile);
                }
            }
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Walks fileList in order and checks the cancel flag before each item. It emits the position
     * before the download starts, for example "2/5" for the second of five. A failed item does not
     * stop the loop. onComplete is emitted even after a cancel break, but a disposed emitter drops
     * it.
     */
    private void emitFileProgress(ObservableEmitter<String> emitter) {
        Logger.debug(String.valueOf(fileList.size()));
        int index = 0;
        for (DataFile item : fileList) {
            Logger.debug(item.getmRemoteRawUrl());
            Log.d("auauau", "Stop--->" + cancelled + ";item.getmRemoteRawUrl()--->" + item.getmRemoteRawUrl());
            if (cancelled) {
                break;
            }
            index++;
            emitter.onNext(index + "/" + fileList.size());
            Log.d("auauau", "item.getmFileName()--->" + item.getmFileName());
            if (downloadFile(item.getmRemoteRawUrl(), item.getmFileName())) {
                Log.d("auauau", "adapter 000000000--->" + adapter);
                // Only successful downloads are marked, keyed by the item's file name.
                if (adapter != null) {
                    adapter.markDownloaded(item.getmFileName(), true);
                }
            }
        }

        emitter.onComplete();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The download starts as soon as the fragment is created. The Disposable kept in
        // onSubscribe is what the cancel path and the socket-error path dispose.
        Observable.<String>create(e -> emitFileProgress(e))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        Log.d("auauau", "onNext aaaaaaaaaaaa--->" + s);
                        progressText.setText(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("auauau", "onError 1111111--->" + e.getMessage());
                        // An error deletes whichever file was last being written.
                        FileUtils.deleteFile(targetFile);
                        Logger.debug(String.valueOf(e));
                    }

                    @Override
                    public void onComplete() {
                        Log.d("auauau", "onComplete 完成--->");
                        DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
                        if (null != listener) {
                            listener.onFinished();
                        }
                        try {
                            // dismiss() is called only while visible; an IllegalStateException it throws
                            // is caught and printed.
                            if (isVisible()) {
                                dismiss();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        View view = inflater.inflate(R.layout.dashcam_view_progres_bar, null);
        view.setKeepScreenOn(true);
        // Created here, so messages can be delivered only after the view exists.
        handler = new VideoDownloadHandler(this);
        progressText = view.findViewById(R.id.txt_progress);
        progressBar = view.findViewById(R.id.ring_progress);
        LinearLayout linearLayout = view.findViewById(R.id.btn_cancel);
        linearLayout.setOnClickListener(v -> onCancelClicked(v));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued progress messages so none reach a destroyed view.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * fileName is the name every item is saved under, inside a directory named after that item.
     */
    public void setFileList(List<DataFile> fileList, String fileName) {
        this.fileList = fileList;
        this.fileName = fileName;
        Log.d("auauau", "VideoList--->" + this.fileList.size());
    }

    /**
     * Disposing first stops further onNext and onComplete, so onFinished is not called after a
     * cancel. Setting the flag stops the loop before the next item, and cancelling the call makes
     * a blocked execute or read throw. Only then is the partial file deleted.
     */
    private void onCancelClicked(View view) {
        disposable.dispose();
        cancelled = true;
        if (currentCall != null) {
            currentCall.cancel();
        }

        if (targetFile != null) {
            FileUtils.deleteFile(targetFile);
        }

        if (null != listener) {
            listener.onCancelled();
        }
        DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
        dismiss();
    }

    public void setAdapter(MenuAdapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * onFailed is called from inside downloadFile on the thread that runs the emission, while
     * onFinished arrives through the observer's onComplete and onCancelled arrives from the click
     * handler.
     */
    public interface DownloadListener {

        /**
         * 任务下载完成
         */
        void onFinished();

        /**
         * 任务取消
         */
        void onCancelled();

        /**
         * 任务下载失败
         */
        void onFailed();
    }
}
