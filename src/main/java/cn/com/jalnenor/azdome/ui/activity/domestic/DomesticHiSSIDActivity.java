/*
 * Lets the user change the device's Wi-Fi name or its password, and sends the change to the device
 * as a setwifi.cgi request to 192.168.0.1. The "arg_key_hi_setting" intent extra picks the mode.
 * initView starts a background HandlerThread, shortens the SSID prefix, shows the matching panel
 * and attaches live length counters. onClick checks the input, builds the query and posts the send
 * to the worker handler, then calls goToMainScreen. goToMainScreen stops WiFiMonitorService and
 * opens a main screen chosen by a stored "Domestic" value. onDestroy quits the worker thread, so
 * initView must run before any save click posts work to it.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import utils.HttpSender;

import utils.Logger;
import utils.SettingsStore;
import utils.ToastUtils;

import connection.ConnectionManager;

import config.AppConfig;

import api.ApiFactory;

/**
 * 修改设备 Wi-Fi 名称或密码的界面
 */
public class DomesticHiSSIDActivity extends BaseCompatActivity implements View.OnClickListener {

    @BindView(R.id.ssid_relat)
    RelativeLayout ssid_relat;

    @BindView(R.id.ssid_pass_relat)
    RelativeLayout ssid_pass_relat;

    @BindView(R.id.ssid_default)
    TextView ssid_default;

    @BindView(R.id.ssid_edit)
    EditText ssid_edit;

    @BindView(R.id.ssid_edit_text)
    TextView ssid_edit_text;

    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;

    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;

    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;

    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;

    @BindView(R.id.ssid_back)
    RelativeLayout ssid_back;

    @BindView(R.id.ssid_settings)
    RelativeLayout ssid_settings;

    /**
     * Starts as AppConfig.ssid plus "_", and initView cuts it back to the text before the first
     * "-" or "_". The result is the fixed, uneditable start of the new Wi-Fi name.
     */
    private String ssidPrefix = AppConfig.ssid + "_";
    /**
     * Either "ssidactivity" or "passwordactivity". It is read from the intent in initView and
     * chooses both the visible panel and the branch taken in onClick.
     */
    private String settingMode;
    /**
     * Background thread that runs the HTTP sends, so network I/O stays off the UI thread. It is
     * started in initView and quit in onDestroy.
     */
    private HandlerThread handlerThread;
    private Handler workerHandler;
    /**
     * Read only by goToMainScreen, whose stored "Domestic" value picks the screen to open after a
     * save.
     */
    private SettingsStore appPreferences;

    @Override
    protected int getLayoutId() {
        return 2131492935;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);

