/*
 * Shows a settings screen for a camera reached through ApiClient. On each resume it asks the
 * camera for its whole menu and parses each key=value line into cached string fields. For each
 * line it posts a numbered message, and SettingsHandler copies the matching field into its row on
 * the handler's thread. Switch taps go through toggleSwitch, which sends the opposite ON/OFF value
 * and updates the cache only after an OK reply. List rows open a separate list activity with the
 * menu key and the cached value. Format and reset confirm first, then send a set command whose
 * callback closes the TipDialog and reports the result.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import helper.ActivityUtil;

import utils.Logger;
import utils.ToastUtils;

import app.download.DialogHelper;

import config.AppConfig;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import api.ApiClient;
import api.ResponseCallback;

/**
 * The bound views are the rows and switches of the screen. The String fields below hold the last
 * values read from the camera and feed both the UI messages and the toggle logic.
 */
public class MStarKM300SettingsFragment extends BaseFragment {

    @BindView(R.id.cl_loop)
    ConstraintLayout clLoop;
    @BindView(R.id.cl_flameout)
    ConstraintLayout clFlameout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tiv_wifi_star)
    TextImageView tivWifiStar;
    @BindView(R.id.tiv_reset_star)
    TextImageView tivResetStar;
    @BindView(R.id.tiv_function)
    TextImageView tivFunction;
    @BindView(R.id.cl_adas)
    ConstraintLayout clADAS;
    @BindView(R.id.cl_language)
    ConstraintLayout clLanguage;
    @BindView(R.id.cl_volume)
    ConstraintLayout clVolume;
    @BindView(R.id.cl_timestamp)
    ConstraintLayout clTimeStamp;
    @BindView(R.id.cl_key_tone)
    ConstraintLayout clKeyTone;
    @BindView(R.id.cl_speedstamp)
    ConstraintLayout clSpeedStamp;
    @BindView(R.id.cl_speed_unit)
    ConstraintLayout clSpeedUnit;
    @BindView(R.id.cl_gpsstamp)
    ConstraintLayout clGPSStamp;
    @BindView(R.id.cl_voice_control)
    ConstraintLayout clVoiceControl;
    @BindView(R.id.cl_park)
    ConstraintLayout clPark;
    @BindView(R.id.iv_adas)
    TextImageView tvPark_;
    @BindView(R.id.cl_mstar_park)
    ConstraintLayout clPark_;
    @BindView(R.id.cl_acc)
    ConstraintLayout clAcc;
    @BindView(R.id.cl_sd)
    ConstraintLayout clSd;
    @BindView(R.id.cl_flicker)
    ConstraintLayout clFlicker;

    @BindView(R.id.tiv_res)
    TextImageView tivRes;
    @BindView(R.id.tiv_exp)
    TextImageView tivExp;
    @BindView(R.id.tiv_gsensor)
    TextImageView tivGSenor;
    @BindView(R.id.tiv_flicker)
    TextImageView tivFlicker;
    @BindView(R.id.iv_drive)
    TextImageView tv_drive;
    @BindView(R.id.cl_drive)
    ConstraintLayout clDrive;
    @BindView(R.id.tv_acc)
    TextView tv_acc;
    @BindView(R.id.tv_sd)
    TextView tv_sd;
    @BindView(R.id.cl_mic)
    ConstraintLayout clMic;

    @BindView(R.id.cl_eDog)
    ConstraintLayout clEDog;
    @BindView(R.id.tiv_eDog)
    TextImageView tivEDog;
    @BindView(R.id.tiv_flameout)
    TextImageView tivFlameout;
    @BindView(R.id.tiv_loop)
    TextImageView tivLoop;
    @BindView(R.id.tiv_language)
    TextImageView tivLanguage;
    @BindView(R.id.tiv_speed_unit)
    TextImageView tivSpeedUnit;

    @BindView(R.id.tiv_volume)
    TextImageView tivVolume;

    @BindView(R.id.sc_adas)
    SwitchCompat scADAS;
    @BindView(R.id.sc_timestamp)
    SwitchCompat scTimeStamp;
    @BindView(R.id.sc_speedstamp)
    SwitchCompat scSpeedStamp;
    @BindView(R.id.sc_gpsstamp)
    SwitchCompat scGPSStamp;
    @BindView(R.id.sc_key_tone)
    SwitchCompat scKeyTone;
    @BindView(R.id.sc_voice_control)
    SwitchCompat scVoiceControl;
    @BindView(R.id.sc_mic)
    SwitchCompat scMic;
    @BindView(R.id.sc_parking)
    SwitchCompat scParking;

    /**
     * Cached camera values, set by queryMenu. Those passed through translateValue hold display
     * text, while the switch-backed ones (dateStamp, speedStamp, gpsStamp, adas, keyTone,
     * voiceControl, mic) keep the raw string. Each stays null until its line arrives.
     */
    private String videoRes;
    private String exposure;
    private String loopingVideo;
    private String gSensor;
    private String flicker;
    private String dateStamp;
    private String speedStamp;
    private String gpsStamp;
    private String adas;
    private String edogState;
    private String parkMode;
    private String language;
    private String volume;
    private String keyTone;
    private String speedUnit;
    private String firmwareVersion;
    private String voiceControl;
    private String sdInfo;
    private String drivingWarn;
    private String accStatus;
    private String mic;
    private String powerOffDelay;
    /**
     * Both are created in initData; queryMenu and every click path assume they exist.
     */
    private ApiClient client;
    private Handler handler;

    /**
     * Setting keys sent by toggleSwitch. They are final and initialized with literals, which makes
     * them constant variables, so toggleSwitch can use them as case labels in its switch on
     * String.
     */
    private final String dateStampCommand = "addDatestamp";
    private final String speedStampCommand = "addSpeedstamp";
    private final String gpsStampCommand = "addGpsstamp";
    private final String adasCommand = "addADAS";
    private final String parkModeCommand = "addParkmode";
    private final String keySoundCommand = "addKeysound";
    private final String voiceControlCommand = "addVoiceControl";
    private final String micCommand = "addMIC";

    // Shows the ACC tip again every 4 seconds until its callbacks are removed or the view is gone
    Runnable tipRunnable = new Runnable() {
        @Override
        public void run() {
            // getView() is null once the fragment's view is destroyed, so the loop stops there
            // without posting itself again.
            if (getView() == null) return;
            ToastUtils.show(2131820602);
            handler.postDelayed(this, 1000 * 4);
        }
    };

    @Override
    public int getLayoutId() {
        return 2131493048;
    }

    @Override
    public void initData() {
        super.initData();
        client = new ApiClient();
        // Handler has no Looper argument, so it is bound to the calling thread's looper, and every
        // message posted from network callbacks is handled on that thread.
        handler = new SettingsHandler(this);
        handler.sendMessageDelayed(Message.obtain(), 60000);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        (immersionBar = ImmersionBar.with(this)).statusBarDarkFont(false)
                .statusBarColor(2131099870)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Hide some options
        clLoop.setVisibility(View.GONE);
        // clPark is hidden here, but checkParkModeVisibility can show it again once the firmware
        // version arrives. Rows not listed, such as key tone, voice control, flicker and clPark_,
        // stay visible.
        clTimeStamp.setVisibility(View.GONE);
        clSpeedStamp.setVisibility(View.GONE);
        clGPSStamp.setVisibility(View.GONE);
        clADAS.setVisibility(View.GONE);
        clEDog.setVisibility(View.GONE);
        clPark.setVisibility(View.GONE);
        clLanguage.setVisibility(View.GONE);
        clVolume.setVisibility(View.GONE);
        clSpeedUnit.setVisibility(View.GONE);
        clAcc.setVisibility(View.GONE);
        tivFunction.setVisibility(View.GONE);
        clDrive.setVisibility(View.GONE);
        clMic.setVisibility(View.GONE);
        tivWifiStar.setVisibility(View.GONE);
        clSd.setVisibility(View.GONE);
        tivResetStar.setVisibility(View.GONE);
        clFlameout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Drops every pending UI message so none reaches SettingsHandler after destruction, and
        // stops the repeating ACC tip.
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(tipRunnable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the whole menu on each resume, so values changed in the list activity opened by
        // openSettingList show up when the user returns.
        queryMenu();
    }

    @OnClick({
            R.id.tiv_format,
            R.id.tiv_reset_star,
            R.id.iv_version,
            R.id.tiv_flicker,
            R.id.tiv_edog_type,
            R.id.tiv_flameout,
            R.id.tiv_cyc_rec,
            R.id.tiv_gsensor,
            R.id.tiv_language,
            R.id.tiv_volume,
            R.id.tiv_speed_unit,
            R.id.tiv_res,
            R.id.tiv_exp,
            R.id.tiv_eDog,
            R.id.cl_mstar_park,
            R.id.sc_adas,
            R.id.sc_timestamp,
            R.id.sc_speedstamp,
            R.id.sc_gpsstamp,
            R.id.sc_key_tone,
            R.id.sc_voice_control,
            R.id.sc_mic,
            R.id.sc_parking})
    public void onViewClicked(View view) {
        // Each case either opens the list activity with a Camera.Menu key prefix and the cached
        // value, or flips a switch through toggleSwitch with its command key and cached value.
        switch (view.getId()) {
            case R.id.tiv_flameout:/*断电延时*/
                openSettingList("Camera.Menu.PowerOffDelay=", powerOffDelay);
                break;
            case R.id.tiv_cyc_rec:/*循环录影*/
                openSettingList("Camera.Menu.LoopingVideo=", loopingVideo);
                break;
            case R.id.tiv_language:/*语言*/
                openSettingList("Camera.Menu.addLanguage=", language);
                break;
            case R.id.tiv_volume:/*音量*/
                openSettingList("Camera.Menu.addVolume=", volume);
                break;
            case R.id.tiv_speed_unit:/*车速单位*/
                openSettingList("Camera.Menu.addSpeedUnit=", speedUnit);
                break;
            case R.id.sc_adas:/*adas*/
                toggleSwitch(adasCommand, adas, scADAS);
                break;
            case R.id.iv_version:
                openActivity(MstarSSIDActivity.class);
                break;
            case R.id.sc_mic:/*麦克风开关*/
                toggleSwitch(micCommand, mic, scMic);
                break;
            case R.id.sc_key_tone:/*按键音*/
                toggleSwitch(keySoundCommand, keyTone, scKeyTone);
                break;
            case R.id.sc_voice_control:/*声控*/
                toggleSwitch(voiceControlCommand, voiceControl, scVoiceControl);
                break;
            case R.id.sc_timestamp:/*时间戳*/
                toggleSwitch(dateStampCommand, dateStamp, scTimeStamp);
                break;
            case R.id.sc_speedstamp:/*车速戳开关*/
                toggleSwitch(speedStampCommand, speedStamp, scSpeedStamp);
                break;
            case R.id.sc_gpsstamp:
                toggleSwitch(gpsStampCommand, gpsStamp, scGPSStamp);
                break;
            case R.id.cl_function:
            case R.id.tiv_gsensor:/*g-senor*/
                openSettingList("Camera.Menu.GSensor=", gSensor);
                break;
            case R.id.cl_resolution:
            case R.id.tiv_res:/*分辨率*/
                openSettingList("Camera.Menu.VideoRes=", videoRes);
                break;
            case R.id.cl_exposure:
            case R.id.tiv_exp:/*曝光*/
                openSettingList("Camera.Menu.EV=", exposure);
                break;
            case R.id.cl_flicker:
            case R.id.tiv_flicker:/*频闪*/
                openSettingList("Camera.Menu.Flicker=", flicker);
                break;
            case R.id.tiv_edog_type:/*电子狗类型*/
                openSettingList("Camera.Menu.addEdogstate=", edogState);
                break;
            case R.id.cl_park_:
            case R.id.cl_mstar_park:/*泊车模式*/
                openSettingList("Camera.Menu.addParkmode=", parkMode);
                break;
            case R.id.sc_parking:/*泊车监控*/
                // For these two models the parking switch has a guard: turning it on while the
                // cached ACC status is exactly "Disconnect" is refused with a toast.
                if (AppConfig.model.equals("DT380") || AppConfig.model.equals("DT380_DIGMA")) {
                    if ("Disconnect".equals(accStatus) && scParking.isChecked()) {
                        ToastUtils.show(2131821115);
                        scParking.setChecked(false);
                        // isChecked() is true here because the tap has just turned the switch on.
                        // Passing "ON" as the current value makes toggleSwitch send "OFF", so the
                        // camera is set to match the unchecked switch.
                        toggleSwitch(parkModeCommand, "ON", scParking);
                        return;
                    }
                    // Any other tap on these models stops the repeating ACC tip.
                    handler.removeCallbacks(tipRunnable);
                } else {
                    toggleSwitch(parkModeCommand, parkMode, scParking);
                }
                break;
            case R.id.tiv_reset_star:/*恢复出厂设置*/
                showResetDialog();
                break;
            case R.id.tiv_format:/*默认是第一张TF*/
                showFormatDialog();
                break;
            case R.id.tiv_eDog:/*驾驶提醒*/
                openSettingList("Camera.Menu.addDrivingWarn=", drivingWarn);
                break;
        }
    }

    /**
     * Opens the format confirmation. The last callback runs doFormat with the same helper so the
     * dialog can be dismissed after the command is sent; the other callback only dismisses.
     */
    private void showFormatDialog() {
        DialogHelper helper = DialogHelper.create(context);
        helper.show(helper,
                false,
                0,
                2131821303,
                0,
                helper::dismiss,
                () -> doFormat(helper));
    }

    private void doFormat(DialogHelper helper) {
        // FormatCallback calls TipDialog.dismiss() on both success and error.
        ActivityUtil.showLoading((AppCompatActivity) context, 2131821351);
        // Uses the same action/key/value form as toggleSwitch, with SD0 as the key and format as
        // the value.
        client.send("set", "SD0", "format", new FormatCallback(this));
        helper.dismiss();
    }

    /**
     * Reports the format result through the fragment's showTip, with a different string resource
     * for success and for error.
     */
    private static class FormatCallback extends ResponseCallback<String> {

        final MStarKM300SettingsFragment fragment;

        FormatCallback(MStarKM300SettingsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(String response) {
            TipDialog.dismiss();
            fragment.showTip(2131821098);
        }

        @Override
        protected void onError(Throwable error) {
            TipDialog.dismiss();
            fragment.showTip(2131821043);
        }
    }

    private void showResetDialog() {
        DialogHelper helper = DialogHelper.create(context);
        helper.show(helper,
                false,
                2131821454,
                2131821455,
                0,
                helper::dismiss,
                () -> doReset(helper));
    }

    private void doReset(DialogHelper helper) {
        ActivityUtil.showLoading((AppCompatActivity) context, 2131821351);
        // Same flow as doFormat, sending the reset value under the addRestset key.
        client.send("set", "addRestset", "reset", new ResetCallback(this));
        helper.dismiss();
    }

    /**
     * On success it toasts a message and opens DomesticMainActivity through the fragment. On error
     * it only calls TipDialog.dismiss(), with no message shown.
     */
    private static class ResetCallback extends ResponseCallback<String> {

        final MStarKM300SettingsFragment fragment;

        ResetCallback(MStarKM300SettingsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onError(Throwable error) {
            TipDialog.dismiss();
        }

        @Override
        protected void onSuccess(String response) {
            TipDialog.dismiss();
            ToastUtils.show(fragment.context.getResources().getString(2131821098));
            fragment.openActivity(DomesticMainActivity.class);
        }
    }

    /**
     * A static handler that holds the fragment weakly, so queued messages do not keep it
     * reachable. msg.what selects which cached field is copied into which view.
     */
    private static class SettingsHandler extends Handler {
        private final WeakReference<MStarKM300SettingsFragment> ref;

        SettingsHandler(MStarKM300SettingsFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Bound views are unusable once getView() is null, so messages that arrive after the
            // view is gone, or after the fragment is collected, are dropped.
            if (ref.get() == null || ref.get().getView() == null) return;
            switch (msg.what) {
                case 1:
                    ref.get().tivRes.setText(ref.get().videoRes);
                    break;
                case 2:
                    ref.get().tivExp.setText(ref.get().exposure);
                    break;
                case 3:
                    ref.get().tivLoop.setText(ref.get().loopingVideo);
                    break;
                case 4:
                    ref.get().tivGSenor.setText(ref.get().gSensor);
                    break;
                case 5:
                    // Switch rows are checked when the raw value contains "ON". These cases call
                    // contains on the field directly, so each code may only be sent after its
                    // field is set, as queryMenu does.
                    ref.get().scTimeStamp.setChecked(ref.get().dateStamp.contains("ON"));
                    break;
                case 6:
                    ref.get().scSpeedStamp.setChecked(ref.get().speedStamp.contains("ON"));
                    break;
                case 7:
                    ref.get().scGPSStamp.setChecked(ref.get().gpsStamp.contains("ON"));
                    break;
                case 8:
                    ref.get().scADAS.setChecked(ref.get().adas.contains("ON"));
                    break;
                case 9:
                    ref.get().tivEDog.setText(ref.get().edogState);
                    break;
                case 16:
                    // parkMode is null-checked here because checkParkModeVisibility can send 16
                    // before the park line is parsed. A parkMode of "ON" checks the switch.
                    ref.get().scParking.setChecked(ref.get().parkMode != null && ref.get().parkMode.contains("ON"));
                    break;
                case 17:
                    ref.get().tivLanguage.setText(ref.get().language);
                    break;
                case 18:
                    ref.get().tivVolume.setText(ref.get().volume);
                    break;
                case 19:
                    ref.get().scKeyTone.setChecked(ref.get().keyTone.contains("ON"));
                    break;
                case 20:
                    ref.get().tivSpeedUnit.setText(ref.get().speedUnit);
                    break;
                case 21:
                    ref.get().tvVersion.setText(ref.get().firmwareVersion);
                    // The firmware version must be known before checkParkModeVisibility can read
                    // its date, so the check runs from here and not from initView.
                    ref.get().checkParkModeVisibility();
                    break;
                case 22:
                    ref.get().scVoiceControl.setChecked(ref.get().voiceControl.contains("ON"));
                    break;
                case 24:
                    ref.get().tivFlicker.setText(ref.get().flicker);
                    break;
                case 25:
                    // For the model that queryMenu routes to code 25, parking is shown as text in
                    // tvPark_ rather than as a switch.
                    ref.get().tvPark_.setText(ref.get().parkMode);
                    break;
                case 32:
                    // sdInfo was already formatted per model in queryMenu, so it is shown as is.
                    ref.get().tv_sd.setText(ref.get().sdInfo);
                    break;
                case 33:
                    ref.get().tv_drive.setText(ref.get().drivingWarn);
                    break;
                case 34:
                    ref.get().tv_acc.setText(ref.get().accStatus);
                    break;
                case 35:
                    ref.get().scMic.setChecked(ref.get().mic.contains("ON"));
                    break;
                case 36:
                    ref.get().tivFlameout.setText(ref.get().powerOffDelay);
                    break;
            }
        }
    }

    /**
     * Runs for one model only, and only when the version has at least 14 characters, since
     * substring(6, 14) needs them.
     */
    private void checkParkModeVisibility() {
        if (AppConfig.model.equals("LAMAX_S9D") && firmwareVersion != null && firmwareVersion.length() >= 14) {
            // Characters 6..13 of the firmware version hold its build date
            int assumedDate = Integer.parseInt(firmwareVersion.substring(6, 14));
            // Example: if characters 6..13 read 20200601, that is below 20200713, so clPark_ is
            // hidden and the switch row clPark is shown. A value of 20200801 leaves the layout as
            // initView set it. parseInt throws if those characters are not digits.
            if (assumedDate < 20200713) {
                clPark_.setVisibility(View.GONE);
                clPark.setVisibility(View.VISIBLE);
            }
            // Sent whether or not the layout changed, so the parking switch reflects parkMode once
            // the check is done.
            handler.sendEmptyMessage(16);
        }
    }

    /**
     * value is the cached state before the tap. The SwitchCompat has already flipped itself, so on
     * success only the cache is updated and on failure the switch is set back.
     */
    private void toggleSwitch(String key, String value, SwitchCompat switchCompat) {
        // A null cache means the menu never reported this setting, so the switch is unchecked and
        // disabled and no command is sent.
        if (value == null) {
            switchCompat.setChecked(false);
            switchCompat.setEnabled(false);
            showTip(2131821095);
            return;
        }
        // Example: a cached "ON", or any text containing it, sends "OFF". Anything else, including
        // "OFF", sends "ON".
        String newValue = value.contains("ON") ? "OFF" : "ON";
        client.send("set", key, newValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // Only a reply containing "OK" counts as success. The cache is updated by matching
                // key against the command constants, so a new switch needs its constant added here
                // as well as to onViewClicked.
                if (response != null && response.contains("OK")) {
                    switch (key) {
                        case adasCommand:/*adas*/
                            adas = newValue;
                            break;
                        case dateStampCommand:/*时间戳ON/OFF*/
                            dateStamp = newValue;
                            break;
                        case speedStampCommand:/*车速戳ON/OFF*/
                            speedStamp = newValue;
                            break;
                        case gpsStampCommand:/*gps ON/OFF*/
                            gpsStamp = newValue;
                            break;
                        case parkModeCommand:/*泊车模式*/
                            parkMode = newValue;
                            break;
                        case keySoundCommand:/*按键音*/
                            keyTone = newValue;
                            break;
                        case voiceControlCommand:/*声控*/
                            voiceControl = newValue;
                            break;
                        case micCommand:/*麦克风开关*/
                            mic = newValue;
                            break;
                    }
                } else {
                    if (response != null && response.contains("OK")) return;
                    // Restores the switch to its state before the tap. This uses equals, so only
                    // an exact "ON" re-checks it.
                    switchCompat.setChecked("ON".equals(value));
                    showTip(2131821095);
                }
            }

            @Override
            protected void onError(Throwable error) {
                // On failure the cache is untouched and the switch is restored to match it.
                switchCompat.setChecked("ON".equals(value));
                showTip(2131821095);
            }
        });
    }

    private void queryMenu() {
        // Asks for every Camera.Menu entry at once. The reply is split into lines, and the
        // separate ifs test each line against every key, so the lines can come in any order.
        client.query("get", "Camera.Menu.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // Example: a line "Camera.Menu.EV=EVP100" sets exposure to translateValue's text
                // for EVP100 and sends code 2, which writes it into tivExp.
                String[] menuArray = response.split("\\n");
                for (String menu : menuArray) {
                    Logger.debug("menu = " + menu);
                    if (menu.contains("Camera.Menu.VideoRes=")) {
                        videoRes = translateValue(menu.replace("Camera.Menu.VideoRes=", ""));
                        handler.sendEmptyMessage(1);
                    }
                    if (menu.contains("Camera.Menu.EV=")) {
                        exposure = translateValue(menu.replace("Camera.Menu.EV=", ""));
                        handler.sendEmptyMessage(2);
                    }
                    if (menu.contains("Camera.Menu.LoopingVideo=")) {
                        loopingVideo = translateValue(menu.replace("Camera.Menu.LoopingVideo=", ""));
                        handler.sendEmptyMessage(3);
                    }
                    if (menu.contains("Camera.Menu.GSensor=")) {
                        gSensor = translateValue(menu.replace("Camera.Menu.GSensor=", ""));
                        handler.sendEmptyMessage(4);
                    }
                    if (menu.contains("Camera.Menu.addDatestamp=")) {/*时间戳*/
                        dateStamp = menu.replace("Camera.Menu.addDatestamp=", "");
                        handler.sendEmptyMessage(5);
                    }
                    if (menu.contains("Camera.Menu.addSpeedstamp=")) {/*车速*/
                        speedStamp = menu.replace("Camera.Menu.addSpeedstamp=", "");
                        handler.sendEmptyMessage(6);
                    }
                    if (menu.contains("Camera.Menu.addGpsstamp=")) {/*gps*/
                        gpsStamp = menu.replace("Camera.Menu.addGpsstamp=", "");
                        handler.sendEmptyMessage(7);
                    }
                    if (menu.contains("Camera.Menu.addADAS=")) {/*adas*/
                        adas = menu.replace("Camera.Menu.addADAS=", "");
                        handler.sendEmptyMessage(8);
                    }
                    if (menu.contains("Camera.Menu.addEdogstate=")) {/*电子狗*/
                        edogState = translateValue(menu.replace("Camera.Menu.addEdogstate=", ""));
                        handler.sendEmptyMessage(9);
                    }
                    if (menu.contains("Camera.Menu.addParkmode=")) {/*泊车*/
                        // parkMode is translated, but "ON" matches no case or substring check in
                        // translateValue and so stays "ON". The comparisons below and handler code
                        // 16 rely on that.
                        parkMode = translateValue(menu.replace("Camera.Menu.addParkmode=", ""));
                        if (AppConfig.model.equals("DT380") || AppConfig.model.equals("DT380_DIGMA")) {
                            // The park and ACC lines can come in either order, so the tip check
                            // runs here and again at the ACC line, and accStatus may still be null
                            // here. Removing the runnable before posting keeps only one tip loop
                            // running.
                            if (accStatus != null && accStatus.contains("Disconnect") && "ON".equals(parkMode)) {
                                handler.removeCallbacks(tipRunnable);
                                handler.postDelayed(tipRunnable, 100);
                            } else {
                                handler.removeCallbacks(tipRunnable);
                            }
                        }
                        // One model shows parking as text through code 25; every other model
                        // drives the parking switch through code 16.
                        if (AppConfig.model.equals("LAMAX_S9D")) {
                            handler.sendEmptyMessage(25);
                        } else {
                            handler.sendEmptyMessage(16);
                        }
                    }
                    if (menu.contains("Camera.Menu.addLanguage=")) {
                        language = translateValue(menu.replace("Camera.Menu.addLanguage=", ""));
                        handler.sendEmptyMessage(17);
                    }
                    if (menu.contains("Camera.Menu.addVolume=")) {
                        volume = translateValue(menu.replace("Camera.Menu.addVolume=", ""));
                        handler.sendEmptyMessage(18);
                    }
                    if (menu.contains("Camera.Menu.addKeysound=")) {
                        keyTone = menu.replace("Camera.Menu.addKeysound=", "");
                        handler.sendEmptyMessage(19);
                    }
                    if (menu.contains("Camera.Menu.addSpeedUnit=")) {
                        speedUnit = menu.replace("Camera.Menu.addSpeedUnit=", "");
                        handler.sendEmptyMessage(20);
                    }
                    if (menu.contains("Camera.Menu.FWversion=")) {
                        firmwareVersion = menu.replace("Camera.Menu.FWversion=", "");
                        // Code 21 also makes the handler run checkParkModeVisibility, which needs
                        // this version string.
                        handler.sendEmptyMessage(21);
                    }
                    if (menu.contains("Camera.Menu.addVoiceControl=")) {
                        voiceControl = menu.replace("Camera.Menu.addVoiceControl=", "");
                        handler.sendEmptyMessage(22);
                    }
                    if (menu.contains("Camera.Menu.Flicker=")) {
                        flicker = menu.replace("Camera.Menu.Flicker=", "");
                        handler.sendEmptyMessage(24);
                    }
                    if (menu.contains("Camera.Menu.PowerOffDelay=")) {
                        powerOffDelay = translateValue(menu.replace("Camera.Menu.PowerOffDelay=", ""));
                        handler.sendEmptyMessage(36);
                    }
                    if (menu.contains("Camera.Menu.addSDinfo=")) {
                        if (AppConfig.model.equals("DT380")) {
                            // Example: "30436MB" becomes 30436 / 1024 = 29.72 (two decimals,
                            // rounded half up), shown as "29.72G".
                            sdInfo = menu.replace("Camera.Menu.addSDinfo=", "").replace("MB", "");
                            BigDecimal kb = new BigDecimal("1024");
                            BigDecimal sdTotal = new BigDecimal(sdInfo.trim()).divide(kb, 2, BigDecimal.ROUND_HALF_UP);
                            sdInfo = sdTotal.floatValue() + "G";
                        } else if (AppConfig.model.equals("DT380_DIGMA")) {
                            // Expects free and total megabytes separated by '#'; a line without
                            // '#' has no second element and throws. Example: "15000#30436" gives
                            // 14.65 and 29.72, shown as "14.65/29.72G".
                            String[] sdInfos = menu.replace("Camera.Menu.addSDinfo=", "").split("#");
                            String sdFree = sdInfos[0];
                            String sdTotal = sdInfos[1];
                            BigDecimal kb = new BigDecimal("1024");
                            BigDecimal sdFreeM = new BigDecimal(sdFree.trim());
                            BigDecimal sdTotalM = new BigDecimal(sdTotal.trim());
                            sdFreeM = sdFreeM.divide(kb, 2, BigDecimal.ROUND_HALF_UP);
                            sdTotalM = sdTotalM.divide(kb, 2, BigDecimal.ROUND_HALF_UP);
                            sdInfo = sdFreeM.floatValue() + "/" + sdTotalM + "G";
                        } else {
                            sdInfo = menu.replace("Camera.Menu.addSDinfo=", "");
                        }
                        handler.sendEmptyMessage(32);
                    }
                    if (menu.contains("Camera.Menu.addDrivingWarn=")) {
                        drivingWarn = translateValue(menu.replace("Camera.Menu.addDrivingWarn=", ""));
                        handler.sendEmptyMessage(33);
                    }
                    if (menu.contains("Camera.Menu.ACCStatus=")) {
                        accStatus = menu.replace("Camera.Menu.ACCStatus=", "");
                        if (AppConfig.model.equals("DT380") || AppConfig.model.equals("DT380_DIGMA")) {
                            // The second place where the tip is started. Here accStatus is set,
                            // and parkMode may still be null if its line has not come yet, which
                            // "ON".equals handles.
                            if (accStatus.contains("Disconnect") && "ON".equals(parkMode)) {
                                handler.removeCallbacks(tipRunnable);
                                handler.postDelayed(tipRunnable, 100);
                            } else {
                                handler.removeCallbacks(tipRunnable);
                            }
                        }
                        handler.sendEmptyMessage(34);
                    }
                    if (menu.contains("Camera.Menu.addMIC=")) {
                        mic = menu.replace("Camera.Menu.addMIC=", "");
                        handler.sendEmptyMessage(35);
                    }
                }
            }

            @Override
            protected void onError(Throwable error) {

            }
        });
    }

    /**
     * Passes the Camera.Menu key prefix and the cached value. For ten of the twelve keys used from
     * onViewClicked, the value is translateValue's display text; speedUnit and flicker are passed
     * raw.
     */
    private void openSettingList(String key, String position) {
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", key);
        intent.putExtra("arg_key_mstar_setting_position", position);
        startActivity(intent);
    }

    /**
     * Shows a one-second toast at the bottom with the given string resource. It is used by
     * toggleSwitch and FormatCallback.
     */
    final void showTip(int msg) {
        new TipToast.Builder(context)
                .setText(msg)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * Maps a raw camera value to display text. Exact matches are tried first, then substring
     * checks in the default branch, and a value that matches nothing is returned unchanged.
     */
    private String translateValue(String value) {
        String finDataStr;
        switch (value) {
            case "LEVEL0":
            case "Low":
                finDataStr = context.getResources().getString(2131821277);
                break;
            case "LEVEL2":
            case "Middle":
                finDataStr = context.getResources().getString(2131821279);
                break;
            case "LEVEL4":
            case "High":
                finDataStr = context.getResources().getString(2131821276);
                break;
            case "1MIN":
                finDataStr = context.getResources().getString(2131821398);
                break;
            case "3MIN":
                finDataStr = context.getResources().getString(2131821401);
                break;
            case "5MIN":
                finDataStr = context.getResources().getString(2131821402);
                break;
            case "English":
                finDataStr = context.getResources().getString(2131821364);
                break;
            case "German":
                finDataStr = context.getResources().getString(2131821368);
                break;
            case "Polish":
                finDataStr = context.getResources().getString(2131821380);
                break;
            case "Czech":
                finDataStr = context.getResources().getString(2131821361);
                break;
            case "Magyar":
                finDataStr = context.getResources().getString(2131821376);
                break;
            case "Slovak":
                finDataStr = context.getResources().getString(2131821385);
                break;
            case "Beep":
                finDataStr = context.getResources().getString(2131821295);
                break;
            case "Voice":
                finDataStr = context.getResources().getString(2131821296);
                break;
            case "1HOURS":
                finDataStr = context.getResources().getString(2131821327);
                break;
            case "2HOURS":
                finDataStr = context.getResources().getString(2131821338);
                break;
            case "4HOURS":
                finDataStr = context.getResources().getString(2131821345);
                break;
            case "OFF":
                finDataStr = context.getResources().getString(2131821428);
                break;
            case "EVN200":
                finDataStr = context.getResources().getString(2131821447);
                break;
            case "EVN167":
                finDataStr = context.getResources().getString(2131821446);
                break;
            case "EVN133":
                finDataStr = context.getResources().getString(2131821445);
                break;
            case "EVN100":
                finDataStr = context.getResources().getString(2131821444);
                break;
            case "EVN067":
                finDataStr = context.getResources().getString(2131821443);
                break;
            case "EVN033":
                finDataStr = context.getResources().getString(2131821442);
                break;
            case "EV0":
                finDataStr = context.getResources().getString(2131821441);
                break;
            case "EVP033":
                finDataStr = context.getResources().getString(2131821448);
                break;
            case "EVP067":
                finDataStr = context.getResources().getString(2131821449);
                break;
            case "EVP100":
                finDataStr = context.getResources().getString(2131821450);
                break;
            case "EVP133":
                finDataStr = context.getResources().getString(2131821451);
                break;
            case "EVP167":
                finDataStr = context.getResources().getString(2131821452);
                break;
            case "EVP200":
                finDataStr = context.getResources().getString(2131821453);
                break;
            // The substring checks run in order and the first match wins, so a value containing
            // both 1MIN and OFF gives the 1MIN text. Example: "1HOURS" is an exact case, while
            // "ABC" falls through every check and is returned as is.
            default:
                finDataStr = value;
                if (value.contains("1MIN")) {
                    finDataStr = context.getResources().getString(2131821398);
                } else if (value.contains("3MIN")) {
                    finDataStr = context.getResources().getString(2131821401);
                } else if (value.contains("5MIN")) {
                    finDataStr = context.getResources().getString(2131821402);
                } else if (value.contains("OFF")) {
                    finDataStr = context.getResources().getString(2131821428);
                } else if (value.contains("LEVEL0") || value.contains("Low")) {
                    finDataStr = context.getResources().getString(2131821277);
                } else if (value.contains("LEVEL2") || value.contains("Middle")) {
                    finDataStr = context.getResources().getString(2131821279);
                } else if (value.contains("LEVEL4") || value.contains("High")) {
                    finDataStr = context.getResources().getString(2131821276);
                } else if (value.contains("Beep")) {
                    finDataStr = context.getResources().getString(2131821295);
                } else if (value.contains("Voice")) {
                    finDataStr = context.getResources().getString(2131821296);
                }
                // For one model only, values containing these exposure or resolution markers
                // override whatever the checks above chose. For example, a value containing 720P30
                // maps to its resource even if nothing earlier matched.
                if ("LAMAX_S9D".equals(AppConfig.model)) {
                    if (value.contains("EVN200")) {
                        finDataStr = context.getResources().getString(2131821447);
                    } else if (value.contains("EVN100")) {
                        finDataStr = context.getResources().getString(2131821444);
                    } else if (value.contains("EV0")) {
                        finDataStr = context.getResources().getString(2131821441);
                    } else if (value.contains("EVP100")) {
                        finDataStr = context.getResources().getString(2131821450);
                    } else if (value.contains("EVP200")) {
                        finDataStr = context.getResources().getString(2131821453);
                    } else if (value.contains("1080P30")) {
                        finDataStr = getString(2131821439);
                    } else if (value.contains("720P30")) {
                        finDataStr = getString(2131821440);
                    }
                }
                break;
        }
        return finDataStr;
    }
}
