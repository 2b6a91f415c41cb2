/*
 * Builds its dots as plain 8 dp Views and colours each one by giving it a new oval background.
 * setPageCount must come first, because setCurrentPage only recolours the children already
 * present.
 */
package cn.com.library.widgets.viewpager.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import cn.com.jalnenor.azdome.R;

/**
 * A row of dots, one per page, with the current page's dot in the theme colour.
 */
public class NormalIndicator extends LinearLayout {

    public NormalIndicator(Context context) {
        this(context, null);
    }

    public NormalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Replaces the dots with count new ones, the first selected. */
    public void setPageCount(int count) {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot's size on each side leaves one dot's width between neighbours; at density
            // 3 that means 24 px dots spaced 24 px apart.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        setCurrentPage(0);
    }

    public void setCurrentPage(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // A position outside 0 to count-1 leaves every dot light grey.
            dot.setColor(ContextCompat.getColor(getContext(), i == position ? R.color.theme : R.color.lightgray));
            getChildAt(i).setBackground(dot);
        }
    }
}
