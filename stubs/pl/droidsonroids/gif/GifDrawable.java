// Stand-in for android-gif-drawable's GifDrawable: the served library (1.2.25) decodes GIFs in a
// native .so built for Android ABIs only, which cannot load on this host. This one decodes the
// GIF's first frame with BitmapFactory and shows it still.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * A GIF resource shown as a drawable.
 */
public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) {
            throw new IOException("Cannot decode GIF resource " + id);
        }
        return bitmap;
    }
}
