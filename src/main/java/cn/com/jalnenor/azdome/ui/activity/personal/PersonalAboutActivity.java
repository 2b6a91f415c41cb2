/*
 * About screen listing the app and camera versions, the cache size and links to help, agreements,
 * the usage log and an update check. Taps arrive at onViewClicked, which either launches another
 * screen with a bundle or runs a local action. The local actions clear caches behind a dialog,
 * collect Wi-Fi, IP and location state for the log viewer, or query the Play update service
 * asynchronously and start an update flow when one is offered. initView and initData fill the
 * labels once when the screen is built.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalAboutDeviceActivity;
import cn.com.library.base.activity.BaseCompatActivity;

import com.jalnenor.logmanager.LogActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import app.sydalin.SydaLinManager;

import utils.Logger;
import utils.ToastUtils;

import cache.CacheUtils;

import app.download.DialogHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;

import utils.NetworkUtils;

import config.AppConfig;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class PersonalAboutActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.about_device)
    RelativeLayout about_device;
    @BindView(R.id.p_version)
    TextView p_version;
    @BindView(R.id.p_cam_version)
    TextView p_cam_version;
    @BindView(R.id.about_clear)
    RelativeLayout about_clear;
    @BindView(R.id.about_clear_size)
    TextView about_clear_size;
    @BindView(R.id.about_privacy_policy)
    RelativeLayout about_privacy_policy;
    @BindView(R.id.about_upgrade)
    RelativeLayout about_upgrade;
    @BindView(R.id.nova_version)
    LinearLayout nova_version;
    @BindView(R.id.about_central)
    LinearLayout about_central;
    /**
     * Shown as the camera version when AppConfig.CameraSettings.cameraVersion has not been set.
     */
    public String defaultVersion = "v1.0";

    /**
     * One dialog callback only dismisses it; the other runs clearCache, so nothing is deleted
     * before that callback fires.
     */
    private void showClearCacheDialog() {
        DialogHelper dialogHelper = DialogHelper.create(this);
        dialogHelper.show(dialogHelper, true, 0, R.string.clear_album, dialogHelper::dismiss, () -> clearCache());
    }

    /**
     * Returns the device's IPv4 address on the active network as dotted text when that network
     * uses Wi-Fi; in any other case, or when the address cannot be built, it returns an empty
     * string.
     */
    public static String getLocalIpAddress(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

            if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                return InetAddress.getByAddress(new byte[]{
                        (byte) (ipAddress & 0xff),
                        (byte) (ipAddress >> 8 & 0xff),
                        (byte) (ipAddress >> 16 & 0xff),
                        (byte) (ipAddress >> 24 & 0xff)
                }).getHostAddress();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the SSID of the current Wi-Fi connection as WifiManager reports it.
     */
    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getSSID();
    }

    /**
     * Gathers Wi-Fi name, location state, IP, a brand tag and a log directory under the app's
     * external DCIM folder, then hands them to LogActivity as extras; the key names, including
     * "ling_wifi_ip", are passed exactly as written.
     */
    private void openLogActivity(){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, LogActivity.class);
        bundle.putString("link_wifi", getWifiSsid(this));
        bundle.putBoolean("isGPSOpen", isLocationEnabled(mContext));
        bundle.putString("ling_wifi_ip", getLocalIpAddress(this));
        bundle.putString("brand", "sampledash");
        bundle.putString("logPath", getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + "/kacam_log");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * True when either the GPS or the network location provider is enabled.
     */
    private static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSProviderEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWorkProviderEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGPSProviderEnable || isNetWorkProviderEnable;
    }


    /**
     * Clears the SydaLinManager cache and its Wi-Fi entry, then the app caches, and only then
     * reads the total size again, so the label shows what remains after clearing.
     */
    private void clearCache() {
        SydaLinManager.getInstance(DashCamApplication.getInstance()).clearCache();
        SydaLinManager.getInstance(DashCamApplication.getInstance()).removeWifi();
        CacheUtils.clearAllCache(this);
        String total_cache_size = CacheUtils.getTotalCacheSize(this);
        about_clear_size.setText(total_cache_size);
        TipDialog.show(this, R.string.clear_success, TipDialog.TYPE.SUCCESS);
    }

    /**
     * Acts only when an update is available, and prefers an immediate flow, using a flexible one
     * only if immediate is not allowed. The flow's result returns to this activity under request
     * code 10087.
     */
    private void startAppUpdate(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        Logger.debug(appUpdateInfo.toString());

        // 2: an update is available
        if (appUpdateInfo.updateAvailability() == 2) {
            // 1: immediate update, 0: flexible update
            if (appUpdateInfo.isUpdateTypeAllowed(1)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this, 10087);
                }  catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }  else if (appUpdateInfo.isUpdateTypeAllowed(0)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, this, 10087);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs when the update-info task fails: shows a failure toast and logs the exception.
     */
    private static void onUpdateFailed(Exception e) {
        ToastUtils.show(R.string.about_upgrade_failed);
        Logger.debug(e.toString());
    }

    /**
     * The update info is fetched asynchronously; this method returns at once, and startAppUpdate
     * or onUpdateFailed runs later from the task's listeners.
     */
    private void checkForUpdate() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        Task appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener((OnSuccessListener<AppUpdateInfo>) appUpdateInfo -> {
            startAppUpdate(appUpdateManager, appUpdateInfo);
        });

        appUpdateInfoTask.addOnFailureListener(e -> {
            onUpdateFailed(e);
        });
    }

    /**
     * Hides the device row, so a tap can never reach the about_device case in onViewClicked.
     */
    @Override
    protected void initView() {
        super.initView();
        about_device.setVisibility(View.GONE);
        p_version.setText(NetworkUtils.getVersionName(this));
        about_clear_size.setText(CacheUtils.getTotalCacheSize(this));
    }


    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // When AppConfig.isIDR is true the status bar gets light text on R.color.textcolor;
        // otherwise it gets dark text on R.color.seekbar_bg2.
        if (AppConfig.isIDR) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.textcolor)
                    .init();
        }else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.seekbar_bg2)
                    .init();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (AppConfig.CameraSettings.cameraVersion!=null){
            p_cam_version.setText(AppConfig.CameraSettings.cameraVersion);
        }else {
            p_cam_version.setText(defaultVersion);
        }
        // Without extras, nova_version keeps its layout visibility; with extras but no "NovaAbout"
        // key, getBoolean returns false and the row is hidden.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null) {
            boolean isNovaAbout = bundle.getBoolean("NovaAbout");
            if (isNovaAbout) {
                nova_version.setVisibility(View.VISIBLE);
            } else {
                nova_version.setVisibility(View.GONE);
            }
        }

    }
    /**
     * The agreement cases send "click" 1, 2 and 3, which AboutProtocolActivity maps to the user
     * agreement, the privacy agreement and the remote policy page.
     */
    @OnClick({R.id.ijk_back, R.id.about_device, R.id.help_device, R.id.about_user_agreement, R.id.about_privacy_agreement, R.id.about_clear, R.id.about_usage_log, R.id.about_upgrade})
    public void onViewClicked(View v){
        switch (v.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.about_device:
                launchActivity(PersonalAboutDeviceActivity.class);
                break;
            case R.id.help_device:
                launchActivity(HelpActivity.class);
                break;
            case R.id.about_clear:
                showClearCacheDialog();
                break;
            case R.id.about_privacy_agreement:
                Bundle bundleN = new Bundle();
                bundleN.putInt("click", 2);
                launchActivityWithExtras(AboutProtocolActivity.class,bundleN);
                break;
            case R.id.about_privacy_policy:
                Bundle bundle = new Bundle();
                bundle.putInt("click", 3);
                launchActivityWithExtras(AboutProtocolActivity.class,bundle);
                break;
            case R.id.about_usage_log:
                openLogActivity();
                break;
            case R.id.about_user_agreement:
                Bundle bundleUs = new Bundle();
                bundleUs.putInt("click", 1);
                launchActivityWithExtras(AboutProtocolActivity.class,bundleUs);
                break;
            // Each tap creates a new AppUpdateManager and a new update-info request.
            case R.id.about_upgrade:
                checkForUpdate();
                break;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_about;
    }
}
