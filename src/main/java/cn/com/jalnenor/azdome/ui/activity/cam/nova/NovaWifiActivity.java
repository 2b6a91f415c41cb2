/*
 * Shows the phone's current Wi-Fi name and the camera's Wi-Fi password, and opens NovaSSIDActivity
 * to change either one. initView reads the SSID from WifiManager first, then asks the camera with
 * command 3029. The reply fills the password label and the SSID and password held in
 * ApiFactory.wifiConfig. The two setting rows pass the raw SSID, quotes included, and a mode
 * string to NovaSSIDActivity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import api.ApiFactory;

public class NovaWifiActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;
    @BindView(R.id.hi_ssid_pass_get)
    TextView hi_ssid_pass_get;
    private ApiClient camApi = new ApiClient();
    /**
     * Raw SSID from the system, possibly wrapped in double quotes; openSettingPage forwards it
     * unchanged.
     */
    private String ssid;


    /**
     * On HUAWEI and HONOR devices the name comes from the configured network whose id matches the
     * current connection, falling back to getSSID() when none matches or the list is null. Other
     * brands use getSSID() directly. Only the label has its quotes removed.
     */
    private void loadCurrentSsid() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String brand = android.os.Build.BRAND;
        if (brand.equals("HUAWEI") || brand.equals("HONOR")) {
            ssid = wifiInfo.getSSID();
            int networkId = wifiInfo.getNetworkId();
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks != null) {
                for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                    if (wifiConfiguration.networkId == networkId) {
                        ssid = wifiConfiguration.SSID;
                        break;
                    }
                }
            }
        } else {
            ssid = wifiInfo.getSSID();
        }
        hi_ssid_get.setText(ssid.replace("\"", ""));
    }

    /**
     * Before Android 10 the SSID comes from the configured network that matches the current
     * network id; from Android 10 on it comes from the camera's reply. When no configured network
     * matches, neither the label nor wifiConfig changes.
     */
    private void applyWifiPassword(CamWiFiCmdBean bean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = mWifiManager.getConnectionInfo();
            int netid = info.getNetworkId();
            List<WifiConfiguration> list = mWifiManager.getConfiguredNetworks();
            if (list != null) {
                for (WifiConfiguration wifiConfiguration : list) {
                    if (wifiConfiguration.networkId == netid) {
                        Log.d("test", "SSID  =-= " + wifiConfiguration.SSID.replace("\"", ""));
                        ApiFactory.wifiConfig.setWifissid(wifiConfiguration.SSID.replace("\"", ""));
                        ApiFactory.wifiConfig.setWifiPassword(bean.getPass());
                        hi_ssid_pass_get.setText(bean.getPass());
                        break;
                    }
                }
            }

        } else {
            hi_ssid_pass_get.setText(bean.getPass());
            ApiFactory.wifiConfig.setWifissid(bean.getSsid().replace("\"", ""));
            ApiFactory.wifiConfig.setWifiPassword(bean.getPass());
        }
    }

    /**
     * The extra keys and mode strings must match the ones NovaSSIDActivity.initData reads.
     */
    private void openSettingPage(String mode) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_nova_setting_picture", mode);
        intent.putExtra("nova_wifi_name", ssid);
        openActivityWithIntent(NovaSSIDActivity.class, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nova_wifi;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        if (AppConfig.isDarkTheme) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.app_color).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This runs synchronously, so ssid is set before either setting row can open
        // NovaSSIDActivity.
        loadCurrentSsid();
        camApi.sendCommand(1, 3029, new ResponseCallback<CamWiFiCmdBean>() {
            @Override
            protected void onError(Throwable e) {
                // Failures are only logged, and the password label is left unchanged.
                Log.d("ltnq", e.toString());
            }

            @Override
            protected void onSuccess(CamWiFiCmdBean bean) {
                applyWifiPassword(bean);
            }
        });
        hi_setting_text.setText(getResources().getString(R.string.mine_wifi_name));
    }

    @OnClick({R.id.ijk_back, R.id.hi_ssid_set, R.id.hi_password_set})
    public void onViewClicked(View view) {
        // Back finishes the activity; the two rows differ only in the mode string passed to
        // NovaSSIDActivity.
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.hi_ssid_set:
                openSettingPage("ssidactivity");
                break;
            case R.id.hi_password_set:
                openSettingPage("passwordactivity");
                break;
        }
    }
}
