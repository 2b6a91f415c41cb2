/*
 * Runs a settings screen for a Wi-Fi dashcam. It fills its switches and labels from the shared
 * AppConfig.CameraSettings values and the Wi-Fi config, then turns user actions into camera
 * requests. Flipping a switch updates AppConfig and sends a parameter through ApiClient. A list
 * row opens HiSettinglistActivity with a request code, and onActivityResult writes the returned
 * text into the matching label. Format and reset go through a confirm dialog and a loading
 * indicator; the reset request runs on a HandlerThread that initView creates and onDestroyView
 * quits.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

import utils.HttpSender;
import utils.SizeFormatter;

import base.BaseFragment;

import helper.ActivityUtil;
import com.kongzue.dialog.v3.MessageDialog;

import utils.Logger;
import utils.SettingsStore;
import utils.ToastUtils;

import connection.ConnectionManager;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import java.util.Arrays;
import java.util.List;

import api.ApiFactory;

import utils.FormatLogger;

/**
 * Abstract base whose fields are injected by the ButterKnife binding class. It registers itself as
 * the checked-change listener for its own four switches, so one callback handles all of them.
 */
public abstract class BaseHiSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;
    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;
    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;
    @BindView(R.id.hi_dashcam_set)
    SwitchCompat hi_dashcam_set;
    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;
    @BindView(R.id.hi_video_get)
    TextView hi_video_get;
    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;
    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;
    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;
    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;
    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;
    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;
    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;
    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;
     @BindView(R.id.ldc) RelativeLayout mLdc;
    @BindView(R.id.osd)
    RelativeLayout mOsd;
    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;
    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;
    /**
     * One client serves every HTTP settings call from this screen: time sync, SD format, and both
     * kinds of parameter write.
     */
    private final ApiClient cgiClient = new ApiClient();
    /**
     * Assigned in initView, so openSsidSettings and returnToMain, which both read it, depend on
     * initView having run first.
     */
    private SettingsStore prefs;
    /**
     * Looper of a background HandlerThread created in initView. It carries the reset request.
     */
    private Handler handler;

    /**
     * The ID passed here is handed to onConfirmDialogClick when OK is pressed. Only the OK button
     * gets a listener, so cancelling sends nothing.
     */
    private void showConfirmDialog(String msg, String ID) {
        MessageDialog.show((AppCompatActivity)activity, getResources().getString(R.string.hi_settings_dialog_title), msg, getResources().getString(R.string.btn_ok), getResources().getString(R.string.btn_cancel))
                .setOnOkButtonClickListener((dialog1, which) -> onConfirmDialogClick(ID, dialog1, which));
    }

    /**
     * Ends the settings flow after a reset. It hides the loading indicator that
     * onConfirmDialogClick started, stops WiFiMonitorService, opens a main activity and finishes
     * the host activity.
     */
    private void returnToMain() {
        ConnectionManager.hideLoading();
        activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));


        // A stored Domestic value of 1 or 2 selects the domestic main screen. Any other value,
        // including the default 0 when the key is missing, selects MainActivity.
        int isDomesticVersion = prefs.getInt("Domestic", 0);
        if (isDomesticVersion == 1 || isDomesticVersion == 2){
            openActivityClass(DomesticMainActivity.class);
        }else {
            openActivityClass(MainActivity.class);
        }
        activity.finish();
    }

    /**
     * The loading indicator is shown before branching. The format path hides it from its response
     * callbacks, and the reset path hides it in returnToMain.
     */
    private boolean onConfirmDialogClick(final String ID, BaseDialog baseDialog, View view) {
        ConnectionManager.showLoading(getActivity(), getResources().getString(R.string.hi_settings_list_title), false);
        switch (ID) {
            case "hi_format_set":
                formatStorage();
                break;
            case "hi_reset_set":
                // The reset HTTP call is posted to the background handler so it stays off the UI
                // thread. returnToMain is queued separately and does not wait for that request to
                // complete.
                handler.post(BaseHiSettingsFragment::sendResetRequest);
                activity.runOnUiThread(BaseHiSettingsFragment.this::returnToMain);
                break;
        }
        return false;
    }

    /**
     * cgiPara tells the list activity which setting to show. reqCode (24 to 30) comes back in
     * onActivityResult and selects which label receives the chosen value.
     */
    private void openSettingList(String cgiPara, int reqCode) {
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", cgiPara);
        startActivityForResult(intent, reqCode);
        // Called right after starting the activity so the new screen slides in from the right.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Uses the same extra key as openSettingList. The activity is not started for a result, so the
     * SSID and password labels are not refreshed when it returns.
     */
    private void openSsidSettings(String cgiPara) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", cgiPara);
        int isDomesticVersion = prefs.getInt("Domestic", 0);
        if (isDomesticVersion == 1 || isDomesticVersion == 2){
            openActivityWithIntent(DomesticHiSSIDActivity.class, intent);
        }else {
            openActivityWithIntent(HiSSIDActivity.class, intent);
        }

    }


    /**
     * Dark status bar text is used only when AppConfig.isDarkTheme is false.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        if (AppConfig.isDarkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        // Fills the status bar with the settings background colour, and fitsSystemWindows keeps
        // the content from being drawn under the bar.
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.hi_settings_bg).init();
    }
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ActivityUtil.showLoading((AppCompatActivity) activity, R.string.hi_settings_list_title);

        // The background thread carries only the reset request. Its looper is quit in
        // onDestroyView, so the thread does not outlive the view.
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        prefs = new SettingsStore(activity, true);

        // Listeners are attached before setChecked. Any stored value that differs from a switch's
        // layout state therefore fires onCheckedChanged and sends that value to the camera.
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_dashcam_set.setOnCheckedChangeListener(this);

        hi_ldc_set.setChecked(AppConfig.CameraSettings.ldcEnabled);
        hi_osd_set.setChecked(AppConfig.CameraSettings.osdEnabled);
        hi_record_set.setChecked(AppConfig.CameraSettings.audioEnabled);
        hi_dashcam_set.setChecked(AppConfig.CameraSettings.dashcamEnabled);
        hi_ssid_get.setText(ApiFactory.wifiConfig.getWifissid());
        hi_ssid_get.setText(ApiFactory.wifiConfig.getWifissid());
        hi_pass_get.setText(ApiFactory.wifiConfig.getWifiPassword());
        // Each index picks an entry from a string-array resource; an out-of-range index throws
        // ArrayIndexOutOfBoundsException. The catch then skips every later lookup in this block.
        // For example, a bad resolutionIndex leaves both the resolution and sleep labels at their
        // layout text, while the labels set earlier keep their values.
        try {
            List<String> videoRec = Arrays.asList(getResources().getStringArray(R.array.video_recording));
            hi_video_get.setText(videoRec.get(AppConfig.CameraSettings.qualityIndex));

            // M06P-ZX models read the monitor label from their own array. A null model falls
            // through to the general array.
            if (AppConfig.model != null  && AppConfig.model.contains("M06P-ZX") ){
                List<String> monitor = Arrays.asList(getResources().getStringArray(R.array.m06p_zx_monitor_array));
                hi_monitor_get.setText(monitor.get(AppConfig.CameraSettings.sensitivityIndex));
            }else {
                List<String> monitor = Arrays.asList(getResources().getStringArray(R.array.monitor_more_array));
                hi_monitor_get.setText(monitor.get(AppConfig.CameraSettings.sensitivityIndex));
            }


            List<String> reduction = Arrays.asList(getResources().getStringArray(R.array.reduction));
            hi_reduction_get.setText(reduction.get(AppConfig.CameraSettings.reductionIndex));

            List<String> duration = Arrays.asList(getResources().getStringArray(R.array.duration_more));
            hi_duration_get.setText(duration.get(AppConfig.CameraSettings.recSplitTimeIndex));

            List<String> resolution = Arrays.asList(getResources().getStringArray(R.array.video_resolution));
            hi_resolution_get.setText(resolution.get(AppConfig.CameraSettings.resolutionIndex));

            List<String> sleep = Arrays.asList(getResources().getStringArray(R.array.sleep_more));
            hi_sleep_get.setText(sleep.get(AppConfig.CameraSettings.screenDormantIndex));

            // The sensitivity label reads the same array and index as the monitor label does on
            // non-M06P-ZX models.
            List<String> sens = Arrays.asList(getResources().getStringArray(R.array.monitor_more_array));
            hi_sens_get.setText(sens.get(AppConfig.CameraSettings.sensitivityIndex));
        } catch (ArrayIndexOutOfBoundsException e) {
            FormatLogger.debug("%s, %s", "error: ", e.toString());
            e.printStackTrace();
        }

        // Only hides the time row; its click handling stays bound.
        hi_time_set.setVisibility(View.GONE);
            // Any TipDialog is dismissed 2000 ms later, posted to the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(TipDialog::dismiss, 2000);

    }

    @Override
    public void onDestroyView() {
        // quitSafely still runs messages that are already due, such as a queued reset, before the
        // looper stops. The handler is null if initView never ran.
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result except RESULT_CANCELED is read as carrying a "value" extra. The codes match
        // the openSettingList calls: the duration row opens with 30, so its result lands in
        // hi_duration_get. Unlisted codes are ignored.
        if (resultCode != Activity.RESULT_CANCELED) {
            String newSetting = data.getStringExtra("value");
            switch (requestCode) {
                case 24:
                    hi_resolution_get.setText(newSetting);
                    break;
                case 25:
                    hi_sens_get.setText(newSetting);
                    break;
                case 26:
                    hi_video_get.setText(newSetting);
                    break;
                case 27:
                    hi_sleep_get.setText(newSetting);
                    break;
                case 28:
                    hi_monitor_get.setText(newSetting);
                    break;
                case 29:
                    hi_reduction_get.setText(newSetting);
                    break;
                case 30:
                    hi_duration_get.setText(newSetting);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch sets the shared AppConfig flag before sending the request. The flag is not
        // reverted when the request fails; the error callback only shows a failure toast.
        switch (buttonView.getId()) {
            case R.id.hi_ldc_set:
                if (isChecked) {
                    AppConfig.CameraSettings.ldcEnabled = true;
                    sendNormRecCommand("NORM_REC", "LDC", "ON");
                } else {
                    AppConfig.CameraSettings.ldcEnabled = false;
                    sendNormRecCommand("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:
                // M06P-ZX models take the key TimeOSD, and all others take OSD, both with the
                // values "1" and "0". By contrast, the LDC switch sends "ON" and "OFF".
                if (AppConfig.model.contains("M06P-ZX")){
                    if (isChecked) {
                        AppConfig.CameraSettings.osdEnabled = true;
                        sendNormRecCommand("NORM_REC", "TimeOSD", "1");
                    } else {
                        AppConfig.CameraSettings.osdEnabled = false;
                        sendNormRecCommand("NORM_REC", "TimeOSD", "0");
                    }
                }else {
                    if (isChecked) {
                        AppConfig.CameraSettings.osdEnabled = true;
                        sendNormRecCommand("NORM_REC", "OSD", "1");
                    } else {
                        AppConfig.CameraSettings.osdEnabled = false;
                        sendNormRecCommand("NORM_REC", "OSD", "0");
                    }
                }
                break;
            case R.id.hi_record_set:
                if (isChecked) {
                    AppConfig.CameraSettings.audioEnabled = true;
                    sendSwitchCommand("AUDIO", "1");
                } else {
                    AppConfig.CameraSettings.audioEnabled = false;
                    sendSwitchCommand("AUDIO", "0");
                }
                break;
            // The dashcam switch writes the BOOTSOUND parameter, not a setting of its own name.
            case R.id.hi_dashcam_set:
                if (isChecked) {
                    AppConfig.CameraSettings.dashcamEnabled = true;
                    sendSwitchCommand("BOOTSOUND", "1");
                } else {
                    AppConfig.CameraSettings.dashcamEnabled = false;
                    sendSwitchCommand("BOOTSOUND", "0");
                }
                break;
            default: break;
        }
    }

    /**
     * A single handler serves all fourteen clickable rows listed in the annotation.
     */
    @OnClick({R.id.hi_time_set,R.id.hi_monitor_set,R.id.hi_reduction_set, R.id.hi_resolution, R.id.hi_ssid, R.id.hi_sensitivity,
            R.id.hi_password, R.id.hi_video, R.id.hi_sleep, R.id.hi_format, R.id.hi_reset, R.id.hi_about, R.id.hi_duration,
            R.id.hi_sg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi_ssid:
                openSsidSettings("ssidactivity");
                break;

            case R.id.hi_password:
                openSsidSettings("passwordactivity");
                break;

            case R.id.hi_duration:
                openSettingList("durationactivity", 30);
                break;

            case R.id.hi_monitor_set:
                openSettingList("monitoractivity", 28);
                break;

            case R.id.hi_reduction_set:
                openSettingList("reductionactivity", 29);
                break;

            case R.id.hi_resolution:
                openSettingList("resolution", 24);
                break;

            case R.id.hi_sensitivity:
                openSettingList("sensitivity", 25);
                break;

            case R.id.hi_video:
                openSettingList("videoactivtiy", 26);
                break;

            case R.id.hi_sleep:
                openSettingList("sleepactivity", 27);
                break;

            case R.id.hi_reset:
                showConfirmDialog(context.getResources().getString(R.string.hi_reboot_msg), "hi_reset_set");
                break;

            case R.id.hi_format:
                // sdStatus is compared as text. The value 0 shows the card-removed toast, 1 to 4
                // open the format confirmation, and any other value does nothing.
                switch(String.valueOf(AppConfig.sdStatus)) {
                    case "0":
                        ToastUtils.show(getResources().getString(R.string.sdcard_removed));
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        showConfirmDialog(context.getResources().getString(R.string.format_msg), "hi_format_set");
                        break;
                }
                break;

            case R.id.hi_sg:
                // The ADAS screen opens only when the status is 1; statuses 2 to 4 show the lock
                // toast. With sdStatus 3, for example, formatting is offered but this screen stays
                // closed.
                switch(String.valueOf(AppConfig.sdStatus)) {
                    case "0":
                        ToastUtils.show(getResources().getString(R.string.sdcard_removed));
                        break;
                    case "1":
                        Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.adas_title));
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.show(getResources().getString(R.string.hi_adas_sd_lock));
                        break;
                }
                break;

            case R.id.hi_about:
                openActivityClass(HiPersonalAboutActivity.class);
                break;

            case R.id.hi_time_set:
                // Sends the phone's current date, time and time zone. Each outcome is logged and
                // reported with a toast.
                cgiClient.syncTime(SizeFormatter.currentDateTime(), SizeFormatter.currentTimeZone(), new ResponseCallback<String>() {
                    @Override
                    protected void onError(Throwable e) {
                        Logger.info(String.valueOf(e));
                        ToastUtils.show(getResources().getString(R.string.fail));
                    }

                    @Override
                    protected void onSuccess(String response) {
                        Logger.info(response);
                        ToastUtils.show(R.string.success);
                    }
                });
                break;

            default: break;
        }
    }

    /**
     * Static and touches no fragment state, so it runs on the handler thread without reaching any
     * views.
     */
    private static void sendResetRequest() {
        HttpSender.send("/reset.cgi?", "192.168.0.1");
    }

    /**
     * Both callbacks hide the loading indicator shown in onConfirmDialogClick before reporting the
     * outcome.
     */
    private void formatStorage() {
        cgiClient.formatSdCard(new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable e) {
                ConnectionManager.hideLoading();
                Logger.info(String.valueOf(e));
                ToastUtils.show(getResources().getString(R.string.fail));
            }

            @Override
            protected void onSuccess(String response) {
                ConnectionManager.hideLoading();
                Logger.info(String.valueOf(response));
                ToastUtils.show(R.string.success);
            }
        });
    }

    /**
     * Writes a top-level key/value pair via setParameter. Success is only logged, and failure also
     * shows a toast.
     */
    private void sendSwitchCommand(final String key, final String value) {
        cgiClient.setParameter(key,  value, new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable e) {
                Logger.info(String.valueOf(e));
                ToastUtils.show(getResources().getString(R.string.fail));
            }

            @Override
            protected void onSuccess(String response) {
                Logger.info(response);
            }
        });
    }

    /**
     * Writes a key inside a named section via setSectionParam; every caller here passes NORM_REC.
     */
    private void sendNormRecCommand(final String section, final String key, final String value) {
        cgiClient.setSectionParam(section,  key, value, new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable e) {
                Logger.info(String.valueOf(e));
                ToastUtils.show(getResources().getString(R.string.fail));
            }

            @Override
            protected void onSuccess(String response) {
                Logger.info(response);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_settings;
    }
}
