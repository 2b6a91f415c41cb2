package utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the thumbnail and file fetches of the camera file lists off the main thread. */
public class StreamManager {
    private static final StreamManager INSTANCE = new StreamManager();
    private ExecutorService executor = Executors.newFixedThreadPool(3);

    public static StreamManager getInstance() {
        return INSTANCE;
    }

    public synchronized void execute(Runnable task) {
        executor.execute(task);
    }

    /** Drops the fetches still queued or running, for when the file list is left. */
    public synchronized void stopStream() {
        executor.shutdownNow();
        executor = Executors.newFixedThreadPool(3);
    }
}
