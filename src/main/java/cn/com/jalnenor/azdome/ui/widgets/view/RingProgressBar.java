/*
 * Draws a progress ring from the progress value. setProgress stores the value and requests a
 * redraw. onMeasure asks for 200 px each way, within what the parent's measure specs allow.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download dialogs' ring: a grey circle with an arc for the progress (0 to 100) and the
 * percentage in the middle.
 */
public class RingProgressBar extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(12);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(36);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize(200, widthMeasureSpec);
        setMeasuredDimension(size, resolveSize(200, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the smaller side minus 12, the stroke width, so the stroke stays
        // inside the view. For a 200x200 view the radius is 88.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        ring.setColor(Color.LTGRAY);
        canvas.drawOval(bounds, ring);
        ring.setColor(Color.BLUE);
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise 3.6 degrees per percent,
        // so a progress of 25 sweeps 90 degrees.
        canvas.drawArc(bounds, -90, progress * 3.6f, false, ring);
        // Shifting by half of descent plus ascent centres the text vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (text.descent() + text.ascent()) / 2, text);
    }
}
