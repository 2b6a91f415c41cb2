/*
 * Lets the user change the camera's Wi-Fi SSID or password, picking the mode from an intent extra
 * set by NovaWifiActivity. initData shows one of two panels, splits the current SSID into a fixed
 * prefix and an editable body, and attaches length counters. onClick checks the input and sends
 * command 3003 (SSID) or 3004 (password) through camApi. On success, queryThenOpen sends command
 * 3018 with a SetupTask, and a VerifyTask built from that task passes a message to
 * navigateAfterSave, which hides the loading dialog and opens a main screen. initData must create
 * prefs before any save can complete.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import app.sydalin.SydaLinManager;

import utils.SettingsStore;
import utils.ToastUtils;

import connection.ConnectionManager;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

public class NovaSSIDActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.setting_title)
    TextView settingTitle;
    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;
    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;
    @BindView(R.id.ssid_edit)
    EditText ssid_edit;
    @BindView(R.id.ssid_edit_text)
    TextView ssid_edit_text;

    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;
    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    @BindView(R.id.tv_wifiPrefix)
    TextView tv_wifiPrefix;

    /**
     * Either "ssidactivity" or "passwordactivity"; initData and onClick both switch on it, and no
     * other value gets a panel or a save action.
     */
    private String settingType;
    private ApiClient camApi = new ApiClient();
    /**
     * SSID as handed over by NovaWifiActivity, which may still carry the surrounding double
     * quotes; parseSsidPrefix and the body cut in initData allow for them.
     */
    private String wifiName;
    /**
     * Part of the SSID the user cannot edit; parseSsidPrefix writes it as well as returning it.
     */
    private String ssidPrefix;
    /**
     * Read only in navigateAfterSave, so initData must have created it before a save completes.
     */
    private SettingsStore prefs;
    private int count = 3;

    /**
     * Package-visible because VerifyTask calls it once a save finishes. The "Domestic" setting
     * picks the target: 1 or 2 opens DomesticMainActivity, and any other value, including the
     * default 0, opens MainActivity.
     */
    final void navigateAfterSave(final String message) {
        ConnectionManager.hideLoading();
        utils.ToastUtils.show(message);
        // Return to the main screen for the selected device mode.
        final int mode = prefs.getInt("Domestic", 0);
        if (mode == 1 || mode == 2) {
            openActivity(DomesticMainActivity.class);
        } else if (mode == 3) {
            openActivity(MainActivity.class);
        } else {
            openActivity(MainActivity.class);
        }
    }

    // Strips the trailing serial part of the SSID to get its prefix.
    private String parseSsidPrefix(String wifiName) {
        // Names with neither "_" nor "-" are kept whole, and so is a name made only of separators,
        // because split then returns no parts.
        ssidPrefix = wifiName;
        // Underscore is checked before hyphen. Example: "\"CAM_AB12\"" splits into "\"CAM" and
        // "AB12\"", and the two-part case gives "CAM".
        if (wifiName.contains("_")) {
            String[] split = wifiName.split("_");
            // One part means the name ends in "_", because split drops trailing empty parts; the
            // substring from index 1 drops the first character, so "\"CAM_" gives "CAM".
            if (split.length == 1) {
                ssidPrefix = wifiName.substring(1, wifiName.indexOf("_")).trim();
            } else if (split.length == 2) {
                ssidPrefix = split[0];
                ssidPrefix = ssidPrefix.replace("\"", "").trim();
            } else if (split.length > 2) {
                if (split[2].replace("\"", "").equals("5G")) {
                    ssidPrefix = (split[0] + "_" + split[1] + "_5G").replace("\"", "").trim();
                } else if (split[2].replace("\"", "").equals("5g")) {
                    ssidPrefix = (split[0] + "_" + split[1] + "_5g").replace("\"", "").trim();
                } else if (split[2].replace("\"", "").equals("2.4G")) {
                    ssidPrefix = (split[0] + "_" + split[1] + "_2.4G").replace("\"", "").trim();
                } else if (split[2].replace("\"", "").equals("2.4g")) {
                    ssidPrefix = (split[0] + "_" + split[1] + "_2.4g").replace("\"", "").trim();
                } else {
                    ssidPrefix = split[0] + "_" + split[1];
                    ssidPrefix = ssidPrefix.replace("\"", "").trim();

                }
            }
        } else if (wifiName.contains("-")) {
            // Hyphen names: two parts keep the first ("CAM-AB12" gives "CAM"), three or more keep
            // the first two ("A-B-C" gives "A-B"), and a single part from a trailing hyphen is cut
            // from index 1 as in the underscore case.
            String[] split = wifiName.split("-");
            if (split.length == 2) {
                ssidPrefix = split[0];
                ssidPrefix = ssidPrefix.replace("\"", "").trim();
            }
            if (split.length > 2) {
                ssidPrefix = split[0] + "-" + split[1];
                ssidPrefix = ssidPrefix.replace("\"", "").trim();
            } else if (split.length == 1) {
                ssidPrefix = wifiName.substring(1, wifiName.indexOf("-")).trim();
            }
        } else {
            ssidPrefix = wifiName;
        }
        return ssidPrefix;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nova_ssid;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // These keys must match the ones NovaWifiActivity.openSettingPage writes.
            settingType = intent.getStringExtra("arg_key_nova_setting_picture");
            wifiName = intent.getStringExtra("nova_wifi_name");//获取ssid 名字
        }
        // Created before the mode switch so that navigateAfterSave can read it after a save in
        // either mode.
        prefs = new SettingsStore(this, true);
        // Each mode shows its own panel and hides the other, and counters are attached only to the
        // fields of that mode.
        switch (settingType) {
            case "ssidactivity":
                settingTitle.setText(getResources().getText(R.string.ssidtext));
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // With no SSID, the prefix label and the body stay empty, but the counter is still
                // attached below.
                if (!TextUtils.isEmpty(wifiName)) {
                    ssidPrefix = parseSsidPrefix(wifiName);
                    // The label always ends with "_", even when the name used "-". The label is
                    // also the part sent back on save.
                    tv_wifiPrefix.setText(ssidPrefix + "_");
                    // The cut is made at the shown prefix length, which includes "_", but never
                    // past the end of the name. With a quoted name the leading quote shifts it by
                    // one: "\"CAM_AB12\"" gives "_AB12\"" here, and the next two steps reduce it
                    // to "AB12".
                    String substring = wifiName.substring(Math.min(tv_wifiPrefix.getText().length(), wifiName.length()), wifiName.length());
                    if (substring.startsWith("_")) {
                        substring = substring.substring(1, substring.length());
                    }
                    ssid_edit.setText(substring.replace("\"", ""));
                    // The counter adds the label and the body: "CAM_" and "AB12" show "8/30".
                    ssid_edit_text.setText(tv_wifiPrefix.getText().length() + ssid_edit.getText().length() + "/30");
                    // Flag the live SSID when prefix and body exceed the allowed length.
                    if (tv_wifiPrefix.getText().length() + ssid_edit.getText().length() > 30) {
                        ssid_edit.setError(getResources().getString(R.string.app_ssid_tip));
                    }
                }
                // Update the remaining-character counter as the SSID changes.
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same total as the first counter, but the colour switch tests only the
                        // body length s.
                        ssid_edit_text.setText(tv_wifiPrefix.getText().length() + s.length() + "/30");
                        if (s.length() > 30) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.theme));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                    }
                });
                break;
            case "passwordactivity":
                settingTitle.setText(getResources().getText(R.string.passwordtext));
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                // The password counters show the length against 12 and change colour above it.
                // They only warn; the save step checks a minimum of 8 and no maximum.
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_text_pass.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.theme));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                    }
                });
                // The same counter for the confirmation field.
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        ssid_text_renew.setText(s.length() + "/12");
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.theme));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                    }
                });
                break;
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status bar icons are light on the dark theme and dark otherwise; fitsSystemWindows keeps
        // the layout below the bar.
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
        // Back and save share onClick, which switches on the view id.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to SydaLinManager, which VerifyTask later hands this activity
        // to.
        SydaLinManager.getInstance(DashCamApplication.getInstance()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssid_back:
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.ssid_settings:
                switch (settingType) {
                    case "passwordactivity":
                        // Both entries need at least 8 characters, and the error always appears on
                        // the first field, even when only the confirmation is short.
                        if (ssid_edit_pass.getText() == null || ssid_edit_renew.getText() == null || ssid_edit_pass.getText().length() < 8 || ssid_edit_renew.getText().length() < 8) {
                            ssid_edit_pass.setError(getResources().getString(R.string.app_wifipasswor_tip));
                        } else {
                            // An exact, case-sensitive match is required before anything is sent.
                            if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                ssid_edit_renew.setError(getResources().getString(R.string.app_passwordsame_tip));
                            } else {
                                KeyboardUtils.hideSoftInput(this);
                                // The loading dialog stays up until onError or navigateAfterSave
                                // hides it.
                                ConnectionManager.showLoading(this, getResources().getString(R.string.app_settingwait_tips), true);
                                // Command 3004 carries the new password; the reply bean is not
                                // read.
                                camApi.sendCommand(1, 3004, ssid_edit_pass.getText().toString(), new ResponseCallback<CamListCmdBean>() {
                                    @Override
                                    protected void onError(Throwable e) {
                                        // On failure the user stays on this page with the entries
                                        // kept, so the save can be retried.
                                        com.blankj.utilcode.util.ToastUtils.showShort(R.string.app_port_error);
                                        ConnectionManager.hideLoading();
                                    }

                                    @Override
                                    protected void onSuccess(CamListCmdBean bean) {
                                        // The connect-manager string passed here is the same
                                        // resource VerifyTask compares the task's name with.
                                        queryThenOpen(getResources().getString(R.string.app_connect_manager));

                                    }
                                });
                            }
                        }
                        break;
                    case "ssidactivity":
                        // The body must be longer than 2 characters and, with the label, stay
                        // within 30: "CAM_" (4) plus a 27-character body gives 31 and is rejected.
                        if (ssid_edit.getText() == null || ssid_edit.getText().length() <= 2) {
                            ssid_edit.setError(getResources().getString(R.string.app_ssid_tip));
                        } else if (tv_wifiPrefix.getText().length() + ssid_edit.getText().length() > 30) {
                            ssid_edit.setError(getResources().getString(R.string.app_ssid_tip));
                        } else {
                            ConnectionManager.showLoading(this, getResources().getString(R.string.app_settingwait_tips), true);
                            // The sent SSID is label plus body, for example "CAM_" + "AB12" =
                            // "CAM_AB12"; trim removes only outer whitespace.
                            String ssid = tv_wifiPrefix.getText().toString() + ssid_edit.getText();
                            camApi.sendCommand(1, 3003, ssid.trim(), new ResponseCallback<CamListCmdBean>() {
                                @Override
                                protected void onError(Throwable e) {
                                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.app_port_error);
                                    ConnectionManager.hideLoading();
                                }

                                @Override
                                protected void onSuccess(CamListCmdBean bean) {
                                    queryThenOpen(getResources().getString(R.string.app_connect_manager));

                                }
                            });


                        }
                        break;
                }
                break;
        }
    }

    /**
     * Both save paths pass the connect-manager string here. The reply to command 3018 goes to a
     * SetupTask built from this activity and that string.
     */
    private void queryThenOpen(String wifiName) {
        camApi.sendCommand(1, 3018, new SetupTask(this, wifiName));
    }
}
