/*
 * Shows and edits the settings of a dash camera reached through ApiClient. On each resume it
 * queries Camera.Menu.*, splits the reply into lines, stores each recognised value in a cached
 * string field and posts a numbered message to SettingsHandler, which copies that field into the
 * matching view. Tapping a row opens MstarSettinglistActivity with the menu key and the cached
 * value. Tapping a switch sends the opposite ON/OFF value, and the cached field changes only when
 * the camera answers OK. Format and reset each go through a confirm dialog, a wait dialog and a
 * callback class, and some device models hide rows or get a repeating ACC warning toast.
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
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;

import com.gyf.immersionbar.ImmersionBar;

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
 * Shared state here is the cached menu values, settingsClient, handler and the destroyed flag.
 * Outside click handling, the views are written only from SettingsHandler.
 */
public class MStarNewSettingsFragment extends BaseFragment {
    /**
     * ButterKnife injects each annotated field from the view id in its annotation, and the fields
     * stay null until binding runs. Which rows are visible depends on the model checks in initView
     * and applyFirmwareLimits.
     */
    @BindView(R.id.cl_volume)
    ConstraintLayout clVolume;
    @BindView(R.id.cl_key_tone)
    ConstraintLayout clKeyTone;
    @BindView(R.id.cl_language)
    ConstraintLayout clLanguage;
    @BindView(R.id.cl_speed_unit)
    ConstraintLayout clSpeedUnit;
    @BindView(R.id.cl_ed)
    ConstraintLayout clEDog;
    @BindView(R.id.cl_adas)
    ConstraintLayout clADAS;
    @BindView(R.id.cl_gps_stamp)
    ConstraintLayout clGPSStamp;
    @BindView(R.id.cl_speed_stamp)
    ConstraintLayout clSpeedStamp;
    @BindView(R.id.cl_time_stamp)
    ConstraintLayout clTimeStamp;
    /**
     * cl_drive and tv_drive are the driving-warning row and its text, bound from the risk ids and
     * filled from drivingWarn by message 33.
     */
    @BindView(R.id.cl_risk)
    ConstraintLayout cl_drive;
    @BindView(R.id.sc_time_stamp)
    SwitchCompat scTimeStamp;
    @BindView(R.id.sc_speed_stamp)
    SwitchCompat scSpeedStamp;
    @BindView(R.id.sc_gps_stamp)
    SwitchCompat scGPSStamp;
    @BindView(R.id.sc_adas)
    SwitchCompat scADAS;
    @BindView(R.id.sc_key_tone)
    SwitchCompat scKeyTone;
    /**
     * clPark holds the parking switch and clPark_ holds the parking row that shows text. LAMAX_S9D
     * shows clPark_ instead, unless applyFirmwareLimits swaps them back.
     */
    @BindView(R.id.cl_parking_mode)
    ConstraintLayout clPark;
    @BindView(R.id.cl_parking_mode_)
    ConstraintLayout clPark_;
    @BindView(R.id.sc_parking_mode)
    SwitchCompat scParking;
    @BindView(R.id.sc_voice_control)
    SwitchCompat scVoiceControl;
    @BindView(R.id.cl_voice_control)
    ConstraintLayout clVoiceControl;
    @BindView(R.id.cl_flicker)
    ConstraintLayout clFlicker;
    @BindView(R.id.cl_sd)
    ConstraintLayout clSd;
    @BindView(R.id.cl_acc)
    ConstraintLayout clAcc;
    @BindView(R.id.tiv_resolution)
    TextImageView tivRes;
    @BindView(R.id.tiv_exposure)
    TextImageView tivExp;
    @BindView(R.id.tiv_loop)
    TextImageView tivLoop;
    @BindView(R.id.tiv_gSensor)
    TextImageView tivGSenor;
    @BindView(R.id.tiv_edog)
    TextImageView tivEDog;
    @BindView(R.id.tiv_language)
    TextImageView tivLanguage;
    @BindView(R.id.tiv_volume)
    TextImageView tivVolume;
    @BindView(R.id.tiv_speed_unit)
    TextImageView tivSpeedUnit;
    @BindView(R.id.tiv_flicker)
    TextImageView tivFlicker;
    /**
     * tv_sd shows sdInfo after the model-specific size conversion in fetchMenuSettings.
     */
    @BindView(R.id.tv_sd)
    TextView tv_sd;
    @BindView(R.id.tv_risk)
    TextImageView tv_drive;
    @BindView(R.id.tv_acc)
    TextView tv_acc;
    @BindView(R.id.tiv_parking_mode)
    TextImageView tvPark_;
    @BindView(R.id.sc_mic)
    SwitchCompat scMic;
    @BindView(R.id.cl_mic)
    ConstraintLayout clMic;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Last values parsed from the Camera.Menu.* reply, each null until its key has been received.
     * Values passed through translateValue hold display text, while the switch-backed ones hold
     * raw device text tested with contains("ON"). updateSwitch also rewrites the switch-backed
     * ones after an OK reply.
     */
    private String videoRes;
    private String loopingVideo;
    private String gSensor;
    private String dateStamp;
    private String speedStamp;
    private String gpsStamp;
    private String adas;
    private String edogState;
    private String parkMode;
    private String language;
    private String volume;
    private String keySound;
    private String speedUnit;
    /**
     * Shown in tvVersion and parsed by applyFirmwareLimits on LAMAX_S9D.
     */
    private String firmwareVersion;
    private String evValue;
    private String voiceControl;
    private String flicker;
    private String sdInfo;
    /**
     * Raw ACC text. On DT380 and DT380_DIGMA, a value containing "Disconnect" together with
     * parkMode "ON" starts the repeating warning toast.
     */
    private String accStatus;
    private String drivingWarn;
    private String mic;

