// Stand-in for RxFFmpeg's RxFFmpegInvoke (no registry serves RxFFmpeg; FFmpeg itself is native):
// a command run copies the input (after -i: a file path, or an http:// URL read as FFmpeg would,
// through the JVM's proxy settings) to the output path (the last argument). With no codec it can't
// cut: a clip command (-ss start, -t duration) yields the whole input. getLastCommand(), the
// stand-in's own, is the command line last run, for checks of what the app asked for.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

/**
 * Runs one FFmpeg command at a time on a background thread.
 */
public class RxFFmpegInvoke {

    /** The command's progress and end, on the command's thread. */
    public interface IFFmpegListener {

        void onFinish();

        /** progress from 0 to 100; progressTime the bytes written so far. */
        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    /** The thread running the current command; a run whose thread is no longer this one stops. */
    private volatile Thread job;

    private volatile String[] lastCommand;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Starts the command; a run already going is stopped first. */
    public void runCommand(String[] command, IFFmpegListener listener) {
        lastCommand = command.clone();
        String input = command[Arrays.asList(command).indexOf("-i") + 1];
        File output = new File(command[command.length - 1]);
        Thread thread = new Thread(() -> copy(input, output, listener), "RxFFmpeg");
        job = thread;
        thread.start();
    }

    /** The stand-in's own: the command line of the latest runCommand (null before any). */
    public String[] getLastCommand() {
        return lastCommand;
    }

    /** Stops the running command; its listener gets onCancel. */
    public void exit() {
        job = null;
    }

    private void copy(String input, File output, IFFmpegListener listener) {
        long written = 0;
        byte[] buffer = new byte[64 * 1024];
        boolean remote = input.startsWith("http://") || input.startsWith("https://");
        try {
            URLConnection connection = remote ? new URL(input).openConnection() : null;
            long total = Math.max(1, remote ? connection.getContentLengthLong() : new File(input).length());
            try (InputStream in = remote ? connection.getInputStream() : new FileInputStream(input);
                 OutputStream out = new FileOutputStream(output)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (job != Thread.currentThread()) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    written += n;
                    listener.onProgress((int) Math.min(100, written * 100 / total), written);
                }
            }
        } catch (IOException e) {
            output.delete();
            listener.onError(e.getMessage());
            return;
        }
        if (job != Thread.currentThread()) {
            output.delete();
            listener.onCancel();
        } else {
            listener.onFinish();
        }
    }
}
