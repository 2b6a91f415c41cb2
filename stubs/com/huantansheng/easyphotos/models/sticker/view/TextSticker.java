// Stand-in for EasyPhotos' TextSticker (no registry serves EasyPhotos): a view drawing one line of
// text in its colour and alpha, with the members TextStickerEditFragment calls.
package com.huantansheng.easyphotos.models.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A text sticker laid over an image.
 */
public class TextSticker extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;
    private int textColor = Color.WHITE;
    private int textAlpha = 255;

    public TextSticker(Context context, String text) {
        super(context);
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** Replaces the text and redraws. */
    public void resetText(String text) {
        this.text = text;
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /** Alpha from 0 (clear) to 255 (opaque). */
    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int alpha) {
        textAlpha = alpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(textColor);
        paint.setAlpha(textAlpha);
        canvas.drawText(text, 0, -paint.ascent(), paint);
    }
}