        // A dark theme gets light status bar text and a light theme gets dark text, so the text
        // stays readable on the bar colour.
        if (AppConfig.isDarkTheme) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(2131099889)
                .init();
    }

    @Override
    protected void initView() {
        super.initView();
        // The thread must be started before getLooper. HandlerThread.getLooper waits until the
        // looper exists, so workerHandler is ready to take posts as soon as initView returns.
        handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
        appPreferences = new SettingsStore(this, true);

        // Keeps only the text before the first separator and adds "_" back. For example,
        // AppConfig.ssid "CAM-01" gives "CAM-01_", which splits on "-" into "CAM" and becomes
        // "CAM_". "CAM01" gives "CAM01_", which splits on "_" and stays "CAM01_".
        if (ssidPrefix.contains("-")) {
            String[] split = ssidPrefix.split("-");
            ssidPrefix = split[0] + "_";
        } else if (ssidPrefix.contains("_")) {
            String[] split = ssidPrefix.split("_");
            ssidPrefix = split[0] + "_";
        }

        // The prefix is shown as a separate label, so the edit box holds only the part of the name
        // the user may change.
        ssid_default.setText(ssidPrefix);

        Intent settingsIntent = this.getIntent();

        if (settingsIntent != null) {
            settingMode = settingsIntent.getStringExtra("arg_key_hi_setting");
        }

        switch (settingMode) {
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // The whole name is capped at 22 characters, so the suffix may use whatever the
                // prefix leaves. With prefix "CAM_" (4 characters) the filter allows 18.
                int surmutten = 22 - ssid_default.getText().length();

                ssid_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(surmutten)});

                // When the current SSID starts with the configured name, the first prefix-length
                // characters are cut off and the rest goes in the box. With AppConfig.ssid "CAM",
                // prefix "CAM_" and SSID "CAM_Home", the box shows "Home" and the counter shows
                // "8/22".
                if (ApiFactory.wifiConfig.getWifissid().startsWith(AppConfig.ssid)
                        && ApiFactory.wifiConfig.getWifissid().length() >= ssidPrefix.length()) {
                    String split = ApiFactory.wifiConfig.getWifissid().substring(ssidPrefix.length());
                    ssid_edit.setText(split);
                    if (ApiFactory.wifiConfig.getWifissid().length() > 22) {
                        ssid_edit.setSelection(0);
                    } else {
                        ssid_edit.setSelection(0);
                    }

                    // The initial counter uses the full stored SSID length, prefix included, which
                    // matches what afterTextChanged counts later.
                    ssid_edit_text.setText(ApiFactory.wifiConfig.getWifissid().length() + "/" + "22");
                } else {
                    // An SSID that does not start with the configured name is placed in the box
                    // whole, and the prefix label still comes before it.
                    ssid_edit.setText(ApiFactory.wifiConfig.getWifissid());
                    if (ApiFactory.wifiConfig.getWifissid().length() > 22) {
                        ssid_edit.setSelection(0);
                    } else {
                        ssid_edit.setSelection(0);
                    }

                    ssid_edit_text.setText(ApiFactory.wifiConfig.getWifissid().length() + "/" + "22");
                    String counter = ssid_edit.getText().toString();
                }
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counts the prefix label plus the typed suffix. For example, 4 + 19 = 23
                        // goes over 22 and switches the counter to the first colour; 22 or less
                        // uses the second.
                        int counter = ssid_default.getText().length() + s.length();
                        ssid_edit_text.setText(counter + "/" + "22");
                        if (counter > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(2131099871));

                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(2131099869));

                        }
                    }
                });
                break;
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                // The SSID box is hidden in password mode, but it is still filled with the current
                // SSID because the password request reads the name from it and resends it
                // unchanged.
                ssid_edit.setText(ApiFactory.wifiConfig.getWifissid());

                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Counts the new password against 12 characters and changes the counter
                        // colour once the length goes past 12.
                        ssid_text_pass.setText(s.length() + "/" + "12");
                        if (s.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(2131099871));

                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(2131099869));

                        }
                    }
                });
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {


                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same counter and colour rule as the first password box, applied to the
                        // confirmation box.
                        ssid_text_renew.setText(s.length() + "/" + "12");
                        if (s.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(2131099871));

                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(2131099869));

                        }
                    }


                });
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // quitSafely lets messages that are already due, such as a send just posted, run before
        // the looper stops.
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Both click targets are sent to onClick, which tells them apart by view id.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssid_back:
                // Back hides the keyboard and closes the screen without sending anything.
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.ssid_settings:

                switch (settingMode) {
                    case "ssidactivity":
                        if (ssid_edit.getText() == null) {
                            ssid_edit.setError(getResources().getString(2131820833));

                        } else {
                            // A suffix of 3 characters or fewer is rejected unless
                            // AppConfig.cameraType is 1. When rejected, nothing is sent and the
                            // error shows on the box.
                            if (ssid_edit.getText().length() <= 3 && AppConfig.cameraType != 1) {
                                ssid_edit.setError(getResources().getString(2131820833));

                            } else {
                                StringBuilder builder = new StringBuilder();
                                // Builds
                                // "/setwifi.cgi?&-wifissid=<prefix+name>&-wifikey=<current>&-wifichannel=<current>".
                                // The current password and channel are resent, so only the name
                                // changes. Name and key are appended percent-encoded.
                                builder.append("/setwifi.cgi?");

                                if (ssid_edit.getText() != null) {
                                    builder.append("&-wifissid=");
                                    builder.append(Uri.encode(ssidPrefix));
                                    builder.append(Uri.encode(ssid_edit.getText().toString()));
                                    Logger.debug("setWifi:ssid = " + ssidPrefix + ssid_edit.getText().toString());
                                }

                                if (ApiFactory.wifiConfig.getWifiPassword() != null) {
                                    builder.append("&-wifikey=");
                                    builder.append(Uri.encode(ApiFactory.wifiConfig.getWifiPassword()));
                                    Logger.debug("setWifi:passwd = ******");
                                }

                                if (ApiFactory.wifiConfig.getWifichannel() != null) {
                                    builder.append("&-wifichannel=");
                                    // The channel is appended as stored, without percent-encoding,
                                    // unlike the name and key.
                                    builder.append(ApiFactory.wifiConfig.getWifichannel());
                                    Logger.debug("setWifi:channel = " + ApiFactory.wifiConfig.getWifichannel());
                                }

                                // The send runs on the worker thread with the finished query
                                // string. onSsidSaved is scheduled separately and does not wait
                                // for the send's result.
                                workerHandler.post(() -> sendSsidCommand(builder));

                                runOnUiThread(() -> onSsidSaved());
                            }
                        }
                        break;
                    case "passwordactivity":
                        // Both password boxes must hold at least 8 characters. If either is
                        // shorter, the error goes on the first box; if the lengths pass but the
                        // texts differ, the error goes on the confirmation box.
                        if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null &&
                                ssid_edit_pass.getText().length() >= 8 && ssid_edit_renew.getText().length() >= 8) {
                            if (ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                // Same request layout as the name change, but here the current
                                // SSID and channel are resent and only the key is new.
                                StringBuilder builder = new StringBuilder();
                                builder.append("/setwifi.cgi?");

                                if (ssid_edit.getText() != null) {
                                    builder.append("&-wifissid=");
                                    builder.append(Uri.encode(ssid_edit.getText().toString()));
                                    Logger.debug("setWifi:ssid = " + ssid_edit.getText().toString());
                                }

                                if (ssid_edit_pass.getText() != null) {
                                    builder.append("&-wifikey=");
                                    builder.append(Uri.encode(ssid_edit_pass.getText().toString()));
                                    Logger.debug("setWifi:passwd = ******");
                                }

                                if (ApiFactory.wifiConfig.getWifichannel() != null) {
                                    builder.append("&-wifichannel=");
                                    builder.append(ApiFactory.wifiConfig.getWifichannel());
                                    Logger.debug("setWifi:channel = " + ApiFactory.wifiConfig.getWifichannel());
                                }

                                workerHandler.post(() -> sendPasswordCommand(builder));

                                runOnUiThread(() -> onPasswordSaved());
                            } else {
                                ssid_edit_renew.setError(getResources().getString(2131820832));
                            }
                        } else {
                            ssid_edit_pass.setError(getResources().getString(2131820834));
                        }
                        break;
                }
                break;
        }
    }

    private static void sendSsidCommand(StringBuilder builder) {
        HttpSender.send(builder.toString(), "192.168.0.1");
    }

    private void onSsidSaved() {
        goToMainScreen(getResources().getString(2131820672));
    }

    private static void sendPasswordCommand(StringBuilder builder) {
        HttpSender.send(builder.toString(), "192.168.0.1");
    }

    private void onPasswordSaved() {
        goToMainScreen(getResources().getString(2131820672));
    }

    /**
     * Shared ending for both saves. It hides the keyboard, stops WiFiMonitorService, hides the
     * loading indicator and shows a toast, then opens the next screen.
     */
    private void goToMainScreen(String message) {
        KeyboardUtils.hideSoftInput(this);
        stopService(new Intent(this, WiFiMonitorService.class));
        ConnectionManager.hideLoading();
        ToastUtils.show(message);
        // A stored value of 1 or 2 opens DomesticMainActivity. Any other value, including the
        // default 0 when nothing is stored, opens MainActivity.
        switch (appPreferences.getInt("Domestic", 0)) {
            case 1:
            case 2:
                startActivity(DomesticMainActivity.class);
                break;
            case 3:
                startActivity(MainActivity.class);
                break;
            case 4:
            default:
                startActivity(MainActivity.class);
                break;
        }
    }
}
