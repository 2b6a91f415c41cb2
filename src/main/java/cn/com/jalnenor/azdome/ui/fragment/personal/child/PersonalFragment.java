/*
 * Personal-centre page: a fragment whose layout has three tappable rows, each opening another
 * activity through the base class's openActivity. Butter Knife binds the rows and routes all three
 * taps to onViewClicked, and initImmersionBar styles the status bar with dark icons on a white
 * bar.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.test.LoginActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalLogActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * description 个人中心
 */
public class PersonalFragment extends BaseFragment {

    @BindView(R.id.personal_setting)
    RelativeLayout personal_setting;
    @BindView(R.id.personal_about)
    RelativeLayout personal_about;

    @BindView(R.id.settings_log)
    TextView settings_log;


    /**
     * Builds the fragment with an empty arguments bundle; nothing in the fragment reads arguments
     * back.
     */
    public static PersonalFragment newInstance() {
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs the base setup first, then fits content below the status bar and applies dark icons on
     * white.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @OnClick({R.id.personal_setting, R.id.personal_about, R.id.settings_log})
    public void onViewClicked(View view) {
        // One handler serves all three bound ids; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.personal_setting:
                // The setting row opens LoginActivity.
                openActivity(LoginActivity.class);
                break;
            case R.id.personal_about:
                // Only the About row passes extras: PersonalAboutActivity receives NovaAbout set
                // to false.
                Bundle bundle = new Bundle();
                bundle.putBoolean("NovaAbout", false);
                openActivity(PersonalAboutActivity.class, bundle);

                break;
            case R.id.settings_log:
                openActivity(PersonalLogActivity.class);
                break;
        }
    }
}
