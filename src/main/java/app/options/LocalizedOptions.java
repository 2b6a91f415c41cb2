/*
 * Chooses option labels by locale. It returns the default-selects array when LocaleHelper reports
 * the default locale, and otherwise the camera-list array used by the other option providers.
 */
package app.options;

import android.content.res.Resources;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;

import app.callback.LocalizedProvider;

import utils.LocaleHelper;

public class LocalizedOptions implements LocalizedProvider {

    @Override
    public String[] getOptionLabels() {
        Resources resources = DashCamApplication.getInstance().getResources();
        return LocaleHelper.isDefaultLocale() ? resources.getStringArray(R.array.dashcam_setting_default_selects)
                : resources.getStringArray(R.array.dashcam_cam_list_selects);
    }

    public static LocalizedOptions create() {
        return new LocalizedOptions();
    }
}
