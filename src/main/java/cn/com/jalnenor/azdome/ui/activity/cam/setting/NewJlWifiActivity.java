/*
 * Fills two text views from DashCamApplication.getDeviceSettingInfo() when the views are set up
 * and routes the three row clicks through onViewClicked. Back finishes the screen, while the SSID
 * and password rows start JlSSIDActivity with a tag naming the field to edit.
 * NewJlWifiActivity_ViewBinding assigns these fields and attaches the click listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import utils.SettingsStore;

import api.ApiFactory;

/**
 * Shows the camera's current Wi-Fi name and password as the Jl camera reported them. It opens
 * JlSSIDActivity to change either one.
 */
public class NewJlWifiActivity extends BaseCompatActivity {
    /**
     * The binding class looks these up from ids hi_password_set, ijk_back and hi_ssid_set
     * respectively.
     */
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set, ijk_back, hi_ssid_set;
    /**
     * The binding class fills these from hi_ssid_get, hi_ssid_pass_get and hi_setting_text
     * respectively.
     */
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get, hi_ssid_pass_get, hi_setting_text;
    private SettingsStore wifiHelper;

    /**
     * The item string travels as the arg_key_hi_setting extra. This class sends "passwordactivity"
     * for the password row and "ssidactivity" for the name row.
     */
    private void openSettingPage(String item) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", item);
        startActivity(JlSSIDActivity.class, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi_setting;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        wifiHelper = new SettingsStore(this, true);
        // The text is set only here, from what the Jl camera last reported (AP_SSID_INFO).
        hi_ssid_get.setText(DashCamApplication.getDeviceSettingInfo().getWifiName());
        hi_ssid_pass_get.setText(DashCamApplication.getDeviceSettingInfo().getWifiPwd());
        hi_setting_text.setText(getResources().getString(R.string.hi_wifi_setting));
    }

    @OnClick({R.id.ijk_back, R.id.hi_password_set, R.id.hi_ssid_set})
    public void onViewClicked(View view) {
        // Any other id falls through unhandled, and only these three views get this listener from
        // the binding.
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.hi_password_set:
                openSettingPage("passwordactivity");
                break;
            case R.id.hi_ssid_set:
                openSettingPage("ssidactivity");
                break;
        }
    }
}
