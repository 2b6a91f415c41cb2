// Stand-in for XRecyclerView's CustomFooterViewCallBack (no registry serves XRecyclerView): the two
// footer hooks the settings fragments implement.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

/**
 * Load-more state changes for a custom footer view.
 */
public interface CustomFooterViewCallBack {

    void onLoadMoreComplete(View footView);

    void onSetNoMore(View footView, boolean noMore);
}