    @Override
    public int getLayoutId() {
        // Layout inflated for this fragment; every @BindView id above must exist in it.
        return R.layout.fragment_mstar_new_settings;
    }

    @Override
    public void initData() {
        // settingsClient and handler are only assigned here, and fetchMenuSettings, updateSwitch,
        // the click handler and onDestroy all dereference them.
        super.initData();
        settingsClient = new ApiClient();
        handler = new SettingsHandler(this);
        // Queues an empty message, whose what is 0, for one minute later. onDestroy removes it if
        // the fragment goes first.
        handler.sendMessageDelayed(Message.obtain(), 60 * 1000);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives a black status bar with light icons. fitsSystemWindows keeps the content below the
        // bar.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The model checks only change visibility, so rows they don't name keep the visibility set
        // in the layout. A model matching none of them shows the layout unchanged.
        if (AppConfig.model.equals("Z300")) {
            clADAS.setVisibility(View.GONE);
            clKeyTone.setVisibility(View.GONE);
            clLanguage.setVisibility(View.GONE);
        }
        // LAMAX_S9D shows park mode as text in clPark_ rather than as a switch, adds voice
        // control, and hides the driving-warning, SD and ACC rows.
        if ("LAMAX_S9D".equals(AppConfig.model)) {
            clVoiceControl.setVisibility(View.VISIBLE);
            clPark.setVisibility(View.GONE);
            clPark_.setVisibility(View.VISIBLE);
            cl_drive.setVisibility(View.GONE);
            clSd.setVisibility(View.GONE);
            clAcc.setVisibility(View.GONE);
        }
        // Both DT380 variants keep a small set of rows: flicker, volume and mic are forced
        // visible, and most stamps, ADAS, e-dog, parking, language, key tone, speed unit and ACC
        // are hidden.
        if (AppConfig.model.equals("DT380") || AppConfig.model.equals("DT380_DIGMA")) {
            clFlicker.setVisibility(View.VISIBLE);
            clTimeStamp.setVisibility(View.GONE);
            clSpeedStamp.setVisibility(View.GONE);
            clGPSStamp.setVisibility(View.GONE);
            clADAS.setVisibility(View.GONE);
            clEDog.setVisibility(View.GONE);
            clPark.setVisibility(View.GONE);
            clLanguage.setVisibility(View.GONE);
            clVolume.setVisibility(View.VISIBLE);
            clKeyTone.setVisibility(View.GONE);
            clSpeedUnit.setVisibility(View.GONE);
            clAcc.setVisibility(View.GONE);
            clMic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // removeCallbacksAndMessages(null) drops every pending message and pollRunnable, and the
        // destroyed flag makes a late reply leave the views alone after destroy.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(pollRunnable);
        super.onDestroy();
    }

    private ApiClient settingsClient;
    private Handler handler;
    /**
     * Set on destroy and read by the fetch callback, pollRunnable and SettingsHandler. volatile
     * makes the write seen by readers on any thread.
     */
    private volatile boolean destroyed;

    /**
     * These keys are compile-time constants, which lets updateSwitch use them as case labels in
     * its switch on the key string.
     */
    private final String dateStampKey = "addDatestamp";
    private final String speedStampKey = "addSpeedstamp";
    private final String gpsStampKey = "addGpsstamp";
    private final String adasKey = "addADAS";
    private final String parkModeKey = "addParkmode";
    private final String keySoundKey = "addKeysound";
    private final String voiceControlKey = "addVoiceControl";
    private final String micKey = "addMIC";

    @Override
    public void onResume() {
        super.onResume();
        // The whole menu is re-queried on every resume, so values changed in another screen are
        // reloaded when the user comes back.
        fetchMenuSettings();
    }

    /**
     * When a SwitchCompat click reaches this method, the widget has already flipped its checked
     * state. The toggle therefore shows the new state while the request is still pending.
     */
    @OnClick({R.id.tiv_resolution,
            R.id.tiv_exposure,
            R.id.tiv_loop,
            R.id.tiv_gSensor,
            R.id.tiv_edog,
            R.id.tiv_paring,
            R.id.tiv_language,
            R.id.tv_risk,
            R.id.tiv_volume,
            R.id.tiv_speed_unit,
            R.id.tv_format,
            R.id.tv_reset,
            R.id.tv_ssid,
            R.id.tiv_flicker,
            R.id.sc_parking_mode,
            R.id.sc_time_stamp,
            R.id.sc_speed_stamp,
            R.id.sc_gps_stamp,
            R.id.sc_adas,
            R.id.sc_key_tone,
            R.id.sc_voice_control,
            R.id.sc_mic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tiv_resolution:
                // Each row passes its menu key with a trailing "=" and the cached display value. A
                // value not fetched yet is passed as null.
                openSettingList("Camera.Menu.VideoRes=", videoRes);
                break;
            case R.id.tiv_exposure:
                openSettingList("Camera.Menu.EV=", evValue);
                break;

            case R.id.tiv_loop:
                openSettingList("Camera.Menu.LoopingVideo=", loopingVideo);
                break;
            case R.id.tiv_gSensor:
                openSettingList("Camera.Menu.GSensor=", gSensor);
                break;
            case R.id.tiv_paring:
            case R.id.cl_park_:
                openSettingList("Camera.Menu.addParkmode=", parkMode);
                break;
            case R.id.tiv_language:
            case R.id.cl_language:
                openSettingList("Camera.Menu.addLanguage=", language);
                break;
            case R.id.tiv_volume:
            case R.id.cl_volume:
                openSettingList("Camera.Menu.addVolume=", volume);
                break;
            case R.id.tiv_edog:
            case R.id.cl_edog:
                openSettingList("Camera.Menu.addEdogstate=", edogState);
                break;
            case R.id.tiv_speed_unit:
            case R.id.cl_speed_unit:
                openSettingList("Camera.Menu.addSpeedUnit=", speedUnit);
                break;
            case R.id.tiv_flicker:
            case R.id.cl_flicker:
                openSettingList("Camera.Menu.Flicker=", flicker);
                break;
            case R.id.tv_format:
                showFormatDialog();
                break;
            case R.id.tv_reset:
                showResetDialog();
                break;
            case R.id.tv_risk:
            case R.id.cl_drive:
                openSettingList("Camera.Menu.addDrivingWarn=", drivingWarn);
                break;
            // updateSwitch works from the cached value, not from the switch state, to pick what to
            // send.
            case R.id.sc_time_stamp:
                updateSwitch(dateStampKey, dateStamp, scTimeStamp);
                break;
            case R.id.sc_speed_stamp:
                updateSwitch(speedStampKey, speedStamp, scSpeedStamp);
                break;
            case R.id.sc_gps_stamp:
                updateSwitch(gpsStampKey, gpsStamp, scGPSStamp);
                break;
            case R.id.sc_adas:
                updateSwitch(adasKey, adas, scADAS);
                break;
            case R.id.sc_key_tone:
                updateSwitch(keySoundKey, keySound, scKeyTone);
                break;
            case R.id.sc_parking_mode:
            case R.id.sc_parking:
                // On the DT380 variants, parking changes are guarded by the ACC state.
                if (AppConfig.model.equals("DT380") || AppConfig.model.equals("DT380_DIGMA")) {
                    // isChecked already holds the post-tap state. With ACC disconnected, switching
                    // parking on is refused: the switch goes back off and updateSwitch receives
                    // "ON" as the current value, so it sends "OFF".
                    if ("Disconnect".equals(accStatus) && scParking.isChecked()) {
                        ToastUtils.show(R.string.parking_acc_tip);
                        scParking.setChecked(false);
                        updateSwitch(parkModeKey, "ON", scParking);
                    } else {
                        // Any other parking tap on these models sends no command and only stops
                        // the repeating ACC warning.
                        handler.removeCallbacks(pollRunnable);
                    }
                } else {
                    // Other models flip park mode based on the cached parkMode.
                    updateSwitch(parkModeKey, parkMode, scParking);
                }
                break;
            case R.id.sc_voice_control:
                updateSwitch(voiceControlKey, voiceControl, scVoiceControl);
                break;
            case R.id.sc_mic:
                updateSwitch(micKey, mic, scMic);
                break;
            // The SSID row opens its own screen and does not use the cached values.
            case R.id.tv_ssid:
                launchActivity(MstarSSIDActivity.class);
                break;
        }
    }

    private void fetchMenuSettings() {

        // Only onSuccess acts. On error the callback does nothing and the views keep what they
        // showed before.
        settingsClient.query("get", "Camera.Menu.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // A reply that arrives after onDestroy is dropped before it touches fields or the
                // handler.
                if (destroyed) {
                    return;
                }
                // The reply is read one line per setting, in the form key=value.
                String[] split = data.split("\\n");
                for (String menu : split) {
                    Logger.debug("menu = " + menu);
                    // Each line is tested against every key with contains, not as a prefix, and
                    // replace strips the key text wherever it occurs. Each matching line stores
                    // its value and posts one message.
                    if (menu.contains("Camera.Menu.VideoRes=")) {
                        // translateValue reads string resources through activity, so parsing needs
                        // the fragment attached. The posted number selects the case in
                        // SettingsHandler.handleMessage, so adding a key needs a field, a code
                        // here and a matching case there.
                        videoRes = translateValue(menu.replace("Camera.Menu.VideoRes=", ""));
                        handler.sendEmptyMessage(1);
                    }
                    if (menu.contains("Camera.Menu.EV=")) {
                        evValue = translateValue(menu.replace("Camera.Menu.EV=", ""));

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
                    // Switch-backed keys keep the raw text, because SettingsHandler and
                    // updateSwitch test it with contains("ON").
                    if (menu.contains("Camera.Menu.addDatestamp=")) {
                        dateStamp = menu.replace("Camera.Menu.addDatestamp=", "");

                        handler.sendEmptyMessage(5);
                    }
                    if (menu.contains("Camera.Menu.addSpeedstamp=")) {
                        speedStamp = menu.replace("Camera.Menu.addSpeedstamp=", "");

                        handler.sendEmptyMessage(6);
                    }
                    if (menu.contains("Camera.Menu.addGpsstamp=")) {
                        gpsStamp = menu.replace("Camera.Menu.addGpsstamp=", "");

                        handler.sendEmptyMessage(7);
                    }
                    if (menu.contains("Camera.Menu.addADAS=")) {
                        adas = menu.replace("Camera.Menu.addADAS=", "");

                        handler.sendEmptyMessage(8);
                    }
                    if (menu.contains("Camera.Menu.addEdogstate=")) {
                        edogState = translateValue(menu.replace("Camera.Menu.addEdogstate=", ""));
                        handler.sendEmptyMessage(9);
                    }
                    // A raw "ON" matches no case or contains test in translateValue and comes back
                    // unchanged, which the "ON".equals checks below rely on. "OFF" becomes the
                    // localized off string.
                    if (menu.contains("Camera.Menu.addParkmode=")) {
                        parkMode = translateValue(menu.replace("Camera.Menu.addParkmode=", ""));
                        // LAMAX_S9D shows park mode as text (message 25), while other models set
                        // the switch (message 16).
                        if (AppConfig.model.equals("LAMAX_S9D")) {
                            handler.sendEmptyMessage(25);
                        } else {
                            if (AppConfig.model.equals("DT380") || AppConfig.model.equals("DT380_DIGMA")) {
                                // The parkmode line and the ACCStatus line run the same check, so
                                // the warning state follows whichever of the two comes later. Here
                                // accStatus may still hold the previous fetch's value or null.
                                // removeCallbacks runs first so repeated fetches keep at most one
                                // pollRunnable queued.
                                if (accStatus != null && accStatus.contains("Disconnect") && "ON".equals(parkMode)) {
                                    handler.removeCallbacks(pollRunnable);
                                    handler.postDelayed(pollRunnable, 100);
                                } else {
                                    handler.removeCallbacks(pollRunnable);
                                }
                            }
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
                        keySound = menu.replace("Camera.Menu.addKeysound=", "");

                        handler.sendEmptyMessage(19);
                    }
                    if (menu.contains("Camera.Menu.addSpeedUnit=")) {
                        speedUnit = menu.replace("Camera.Menu.addSpeedUnit=", "");

                        handler.sendEmptyMessage(20);
                    }
                    if (menu.contains("Camera.Menu.FWversion=")) {
                        firmwareVersion = menu.replace("Camera.Menu.FWversion=", "");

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
                    if (menu.contains("Camera.Menu.addSDinfo=")) {
                        // DT380 sends megabytes with an "MB" suffix. For example, "30436MB"
                        // becomes 30436, divided by 1024 to two places rounding half up: 29.72,
                        // shown as "29.72G". The number must parse after trim, or BigDecimal
                        // throws.
                        if (AppConfig.model.equals("DT380")) {
                            sdInfo = menu.replace("Camera.Menu.addSDinfo=", "").replace("MB", "");
                            BigDecimal ONE_KILO = new BigDecimal("1024");
                            BigDecimal divisor3 = new BigDecimal(sdInfo.trim());
                            sdInfo = divisor3.divide(ONE_KILO, 2, BigDecimal.ROUND_HALF_UP).floatValue() + "G";
                        } else if (AppConfig.model.equals("DT380_DIGMA")) {
                            // DT380_DIGMA sends used#total in megabytes, so at least one "#" is
                            // needed. For example, "2048#30720" gives 2.00 and 30.00. Used goes
                            // through floatValue and prints "2.0", while total prints with its
                            // scale, so the result is "2.0/30.00G".
                            String[] s = menu.replace("Camera.Menu.addSDinfo=", "").split("#");
                            String used = s[0];
                            String allSpace = s[1];
                            BigDecimal ONE_KILO = new BigDecimal("1024");
                            BigDecimal useSpace = new BigDecimal(used.trim());
                            BigDecimal allUsedSpace = new BigDecimal(allSpace.trim());
                            BigDecimal useSpaceG = useSpace.divide(ONE_KILO, 2, BigDecimal.ROUND_HALF_UP);
                            BigDecimal allGigabyte = allUsedSpace.divide(ONE_KILO, 2, BigDecimal.ROUND_HALF_UP);
                            sdInfo = useSpaceG.floatValue() + "/" + allGigabyte + "G";
                        } else {
                            // Other models show the SD text exactly as sent.
                            sdInfo = menu.replace("Camera.Menu.addSDinfo=", "");
                        }
                        handler.sendEmptyMessage(32);
                    }
                    if (menu.contains("Camera.Menu.addDrivingWarn=")) {
                        drivingWarn = translateValue(menu.replace("Camera.Menu.addDrivingWarn=", ""));
                        handler.sendEmptyMessage(33);
                    }
                    if (menu.contains("Camera.Menu.ACCStatus=")) {
                        // ACC status stays raw because it is matched with contains("Disconnect").
                        accStatus = menu.replace("Camera.Menu.ACCStatus=", "");
                        if (AppConfig.model.equals("DT380") || AppConfig.model.equals("DT380_DIGMA")) {
                            // Same warning check as on the parkmode line, now with the current
                            // accStatus and whatever parkMode holds so far.
                            if (accStatus.contains("Disconnect") && "ON".equals(parkMode)) {
                                handler.removeCallbacks(pollRunnable);
                                handler.postDelayed(pollRunnable, 100);
                            } else {
                                handler.removeCallbacks(pollRunnable);
                            }
                        }
                        handler.sendEmptyMessage(34);
                    }
                    if (menu.contains("Camera.Menu.addMIC=")) {
                        // The mic switch uses raw text like the other switch-backed keys.
                        mic = menu.replace("Camera.Menu.addMIC=", "");
                        handler.sendEmptyMessage(35);
                    }
                }
            }

            @Override
            protected void onError(Throwable e) {

            }
        });
    }

    /**
     * 持续提示
     */

    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable re-posts itself every 4 seconds, so the toast repeats until
            // removeCallbacks(pollRunnable) runs. The destroyed check also ends the loop if a run
            // was already queued.
            if (destroyed) {
                return;
            }
            ToastUtils.show(R.string.acc_warn);
            handler.postDelayed(this, 4 * 1000);
        }
    };

