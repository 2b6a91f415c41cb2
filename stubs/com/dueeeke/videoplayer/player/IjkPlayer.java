package com.dueeeke.videoplayer.player;

import android.content.Context;

/**
 * Stand-in for the customised DKPlayer's IjkPlayer: the ijkplayer engine, keeping the camera
 * video type and configuration code the callers set.
 */
public class IjkPlayer extends AbstractPlayer {
    private int videoType;
    private int videoConfiguration;

    public IjkPlayer(Context context) {
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoConfiguration(int videoConfiguration) {
        this.videoConfiguration = videoConfiguration;
    }
}
