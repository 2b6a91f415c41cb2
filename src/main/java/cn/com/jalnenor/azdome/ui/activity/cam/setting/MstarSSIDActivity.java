/*
 * Sets a new Wi-Fi password on the camera. initView shows the phone's current Wi-Fi name, with a
 * prefix, in a read-only field and adds a length counter to the password field. On save,
 * confirmPasswordChange checks the length, asks for confirmation in a dialog and sends the value
 * through the ApiClient created in initData. On success, resetNetworkMode sends a second request,
 * and either outcome of that request returns the app to DomesticMainActivity. Each result of the
 * password request is handled only after a 2.5-second delay on the activity's Handler, while the
 * progress dialog stays visible.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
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

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.immersionbar.ImmersionBar;

import utils.ToastUtils;

import app.download.DialogHelper;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import java.util.List;

public class MstarSSIDActivity extends BaseCompatActivity {
    @BindView(R.id.ssid_edit_pass)
    EditText ssid_edit_pass;
    @BindView(R.id.ssid_text_pass)
    TextView ssid_text_pass;
    @BindView(R.id.ssid_toast_text)
    TextView ssid_toast_text;
    @BindView(R.id.ssid_edit_renew)
    EditText ssid_edit_renew;
    @BindView(R.id.ssid_text_renew)
    TextView ssid_text_renew;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvComplete)
    TextView tvComplete;
    /**
     * Handler on the thread that creates the activity; it is used only to delay the handling of
     * the password request's result.
     */
    private Handler handler = new Handler();
    /** 网络服务 */
    private ApiClient cameraClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_ssid;
    }


    @Override
    protected void initView() {
        super.initView();
        ssid_edit_renew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counter of the form "n/12". It neither recolours nor limits input.
                String length = editable.length() + "/12";
                ssid_text_renew.setText(length);
            }
        });
        ssid_toast_text.setText(getResources().getString(R.string.modify_password_hint));
        // The counter for the top field is hidden because that field only shows the network name
        // and cannot be edited.
        ssid_text_pass.setVisibility(View.INVISIBLE);
        //设置标题和密码显示的value
        int connectNetId;
        String ssid;
        WifiManager mWifiManager;
        WifiInfo cuWifiInfo;

        mWifiManager = (WifiManager) MstarSSIDActivity.this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        cuWifiInfo = mWifiManager.getConnectionInfo();
        // The SSID from WifiInfo may be wrapped in double quotes, so every quote character is
        // removed.
        ssid = cuWifiInfo.getSSID();
        ssid = ssid.replace("\"", "");

        // This network id is matched against the saved configurations below; the name from
        // WifiInfo is kept when none matches or the list is null or empty.
        connectNetId = cuWifiInfo.getNetworkId();
        // prefer the SSID of the saved configuration matching the current network
        List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            if (configuredNetworks.size() > 0) {
                for (WifiConfiguration configuredNetwork : configuredNetworks) {
                    if(configuredNetwork.networkId == connectNetId){
                        ssid = configuredNetwork.SSID;
                        ssid = ssid.replace("\"", "");
                        break;
                    }
                }
            }
        }

        String prefix = getResources().getString(R.string.string_ssid);
        // Shown text is the prefix string resource followed by the quote-free name.
        String showSsid = prefix+ssid;
        //update views
        ssid_edit_pass.setText(showSsid);
        // Made read-only after the text is set, so the user sees the name but cannot edit it.
        setEditEnabled(ssid_edit_pass,false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        if (AppConfig.isDarkTheme) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvComplete.setTextColor(getResources().getColor(R.color.white));
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.win_wct_comparison_color)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.win_settings_background_color)
                    .init();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through closeActivity so the keyboard is hidden too; returning true
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.ssid_back, R.id.ssid_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssid_back:
                closeActivity();
                break;
            case R.id.ssid_settings:
                confirmPasswordChange();
                break;
        }
    }

    private void closeActivity() {
        //关闭输入法
        KeyboardUtils.hideSoftInput(MstarSSIDActivity.this);
        finish();
    }

    /**
     * Shows the keyboard forcibly for the view, or hides it using the view's window token.
     */
    private void setSoftInputVisible(View view, boolean visible) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (visible) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Disabling removes focus, long-press and sets the input type to none, so no keyboard can
     * open; enabling restores plain text input.
     */
    private void setEditEnabled(EditText view,boolean isEnable){
        view.setFocusable(isEnable);
        view.setFocusableInTouchMode(isEnable);
        view.setLongClickable(isEnable);
        if(isEnable){
            view.setInputType(InputType.TYPE_CLASS_TEXT);
        }else{
            view.setInputType(InputType.TYPE_NULL);
        }
    }

    private void confirmPasswordChange(){
        //关闭软键盘
        setSoftInputVisible(ssid_edit_renew,false);
        // The new password must have at least 8 characters, counted without trimming. Otherwise an
        // error is set on the field and nothing is sent.
        if (ssid_edit_renew.getText() != null && !"".contentEquals(ssid_edit_renew.getText()) && ssid_edit_renew.getText().length() >= 8){
            //弹出对话框
            DialogHelper dh=DialogHelper.create(this);
            // The first runnable only closes the dialog. The second closes it, shows a progress
            // dialog and sends the password request.
            dh.show(dh,
                    true,
                    getResources().getString(R.string.prompting_message),
                    getResources().getString(R.string.complete_settings),
                    new Runnable() {
                        @Override
                        public void run() {
                            dh.dismiss();
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            dh.dismiss();
                            SYSDiaLogUtils.showProgressDialog(MstarSSIDActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.tip_later));
                            // Sends "set" for the key "Net.WIFI_AP.CryptoKey" with the untrimmed
                            // text as the new value.
                            cameraClient.send("set", "Net.WIFI_AP.CryptoKey", ssid_edit_renew.getText().toString(), new ResponseCallback<String>() {
                                @Override
                                protected void onError(Throwable e) {
                                    // On failure, after 2500 ms, the keyboard is hidden, a failure
                                    // toast is shown and the progress dialog is dismissed; the
                                    // screen stays open.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setSoftInputVisible(ssid_edit_renew,false);
                                            ToastUtils.show(R.string.tip_modify_failed);
                                            SYSDiaLogUtils.dismissProgress();
                                        }
                                    }, 2500);// 延迟GUI显示
                                }

                                @Override
                                protected void onSuccess(String result) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On success, resetNetworkMode is called before the
                                            // progress dialog is dismissed.
                                            resetNetworkMode();
                                            SYSDiaLogUtils.dismissProgress();
                                        }
                                    }, 2500);// 延迟GUI显示
                                }
                            });
                        }
                    });
        }else{
            ssid_edit_renew.setError(getResources().getString(R.string.modify_password_hint));
        }
    }

    // switch the device network back to AP mode and reset it
    private void resetNetworkMode() {
        // Both callbacks do the same thing: open the main screen, finish and show the same toast.
        // A failed reset is therefore not reported separately from a successful one.
        cameraClient.send("set","Net.Dev.1.Type","AP","Net", "reset", new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable e) {
                launchActivity(DomesticMainActivity.class);
                finish();
                ToastUtils.show(getResources().getString(R.string.tip_version_update_detail));
            }

            @Override
            protected void onSuccess(String result) {
                launchActivity(DomesticMainActivity.class);
                finish();
                ToastUtils.show(getResources().getString(R.string.tip_version_update_detail));
            }
        });
    }
    @Override
    protected void initData(Bundle bundle) {
        // cameraClient is assigned only here, so both send calls depend on initData having run
        // before the save button is pressed.
        cameraClient = new ApiClient();
    }
}
