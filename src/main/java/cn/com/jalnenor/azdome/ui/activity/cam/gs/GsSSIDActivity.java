/*
 * Shows the network name read-only and lets the user enter a new password, which is sent through
 * ApiClient after a confirmation dialog. initData reads the name, the old password and a setting
 * value from the launching Intent, fills the two fields and keeps a live length counter. initView
 * creates the ApiClient that submitPassword and restartWifi later share. A successful key update
 * chains into a RestartWifi request, and both outcomes of that request stop WiFiMonitorService and
 * close the screen. The back key and the view 2131297356 instead return the unchanged setting
 * value with result code 1.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import utils.ToastUtils;

import app.download.DialogHelper;

import connection.ConnectionManager;

import api.ApiClient;
import api.ResponseCallback;

public class GsSSIDActivity extends BaseCompatActivity {

    private String wifiName;
    private String wifiPassword;
    /**
     * Handed back unchanged as the result whenever the screen is left by the back key or the view
     * 2131297356.
     */
    private String settingValue;
    @BindView(2131297359)
    EditText ssid_edit_pass;
    @BindView(2131297370)
    TextView ssid_text_pass;
    @BindView(2131297365)
    TextView ssid_toast_text;

    @BindView(2131297360)
    EditText ssid_edit_renew;
    @BindView(2131297371)
    TextView ssid_text_renew;
    @BindView(2131297578)
    TextView tvTitle;
    @BindView(2131297577)
    TextView tvComplete;


    /**
     * Created in initView and used by both the key update and the restart request.
     */
    private ApiClient settings;

    @Override
    protected int getLayoutId() {
        return 2131492928;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        wifiName = intent.getStringExtra("wifiName");
        wifiPassword = intent.getStringExtra("wifiPwd");
        settingValue = intent.getStringExtra("arg_key_hi_setting_value");
        // With a null password the field stays empty and unfocused. Otherwise the cursor goes to
        // the end: an 8-character password gives selection 8.
        if (wifiPassword != null) {
            ssid_edit_renew.setText(wifiPassword);
            ssid_edit_renew.setSelection(wifiPassword.length());
            ssid_edit_renew.requestFocus();
        }
        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 12, so 9 typed characters read 9/12. It is only
                // a counter and sets no limit on input.
                ssid_text_renew.setText(s.length() + "/12");
            }
        });
        ssid_toast_text.setText(getResources().getString(2131820834));
        ssid_text_pass.setVisibility(View.INVISIBLE);
        ssid_edit_pass.setText(wifiName);
        // The name field is display-only: it is not focusable, has no long-press menu, and uses
        // TYPE_NULL so no keyboard opens for it.
        setFieldEditable(ssid_edit_pass, false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        settings = new ApiClient();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(2131099889)
                .init();
    }

    private void setFieldEditable(EditText editText, boolean isEditable) {
        editText.setFocusable(isEditable);
        editText.setFocusableInTouchMode(isEditable);
        editText.setLongClickable(isEditable);
        editText.setInputType(isEditable ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
    }

    /**
     * Hides the keyboard before leaving, then returns the value under arg_key_hi_setting_result
     * with result code 1.
     */
    private void finishWithResult(String result) {
        KeyboardUtils.hideSoftInput(GsSSIDActivity.this);
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", result);
        setResult(1, intent);
        finish();
    }

    private void toggleSoftInput(View view, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (isShow) {
            // 显示输入法
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            // 隐藏输入法
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The loading indicator covers the RestartWifi request. Success and failure both hide it, hide
     * the keyboard, stop WiFiMonitorService and finish without setting a result. They differ only
     * in the toast shown.
     */
    private void restartWifi() {
        ConnectionManager.showLoading(GsSSIDActivity.this, getResources().getString(2131820954), false);
        settings.sendValue("set", "RestartWifi", new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable e) {
                ConnectionManager.hideLoading();
                stopService(new Intent(GsSSIDActivity.this, WiFiMonitorService.class));
                toggleSoftInput(ssid_edit_renew, false);
                finish();
                ToastUtils.show(2131821043);
            }

            @Override
            protected void onSuccess(String response) {
                ConnectionManager.hideLoading();
                toggleSoftInput(ssid_edit_renew, false);
                stopService(new Intent(GsSSIDActivity.this, WiFiMonitorService.class));
                finish();
                ToastUtils.show(getResources().getString(2131820717));
            }
        });
    }

    private void submitPassword() {
        toggleSoftInput(ssid_edit_renew, false);
        // Rejects null, empty or short entries. A 7-character entry, for example, puts the error
        // on the field and sends nothing.
        if (ssid_edit_renew.getText() == null || "".contentEquals(ssid_edit_renew.getText()) || ssid_edit_renew.getText().length() < 8) {
            ssid_edit_renew.setError(getResources().getString(2131820834));
            return;
        }
        // An unchanged password closes the screen with no request and no result.
        if (wifiPassword != null && wifiPassword.equals(ssid_edit_renew.getText().toString())) {
            finish();
            return;
        }
        // The first Runnable only dismisses the dialog. The second dismisses it and sends the new
        // key.
        DialogHelper dialog = DialogHelper.create(this);
        dialog.show(dialog, true, getResources().getString(2131820618),
                getResources().getString(2131821048),
                new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Sends the text in the field at the moment of confirmation. Success
                        // chains into restartWifi. Failure keeps the screen open with a toast, so
                        // the user can try again.
                        settings.sendValue("set", "Net.WIFI_AP.CryptoKey", ssid_edit_renew.getText().toString(), new ResponseCallback<String>() {
                            @Override
                            protected void onError(Throwable e) {
                                toggleSoftInput(ssid_edit_renew, false);
                                ToastUtils.show(2131821043);
                            }

                            @Override
                            protected void onSuccess(String response) {
                                restartWifi();
                            }
                        });
                    }
                });
    }

    @OnClick({2131297356, 2131297368})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131297356:
                finishWithResult(settingValue);
                break;
            case 2131297368:
                submitPassword();
                break;
        }
    }
    /**
     * Back is consumed here and acts like the view 2131297356, returning settingValue.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(settingValue);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
