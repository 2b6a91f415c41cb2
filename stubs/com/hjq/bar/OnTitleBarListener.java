package com.hjq.bar;

import android.view.View;

/** Stand-in for TitleBar's OnTitleBarListener: one of the bar's three parts was clicked. */
public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
