package com.dueeeke.videoplayer.player;

/**
 * Stand-in for DKPlayer 2.x's PlayerConfig: how IjkVideoView plays (surface view or texture
 * view, rotate with the device) and which engine it uses.
 */
public class PlayerConfig {
    public final boolean usingSurfaceView;
    public final boolean autoRotate;
    public final AbstractPlayer abstractPlayer;

    private PlayerConfig(Builder builder) {
        usingSurfaceView = builder.usingSurfaceView;
        autoRotate = builder.autoRotate;
        abstractPlayer = builder.abstractPlayer;
    }

    public static class Builder {
        private boolean usingSurfaceView;
        private boolean autoRotate;
        private AbstractPlayer abstractPlayer;

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder setCustomMediaPlayer(AbstractPlayer abstractPlayer) {
            this.abstractPlayer = abstractPlayer;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
