/*
 * Each public method builds an alpha or translate animation, and run applies the duration, starts
 * it and sets the final visibility; show methods end VISIBLE and hide methods end GONE.
 */
package utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Shows and hides views with a short animation: fading, or sliding in from and out to the top,
 * the bottom or the side.
 */
public class AnimationUtils {
    private static final AnimationUtils INSTANCE = new AnimationUtils();

    public static AnimationUtils getInstance() {
        return INSTANCE;
    }

    public void fadeIn(View view, long duration) {
        run(view, new AlphaAnimation(0f, 1f), duration, View.VISIBLE);
    }

    public void fadeOut(View view, long duration) {
        run(view, new AlphaAnimation(1f, 0f), duration, View.GONE);
    }

    public void showFromTop(View view, long duration) {
        run(view, slide(0f, 0f, -1f, 0f), duration, View.VISIBLE);
    }

    public void hideToTop(View view, long duration) {
        run(view, slide(0f, 0f, 0f, -1f), duration, View.GONE);
    }

    public void showFromBottom(View view, long duration) {
        run(view, slide(0f, 0f, 1f, 0f), duration, View.VISIBLE);
    }

    public void hideToBottom(View view, long duration) {
        run(view, slide(0f, 0f, 0f, 1f), duration, View.GONE);
    }

    public void showFromSide(View view, long duration) {
        run(view, slide(1f, 0f, 0f, 0f), duration, View.VISIBLE);
    }

    public void hideToSide(View view, long duration) {
        run(view, slide(0f, 1f, 0f, 0f), duration, View.GONE);
    }

    /** A move by fractions of the view's own size. */
    private static Animation slide(float fromX, float toX, float fromY, float toY) {
        // Values are fractions of the view's own size: for example fromY -1 starts the view one
        // full height above its place, and toX 1 ends it one full width to the right.
        return new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
    }

    private static void run(View view, Animation animation, long duration, int visibility) {
        animation.setDuration(duration);
        view.startAnimation(animation);
        // The final visibility is set at once, not from an animation listener, so the view's
        // visibility and layout reflect the end state as soon as the call returns.
        view.setVisibility(visibility);
    }
}
