package me.yokeyword.fragmentation.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Stand-in for Fragmentation's DebugHierarchyViewContainer: a scrolling list of the fragment
 * tree, one line per fragment, each level indented further than its parent.
 */
public class DebugHierarchyViewContainer extends ScrollView {
    private final LinearLayout list;

    public DebugHierarchyViewContainer(Context context) {
        this(context, null);
    }

    public DebugHierarchyViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
    }

    /** Shows the records; null shows an empty list. */
    public void bindFragmentRecords(List<? extends DebugFragmentRecord> fragmentRecords) {
        list.removeAllViews();
        addRecords(fragmentRecords, 0);
    }

    private void addRecords(List<? extends DebugFragmentRecord> records, int level) {
        if (records == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        // Each record becomes a plain text row, and all its descendants are added at once,
        // indented 16dp further per level; in the library the rows can be tapped to expand or
        // collapse their children.
        for (DebugFragmentRecord record : records) {
            TextView textView = new TextView(getContext());
            textView.setText(record.fragmentName);
            textView.setPadding(padding * (level + 1), padding / 2, padding, padding / 2);
            list.addView(textView);
            addRecords(record.childFragmentRecord, level + 1);
        }
    }
}
