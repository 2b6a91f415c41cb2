package cn.com.jalnenor.ui.xpopup.impl;

import android.content.Context;
import android.widget.ProgressBar;

import cn.com.jalnenor.ui.xpopup.core.BasePopupView;

/**
 * A popup with a spinning progress indicator, for waits.
 */
public class LoadingPopupView extends BasePopupView {

    public LoadingPopupView(Context context) {
        super(context);
        addView(new ProgressBar(context));
    }
}
