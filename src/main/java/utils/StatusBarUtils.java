package utils;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

import cn.com.jalnenor.azdome.R;

/** The app's status bar for a plain screen: white, dark icons, content below it. */
public class StatusBarUtils {
    public static void setStatusBar(Activity activity) {
        ImmersionBar.with(activity)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }
}
