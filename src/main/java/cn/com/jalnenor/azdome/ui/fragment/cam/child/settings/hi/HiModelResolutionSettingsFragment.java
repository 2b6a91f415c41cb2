/*
 * Builds the base settings view, hides the monitor row, and fills the reduction and resolution
 * labels from stored indices. Which resolution label array is used depends on whether the model
 * name contains a given substring.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import java.util.Arrays;

import cn.com.jalnenor.azdome.R;
import config.AppConfig;

public class HiModelResolutionSettingsFragment extends BaseHiSettingsFragment {
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_hx_reduction)).get(AppConfig.CameraSettings.reductionIndex));

        // Both arrays are read with the same stored resolutionIndex, so that index must be in
        // range for whichever array is chosen.
        if (AppConfig.model.contains("W2-K4")) {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.x65_resolution)).get(AppConfig.CameraSettings.resolutionIndex));
        } else {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.M06P_resolution)).get(AppConfig.CameraSettings.resolutionIndex));
        }
    }
}
