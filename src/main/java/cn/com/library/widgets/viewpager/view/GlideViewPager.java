/*
 * setPageListener installs an adapter over config.getData() and sizes the indicator to the same
 * count. It then sets the state for page 0 and keeps the indicator and the button in step with
 * every page change. The adapter reads the list captured at setup, while showPage calls
 * config.getData() again each time.
 */
package cn.com.library.widgets.viewpager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import binder.PageBinder;
import pager.PagerConfig;

/**
 * A ViewPager built from a PagerConfig: one page per item, each inflated from the same layout and
 * filled by a PageBinder. The config's indicator follows the current page and its button shows
 * only on the last page.
 */
public class GlideViewPager extends ViewPager {

    public GlideViewPager(Context context) {
        super(context);
    }

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(PagerConfig config, int layoutId, PageBinder binder) {
        List<?> data = config.getData();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page view is returned as its own key, so a view matches the object that
                // instantiateItem returned for it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // attachToRoot is false because the page is added to the container only after the
                // binder has filled it.
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                binder.bindPage(page, data.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        config.getIndicator().setPageCount(data.size());
        // Called directly because onPageSelected does not fire for the first page, and the
        // listener is only added after this call.
        showPage(config, 0);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(config, position);
            }
        });
    }

    private void showPage(PagerConfig config, int position) {
        config.getIndicator().setCurrentPage(position);
        // The button shows only on the last index; with 3 pages it shows on page 2. With empty
        // data, size - 1 is -1, no page matches, and the button stays hidden.
        config.getButton().setVisibility(position == config.getData().size() - 1 ? VISIBLE : GONE);
    }
}
