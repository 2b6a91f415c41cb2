// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview; no registry serves it): a
// RecyclerView that shows header views above and one footer view below the adapter's items. It
// has no pull-to-refresh header and never loads more.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list with headers and a footer around the adapter's items.
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    private final List<View> headerViews = new ArrayList<>();
    /**
     * Null until setFootView, so no footer row shows; XRecyclerView shows its own loading-more
     * footer by default.
     */
    private View footView;
    private WrapAdapter wrapAdapter;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The stand-in shows no refresh header, so there is nothing to switch. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shows the view after the last item. The callback hears of load-more states, which never come. */
    public void setFootView(View view, CustomFooterViewCallBack callback) {
        footView = view;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * getAdapter is not overridden, so it returns this wrapping adapter, unlike XRecyclerView,
     * which returns the adapter that was passed in.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    private boolean isDataItem(View child) {
        int position = getChildAdapterPosition(child);
        return wrapAdapter != null && position >= headerViews.size()
                && position < headerViews.size() + wrapAdapter.adapter.getItemCount();
    }

    /** Draws the drawable under each of the adapter's items, not under headers or the footer. */
    public class DividerItemDecoration extends ItemDecoration {

        private final Drawable divider;

        public DividerItemDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            outRect.set(0, 0, 0, isDataItem(view) ? divider.getIntrinsicHeight() : 0);
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (isDataItem(child)) {
                    int top = child.getBottom() + ((LayoutParams) child.getLayoutParams()).bottomMargin;
                    divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                            top + divider.getIntrinsicHeight());
                    divider.draw(canvas);
                }
            }
        }
    }

    /** The headers, then the wrapped adapter's items, then the footer. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + adapter.getItemCount() + (footView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER + position;
            }
            int index = position - headerViews.size();
            // The wrapped adapter's view types pass through unchecked, unlike XRecyclerView, which
            // throws when an adapter uses one of its reserved types.
            return index < adapter.getItemCount() ? adapter.getItemViewType(index) : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(footView) { };
            }
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headerViews.size()) {
                return new ViewHolder(headerViews.get(viewType - TYPE_HEADER)) { };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int index = position - headerViews.size();
            if (index >= 0 && index < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, index);
            }
        }
    }
}
