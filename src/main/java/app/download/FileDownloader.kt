/*
 * Downloads a list of camera data files one at a time over HTTP into the app's external Downloads
 * folder, under a subfolder for the given path type. startDownload fires the start listener and
 * calls downloadNext(0), which queues downloadFile on a single-thread executor. Each successful
 * downloadFile calls downloadNext with the next index, so files are fetched strictly in order.
 * After the last index the executor is shut down and the completion listener gets the file count.
 * cancel sets a flag checked between reads, stops the executor and deletes the current output
 * file, and errors end the whole batch.
 */
package app.download

import utils.MediaScanner
import android.os.Environment
import cn.com.jalnenor.azdome.global.DashCamApplication
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FileDownloader(
    urls: List<DataFile>,
    pathType: String,
    completionListener: CompletionListener?,
    errorListener: ErrorListener?,
    startListener: StartListener?
) {
    private val files: List<DataFile> = urls
    private val pathType = pathType
    private val completionListener: CompletionListener?
    private val errorListener: ErrorListener?
    private val startListener: StartListener?

    private val executor: ExecutorService = Executors.newFixedThreadPool(1)
    /**
     * The file currently being written, set by downloadFile on the worker thread and read by
     * cancel to delete a partial download.
     */
    private var outputFile: File? = null

    init {
        this.completionListener = completionListener
        this.errorListener = errorListener
        this.startListener = startListener
    }

    /**
     * Volatile so the worker thread sees a cancel() made from another thread before its next read.
     */
    @Volatile
    private var cancelled = false

    private fun downloadNext(index: Int, listener: ProgressListener?) {
        if (cancelled) return

        // An index equal to the size means every file finished; with an empty list completion
        // fires at once with a count of 0.
        if (index >= files.size) {
            executor.shutdown()
            completionListener?.onAllCompleted(files.size)
            return
        }
        // Called from inside the running task; with one thread, the next file starts only after
        // the current task returns.
        executor.execute(Runnable { downloadFile(this, index, listener) })
    }

    fun cancel() {
        cancelled = true
        executor.shutdownNow() // 停止线程池所有任务

        if (outputFile != null && outputFile!!.exists()) {
            outputFile!!.delete() // 删除未完成文件
        }
    }

    fun startDownload(progressListener: ProgressListener) {
        if (startListener != null) {
            startListener.start()
        }
        downloadNext(0, progressListener)
    }

    public interface StartListener {
        fun start()
    }

    public interface CompletionListener {
        fun onAllCompleted(totalCount: Int)
    }

    public interface ProgressListener {
        fun onFileDownloaded(file: File, fileName: String)
        fun onProgress(index: Int, percent: Float, totalCount: Int)
    }

    public interface ErrorListener {
        fun onError(url: String, e: Exception)
    }

    companion object {
        /**
         * Canonical paths resolve "..", so a name like "../x" lands outside the base and fails.
         * Appending the separator stops "/d/Lingdu/a" from matching "/d/Lingdu/ab". Any exception
         * counts as outside.
         */
        private fun isInside(dir: String, file: File): Boolean {
            return try {
                val base = File(dir).canonicalPath
                file.canonicalPath.startsWith(base + File.separator)
            } catch (e: Exception) {
                false
            }
        }

        // Downloads the file at the given index; on success continues with the next one,
        // on failure removes the partial file and reports the error.
        private fun downloadFile(downloader: FileDownloader, index: Int, listener: ProgressListener?) {
            val rawUrl = downloader.files.get(index).getmRemoteRawUrl()
            var connection: HttpURLConnection? = null
            var `in`: InputStream? = null
            var output: OutputStream? = null

            val downloadsDir =
                DashCamApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            // If downloadsDir is null this string is unusable, but the try throws first and the
            // catch checks downloadsDir before using it.
            val downloadPath =
                downloadsDir?.path + "/Lingdu/" + downloader.pathType + "/"
            try {
                if (downloadsDir == null) {
                    throw Exception("External storage unavailable")
                }
                val url = URL(rawUrl)
                connection = url.openConnection() as HttpURLConnection
                connection.connectTimeout = 60000
                connection.readTimeout = 60000
                connection.requestMethod = "GET"

                // A length of -1 means the server sent no size, which the percentage needs; e.g.
                // 8192 of 16384 bytes gives 50.0.
                if (connection.contentLength == -1) {
                    throw Exception("Can't get file size")
                }

                val fileSize: Int = connection.contentLength
                `in` = connection.inputStream
                val fileName = downloader.files.get(index).getmFileName()
                if (!File(downloadPath).exists()) {
                    File(downloadPath).mkdirs()
                }
                val savePath: String = downloadPath + fileName
                // Checked before the file is created, so a file name carrying path segments cannot
                // write outside the download folder.
                if (!isInside(downloadPath, File(savePath))) {
                    throw Exception("Invalid file name: $fileName")
                }
                downloader.outputFile = File(savePath)
                if (!downloader.outputFile!!.exists()) {
                    downloader.outputFile!!.createNewFile()
                }

                output = FileOutputStream(downloader.outputFile)
                val buffer = ByteArray(4096)
                var totalBytesRead = 0
                var bytesRead: Int

                while ((`in`.read(buffer).also { bytesRead = it }) != -1) {
                    // Throwing sends cancellation through the catch, which deletes the partial
                    // file; the cancelled flag there stops the error listener firing.
                    if (downloader.cancelled) {
                        throw Exception("Download cancelled")
                    }
                    output.write(buffer, 0, bytesRead)
                    totalBytesRead += bytesRead
                    val percentComplete = totalBytesRead.toFloat() / fileSize * 100
                    if (listener != null) {
                        listener.onProgress(index, percentComplete, downloader.files.size)
                    }
                }
                // Closed before scanning and reporting so all bytes are written to the file.
                output.close()
                `in`.close()

                MediaScanner.scan(downloader.outputFile)
                if (listener != null) {
                    listener.onFileDownloaded(downloader.outputFile!!, fileName)
                }

                // Queues the next file only after this one succeeds.
                downloader.downloadNext(index + 1, listener)
            } catch (e: Exception) {
                // The path is rebuilt rather than taken from outputFile because the failure may
                // happen before outputFile is set for this index.
                val outputFile = File(downloadPath + downloader.files.get(index).getmFileName())
                if (downloadsDir != null && isInside(downloadPath, outputFile) && outputFile.exists()) {
                    outputFile.delete()
                }
                // Shutting down without calling downloadNext skips the remaining files, and the
                // completion listener never fires.
                downloader.executor.shutdown()
                if (downloader.errorListener != null && !downloader.cancelled) {
                    downloader.errorListener.onError(rawUrl, e)
                }
            } finally {
                // Closing again after the normal close in the try block is harmless; any exception
                // is ignored.
                try { output?.close() } catch (ignored: Exception) {}
                try { `in`?.close() } catch (ignored: Exception) {}
                connection?.disconnect()
            }
        }
    }
}
