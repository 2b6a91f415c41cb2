package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's bottom tab bar: tabs share the width equally, the first one added starts
 * selected, and a tap selects that tab and reports it to the OnTabSelectedListener.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition = 0;

    public interface OnTabSelectedListener {
        /** A new tab was chosen; prePosition is the one selected before. */
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(v -> selectTab(tab.getTabPosition()));
        tab.setSelected(tabs.isEmpty());
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void selectTab(int position) {
        if (position == currentPosition) {
            listener.onTabReselected(position);
            return;
        }
        int prePosition = currentPosition;
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        currentPosition = position;
        listener.onTabSelected(position, prePosition);
        listener.onTabUnselected(prePosition);
    }
}
