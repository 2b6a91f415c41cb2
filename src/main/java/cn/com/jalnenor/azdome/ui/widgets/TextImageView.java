/*
 * Extends a text view with compound drawables sized from styleable attributes, helpers that set a
 * left or top drawable at a size chosen by its resource id, and a tinted right drawable whose
 * level can be animated. Every size goes through setDrawableBounds, which fills in a missing width
 * or height from the drawable's aspect ratio. initAttributes reads sizes, tint and drawable id,
 * then resizes the drawables the superclass already set from XML. The one-argument constructor
 * skips it, leaving every size, the tint and the drawable id at 0.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.com.jalnenor.azdome.R;


import anim.AnimInterpolator;

public class TextImageView extends androidx.appcompat.widget.AppCompatTextView {

    private int leftWidth;
    private int leftHeight;
    private int topWidth;
    private int topHeight;
    private int rightWidth;
    private int rightHeight;
    private int bottomWidth;
    private int bottomHeight;
    private int tintColor;
    private int drawableResId;

    /**
     * Last animator started by animateLevel, kept so cancelAnimation can stop it; null until the
     * first animation.
     */
    private ObjectAnimator animator = null;

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private Drawable getTintedDrawable(Context context, int tintColor) {
        // Without a drawable id there is nothing to tint, so the caller gets null.
        if (drawableResId == 0) {
            return null;
        }

        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        if (drawable != null) {
            // Wrapping and mutating gives this drawable its own state, so tint and level changes
            // do not reach other users of the same resource.
            drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(drawable).mutate();
            // A tint of 0 or Integer.MAX_VALUE leaves the drawable untinted.
            if (tintColor != Integer.MAX_VALUE && tintColor != 0) {
                androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tintColor);
            }
        }

        return drawable;
    }

    private void setDrawableBounds(Drawable drawable, int width, int height) {
        if (drawable != null) {
            // Intrinsic height over width, used when one requested side is 0. Example: a 40 by 20
            // drawable gives 0.5, so width 30 with height 0 yields bottom 15, and width 0 with
            // height 20 yields right 40.
            double ratio = (double) drawable.getIntrinsicHeight() / (double) drawable.getIntrinsicWidth();

            drawable.setBounds(0, 0, width, height);
            Rect rect = drawable.getBounds();

            // When both requested sides are 0 the bounds stay empty and the drawable is not drawn.
            if (rect.right != 0 || rect.bottom != 0) {
                if (rect.right == 0) {
                    rect.right = (int) (rect.bottom / ratio);
                    drawable.setBounds(rect);
                }

                if (rect.bottom == 0) {
                    rect.bottom = (int) (rect.right * ratio);
                    drawable.setBounds(rect);
                }
            }
        }
    }

    private void applyDrawableSizes() {
        // The array holds left, top, right and bottom in that order, and any entry may be null,
        // which setDrawableBounds ignores. Passing them back through setCompoundDrawables makes
        // the view use the new bounds.
        Drawable[] drawables = getCompoundDrawables();

        for (int i = 0; i < drawables.length; i++) {
            switch (i) {
                case 0:
                    setDrawableBounds(drawables[0], leftWidth, leftHeight);
                    break;
                case 1:
                    setDrawableBounds(drawables[1], topWidth, topHeight);
                    break;
                case 2:
                    setDrawableBounds(drawables[2], rightWidth, rightHeight);
                    break;
                case 3:
                    setDrawableBounds(drawables[3], bottomWidth, bottomHeight);
                    break;
                default:
                    break;
            }
        }

        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        // Each size is read by its styleable index and defaults to 0, so a drawable keeps empty
        // bounds unless at least one side is given; the tint defaults to color31 and the drawable
        // to progressbar_static_00.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextImageView);

        leftWidth = array.getDimensionPixelOffset(5, 0);
        leftHeight = array.getDimensionPixelOffset(4, 0);
        topWidth = array.getDimensionPixelOffset(9, 0);
        topHeight = array.getDimensionPixelOffset(8, 0);
        rightWidth = array.getDimensionPixelOffset(7, 0);
        rightHeight = array.getDimensionPixelOffset(6, 0);
        bottomWidth = array.getDimensionPixelOffset(3, 0);
        bottomHeight = array.getDimensionPixelOffset(2, 0);
        tintColor = array.getColor(1,
                getResources().getColor(R.color.color31));
        drawableResId = array.getResourceId(
                0, R.drawable.progressbar_static_00);

        // All values are already copied into fields, so the array can be recycled before resizing.
        array.recycle();

        applyDrawableSizes();
    }

    /**
     * Sets the tinted drawable as the given view's only compound drawable, on the right, square at
     * tab_v_bottom_rv_width, and animates its level from 0 to 10000 when isOn, or from 10000 to 0
     * otherwise. Each call replaces the stored animator without cancelling the earlier one.
     */
    public void animateLevel(Context context, TextImageView view, boolean isOn) {
        Drawable drawable = getTintedDrawable(context, tintColor);
        setDrawableBounds(drawable,
                getResources().getDimensionPixelOffset(R.dimen.tab_v_bottom_rv_width),
                getResources().getDimensionPixelOffset(R.dimen.tab_v_bottom_rv_width));
        view.setCompoundDrawables(null, null, drawable, null);

        animator = ObjectAnimator.ofInt(drawable, "level",
                new int[]{
                        isOn ? 0 : 10000,
                        !isOn ? 0 : 10000
                });
        animator.setInterpolator(new AnimInterpolator());
        animator.start();
    }

    public void cancelAnimation() {
        if (animator != null)
            animator.cancel();
    }

    /**
     * 设置左侧 Drawable
     *
     * @param view
     * @param drawableId
     */
    public void setDrawableLeft(TextImageView view, int drawableId) {
        // Returns unchanged for a null view or id 0. Ids not listed below keep width and height 0,
        // so their drawable gets empty bounds and is not drawn. The call leaves the given view
        // with only this left drawable.
        if (view == null || drawableId == 0) return;

        int drawableWidth = 0;
        int drawableHeight = 0;

        Drawable drawable = getResources().getDrawable(drawableId, null);

        switch (drawableId) {
            case R.drawable.capture_timelapse_00:
            case R.drawable.parkcam_00:
            case R.drawable.topbar_resolution_00:
                drawableWidth = getResources().getDimensionPixelOffset(R.dimen.tab_l_bottom_rv_timelapse_width);
                drawableHeight = getResources().getDimensionPixelOffset(R.dimen.tab_l_bottom_rv_timelapse_height);
                break;
            case R.drawable.capture_timer_00:
                drawableWidth = getResources().getDimensionPixelOffset(R.dimen.tab_l_bottom_rv_timelapse_width);
                drawableHeight = getResources().getDimensionPixelOffset(R.dimen.tab_l_bottom_rv_timelapse_width);
                break;
            case R.drawable.capture_loop_00:
            case R.drawable.capture_rv_emergency_00:
                drawableWidth = getResources().getDimensionPixelOffset(R.dimen.tab_l_bottom_rv_rcord_width);
                drawableHeight = getResources().getDimensionPixelOffset(R.dimen.tab_l_bottom_rv_rcord_width);
                break;
        }

        // 设置 left Drawable
        setDrawableBounds(drawable, drawableWidth, drawableHeight);
         {
            view.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 设置顶部 Drawable
     *
     * @param view
     * @param drawableId
     */
    public void setDrawableTop(TextImageView view, int drawableId) {
        // Same pattern as setDrawableLeft in the top position, with sizes taken per id from
        // dimension resources; unlisted ids again get empty bounds.
        if (view == null || drawableId == 0) return;

        int drawableWidth = 0;
        int drawableHeight = 0;

        Drawable drawable = getResources().getDrawable(drawableId, null);

        switch (drawableId) {
            case R.drawable.setting_rv_wifi_00:
            case R.drawable.setting_rv_wifi_01:
                drawableWidth = getResources().getDimensionPixelOffset(R.dimen.tab_l_bottom_rv_top_width);
                drawableHeight = getResources().getDimensionPixelOffset(R.dimen.tab_l_bottom_rv_width);
                break;
            case R.drawable.setting_rv_galley_00:
            case R.drawable.setting_rv_galley_01:
                drawableWidth = getResources().getDimensionPixelOffset(R.dimen.tab_l_bottom_rv_rcord_width);
                drawableHeight = getResources().getDimensionPixelOffset(R.dimen.tab_v_bottom_rv_width);
                break;
            case R.drawable.live_rv_extend_00:
                drawableWidth = getResources().getDimensionPixelOffset(R.dimen.tab_live_play_rv_width);
                drawableHeight = getResources().getDimensionPixelOffset(R.dimen.tab_live_play_rv_height);
                break;
            case R.drawable.capture_loop_00:
            case R.drawable.capture_rv_emergency_00:
                drawableWidth = getResources().getDimensionPixelOffset(R.dimen.tab_l_bottom_rv_rcord_width);
                drawableHeight = getResources().getDimensionPixelOffset(R.dimen.tab_l_bottom_rv_rcord_width);
                break;
            case R.drawable.fm_album:
            case R.drawable.fm_local:
                drawableWidth = getResources().getDimensionPixelOffset(R.dimen.tab_v_bottom_rv_width);
                drawableHeight = getResources().getDimensionPixelOffset(R.dimen.tab_l_bottom_title_rv_height);
                break;
        }

        // 设置 top Drawable
        setDrawableBounds(drawable, drawableWidth, drawableHeight);
         {
            view.setCompoundDrawables(null, drawable, null, null);
        }
    }
}
