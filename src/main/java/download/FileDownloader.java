/*
 * Streams a URL into a file on a new thread per download, posting progress, success and failure to
 * the main thread. The static fields current and target mark the one download that counts: each
 * worker checks itself against current after every read and stops once replaced or cancelled.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file at a time from a URL to dir/name on a background thread; the callback hears
 * on the main thread. A new download or cancel() stops the running one and removes its partial
 * file.
 */
public class FileDownloader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Written on the caller's thread and read by workers, hence volatile; null after cancel.
     */
    private static volatile Thread current;
    private static volatile File target;

    public static void download(String url, String dir, String name, DownloadCallback callback) {
        Thread thread = new Thread(() -> run(url, new File(dir, name), callback), "FileDownloader");
        // Set before start, so the new worker already finds itself current at its first check.
        target = new File(dir, name);
        current = thread;
        thread.start();
    }

    /**
     * Only clears the fields; the worker stops after its next completed read, so a read blocked on
     * the network delays the stop.
     */
    public static void cancel() {
        target = null;
        current = null;
    }

    private static void run(String url, File file, DownloadCallback callback) {
        Thread self = Thread.currentThread();
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int last = -1;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (current != self) {
                        throw new InterruptedIOException("cancelled");
                    }
                    out.write(buffer, 0, count);
                    done += count;
                    // Whole percent, 0 when the length is unknown (total not above 0); 8192 of
                    // 200000 bytes gives 819200 / 200000 = 4.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posts once per new percentage, not once per 8 KB buffer.
                    if (progress != last) {
                        last = progress;
                        long downloaded = done;
                        MAIN.post(() -> callback.onProgress(progress, downloaded, total));
                    }
                }
            } finally {
                connection.disconnect();
            }
            MAIN.post(() -> callback.onSuccess(file));
        } catch (IOException e) {
            // Removes the partial file on a plain failure or when cancelled (target null); a newer
            // download writing the same file keeps it.
            if (current == self || !file.equals(target)) {
                file.delete();
            }
            MAIN.post(() -> callback.onError(e));
        }
    }
}
