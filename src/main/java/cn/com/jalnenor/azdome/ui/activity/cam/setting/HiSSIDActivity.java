/*
 * Screen for changing the camera's Wi-Fi name or its password, with the mode picked by the
 * "arg_key_hi_setting" extra read in initData. initData starts a background HandlerThread, shows
 * one of two layout groups and attaches watchers that keep live "count/limit" labels coloured by
 * length. When the settings button is pressed, onClick checks the input and builds a setwifi.cgi
 * query from the edited fields plus values held in ApiFactory.wifiConfig. It posts the send to the
 * background thread, and exitToMain then stops the Wi-Fi monitor service, shows a reboot toast and
 * opens the main screen. onDestroy ends the background thread.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.net.Uri;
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

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import utils.HttpSender;

import utils.Logger;
import utils.ToastUtils;

import connection.ConnectionManager;

import api.ApiFactory;

public class HiSSIDActivity extends BaseCompatActivity implements View.OnClickListener {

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
     * Mode taken from the intent extra; "ssidactivity" and "passwordactivity" are the only values
     * either switch handles, so any other non-null value leaves both switches without a matching
     * case.
     */
    private String settingType;

    /**
     * Bound to handlerThread's looper, so sends posted here run off the UI thread and the network
     * call does not block the screen.
     */
    private Handler handler;
    /**
     * Created in initData and quit in onDestroy; quitSafely lets sends already due in the queue
     * run before the looper stops.
     */
    private HandlerThread handlerThread;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_ssid;
    }

    @Override
    protected void initData() {
        super.initData();
        // create handler and it's thread to execute some tasks in background thread.
        handlerThread = new HandlerThread("Thread for Setting CGI");
        // The thread must be started before getLooper, which waits until the thread has created
        // its looper.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        Intent intent = getIntent();
        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_hi_setting");

        }

        // The name mode shows only the name group. The password mode shows the password group but
        // still fills the hidden name field, because the save path reads the name from ssid_edit
        // in both modes.
        switch (settingType) {
            case "ssidactivity":
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                ssid_edit.setText(ApiFactory.wifiConfig.getWifissid());
                // Initial counter from the stored name, e.g. "Cam01" shows "5/30".
                ssid_edit_text.setText(ApiFactory.wifiConfig.getWifissid().length()+"/30");
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Past 30 characters the counter switches to c_FF4B44, e.g. 31 shows
                        // "31/30"; at 30 or fewer it uses c_5D8C2F. The limit only changes the
                        // colour, and saving checks just the minimum length.
                        ssid_edit_text.setText(editable.length()+"/30");
                        if (editable.length()>30){
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.c_FF4B44));
                        }else{
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.c_5D8C2F));
                        }
                    }
                });
                break;
            case "passwordactivity":
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);
                ssid_edit.setText(ApiFactory.wifiConfig.getWifissid());
                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Same counter for the new password with a limit of 12: 12 characters
                        // shows "12/12" in c_5D8C2F, 13 shows "13/12" in c_FF4B44.
                        ssid_text_pass.setText(editable.length() + "/12");
                        if (editable.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.c_FF4B44));
                        } else {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.c_5D8C2F));
                        }
                    }
                });
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Counter for the repeat field, using the same 12-character limit as the
                        // first password field.
                        ssid_text_renew.setText(editable.length() + "/12");
                        if (editable.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.c_FF4B44));
                        } else {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.c_5D8C2F));
                        }
                    }
                });
                break;
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on a white status bar, with the content fitted below it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
    }

    @Override
    protected void initView(Bundle bundle) {
        // Both buttons go to onClick, which tells them apart by view id.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the activity being destroyed before initData created the thread.
        if (handlerThread != null) {
            handlerThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ssid_back:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                KeyboardUtils.hideSoftInput(this);
                this.finish();
                break;
            case R.id.ssid_settings:
                switch (settingType) {
                    case "ssidactivity":
                        // Names need at least 4 characters: "Cam" (3) puts the error on the field
                        // and sends nothing, while "Cam1" (4) goes ahead.
                        if (ssid_edit.getText() != null && ssid_edit.getText().length() > 3) {
                            // Builds for example
                            // "/setwifi.cgi?&-wifissid=Cam01&-wifikey=…&-wifichannel=6". Each pair
                            // is added only when its value is non-null; name and key go in
                            // percent-encoded, so a space, "&" or "#" stays part of the value.
                            StringBuilder sb = new StringBuilder("/setwifi.cgi?");
                            if (ssid_edit.getText() != null) {
                                sb.append("&-wifissid=");
                                sb.append(Uri.encode(ssid_edit.getText().toString()));
                                Logger.debug("setWifi:ssid = " + ssid_edit.getText().toString());
                            }

                            // The password is not edited in this mode, so the value held in
                            // wifiConfig is sent along with the new name.
                            if (ApiFactory.wifiConfig.getWifiPassword() != null) {
                                sb.append("&-wifikey=");
                                sb.append(Uri.encode(ApiFactory.wifiConfig.getWifiPassword()));
                                Logger.debug("setWifi:passwd = ******");
                            }

                            // The channel is appended as it is, without encoding.
                            if (ApiFactory.wifiConfig.getWifichannel() != null) {
                                sb.append("&-wifichannel=");
                                sb.append(ApiFactory.wifiConfig.getWifichannel());
                                Logger.debug("setWifi:channel = " + ApiFactory.wifiConfig.getWifichannel());
                            }
                            // The send runs on the background handler while the exit is queued on
                            // the UI thread at once, so the screen does not wait for the send to
                            // finish.
                            handler.post(() -> sendSsidCommand(sb));
                            runOnUiThread(() -> onSsidSaved());
                        } else {

                            ssid_edit.setError(getResources().getString(R.string.Set_Ssid_Message));
                        }
                        break;
                    case "passwordactivity":
                        // Both fields need at least 8 characters, so 7 in either puts the error on
                        // the first field. Only then are they compared, and a mismatch puts the
                        // error on the repeat field instead.
                        if (ssid_edit_pass.getText() != null && ssid_edit_renew.getText() != null && ssid_edit_pass.getText().length() >= 8 && ssid_edit_renew.getText().length() >= 8) {
                            if (!ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {

                                ssid_edit_renew.setError(getResources().getString(R.string.Wifi_Password_Error));
                            } else {
                                // Same query shape as the name mode, but the key comes from the
                                // new password and the name from the hidden ssid_edit filled in
                                // initData.
                                StringBuilder sb = new StringBuilder("/setwifi.cgi?");
                                if (ssid_edit.getText() != null) {
                                    sb.append("&-wifissid=");
                                    sb.append(Uri.encode(ssid_edit.getText().toString()));
                                    Logger.debug("setWifi:ssid = " + ssid_edit.getText().toString());
                                }

                                if (ssid_edit_pass.getText() != null) {
                                    sb.append("&-wifikey=");
                                    sb.append(Uri.encode(ssid_edit_pass.getText().toString()));
                                    Logger.debug("setWifi:passwd = ******");
                                }

                                if (ApiFactory.wifiConfig.getWifichannel() != null) {
                                    sb.append("&-wifichannel=");
                                    sb.append(ApiFactory.wifiConfig.getWifichannel());
                                    Logger.debug("setWifi:channel = " + ApiFactory.wifiConfig.getWifichannel());
                                }
                                handler.post(() -> sendPasswordCommand(sb));
                                runOnUiThread(() -> onPasswordSaved());

                            }
                        } else {

                            ssid_edit_pass.setError(getResources().getString(R.string.Random_Set_Password_Fail));
                        }
                        break;
                }
                break;
        }
    }

    // show the camera reboot notice and return to the main screen.
    private void onSsidSaved() {
        exitToMain(getResources().getString(R.string.camera_reboot));
    }

    private void onPasswordSaved() {
        exitToMain(getResources().getString(R.string.camera_reboot));
    }

    /**
     * Shared exit after either save: it hides the keyboard, stops the monitor service, clears the
     * loading indicator, shows the message as a toast and starts MainActivity. This activity is
     * not finished here.
     */
    private void exitToMain(String message) {
        KeyboardUtils.hideSoftInput(this);
        //关闭WiFi监控服务
        Intent wifiMonitorView = new Intent(HiSSIDActivity.this, WiFiMonitorService.class);
        stopService(wifiMonitorView);
        ConnectionManager.hideLoading();
        ToastUtils.show(message);
        startActivity(new Intent(HiSSIDActivity.this, MainActivity.class));
    }

    /**
     * Static, so the posted lambda captures only the query builder and not the activity; the
     * target host is fixed in the call.
     */
    private static void sendSsidCommand(StringBuilder stringBuilder) {
        // send command to camera for updating camera's settings.
        HttpSender.send(stringBuilder.toString(), "192.168.0.1");
    }
    /**
     * Same send as sendSsidCommand; the two differ only in which save path posts them.
     */
    private static void sendPasswordCommand(StringBuilder stringBuilder) {
        // send command to camera for updating camera's settings.
        HttpSender.send(stringBuilder.toString(), "192.168.0.1");
    }
}
