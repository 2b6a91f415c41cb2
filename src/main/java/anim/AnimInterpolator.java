package anim;

import android.view.animation.Interpolator;

/**
 * Interpolator of the live-view toolbar animations (TextImageView.animateLevel): the value runs
 * at an even rate from start to end.
 */
public class AnimInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return input;
    }
}
