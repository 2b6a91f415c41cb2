/*
 * Builds an FFmpeg command line and runs it through RxFFmpegInvoke. The finish, cancel or error
 * outcome is posted to the main looper, so the listener may touch views. The Builder only records
 * the source path. Each outcome goes to whichever listener is set when it is posted.
 */
package clip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * Cuts a range out of one video with FFmpeg (stream copy, no re-encoding) into a new file in the
 * folder given to clip(); the listener hears the result on the main thread.
 */
public class VideoClipper {

    public interface OnClipListener {
        void onSuccess(String outputPath);

        void onCancel();

        void onError(String message);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String videoPath;
    private OnClipListener listener;

    private VideoClipper(Builder builder) {
        videoPath = builder.videoPath;
    }

    public void setOnClipListener(OnClipListener listener) {
        this.listener = listener;
    }

    /** Clips duration ("HH:mm:ss") from startTime ("HH:mm:ss") into outputDir as CLIP_&lt;time&gt;_&lt;name&gt;. */
    public void clip(String outputDir, String startTime, String duration) {
        // Creates any missing folders in the output path and leaves an existing folder as it is.
        new File(outputDir).mkdirs();
        // For a source /sd/a.mp4 this gives outputDir/CLIP_<millis>_a.mp4; the timestamp keeps
        // repeated clips of one source apart.
        String outputPath = new File(outputDir, "CLIP_" + System.currentTimeMillis() + "_" + new File(videoPath).getName()).getPath();
        // -y overwrites an existing output, -ss before -i seeks in the input, -t limits the
        // length, and -c copy copies the streams without re-encoding, so the cut starts on a
        // keyframe.
        String[] command = {"ffmpeg", "-y", "-ss", startTime, "-t", duration, "-i", videoPath, "-c", "copy", outputPath};
        RxFFmpegInvoke.getInstance().runCommand(command, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                mainHandler.post(() -> listener.onSuccess(outputPath));
            }

            // Progress is not passed on; the listener hears only the end of the run.
            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
                mainHandler.post(() -> listener.onCancel());
            }

            @Override
            public void onError(String message) {
                mainHandler.post(() -> listener.onError(message));
            }
        });
    }

    public static class Builder {
        private String videoPath;

        public Builder(Context context) {
        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public VideoClipper build() {
            return new VideoClipper(this);
        }
    }
}
