package com.dueeeke.videoplayer.listener;

/**
 * Stand-in for the customised DKPlayer's clip-mark listener: the user marked the playback time,
 * given as "mm:ss".
 */
public interface OnVideoEditListener {
    void onTimeMarked(String time);
}
