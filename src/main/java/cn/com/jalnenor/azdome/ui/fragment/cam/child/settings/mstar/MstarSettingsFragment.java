/*
 * Backs the camera's basic settings screen. On each resume it queries the device for its menu
 * values and keeps the raw resolution and exposure strings. When the user taps resolution or
 * exposure, the matching string goes to MstarSettinglistActivity. The SSID entry opens
 * MstarSSIDActivity, and the format entry asks for confirmation before sending an SD format
 * command. initView picks the resolution option array by model and reads the phone's current Wi-Fi
 * SSID. Every device request goes through the one ApiClient the fragment holds.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import base.BaseFragment;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import config.AppConfig;

import app.download.DialogHelper;

import api.ApiClient;
import api.ResponseCallback;

import utils.ToastUtils;

import helper.ActivityUtil;

public class MstarSettingsFragment extends BaseFragment {

    /**
     * One client, reused for both the menu query and the format command.
     */
    private ApiClient settingsClient = new ApiClient();

    private String[] optionList;

    /**
     * Text after "Camera.Menu.VideoRes=" from the last successful query; it stays null until a
     * query succeeds.
     */
    private String videoRes;

    /**
     * Text after "Camera.Menu.EV=" from the last successful query; it stays null until a query
     * succeeds.
     */
    private String evValue;

    private String wifiSsid;

    private String[] resolutionOptions;

    /**
     * Shows a loading tip, sends the format command, then closes the confirmation dialog at once
     * without waiting for the reply. Both callbacks dismiss the tip first, then show a success or
     * error toast.
     */
    private void formatSdCard(DialogHelper helper) {
        ActivityUtil.showLoading((AppCompatActivity) activity, 2131821351);
        settingsClient.send("set", "SD0", "format", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String string) {
                TipDialog.dismiss();
                ToastUtils.show(getResources().getString(2131821098));
            }

            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
                ToastUtils.show(2131821043);
            }
        });
        helper.dismiss();
    }

    /**
     * The confirm action runs formatSdCard and the cancel action only closes the dialog. helper is
     * handed on so formatSdCard can close it after sending.
     */
    private void showFormatDialog() {
        DialogHelper helper = DialogHelper.create(activity);
        helper.show(helper, false, 0,
                2131821303,
                0,
                () -> helper.dismiss(),
                () -> formatSdCard(helper));
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        (immersionBar = ImmersionBar.with(this)).statusBarDarkFont(false).statusBarColor(2131099870).fitsSystemWindows(true).init();
    }

    @Override
    public int getLayoutId() {
        return 2131493050;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // These models use their own resolution option list
        if ("BL980WiFi".equals(AppConfig.model) || "BL990WiFi".equals(AppConfig.model) || "S6".equals(AppConfig.model)) {
            resolutionOptions = getResources().getStringArray(2130903098);
        } else {
            resolutionOptions = getResources().getStringArray(2130903097);
        }
        optionList = getResources().getStringArray(2130903094);

        // Gets WifiManager from the application context and takes the SSID of the network the
        // phone is on now.
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        wifiSsid = wifiInfo.getSSID();

        // getSSID wraps a UTF-8 name in double quotes, so every quote is stripped: "ABC" becomes
        // ABC. Quotes inside the name are removed as well.
        wifiSsid = wifiSsid.replace("\"", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so values changed on the list screen are read again when the
        // user comes back.
        loadSettings();
    }

    @OnClick({R.id.tv_resolution, R.id.tv_exposure, R.id.tv_ssid, R.id.tv_format})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_resolution:
                // Request codes 0x1f (31) and 0x20 (32) tell the resolution and exposure list
                // results apart.
                openSettingList("resolution", 0x1f);
                break;
            case R.id.tv_exposure:
                openSettingList("exposure", 0x20);
                break;
            case R.id.tv_ssid:
                navigateTo(MstarSSIDActivity.class);
                break;
            case R.id.tv_format:
                showFormatDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the list activity for one setting key, adding the current raw value when the key is
     * "resolution" or "exposure". Any other key is sent without a value.
     */
    private void openSettingList(String settingKey, int requestCode) {
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", settingKey);

        if ("resolution".equals(settingKey)) {
            // If no menu query has succeeded yet, this extra carries null.
            intent.putExtra("arg_key_mstar_setting_position", videoRes);
        }

        if ("exposure".equals(settingKey)) {
            intent.putExtra("arg_key_mstar_setting_position", evValue);
        }

        startActivityForResult(intent, requestCode);
        // The transition is set right after starting the activity so it applies to that launch.
        activity.overridePendingTransition(2130772036, 2130772038);
    }


    private void loadSettings() {
        // Asks for all Camera.Menu entries. The reply is read as lines of key=value text.
        settingsClient.query("get", "Camera.Menu.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String string) {
                // Splits only on \n, so a line ending in \r keeps it in the stored value.
                String[] split = string.split("\\n");
                for (String line : split) {
                    // contains plus replace removes the key wherever it appears, so
                    // "Camera.Menu.VideoRes=X" gives "X". When more than one line matches, the
                    // last one wins.
                    if (line.contains("Camera.Menu.VideoRes=")) {
                        videoRes = line.replace("Camera.Menu.VideoRes=", "");
                    }
                    if (line.contains("Camera.Menu.EV=")) {
                        evValue = line.replace("Camera.Menu.EV=", "");
                    }
                }
            }

            @Override
            protected void onError(Throwable throwable) {

            }
        });
    }


}
