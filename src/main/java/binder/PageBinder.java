package binder;

import android.view.View;

/**
 * Fills one page of a GlideViewPager: pagerView is the page's inflated layout, data its item.
 */
public interface PageBinder {
    void bindPage(View pagerView, Object data);
}
