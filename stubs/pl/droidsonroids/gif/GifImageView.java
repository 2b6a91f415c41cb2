// Stand-in for android-gif-drawable's GifImageView: the served library (1.2.25) needs its native
// .so (Android ABIs only, not loadable on this host) to decode GIFs. The app only sets drawables
// and visibility on it, so a plain ImageView serves.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView for GifDrawables.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
