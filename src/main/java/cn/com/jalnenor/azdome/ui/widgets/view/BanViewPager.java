/*
 * Ignores touch while noScroll is set, because both touch hooks answer false before the pager sees
 * the event.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off (setNoScroll(true)); pages can still be changed
 * from code.
 */
public class BanViewPager extends ViewPager {
    private boolean noScroll;

    public BanViewPager(Context context) {
        super(context);
    }

    public BanViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // This short-circuits: with noScroll true, super is never called, so the pager neither
        // takes its children's touches nor starts a drag.
        return !noScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !noScroll && super.onTouchEvent(event);
    }
}
