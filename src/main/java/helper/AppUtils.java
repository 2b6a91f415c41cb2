package helper;

import android.content.Context;

import cn.com.jalnenor.azdome.global.DashCamApplication;

/** The application's context, for code without one at hand. */
public class AppUtils {
    public static Context getContext() {
        return DashCamApplication.getAppContext();
    }
}
