/*
 * Produces a copy of a bitmap, the same size and in ARGB_8888, recoloured for the chosen
 * MagicFilterType. applyFilter gets its matrix from matrixOf, which first sets the saturation
 * where a type needs it and then, through gains, scales red, green and blue. Types without a case
 * get the identity matrix, so their copy matches the source. The source bitmap is only read.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;
import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Renders a filtered copy of a bitmap. Each filter is a colour matrix (channel gains and
 * saturation; ANTIQUE a sepia tone) drawn through a Paint, so no GL context is needed; the
 * GPUImage the editor passes is not used for it.
 */
public class FilterHelper {

    public static Bitmap applyFilter(Context context, GPUImage gpuImage, Bitmap bitmap, MagicFilterType type) {
        Bitmap filtered = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrixOf(type)));
        // Drawing at 0,0 onto a canvas of the same size passes each pixel once through the colour
        // filter.
        new Canvas(filtered).drawBitmap(bitmap, 0, 0, paint);
        return filtered;
    }

    private static ColorMatrix matrixOf(MagicFilterType type) {
        ColorMatrix matrix = new ColorMatrix();
        switch (type) {
            case FAIRYTALE:
                matrix.setSaturation(0.8f);
                return gains(matrix, 1.05f, 1.0f, 1.1f);
            case SUNRISE:
                return gains(matrix, 1.15f, 1.05f, 0.9f);
            case SUNSET:
                return gains(matrix, 1.2f, 0.95f, 0.8f);
            case HEALTHY:
                matrix.setSaturation(1.3f);
                return gains(matrix, 1.08f, 1.0f, 0.98f);
            case SWEETS:
                return gains(matrix, 1.1f, 0.95f, 1.05f);
            case ROMANCE:
                matrix.setSaturation(0.9f);
                return gains(matrix, 1.12f, 0.98f, 1.0f);
            case SAKURA:
                return gains(matrix, 1.1f, 1.0f, 1.08f);
            case WARM:
                return gains(matrix, 1.1f, 1.02f, 0.9f);
            case ANTIQUE:
                // Saturation 0 first turns each pixel grey, then the gains tint it: a grey of 200
                // becomes red 214, green 188 and blue 148.
                matrix.setSaturation(0f);
                return gains(matrix, 1.07f, 0.94f, 0.74f);
            default:
                return matrix;
        }
    }

    private static ColorMatrix gains(ColorMatrix matrix, float red, float green, float blue) {
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(red, green, blue, 1f);
        // postConcat applies the scale after the saturation already in the matrix, and the results
        // are clamped to 0–255, so a gain of 1.2 on red 230 gives 255.
        matrix.postConcat(scale);
        return matrix;
    }
}
