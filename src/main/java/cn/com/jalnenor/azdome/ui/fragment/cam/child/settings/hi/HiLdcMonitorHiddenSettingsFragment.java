/*
 * Lets the base class build the settings view, then hides its mLdc, hi_monitor_set and
 * hi_reduction_set rows; all remaining rows keep the base setup.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

public class HiLdcMonitorHiddenSettingsFragment extends BaseHiSettingsFragment{
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mLdc.setVisibility(View.GONE);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_set.setVisibility(View.GONE);
    }
}
