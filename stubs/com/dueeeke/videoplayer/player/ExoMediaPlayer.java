package com.dueeeke.videoplayer.player;

import android.content.Context;

/** Stand-in for DKPlayer 2.x's ExoMediaPlayer: the ExoPlayer engine. */
public class ExoMediaPlayer extends AbstractPlayer {

    public ExoMediaPlayer(Context context) {
    }
}
