package utils;

import cn.com.jalnenor.azdome.global.DashCamApplication;

/**
 * The app's strings, for code that has no Context at hand.
 */
public class ResourceStrings {

    public static String getString(int resId) {
        return DashCamApplication.getAppContext().getString(resId);
    }
}
