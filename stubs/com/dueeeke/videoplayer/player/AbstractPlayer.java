package com.dueeeke.videoplayer.player;

/**
 * Stand-in for DKPlayer 2.x's AbstractPlayer: the decoding engine a PlayerConfig hands to
 * IjkVideoView. The stand-in decodes nothing; the view keeps the play state itself.
 */
public abstract class AbstractPlayer {
}