    /**
     * A confirm dialog for formatting the SD card. Of the two callbacks passed last, one just
     * closes the dialog and the other starts formatSdCard with it.
     */
    private void showFormatDialog() {
        DialogHelper dialog = DialogHelper.create(activity);
        dialog.show(dialog, false, 0, R.string.format_sd_card_tip, 0, dialog::dismiss, () -> formatSdCard(dialog));
    }

    /**
     * The reply to the SD0 format command goes to ResetCallback.
     */
    private void formatSdCard(DialogHelper dialog) {
        ActivityUtil.showLoading((AppCompatActivity) activity, R.string.operate_waiting);
        // The wait dialog shown just before stays up until ResetCallback calls TipDialog.dismiss()
        // on either outcome.
        settingsClient.send("set", "SD0", "format", new ResetCallback(this));
        // The confirm dialog closes as soon as the command is sent. The wait dialog stays until a
        // callback calls TipDialog.dismiss().
        dialog.dismiss();
    }

    /**
     * A confirm dialog for the device reset, built the same way as the format dialog but with a
     * title resource.
     */
    private void showResetDialog() {
        DialogHelper dialog = DialogHelper.create(activity);
        dialog.show(dialog, false, R.string.format_warn, R.string.format_warn_content, 0, dialog::dismiss, () -> resetDevice(dialog));
    }

