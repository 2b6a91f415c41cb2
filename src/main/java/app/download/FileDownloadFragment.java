/*
 * Shows a non-cancelable dialog that downloads one URL into a file under saveDir and drives a ring
 * progress bar. setParams must run before onCreate, because onCreate subscribes right away and
 * emitDownload reads url and fileName from the fields. downloadFile streams the body to disk and
 * posts what-2 progress messages to uiHandler, which FileProgressHandler applies to the ring
 * through a weak reference. The result reaches FileDownloadCallback as onFinished or onFailed, and
 * then the dialog dismisses itself if it is still visible.
 */
package app.download;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import cn.com.jalnenor.azdome.ui.widgets.view.RingProgressBar;

import app.network.RxSchedulers;

import utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import utils.Logger;

public class FileDownloadFragment extends DialogFragment {

    private FileDownloadCallback callback;
    private String fileName;
    private String url;
    private Handler uiHandler;
    private RingProgressBar progressRing;

    /**
     * Holds the last percentage sent to uiHandler. A message is posted only when the new integer
     * percentage differs, so at most one goes out per percent step.
     */
    private float lastProgress = 0;
    private String saveDir;
    private File currentFile = null;
    private Call call;
    private OkHttpClient httpClient;

    /**
     * Completes when downloadFile succeeds and signals an error otherwise, so callback.onFailed
     * runs when the download failed.
     */
    private void emitDownload(ObservableEmitter<String> emitter) {
        String fileUrl = url;
        String fileName = this.fileName;
        if (downloadFile(fileUrl, fileName)) {
            emitter.onComplete();
        } else {
            emitter.onError(new IOException("Download failed"));
        }
    }

    /**
     * Returns false for a rejected name, a failed request, a connection failure or an error while
     * reading or writing the body.
     */
    public boolean downloadFile(String url, String saveName) {
        // Rejects names that are empty, dot entries or contain a path part, so the file is created
        // directly under saveDir.
        if (!isPlainFileName(saveName)) {
            return false;
        }
        try {
            // The client is created on the first download and reused by later calls on the same
            // fragment.
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            Request request = new Request.Builder().url(url).build();
            Response response;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            call = httpClient.newCall(request);
            response = call.execute();
            // A non-2xx status closes the response and fails before any file is created.
            if (!response.isSuccessful()) {
                response.close();
                return false;
            }
            // A missing body posts a what-1 message carrying a resource string, which the handler
            // only logs.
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
                // contentLength() is -1 when the length is unknown. The total > 0 test below then
                // suppresses every progress message while bytes are still written.
                long total = response.body().contentLength();
                currentFile = FileUtils.createFile(saveName, saveDir);
                outputStream = new FileOutputStream(currentFile);
                long sum = 0;
                while ((len = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, len);
                    sum += len;
                    // Gives the percent of bytes received. For example, a sum of 1024 out of a
                    // total of 4096 gives 1024 / 4096 * 100 = 25. The float division keeps the
                    // ratio from truncating to 0 before the multiply.
                    int progress = (int) (sum * 1.0f / total * 100);
                    // uiHandler is null until onCreateView runs, so early chunks are written
                    // without progress updates.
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
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setParams(String fileUrl, String fileName, String saveDir) {
        this.url = fileUrl;
        this.fileName = fileName;
        this.saveDir = saveDir;
    }

    /**
     * new File(name).getName() returns only the last path segment, so "a/b.mp4" yields "b.mp4" and
     * fails the equals check.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onError fires when downloadFile returns false or an exception escapes it, such as a
        // RuntimeException.
        Observable.create((ObservableEmitter<String> emitter) ->{
                    emitDownload(emitter);
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailed();
                        }
                        Logger.debug(String.valueOf(e));
                        if (isVisible()) {
                            dismiss();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onFinished();
                        }
                        // dismiss() is skipped when the dialog is not visible.
                        if (isVisible()) {
                            dismiss();
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A transparent window background lets the inflated layout supply the dialog's visible
        // shape. setCancelable(false) keeps back presses and outside touches from closing it, so
        // only the download outcome dismisses it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);

        View view = inflater.inflate(2131493223, null);
        // The handler is created here, after onCreate has already started the download, which is
        // why the progress loop checks uiHandler for null.
        uiHandler = new FileProgressHandler(this);
        progressRing = view.findViewById(2131297211);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued progress and log messages so none are handled after the fragment is
        // destroyed.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles messages on the Looper of the thread that created it in onCreateView. The weak
     * reference keeps queued messages from holding the fragment alive.
     */
    public static class FileProgressHandler extends Handler {
        WeakReference<FileDownloadFragment> fragmentRef;

        FileProgressHandler(FileDownloadFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Logger.debug((String) msg.obj);
                    return;
                // A what-2 message carries an Integer percentage from the download loop.
                case 2:
                    int progress = (int) msg.obj;
                    fragmentRef.get().progressRing.setProgress(progress);
                default:
                    break;
            }
        }
    }

    public void setCallback(FileDownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * The caller implements this to learn the outcome. Neither method receives the file or the
     * error.
     */
    public interface FileDownloadCallback {
        void onFinished();
        void onFailed();
    }
}
