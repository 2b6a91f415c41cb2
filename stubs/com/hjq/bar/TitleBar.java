/*
 * Builds the bar from three padded text views; unlike the library's TitleBar, it reads no title,
 * text or icon attributes from XML and draws the back arrow as a text character.
 */
package com.hjq.bar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for TitleBar: a bar with a back arrow on the left, the activity's title in the
 * middle and an empty right part; clicks on each part go to the OnTitleBarListener.
 */
public class TitleBar extends FrameLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        leftView = addPart(context, Gravity.START | Gravity.CENTER_VERTICAL, padding);
        titleView = addPart(context, Gravity.CENTER, padding);
        rightView = addPart(context, Gravity.END | Gravity.CENTER_VERTICAL, padding);
        leftView.setText("\u2190");
        if (context instanceof Activity) {
            titleView.setText(((Activity) context).getTitle());
        }
    }

    private TextView addPart(Context context, int gravity, int padding) {
        TextView view = new TextView(context);
        view.setPadding(padding, padding, padding, padding);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        leftView.setOnClickListener(listener::onLeftClick);
        titleView.setOnClickListener(listener::onTitleClick);
        rightView.setOnClickListener(listener::onRightClick);
        return this;
    }
}