    /**
     * The reply to the addRestset reset command goes to FormatCallback. A successful reset leaves
     * this screen for DomesticMainActivity, while a failed one only closes the wait dialog and
     * shows no message.
     */
    private void resetDevice(DialogHelper dialog) {
        ActivityUtil.showLoading((AppCompatActivity) activity, R.string.operate_waiting);
        settingsClient.send("set", "addRestset", "reset", new FormatCallback(this));
        dialog.dismiss();
    }

    /**
     * Runs from message 21, right after the version text is shown. It acts only on LAMAX_S9D with
     * a version of at least 14 characters.
     */
    private void applyFirmwareLimits() {
        if (AppConfig.model.equals("LAMAX_S9D") && firmwareVersion != null && firmwareVersion.length() >= 14) {
            // Characters 6 to 13 must all be digits for parseInt. For example, if they read
            // "12345678", v = 12345678, which is below 20200713, so the switch row replaces the
            // text row.
            int v = Integer.parseInt(firmwareVersion.substring(6, 14));
            if (v < 20200713) {
                clPark_.setVisibility(View.GONE);
                clPark.setVisibility(View.VISIBLE);
            }
            // Message 16 sets scParking from parkMode as it stands when the message is handled.
            handler.sendEmptyMessage(16);
        }
    }

