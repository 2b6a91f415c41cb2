/*
 * Hosts the camera connection screen as this tab's only child, in the fl_container of the personal
 * host layout.
 */
package firsttab;

import android.os.Bundle;
import android.view.View;

import base.BaseFragment;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.CamFragment;

/**
 * The home screen's first tab: hosts the camera connection screen, CamFragment.
 */
public class FirstTabFragment extends BaseFragment {

    public static FirstTabFragment newInstance() {
        FirstTabFragment fragment = new FirstTabFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // After recreation the restored child is still attached, so a CamFragment is loaded only
        // when none is found.
        if (findChildFragment(CamFragment.class) == null) {
            loadRootFragment(R.id.fl_container, CamFragment.newInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_host_layout;
    }
}
