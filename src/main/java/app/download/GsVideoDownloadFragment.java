/*
 * Shows a non-cancelable dialog that downloads a list of DataFile entries one at a time into
 * saveDir. The subscribe loop emits an "i/n" counter for the text view, while downloadFile posts
 * per-file percentages to VideoProgressHandler for the ring. Shared fields tie the worker and the
 * UI together: cancelled stops the loop before the next file, and call and currentFile let the
 * cancel button abort the request and delete the partial file. A preference entry holds the path
 * of the file being written until the batch completes or is cancelled. setData must run before
 * onCreate, which starts the loop at once.
 */
package app.download;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;

import utils.MediaScanner;
import utils.SizeFormatter;
import app.network.RxSchedulers;
import gsadapter.FileListAdapter;

import utils.FileUtils;
import utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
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

import utils.Logger;

public class GsVideoDownloadFragment extends DialogFragment {

    private List<DataFile> files;
    private TextView progressText;
    private RingProgressBar progressRing;
    private VideoDownloadCallback callBack;
    private Disposable disposable;
    private Handler uiHandler;
    /**
     * This value is not reset between files, so the ring moves only when the percentage differs
     * from the last one posted, even across files.
     */
    private float lastProgress = 0;
    private String saveDir;
    private File currentFile = null;
    private FileListAdapter downloadListener;
    /**
     * Set by the cancel button or by a SocketException and read by the loop before each file. It
     * is volatile so a write made on one thread is seen by a loop running on another.
     */
    private volatile boolean cancelled = false;

    private Call call;
    private OkHttpClient httpClient;

