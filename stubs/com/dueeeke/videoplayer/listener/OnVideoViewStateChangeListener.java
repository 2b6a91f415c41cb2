package com.dueeeke.videoplayer.listener;

/**
 * Stand-in for DKPlayer 2.x's OnVideoViewStateChangeListener: the view's screen mode and its
 * play state (the IjkVideoView.STATE_* values) changed.
 */
public interface OnVideoViewStateChangeListener {

    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
