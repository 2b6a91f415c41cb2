/*
 * Hides the mLdc, hi_monitor_set and hi_reduction_set rows once the base class has built the
 * settings view; every other base row stays as set up there.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

public class HiLdcHiddenSettingsFragment extends BaseHiSettingsFragment {
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mLdc.setVisibility(View.GONE);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_set.setVisibility(View.GONE);
    }
}
