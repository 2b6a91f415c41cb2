/*
 * Supplies option labels read from the camera-list string array resource. create() returns a new
 * instance on each call.
 */
package app.options;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;

import app.callback.DefaultProvider;

public class DefaultOptions implements DefaultProvider {

    @Override
    public String[] getOptionLabels() {
        return DashCamApplication.getInstance().getResources().getStringArray(R.array.dashcam_cam_list_selects);
    }

    public static DefaultOptions create() {
        return new DefaultOptions();
    }
}
