package download;

import java.io.File;

/** Told, on the main thread, how a FileDownloader download goes. */
public interface DownloadCallback {
    void onSuccess(File file);

    /** Also called when the download was cancelled. */
    void onError(Throwable err);

    /** progress from 0 to 100. */
    void onProgress(int progress, long downloadedBytes, long totalBytes);
}
