/*
 * Lets the user edit one text value and send it to the camera as a "set" request for the property
 * named in the launching intent. initView reads the property and the starting value, installs a
 * character filter and fills the field. The complete button rejects text that is blank after
 * trimming or longer than 10 characters; otherwise submitLicensePlate sends the trimmed text and
 * waits 2.5 s before acting on the reply. Every way out goes through finishWithResult.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.immersionbar.ImmersionBar;

import utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiClient;
import api.ResponseCallback;

public class MstarLicensePlateActivity extends BaseCompatActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.complete)
    RelativeLayout mComplete;
    @BindView(R.id.input_edit)
    EditText input_edit;
    @BindView(R.id.edit_text)
    TextView edit_text;

    private ApiClient apiClient = new ApiClient();
    private Handler handler = new Handler();
    /**
     * Starts as the intent's value. It is replaced by the trimmed text when a change is submitted,
     * and it is what the back button and back key hand back.
     */
    private String licensePlate;

    /**
     * Name of the camera setting; sent as the second argument of each set request.
     */
    private String property;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_license_plate;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.mstar_transparent)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            property = intent.getStringExtra("property");
            licensePlate = intent.getStringExtra("value");
        }

        // The filter is the only one set on the field, so it also replaces any input filters the
        // layout defined.
        InputFilter textFilter = (source, start, end, dest, dstart, dend) -> filterSpecialChars(source, start, end, dest, dstart, dend);
        input_edit.setFilters(new InputFilter[]{textFilter});

        // A null or empty starting value shows an empty field; any other value is shown trimmed.
        if (TextUtils.isEmpty(licensePlate)) {
            input_edit.setText("");
        } else {
            input_edit.setText(licensePlate.trim());
        }
        edit_text.setVisibility(View.INVISIBLE);

        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Hands back the last confirmed value, so unsent edits are discarded.
                finishWithResult(licensePlate);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.back, R.id.complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finishWithResult(licensePlate);
                break;
            case R.id.complete:
                KeyboardUtils.hideSoftInput(MstarLicensePlateActivity.this);
                // Blankness is tested on the trimmed text, but length on the raw text. Eleven
                // characters including a trailing space are refused even though trimming would
                // leave ten.
                if (TextUtils.isEmpty(input_edit.getText().toString().trim())) {
                    input_edit.setError(getResources().getString(R.string.blank_license));
                } else if (input_edit.getText().length() > 10) {
                    input_edit.setError(getResources().getString(R.string.exceed_license));
                } else {
                    submitLicensePlate();
                }
                break;
        }
    }

    /**
     * The result code is RESULT_CANCELED on every path, success included; the value travels in the
     * extra under arg_key_mstar_menu_item.
     */
    private void finishWithResult(String message) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_mstar_menu_item", message);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    // 对输入框输入的特殊字符进行过滤
    private static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            return "";
        }
        return null;
    }

    private void submitLicensePlate() {
        licensePlate = input_edit.getText().toString().trim();
        SYSDiaLogUtils.showProgressDialog(MstarLicensePlateActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.loading));
        // The trimmed text is sent as the value for the property named by the intent.
        apiClient.send("set", property, licensePlate, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // Both replies wait 2500 ms before acting, and the progress dialog is dismissed on
                // each path.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any reply containing "OK" counts as success and closes the screen with
                        // the field's text, trimmed again after the wait.
                        if (response.contains("OK")) {
                            licensePlate = input_edit.getText().toString().trim();
                            finishWithResult(licensePlate);
                            ToastUtils.show(getResources().getString(R.string.set_success));
                        } else {
                            ToastUtils.show(getResources().getString(R.string.already_Operated));
                        }
                        SYSDiaLogUtils.dismissProgress();
                    }
                }, 2500);
            }

            @Override
            protected void onError(Throwable error) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(error.toString());
                        SYSDiaLogUtils.dismissProgress();
                    }
                }, 2500);
            }
        });
    }
}
