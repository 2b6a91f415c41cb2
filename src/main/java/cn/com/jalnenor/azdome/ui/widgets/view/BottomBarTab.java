/*
 * Builds a vertical icon-and-title tab in code and recolours both parts whenever its selected
 * state changes. BottomBar stores the tab's index through setTabPosition when it adds the tab.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.jalnenor.azdome.R;

/**
 * One tab of a BottomBar: an icon above its title, tinted with the theme colour while selected
 * and grey otherwise.
 */
public class BottomBarTab extends LinearLayout {
    private final ImageView icon;
    private final TextView title;
    /**
     * Stays -1 until a BottomBar assigns the tab's index.
     */
    private int tabPosition = -1;

    public BottomBarTab(Context context, int iconRes, CharSequence titleText) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        title = new TextView(context);
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        addView(icon);
        addView(title);
        // Runs the override below once so the tab starts in the grey unselected colours. This
        // works only because icon and title already exist at this point.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super first keeps the View's own selected state in step with the colours.
        super.setSelected(selected);
        int color = ContextCompat.getColor(getContext(), selected ? R.color.theme : R.color.gray_disabled);
        icon.setImageTintList(ColorStateList.valueOf(color));
        title.setTextColor(color);
    }

    void setTabPosition(int position) {
        tabPosition = position;
    }

    int getTabPosition() {
        return tabPosition;
    }
}
