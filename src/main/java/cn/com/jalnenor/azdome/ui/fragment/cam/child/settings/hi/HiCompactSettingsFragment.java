/*
 * Sets up a compact variant of the Hi settings screen. After the base class builds the view, it
 * fills the resolution and reduction labels from stored indices and hides the mLdc, mOsd,
 * hi_monitor_set and hi_reduction_set rows.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import java.util.Arrays;

import cn.com.jalnenor.azdome.R;
import config.AppConfig;

public class HiCompactSettingsFragment extends BaseHiSettingsFragment {
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        String resolutionText;
        // The stored index picks a label from the hi_hx_resolution array, so it must lie within
        // that array's bounds or get throws.
        int hiResResolutionIdx = AppConfig.CameraSettings.resolutionIndex;
        String[] hiResResolution = getResources().getStringArray(R.array.hi_hx_resolution);
        resolutionText = Arrays.asList(hiResResolution).get(hiResResolutionIdx);
        hi_resolution_get.setText(resolutionText);

        mLdc.setVisibility(View.GONE);
        mOsd.setVisibility(View.GONE);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_set.setVisibility(View.GONE);

        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_hx_reduction)).get(AppConfig.CameraSettings.reductionIndex));
    }
}
