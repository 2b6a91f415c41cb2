package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the view shown above the content
 * while it is pulled down and while it refreshes.
 */
public interface RefreshHeader {

    View getView();

    /** The pull passed (true) or is short of (false) the distance that refreshes on release. */
    void onPulling(boolean releaseToRefresh);

    /** The refresh started; the header stays until finishRefresh. */
    void onRefreshing();
}
