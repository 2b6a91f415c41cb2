package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.library.base.activity.BaseCompatActivity;

import api.ApiFactory;

/**
 * Wi-Fi page of the new Hi settings: shows the camera's Wi-Fi name and password; each row opens
 * HiSSIDActivity to change it ("ssidactivity" or "passwordactivity").
 */
public class NewHiWifiActivity extends BaseCompatActivity {
    RelativeLayout ijk_back;
    TextView hi_setting_text;
    RelativeLayout hi_ssid_set;
    TextView hi_ssid_get;
    RelativeLayout hi_password_set;
    TextView hi_ssid_pass_get;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi_setting;
    }

    /** Refreshed on every return, since HiSSIDActivity may have changed them. */
    @Override
    protected void onResume() {
        super.onResume();
        hi_ssid_get.setText(ApiFactory.wifiConfig.getWifissid());
        hi_ssid_pass_get.setText(ApiFactory.wifiConfig.getWifiPassword());
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.hi_ssid_set:
                openSsidSettings("ssidactivity");
                break;
            case R.id.hi_password_set:
                openSsidSettings("passwordactivity");
                break;
        }
    }

    private void openSsidSettings(String type) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", type);
        startActivity(HiSSIDActivity.class, intent);
    }
}
