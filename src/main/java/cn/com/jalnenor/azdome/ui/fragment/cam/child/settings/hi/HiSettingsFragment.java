/*
 * Shows and edits a dash camera's settings. initView fills the switches and labels from the shared
 * static AppConfig.CameraSettings and ApiFactory.wifiConfig, hides rows by AppConfig.model prefix,
 * and asks the camera for its NORM_REC MEDIAMODE capability. Row clicks open list or SSID screens,
 * and list screens come back through onActivityResult with request codes 24 to 30. Switch toggles
 * update AppConfig first, then send the new value through ApiClient and report the outcome by
 * toast. Reset and format go through a confirmation dialog; reset runs on the HandlerThread that
 * initView starts and onDestroyView stops.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import base.BaseFragment;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import com.kongzue.dialog.v3.MessageDialog;

import utils.Logger;
import utils.SettingsStore;
import utils.ToastUtils;

import connection.ConnectionManager;

import utils.HttpSender;
import utils.QueryParser;
import utils.SizeFormatter;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import api.ApiFactory;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class HiSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;

    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;

    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;

    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;

    @BindView(R.id.hi_resolution_set)
    RelativeLayout hi_resolution_set;

    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;

    @BindView(R.id.hi_sens_set)
    RelativeLayout hi_sens_set;

    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;

    @BindView(R.id.hi_video_set)
    RelativeLayout hi_video_set;

    @BindView(R.id.hi_video_get)
    TextView hi_video_get;

    @BindView(R.id.hi_sleep_set)
    RelativeLayout hi_sleep_set;

    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;

    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;

    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;

    @BindView(R.id.hi_reset_set)
    RelativeLayout hi_reset_set;

    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;

    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;

    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;

    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;

    @BindView(R.id.hi_about)
    RelativeLayout hi_about;

    @BindView(R.id.hi_sd_set)
    RelativeLayout hi_sd_set;

    @BindView(R.id.hi_format_set)
    RelativeLayout hi_format_set;

    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;

    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;

    @BindView(R.id.hi_duration_set)
    RelativeLayout hi_duration_set;

    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;

    @BindView(R.id.hi_ldc)
    RelativeLayout mLdc;

    @BindView(R.id.hi_osd)
    RelativeLayout mOsd;

    @BindView(R.id.hi_dashcam_set)
    SwitchCompat hi_dashcam_set;

    /**
     * Sends every camera request in this fragment except the reset, which goes through HttpSender
     * instead.
     */
    private ApiClient cgiService = new ApiClient();
    /**
     * Created in initView; returnToHome reads the "Domestic" value from it, so it is only usable
     * after initView has run.
     */
    private SettingsStore cgiClient;
    /**
     * Bound to the looper of the HandlerThread started in initView; only the reset command is
     * posted to it.
     */
    private Handler threadHandler;

    public HiSettingsFragment() { }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dashcam_setting_hi;
    }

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
    public void initView(View view, Bundle savedInstanceState) {
        // A separate thread keeps the reset request, which HttpSender sends directly, off the main
        // thread.
        HandlerThread t = new HandlerThread("Thread for Setting CGI");
        t.start();
        threadHandler = new Handler(t.getLooper());
        cgiClient = new SettingsStore(getActivity(), true);

        // Listeners are attached before setChecked restores the saved states. onCheckedChanged
        // ignores changes where the button is not pressed, so restoring state here sends nothing
        // to the camera.
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_dashcam_set.setOnCheckedChangeListener(this);

        hi_ldc_set.setChecked(AppConfig.CameraSettings.ldcEnabled);
        hi_osd_set.setChecked(AppConfig.CameraSettings.osdEnabled);
        hi_record_set.setChecked(AppConfig.CameraSettings.audioEnabled);
        hi_dashcam_set.setChecked(AppConfig.CameraSettings.dashcamEnabled);

        // "GS63S-ZX" must be tested before "GS63S" because it also starts with "GS63S". Models
        // matching neither keep the layout's default resolution text. For example, a GS63S-ZX
        // model with resolutionIndex 2 shows the third entry of R.array.resolution. An index
        // outside the array throws IndexOutOfBoundsException.
        if (AppConfig.model.startsWith("GS63S-ZX")) {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.resolution)).get(AppConfig.CameraSettings.resolutionIndex));
        } else if (AppConfig.model.startsWith("GS63S")) {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.resolution2)).get(AppConfig.CameraSettings.resolutionIndex));
        }

        // This model prefix reads sensitivity, duration and reduction from the "3" arrays. All
        // other models use the plain arrays.
        if (AppConfig.model != null && AppConfig.model.startsWith("GS63E-ROVE")) {
            hi_sens_get.setVisibility(View.GONE);
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.sensitivity3)).get(AppConfig.CameraSettings.sensitivityIndex));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.duration3)).get(AppConfig.CameraSettings.recSplitTimeIndex));
            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.reduction3)).get(AppConfig.CameraSettings.reductionIndex));
        } else {
            hi_sens_get.setText(Arrays.asList(getResources().getStringArray(R.array.sensitivity)).get(AppConfig.CameraSettings.sensitivityIndex));
            hi_duration_get.setText(Arrays.asList(getResources().getStringArray(R.array.duration)).get(AppConfig.CameraSettings.recSplitTimeIndex));
            hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.reduction)).get(AppConfig.CameraSettings.reductionIndex));
        }

        hi_sleep_get.setText(Arrays.asList(getResources().getStringArray(R.array.autoShutdown)).get(AppConfig.CameraSettings.screenDormantIndex));

        hi_ssid_get.setText(ApiFactory.wifiConfig.getWifissid());
        hi_pass_get.setText(ApiFactory.wifiConfig.getWifiPassword());

        // The bitrate array is indexed by qualityIndex. The labels filled above follow the same
        // index-into-array pattern.
        hi_video_get.setText(Arrays.asList(getResources().getStringArray(R.array.bitrate)).get(AppConfig.CameraSettings.qualityIndex));

        // The monitor label reuses sensitivityIndex and the plain sensitivity array, so it shows
        // the same entry as the non-"3" sensitivity label.
        hi_monitor_get.setText(Arrays.asList(getResources().getStringArray(R.array.sensitivity)).get(AppConfig.CameraSettings.sensitivityIndex));

        // The time row is hidden for every model. The rest of the model hiding only narrows the
        // visible rows further.
        hi_time_set.setVisibility(View.GONE);
        // Two further GS63S prefixes hide only the LDC row. KPT models hide both LDC and OSD. For
        // non-KPT models, GS63S-ZX hides the monitor row, and other GS63S prefixes hide both the
        // monitor and reduction rows.
        if (AppConfig.model.startsWith("GS63S-KAPKAM") || AppConfig.model.startsWith("GS63S-UNIDEN")) {
            mLdc.setVisibility(View.GONE);
        }
        if (AppConfig.model.startsWith("KPT")) {
            mLdc.setVisibility(View.GONE);
            mOsd.setVisibility(View.GONE);
        } else {
            if (AppConfig.model.startsWith("GS63S-ZX")) {
                hi_monitor_set.setVisibility(View.GONE);
            } else if (AppConfig.model.startsWith("GS63S")) {
                hi_monitor_set.setVisibility(View.GONE);
                hi_reduction_set.setVisibility(View.GONE);
            }
        }
        // The response is parsed as key-value pairs. Only a "capability" of exactly "1080P30" sets
        // AppConfig.has1080p30; nothing here sets it back to false, and errors are ignored.
        cgiService.getParameter("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable error) {

            }

            @Override
            protected void onSuccess(String response) {
                Map<String, String> params = new TreeMap<>();
                QueryParser.parse(response, params);
                if ("1080P30".equals(params.get("capability"))) {
                    AppConfig.has1080p30 = true;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (threadHandler != null) {
            // quitSafely still runs messages already due, such as a just-posted reset, before the
            // thread ends.
            threadHandler.getLooper().quitSafely();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 0 (Activity.RESULT_CANCELED) leaves every label unchanged. Any other
        // result needs a non-null Intent carrying a "value" extra.
        if (resultCode != 0) {
            String param = data.getStringExtra("value");
            // These codes match the openSettingList calls in onViewClicked. For example, returning
            // from the sleep list with code 27 writes its "value" into hi_sleep_get. Unknown codes
            // are ignored.
            switch (requestCode) {
                case 24:
                    hi_resolution_get.setText(param);
                    break;
                case 25:
                    hi_sens_get.setText(param);
                    break;
                case 26:
                    hi_video_get.setText(param);
                    break;
                case 27:
                    hi_sleep_get.setText(param);
                    break;
                case 28:
                    hi_monitor_get.setText(param);
                    break;
                case 29:
                    hi_reduction_get.setText(param);
                    break;
                case 30:
                    hi_duration_get.setText(param);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.hi_ssid_set,
            R.id.hi_password_set,
            R.id.hi_resolution_set,
            R.id.hi_sens_set,
            R.id.hi_video_set,
            R.id.hi_sleep_set,
            R.id.hi_monitor_set,
            R.id.hi_reset_set,
            R.id.hi_time_set,
            R.id.hi_about,
            R.id.hi_sd_set,
            R.id.hi_format_set,
            R.id.hi_reduction_set,
            R.id.hi_duration_set})
    public void onViewClicked(View view) {
        // Stays -1 when AppConfig.sdStatus is not "0" to "4", and then neither inner switch acts. A
        // switch on a null String throws NullPointerException, so AppConfig.sdStatus must be set.
        int hiMode = -1;
        switch (view.getId()) {
            case R.id.hi_ssid_set:
                openSsidSettings("ssidactivity");
                break;
            case R.id.hi_password_set:
                openSsidSettings("passwordactivity");
                break;
            case R.id.hi_resolution_set:
                openSettingList("resolution", 24);
                break;
            case R.id.hi_sd_set:
                // SD status 0 shows a no-card toast. Status 1 opens NewHiSGActivity with the
                // verify message. Statuses 2 to 4 show a read-only toast.
                switch (String.valueOf(AppConfig.sdStatus)) {
                    case "0":
                        hiMode = 0;
                        break;
                    case "1":
                        hiMode = 1;
                        break;
                    case "2":
                        hiMode = 2;
                        break;
                    case "3":
                        hiMode = 3;
                        break;
                    case "4":
                        hiMode = 4;
                        break;
                }
                switch (hiMode) {
                    case 0:
                        ToastUtils.show(getResources().getString(R.string.hi_card_no_card));
                        break;
                    case 1:
                        Intent mNewHiSG = new Intent(getActivity(), NewHiSGActivity.class);
                        mNewHiSG.putExtra("NEW_HI_SG", getResources().getString(R.string.new_hi_verify));
                        startActivity(mNewHiSG);
                        // activity is inherited from BaseFragment. The transition slides the new
                        // screen in from the right.
                        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        ToastUtils.show(getResources().getString(R.string.sd_read_only));
                        break;
                }

                break;
            case R.id.hi_sens_set:
                openSettingList("sensitivity", 25);
                break;
            case R.id.hi_video_set:
                openSettingList("videoactivtiy", 26);
                break;
            case R.id.hi_sleep_set:
                openSettingList("sleepactivity", 27);
                break;
            case R.id.hi_monitor_set:
                openSettingList("monitoractivity", 28);
                break;
            case R.id.hi_reset_set:
                // The flag string picks the action in onDialogConfirmed once OK is pressed.
                showConfirmDialog(context.getResources().getString(R.string.hi_reset_all_setings), "hi_reset_set");
                break;
            case R.id.hi_time_set:
                // Sends the phone's current date-time and time zone from SizeFormatter. Each
                // outcome is logged and toasted.
                cgiService.syncTime(SizeFormatter.currentDateTime(), SizeFormatter.currentTimeZone(), new ResponseCallback<String>() {
                    @Override
                    protected void onError(Throwable error) {
                        Logger.debug(String.valueOf(error));
                        ToastUtils.show(R.string.setting_failed);
                    }

                    @Override
                    protected void onSuccess(String response) {
                        Logger.debug(response);
                        ToastUtils.show(R.string.operation_succeeded);
                    }
                });
                break;
            case R.id.hi_about:
                Bundle b1 = new Bundle();
                b1.putBoolean("NovaAbout", true);
                openActivity(PersonalAboutActivity.class, b1);
                break;
            case R.id.hi_format_set:
                switch (String.valueOf(AppConfig.sdStatus)) {
                    case "0":
                        hiMode = 0;
                        break;
                    case "1":
                        hiMode = 1;
                        break;
                    case "2":
                        hiMode = 2;
                        break;
                    case "3":
                        hiMode = 3;
                        break;
                    case "4":
                        hiMode = 4;
                        break;
                }
                // Formatting is offered for every card-present status 1 to 4, including the
                // read-only states 2 to 4 that the SD row rejects. Only status 0 is refused.
                switch (hiMode) {
                    case 0:
                        ToastUtils.show(getResources().getString(R.string.hi_card_no_card));
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        showConfirmDialog(context.getResources().getString(R.string.hi_format_sd), "hi_format_set");
                        break;
                }
                break;
            case R.id.hi_reduction_set:
                openSettingList("reductionactivity", 29);
                break;
            case R.id.hi_duration_set:
                openSettingList("durationactivity", 30);
                break;
            default:
                break;
        }
    }

    /**
     * Only the OK button runs onDialogConfirmed with the flag; Cancel just closes the dialog. The
     * cast needs the host activity to be an AppCompatActivity.
     */
    private void showConfirmDialog(String messages, String flag) {
        MessageDialog.show((AppCompatActivity) activity, getResources().getString(R.string.app_title), messages, getResources().getString(R.string.ok), getResources().getString(R.string.cancel))
                .setOnOkButtonClickListener((dialog, v) -> onDialogConfirmed(flag, dialog, v));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user touches get past this check. The setChecked calls in initView and any other
        // programmatic changes return here without contacting the camera.
        if (!buttonView.isPressed()) {
            return;
        }
        // Each branch writes the AppConfig flag before sending, so the shared value changes even
        // if the request then fails. AUDIO and BOOTSOUND go through sendSwitchSetting with
        // "1"/"0". OSD and LDC go through the NORM_REC section, where LDC uses "ON"/"OFF".
        switch (buttonView.getId()) {
            case R.id.hi_record_set:
                if (isChecked) {
                    AppConfig.CameraSettings.audioEnabled = true;
                    sendSwitchSetting("AUDIO", "1");
                } else {
                    AppConfig.CameraSettings.audioEnabled = false;
                    sendSwitchSetting("AUDIO", "0");
                }
                break;
            case R.id.hi_osd_set:
                if (isChecked) {
                    AppConfig.CameraSettings.osdEnabled = true;
                    sendRecordSetting("NORM_REC", "OSD", "1");
                } else {
                    AppConfig.CameraSettings.osdEnabled = false;
                    sendRecordSetting("NORM_REC", "OSD", "0");
                }
                break;
            case R.id.hi_ldc_set:
                if (isChecked) {
                    AppConfig.CameraSettings.ldcEnabled = true;
                    sendRecordSetting("NORM_REC", "LDC", "ON");
                } else {
                    AppConfig.CameraSettings.ldcEnabled = false;
                    sendRecordSetting("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_dashcam_set:
                if (isChecked) {
                    AppConfig.CameraSettings.dashcamEnabled = true;
                    sendSwitchSetting("BOOTSOUND", "1");
                } else {
                    AppConfig.CameraSettings.dashcamEnabled = false;
                    sendSwitchSetting("BOOTSOUND", "0");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The loading overlay is shown first. For reset, the command is posted to the background
     * thread and returnToHome is queued on the UI thread without waiting for the reset's result.
     * For format, formatSdCard shows the overlay again and its callbacks hide it. An unknown flag
     * leaves the overlay showing.
     */
    private boolean onDialogConfirmed(String flag, BaseDialog baseDialog, View v) {
        ConnectionManager.showLoading(getActivity(), getResources().getString(R.string.please_wait), false);
        switch (flag) {
            case "hi_reset_set":
                threadHandler.post(HiSettingsFragment::sendResetCommand);
                activity.runOnUiThread(this::returnToHome);
                break;
            case "hi_format_set":
                formatSdCard();
                break;
        }
        return false;
    }

    /**
     * Hides the overlay from onDialogConfirmed, stops WiFiMonitorService, opens a home screen
     * chosen by the stored "Domestic" value (0 when absent), then finishes the current activity.
     */
    private void returnToHome() {
        ConnectionManager.hideLoading();
        activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        int saveStatus = cgiClient.getInt("Domestic", 0);
        // 1 and 2 open the domestic home screen, everything else the regular one
        switch (saveStatus) {
            case 1:
            case 2:
                openActivity(DomesticMainActivity.class);
                break;
            case 3:
                openActivity(MainActivity.class);
                break;
            default:
                openActivity(MainActivity.class);
                break;
        }
        activity.finish();
    }

    /**
     * Static and independent of fragment state, so it can run on the background thread even after
     * the view is destroyed. It sends the reset.cgi request through HttpSender.
     */
    private static void sendResetCommand() {
        HttpSender.send("/reset.cgi?", "192.168.0.1");
    }

    /**
     * The overlay may already be showing from onDialogConfirmed. Both callbacks hide it before
     * toasting the result.
     */
    private void formatSdCard() {
        ConnectionManager.showLoading(getActivity(), getResources().getString(R.string.please_wait), false);
        cgiService.formatSdCard(new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable error) {
                ConnectionManager.hideLoading();
                Logger.debug(String.valueOf(error));
                ToastUtils.show(R.string.setting_failed);
            }

            @Override
            protected void onSuccess(String response) {
                ConnectionManager.hideLoading();
                ToastUtils.show(R.string.operation_succeeded);
            }
        });
    }

    /**
     * The settingType string is passed exactly as given. The request code is what onActivityResult
     * later uses to pick the label to update.
     */
    private void openSettingList(String settingType, int requestCode) {
        Intent t = new Intent(getContext(), HiSettinglistActivity.class);
        t.putExtra("arg_key_hi_setting", settingType);
        startActivityForResult(t, requestCode);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Not started for a result, so the SSID and password labels refresh only when initView runs
     * again.
     */
    private void openSsidSettings(String settingType) {
        Intent t = new Intent();
        t.putExtra("arg_key_hi_setting", settingType);
        openActivity(HiSSIDActivity.class, t);
    }

    /**
     * A response counts as success only if its body contains "Success". Any other body, or an
     * error, gives the failed toast. Every response body is logged.
     */
    private void sendSwitchSetting(String type, String value) {
        cgiService.setParameter(type, value, new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable error) {
                Logger.debug(String.valueOf(error));
                ToastUtils.show(R.string.setting_failed);
            }

            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(R.string.operation_succeeded);
                } else {
                    ToastUtils.show(getResources().getString(R.string.setting_failed));
                }
                Logger.debug(response);
            }
        });
    }

    /**
     * param1 names the section and param2 the key within it, as in NORM_REC/OSD. Success is judged
     * by the same "Success" substring check as sendSwitchSetting.
     */
    private void sendRecordSetting(String param1, String param2, String value) {
        cgiService.setSectionParam(param1, param2, value, new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable error) {
                Logger.debug(String.valueOf(error));
                ToastUtils.show(R.string.setting_failed);
            }

            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(R.string.operation_succeeded);
                } else {
                    ToastUtils.show(getResources().getString(R.string.setting_failed));
                }
                Logger.debug(response);
            }
        });
    }
}
