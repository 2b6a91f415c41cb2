/*
 * Screen that shows device information from its layout and only reacts to the back control, which
 * finishes the activity. The status bar is restyled after the base setup has run.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

public class PersonalAboutDeviceActivity extends BaseCompatActivity {


    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected void initStatusBar() {
        // The base setup runs first, so these ImmersionBar settings are applied on top of it: dark
        // status-bar text, content fitted inside the system windows, and colorF5F5F5 as the bar
        // colour.
        super.initStatusBar();

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorF5F5F5)
                .init();
    }

    @OnClick(R.id.ijk_back)
    public void onViewClicked(View v) {
        // Only the back control is handled; any other id is ignored.
        switch (v.getId()){
            case R.id.ijk_back:
                finish();
                break;
            default:break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about_device;
    }
}