    /**
     * Sends the opposite of the cached value for one switch key. The cached field changes only on
     * an OK reply, and failures put the switch back from the cached value.
     */
    private void updateSwitch(String key, String value, SwitchCompat toggle) {
        // A key missing from the last reply leaves value null. The switch is then turned off and
        // disabled, a failure toast is shown and no request is sent.
        if (value == null) {
            toggle.setChecked(false);
            toggle.setEnabled(false);
            showToast(R.string.operate_failed);
            return;
        }
        String newValue;
        // The new value is the opposite of the cached one. Any text containing "ON" gives "OFF",
        // and everything else, including "OFF", gives "ON".
        if (value.contains("ON")) {
            newValue = "OFF";
        } else {
            newValue = "ON";
        }
        settingsClient.send("set", key, newValue, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // A reply containing "OK" counts as success. The switch already shows the new
                // state from the tap, so only the cached field is updated.
                if (response != null && response.contains("OK")) {
                    // A key not listed here is still sent, but no cached field is updated for it.
                    switch (key) {
                        case dateStampKey:
                            dateStamp = newValue;
                            break;
                        case speedStampKey:
                            speedStamp = newValue;
                            break;
                        case gpsStampKey:
                            gpsStamp = newValue;
                            break;
                        case adasKey:
                            adas = newValue;
                            break;
                        case parkModeKey:
                            parkMode = newValue;
                            break;
                        case keySoundKey:
                            keySound = newValue;
                            break;
                        case voiceControlKey:
                            voiceControl = newValue;
                            break;
                        case micKey:
                            mic = newValue;
                            break;
                    }
                } else if (response == null || !response.contains("OK")) {
                    // On a non-OK reply the switch is re-checked only when the cached value is
                    // exactly "ON", and a failure toast follows.
                    toggle.setChecked("ON".equals(value));
                    showToast(R.string.operate_failed);
                }
            }

            @Override
            protected void onError(Throwable e) {
                // On a transport error the switch goes back to the stored value and a toast is
                // shown.
                toggle.setChecked(value.contains("ON"));
                showToast(R.string.operate_failed);
            }
        });
    }

    private void openSettingList(String key, String value) {
        // Starts MstarSettinglistActivity with the menu key prefix and the cached value as string
        // extras. getContext() must be non-null, so this only works while the fragment is
        // attached.
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", key);
        intent.putExtra("arg_key_mstar_setting_position", value);
        startActivity(intent);
    }

    /**
     * A one-second toast at the bottom of the screen. It is package-private so ResetCallback can
     * call it for its success and failure messages.
     */
    final void showToast(int resId) {
        new TipToast.Builder(activity).setText(resId).setDuration(1000).setGravity(Gravity.BOTTOM).show();
    }

    /**
     * Messages are ignored once the fragment is gone or destroyed. onDestroy also removes them all
     * before the fragment goes away.
     */
    private static class SettingsHandler extends Handler {
        /**
         * The fragment is held weakly so queued messages don't keep it in memory, and get()
         * returns null once it is collected.
         */
        private final WeakReference<MStarNewSettingsFragment> fragmentRef;

        SettingsHandler(MStarNewSettingsFragment fragment) {
            // The no-argument Handler constructor binds to the Looper of the thread running
            // initData, so handleMessage runs on that thread.
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each case reads the field at handling time. If two fetches overlap, the view shows
            // the latest value, not the one current when the message was posted.
            MStarNewSettingsFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.destroyed) {
                return;
            }
            // Codes match those posted in fetchMenuSettings and applyFirmwareLimits. Text rows get
            // the cached string, and switch rows are checked when it contains "ON".
            switch (msg.what) {
                case 1:
                    fragmentRef.get().tivRes.setText(fragmentRef.get().videoRes);
                    break;
                case 2:
                    fragmentRef.get().tivExp.setText(fragmentRef.get().evValue);
                    break;
                case 3:
                    fragmentRef.get().tivLoop.setText(fragmentRef.get().loopingVideo);
                    break;
                case 4:
                    fragmentRef.get().tivGSenor.setText(fragmentRef.get().gSensor);
                    break;
                case 5:
                    //DateStamp
                    fragmentRef.get().scTimeStamp.setChecked(fragmentRef.get().dateStamp.contains("ON"));
                    break;
                case 6:
                    //SpeedStamp
                    fragmentRef.get().scSpeedStamp.setChecked(fragmentRef.get().speedStamp.contains("ON"));
                    break;
                case 7:
                    //GPSstamp
                    fragmentRef.get().scGPSStamp.setChecked(fragmentRef.get().gpsStamp.contains("ON"));
                    break;
                case 8:
                    //ADAS
                    fragmentRef.get().scADAS.setChecked(fragmentRef.get().adas.contains("ON"));
                    break;
                case 9:
                    //edog
                    fragmentRef.get().tivEDog.setText(fragmentRef.get().edogState);
                    break;
                case 16:
                    //addParkmode
                    fragmentRef.get().scParking.setChecked(fragmentRef.get().parkMode.contains("ON"));
                    break;
                case 17:
                    //addLanguage
                    fragmentRef.get().tivLanguage.setText(fragmentRef.get().language);
                    break;
                case 18:
                    //addVolume
                    fragmentRef.get().tivVolume.setText(fragmentRef.get().volume);
                    break;
                case 19:
                    //addKeySound
                    fragmentRef.get().scKeyTone.setChecked(fragmentRef.get().keySound.contains("ON"));
                    break;
                case 20:
                    //addSpeedUnit
                    fragmentRef.get().tivSpeedUnit.setText(fragmentRef.get().speedUnit);
                    break;
                case 21:
                    //FWversion
                    fragmentRef.get().tvVersion.setText(fragmentRef.get().firmwareVersion);
                    // applyFirmwareLimits needs firmwareVersion, so it runs only after that line
                    // has been parsed.
                    fragmentRef.get().applyFirmwareLimits();
                    break;
                case 22:
                    //addVoiceControl
                    fragmentRef.get().scVoiceControl.setChecked(fragmentRef.get().voiceControl.contains("ON"));
                    break;
                case 24:
                    //flicker
                    fragmentRef.get().tivFlicker.setText(fragmentRef.get().flicker);
                    break;
                // Park mode as text for LAMAX_S9D. It holds the translated value, or "ON"/"OFF"
                // after a successful toggle.
                case 25:
                    //addParkmode
                    fragmentRef.get().tvPark_.setText(fragmentRef.get().parkMode);
                    break;
                case 32:
                    //addSDinfo
                    fragmentRef.get().tv_sd.setText(fragmentRef.get().sdInfo);
                    break;
                case 33:
                    //addDrivingWarn
                    fragmentRef.get().tv_drive.setText(fragmentRef.get().drivingWarn);
                    break;
                case 34:
                    //ACCStatus
                    fragmentRef.get().tv_acc.setText(fragmentRef.get().accStatus);
                    break;
                case 35:
                    //MIC
                    fragmentRef.get().scMic.setChecked(fragmentRef.get().mic.contains("ON"));
                    break;

            }
        }
    }

    /**
     * Turns a device code into display text. Exact codes are handled first. Any other value takes
     * the first contains test that matches, in the order listed, and falls back to itself
     * unchanged.
     */
    private String translateValue(String val) {
        String valueString;
        switch (val) {
            // Exposure codes map one-to-one to ev_ string resources.
            case "EVP200":
                valueString = activity.getResources().getString(R.string.ev_p2_0);
                break;
            case "EVN200":
                valueString = activity.getResources().getString(R.string.ev_n2_0);
                break;
            case "EVP167":
                valueString = activity.getResources().getString(R.string.ev_p1_6);
                break;
            case "EVN167":
                valueString = activity.getResources().getString(R.string.ev_n1_6);
                break;
            case "EVP133":
                valueString = activity.getResources().getString(R.string.ev_p1_3);
                break;
            case "EVN133":
                valueString = activity.getResources().getString(R.string.ev_n1_3);
                break;
            case "EVP100":
                valueString = activity.getResources().getString(R.string.ev_p1_0);
                break;
            case "EVN100":
                valueString = activity.getResources().getString(R.string.ev_n1_0);
                break;
            case "EVP067":
                valueString = activity.getResources().getString(R.string.ev_p0_6);
                break;
            case "EVN067":
                valueString = activity.getResources().getString(R.string.ev_n0_6);
                break;
            case "EVP033":
                valueString = activity.getResources().getString(R.string.ev_p0_3);
                break;
            case "EVN033":
                valueString = activity.getResources().getString(R.string.ev_n0_3);
                break;
            case "EV0":
                valueString = activity.getResources().getString(R.string.ev_0);
                break;

            // Language names and the two volume modes map to their own resources.
            case "German":
                valueString = activity.getResources().getString(R.string.language_de);
                break;
            case "English":
                valueString = activity.getResources().getString(R.string.language_en);
                break;
            case "Czech":
                valueString = activity.getResources().getString(R.string.language_cs);
                break;
            case "Magyar":
                valueString = activity.getResources().getString(R.string.language_hu);
                break;
            case "Polish":
                valueString = activity.getResources().getString(R.string.language_pl);
                break;
            case "Slovak":
                valueString = activity.getResources().getString(R.string.language_sk);
                break;
            case "Beep":
                valueString = activity.getResources().getString(R.string.volume_beep);
                break;
            case "Voice":
                valueString = activity.getResources().getString(R.string.volume_voice);
                break;

            // The LEVEL codes and the word forms share the high, middle and low strings.
            case "LEVEL4":
            case "High":
                valueString = activity.getResources().getString(R.string.high);
                break;
            case "LEVEL2":
            case "Middle":
                valueString = activity.getResources().getString(R.string.middle);
                break;
            case "LEVEL0":
            case "Low":
                valueString = activity.getResources().getString(R.string.low);
                break;

            // "OFF" and the timed codes map to the off, off1, off3, off5, off15, off17 and off18
            // resources as named.
            case "OFF":
                valueString = activity.getResources().getString(R.string.off);
                break;
            case "1MIN":
                valueString = activity.getResources().getString(R.string.off1);
                break;
            case "3MIN":
                valueString = activity.getResources().getString(R.string.off3);
                break;
            case "5MIN":
                valueString = activity.getResources().getString(R.string.off5);
                break;
            case "1HOURS":
                valueString = activity.getResources().getString(R.string.off17);
                break;
            case "2HOURS":
                valueString = activity.getResources().getString(R.string.off18);
                break;
            case "4HOURS":
                valueString = activity.getResources().getString(R.string.off15);
                break;
            default:
                // Order matters here: a value containing both "1MIN" and "OFF" maps to off1,
                // because "1MIN" is tested first.
                if (val.contains("1MIN")) {
                    valueString = activity.getResources().getString(R.string.off1);
                } else if (val.contains("3MIN")) {
                    valueString = activity.getResources().getString(R.string.off3);
                } else if (val.contains("5MIN")) {
                    valueString = activity.getResources().getString(R.string.off5);
                } else if (val.contains("OFF")) {
                    valueString = activity.getResources().getString(R.string.off);
                } else if (val.contains("LEVEL0") || val.contains("Low")) {
                    valueString = activity.getResources().getString(R.string.low);
                } else if (val.contains("LEVEL2") || val.contains("Middle")) {
                    valueString = activity.getResources().getString(R.string.middle);
                } else if (val.contains("LEVEL4") || val.contains("High")) {
                    valueString = activity.getResources().getString(R.string.high);
                } else if (val.contains("Beep")) {
                    valueString = activity.getResources().getString(R.string.volume_beep);
                } else if (val.contains("Voice")) {
                    valueString = activity.getResources().getString(R.string.volume_voice);
                } else {
                    valueString = val;
                }
                // On LAMAX_S9D a second chain runs after the first and overwrites its result when
                // it matches. For example, "1080P30" has no exact case, keeps itself from the
                // chain above and then becomes res_1080p. Exact codes such as "EVP200" are settled
                // by their own case and never reach this chain.
                if ("LAMAX_S9D".equals(AppConfig.model)) {
                    if (val.contains("EVN200")) {
                        valueString = activity.getResources().getString(R.string.ev_n2_0);
                    } else if (val.contains("EVN100")) {
                        valueString = activity.getResources().getString(R.string.ev_n1_0);
                    } else if (val.contains("EV0")) {
                        valueString = activity.getResources().getString(R.string.ev_0);
                    } else if (val.contains("EVP100")) {
                        valueString = activity.getResources().getString(R.string.ev_p1_0);
                    } else if (val.contains("EVP200")) {
                        valueString = activity.getResources().getString(R.string.ev_p2_0);
                    } else if (val.contains("1080P30")) {
                        valueString = getString(R.string.res_1080p);
                    } else if (val.contains("720P30")) {
                        valueString = getString(R.string.res_720p);
                    }

                }
        }
        // The value is never null for non-null input, and an unrecognised code is returned exactly
        // as the device sent it.
        return valueString;
    }

}