    /**
     * Returns false for a rejected name, a failed request or a connection failure. Errors while
     * reading or writing the body are logged, and the method then returns false.
     */
    private boolean downloadFile(String url, String saveName) {
        // A rejected name counts as a failure, and the loop moves on to the next file.
        if (!isPlainFileName(saveName)) {
            return false;
        }
        try {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            Request request = new Request.Builder().url(url).build();
            Response response;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            // Cleared at the start of each attempt so the finally block below does not treat the
            // previous file as this attempt's output.
            currentFile = null;
            call = httpClient.newCall(request);
            response = call.execute();
            // A failed status returns before currentFile is set, so nothing is scanned or deleted.
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            if (response.body() == null) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = getResources().getString(2131820689);
                uiHandler.sendMessage(msg);
                return false;
            }
            try {

                byte[] buf = new byte[2048];
                int len;
                inputStream = response.body().byteStream();
                long total = response.body().contentLength();
                currentFile = FileUtils.createFile(saveName, saveDir);
                outputStream = new FileOutputStream(currentFile);
                long sum = 0;
                // The path is stored before any byte is written, so an interrupted batch leaves
                // this key naming the partial file. onComplete and the cancel button remove it.
                DashCamApplication.preferences.putString("arg_key_dashcam_setting_video_down", currentFile.getPath());
                while ((len = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                    sum += len;
                    // For example, 3,145,728 bytes out of 6,291,456 gives 50. With an unknown
                    // length, contentLength() is -1 and the total > 0 test blocks the message.
                    int progress = (int) (sum * 1.0f / total * 100);
                    if (total > 0 && lastProgress != progress && uiHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = progress;
                        uiHandler.sendMessage(msg);
                        lastProgress = progress;


                    }
                }
                outputStream.flush();


            } catch (Exception e) {
                // A socket error stops the loop before the next file, and onComplete still runs.
                if (e instanceof SocketException) {
                    cancelled = true;
                }
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every attempt that created a file, success or failure, so even a
                // partial file is broadcast for scanning and goes through the duration check
                // below.
                if (currentFile != null) {
                    DashCamApplication.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(currentFile)));
                    // recorded clips without a readable duration are deleted
                    if (url.toUpperCase().contains("FILE") || url.toUpperCase().contains("EMER")) {
                        // The duration is compared as text. An empty result or exactly "00:00"
                        // triggers deletion, and any other value keeps the file.
                        String temp = SizeFormatter.getDuration(String.valueOf(currentFile));
                        if ("".equals(temp) || "00:00".equals(temp)) {
                            FileUtils.deleteFile(currentFile);
                        }
                    }
                    MediaScanner.scan(currentFile);
                }
            }
        } catch (IOException e) {
            // Only a connection failure shows the toast. Every IOException here returns false
            // without setting cancelled, so the loop continues with the next file.
            if (e instanceof ConnectException) {
                ToastUtils.show(2131820728);
                if (currentFile != null) {
                    FileUtils.deleteFile(currentFile);
                }
            }
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) {
                        Logger.debug(String.valueOf(files.size()));
                        int i = 0;
                        for (DataFile dataFile : files) {
                            Logger.debug(dataFile.getmRemoteRawUrl());
                            // Checked before each file, so a cancel or a socket error ends the
                            // batch only after the current download returns.
                            if (cancelled) {
                                break;
                            }
                            // The counter is emitted before the download starts. For example, the
                            // second of three files shows "2/3" while it downloads.
                            emitter.onNext(++i + "/" + files.size());
                            String fileUrl = dataFile.getmRemoteRawUrl();
                            String fileName = dataFile.getmFileName();
                            boolean succeed = downloadFile(fileUrl, fileName);
                            // Failed files are neither reported to the adapter nor retried.
                            if (succeed && downloadListener != null) {
                                downloadListener.setDownloadState(fileName,true);
                            }
                        }
                        // Reached after the last file or after a cancelled break. Once the cancel
                        // button has disposed the subscription, this completion no longer reaches
                        // the observer.
                        emitter.onComplete();
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;

                    }

                    @Override
                    public void onNext(String s) {
                        progressText.setText(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only when an exception escapes subscribe, such as a
                        // RuntimeException from downloadFile. The batch then ends without
                        // onFinished, and the preference key stays set.
                        FileUtils.deleteFile(currentFile);
                        Logger.debug(String.valueOf(e));

                    }

                    @Override
                    public void onComplete() {
                        DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
                        if (callBack != null) {
                            callBack.onFinished();
                        }
                        // dismiss() is called only while visible. An IllegalStateException from it is
                        // logged instead of crashing.
                        try {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setCancelable(false);


        View view = inflater.inflate(2131493061, null);
        // Keeps the display from sleeping while the dialog is shown during a long batch.
        view.setKeepScreenOn(true);
        uiHandler = new VideoProgressHandler(this);
        progressText = view.findViewById(2131297569);
        progressRing = view.findViewById(2131297211);
        LinearLayout btnCancel = view.findViewById(2131296505);
        
        btnCancel.setOnClickListener((View v) -> {
            onCancelClick(v);
        });
        return view;
    }

    private void onCancelClick(View v) {
        // Disposing first keeps later onNext and onComplete calls from reaching the observer, so
        // onFinished is not called after onCancelled.
        disposable.dispose();
        // Stops the loop before its next file. Cancelling the call below makes the current
        // execute() or body read fail, so the worker returns.
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
        if (currentFile != null) {
            FileUtils.deleteFile(currentFile);
        }
        if (callBack != null) {
            callBack.onCancelled();
        }
        DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The list must be set before onCreate, because the loop iterates it as soon as it is
     * subscribed.
     */
    public void setData(List<DataFile> mNewList, String saveDir) {
        files = mNewList;
        this.saveDir = saveDir;
    }

    public void setDownloadListener(FileListAdapter fileListAdapterNew) {
        downloadListener=fileListAdapterNew;
    }

    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());
    }

    /**
     * Handles progress messages on the Looper of the thread that created it in onCreateView. The
     * weak reference keeps pending messages from holding the fragment alive.
     */
    public static class VideoProgressHandler extends Handler {
        WeakReference<GsVideoDownloadFragment> fragmentRef;

        VideoProgressHandler(GsVideoDownloadFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Logger.debug((String) msg.obj);
                    return;
                case 2:
                    int progress = (int) msg.obj;
                    fragmentRef.get().progressRing.setProgress(progress);

                default:
                    break;
            }
        }
    }

    /**
     * onCancelled comes only from the cancel button, and onFinished comes only from onComplete.
     */
    public interface VideoDownloadCallback {
        void onFinished();

        void onCancelled();
    }

    public void setCallback(VideoDownloadCallback callBack) {
        this.callBack = callBack;
    }
}
