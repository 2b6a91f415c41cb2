package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoEditListener;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the customised DKPlayer 2.x IjkVideoView. It decodes nothing: it keeps the URL
 * and reports the play states start/pause/refresh/release go through to its listeners.
 * start() reports STATE_PREPARING at once, then on the main looper STATE_PREPARED and
 * STATE_PLAYING (or STATE_ERROR for a file:// URL whose file is missing); after pause() it
 * resumes with STATE_PLAYING. The position counts the time spent playing.
 */
public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private String url;
    private PlayerConfig playerConfig;
    private int screenScale;
    private int playState = STATE_IDLE;
    /** Milliseconds played before playingSince. */
    private long position;
    private long playingSince;
    private StandardVideoController videoController;
    private OnVideoEditListener videoEditListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
    }

    /** Shows the controller over the video. */
    public void setVideoController(StandardVideoController controller) {
        if (videoController != null) {
            removeView(videoController);
        }
        videoController = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The listener told when the controller's mark button is pressed. */
    public void setVideoEdit(OnVideoEditListener listener) {
        videoEditListener = listener;
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Resumes after pause(); otherwise prepares and plays the URL unless already under way. */
    public void start() {
        if (playState == STATE_PAUSED) {
            playingSince = SystemClock.uptimeMillis();
            setPlayState(STATE_PLAYING);
        } else if (url != null && (playState == STATE_IDLE || playState == STATE_ERROR
                || playState == STATE_PLAYBACK_COMPLETED)) {
            startPrepare();
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            position = getCurrentPosition();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Plays the same URL again from the start. */
    public void refresh() {
        if (url != null) {
            startPrepare();
        }
    }

    public void stopPlayback() {
        reset();
    }

    public void release() {
        reset();
    }

    public long getCurrentPosition() {
        return playState == STATE_PLAYING ? position + SystemClock.uptimeMillis() - playingSince : position;
    }

    /** Width and height of the video; 0, 0 since nothing is decoded. */
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }

    /** Called by the controller's mark button: hands the position, as "mm:ss", to the edit listener. */
    public void markTime() {
        if (videoEditListener != null) {
            long seconds = getCurrentPosition() / 1000;
            videoEditListener.onTimeMarked(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    private void startPrepare() {
        String preparingUrl = url;
        position = 0;
        setPlayState(STATE_PREPARING);
        handler.post(() -> {
            if (playState != STATE_PREPARING) {
                return;
            }
            if (preparingUrl.startsWith("file://") && !new File(preparingUrl.substring("file://".length())).exists()) {
                setPlayState(STATE_ERROR);
                return;
            }
            setPlayState(STATE_PREPARED);
            playingSince = SystemClock.uptimeMillis();
            setPlayState(STATE_PLAYING);
        });
    }

    private void reset() {
        position = 0;
        if (playState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
    }

    private void setPlayState(int state) {
        playState = state;
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }
}
