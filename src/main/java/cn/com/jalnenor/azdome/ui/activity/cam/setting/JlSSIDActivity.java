/*
 * Lets the user change either the Wi-Fi name or the Wi-Fi password of the connected camera, chosen
 * by the string extra "arg_key_hi_setting" read in initView. initView shows the matching panel and
 * attaches live character counters. onClick checks the typed values and passes them to
 * DeviceManager.configureWifi, together with the other credential, which stays unchanged and is
 * read from DashCamApplication's device settings. When the result is 1, a dialog confirms the
 * change; its OK button stops CommunicationService and WiFiMonitorService and opens
 * DomesticMainActivity. settingType is set once in initView and read again on every save click, so
 * both switches must use the same two mode strings.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import device.DeviceManager;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.jieli.service.CommunicationService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import com.kongzue.dialog.v3.MessageDialog;

import utils.ToastUtils;

import callback.CommandCallback;

public class JlSSIDActivity extends BaseCompatActivity implements View.OnClickListener{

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

    /**
     * Current Wi-Fi name from the device settings, read once in initView to prefill the name field
     * and its counter.
     */
    private String wifiName;
    /**
     * Mode string from the launching intent: "ssidactivity" edits the name and "passwordactivity"
     * edits the password. Any other value leaves both panels as the layout defines them and makes
     * the save button do nothing.
     */
    private String settingType;
    /**
     * Background thread started in initView and quit in onDestroy; workHandler posts to its
     * looper.
     */
    private HandlerThread workThread;
    private Handler workHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_ssid;
    }

    @Override
    protected void initView() {
        super.initView();
        wifiName = DashCamApplication.getDeviceSettingInfo().getWifiName();
        workThread = new HandlerThread("Thread for Setting CGI");
        // The thread must be started before getLooper is called, so that the handler below is
        // built on a running looper.
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        Intent intent = getIntent();
        if(intent!=null){
            settingType = intent.getStringExtra("arg_key_hi_setting");
        }
        switch (settingType){
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // The text is set before the watcher is attached, so the watcher does not fire for
                // it; the counter is set by hand on the next lines instead.
                ssid_edit.setText(wifiName);
                ssid_edit.setTextColor(getResources().getColor(R.color.black));
                // Initial counter from the stored name, e.g. a 9-character name shows "9/22".
                ssid_edit_text.setText(wifiName.length()+"/22");
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The counter only reports and colours, with red above 22 and orange
                        // otherwise: 23 characters show a red "23/22" and 22 show an orange one.
                        // It neither stops typing nor blocks saving.
                        ssid_edit_text.setText(s.length() + "/22");
                        if (s.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.orange));
                        }
                    }

                });
                break;
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                // Both password fields get the same kind of counter against 12. It turns red above
                // 12 but, like the name counter, does not limit input or saving.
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
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.orange));
                        }
                    }

                });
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
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.red));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.orange));
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.win_settings_background_color)
                .init();
    }

    @Override
    protected void initData(Bundle bundle) {
        // Both buttons go to this activity's onClick, which tells them apart by view id.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ssid_back:
                // Closes the soft keyboard first so it is not left open once the screen finishes.
                KeyboardUtils.hideSoftInput(this);
                this.finish();
                break;
            case R.id.ssid_settings:
                switch (settingType){
                    case "ssidactivity":
                        // The length check uses the untrimmed text while the value sent is
                        // trimmed, so "  ab " passes (length 5) and sends "ab". Two characters or
                        // fewer shows an error on the field and sends nothing.
                        if(ssid_edit.getText() != null && ssid_edit.getText().length()>2) {
                            // The new name is sent with the currently stored password, so only the
                            // name changes.
                            DeviceManager.getInstance().configureWifi(ssid_edit.getText().toString().trim(), DashCamApplication.getDeviceSettingInfo().getWifiPwd(), true, new CommandCallback() {
                                @Override
                                public void onResult(Integer integer) {
                                    // Any result other than 1 only shows a failure toast, and the
                                    // screen stays open for another try.
                                    if (integer != 1) {
                                        showToast(getResources().getString(R.string.wifi_connect_failed));
                                    } else {
                                        MessageDialog.show(JlSSIDActivity.this, getResources().getString(R.string.prompting_message), getResources().getString(R.string.the_feature_takes_effect), getResources().getString(R.string.ok))
                                                .setOnOkButtonClickListener((BaseDialog dialog, View v) -> {
                                                    // The services are stopped before the main screen is
                                                    // opened. The dialog is dismissed explicitly after
                                                    // that.
                                                    JlSSIDActivity.this.stopService(new Intent(JlSSIDActivity.this, CommunicationService.class));
                                                    JlSSIDActivity.this.stopService(new Intent(JlSSIDActivity.this, WiFiMonitorService.class));
                                                    JlSSIDActivity.this.startActivity(new Intent(JlSSIDActivity.this, DomesticMainActivity.class));
                                                    dialog.doDismiss();
                                                    return false;
                                                });
                                    }
                                }
                            });
                        }else{
                            ssid_edit.setError(getResources().getString(R.string.reneme_rsid_text));
                        }
                        break;
                    case "passwordactivity":
                        // Both password fields need at least 8 characters, or the error goes on
                        // the first field. Equality is then compared on the untrimmed text, but
                        // the trimmed text is sent: "abcd1234 " typed in both fields sends
                        // "abcd1234".
                        if(ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null && ssid_edit_pass.getText().length()>=8 && ssid_edit_renew.getText().length()>=8) {
                            if(ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                // The name is read again from the device settings, so only the
                                // password changes.
                                DeviceManager.getInstance().configureWifi(DashCamApplication.getDeviceSettingInfo().getWifiName(), ssid_edit_pass.getText().toString().trim(), true, new CommandCallback() {
                                    @Override
                                    public void onResult(Integer integer) {
                                        if (integer != 1) {
                                            showToast(getResources().getString(R.string.wifi_connect_failed));
                                        } else {
                                            MessageDialog.show(JlSSIDActivity.this, getResources().getString(R.string.prompting_message), getResources().getString(R.string.the_feature_takes_effect), getResources().getString(R.string.ok))
                                                    .setOnOkButtonClickListener((BaseDialog dialog, View v) -> {
                                                        JlSSIDActivity.this.stopService(new Intent(JlSSIDActivity.this, CommunicationService.class));
                                                        JlSSIDActivity.this.stopService(new Intent(JlSSIDActivity.this, WiFiMonitorService.class));
                                                        JlSSIDActivity.this.startActivity(new Intent(JlSSIDActivity.this, DomesticMainActivity.class));
                                                        dialog.doDismiss();
                                                        return false;
                                                    });
                                        }
                                    }
                                });
                            }else{
                                // Matching lengths but different texts put the error on the
                                // confirmation field and send nothing.
                                ssid_edit_renew.setError(getResources().getString(R.string.renew_password));
                            }
                        }else{
                            ssid_edit_pass.setError(getResources().getString(R.string.renew_password));
                        }
                        break;
                    default:
                        break;
                }

                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (workThread != null) {
            // Quitting the looper stops the background thread and discards any work still queued
            // on workHandler.
            workThread.quit();
        }
    }

    /**
     * Shows a short message through the shared ToastUtils helper.
     */
    private void showToast(String s) {
        ToastUtils.show(s);
    }
}
