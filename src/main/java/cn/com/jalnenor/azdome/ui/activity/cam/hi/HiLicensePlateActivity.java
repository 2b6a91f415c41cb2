/*
 * Edits the car plate value sent to the camera. It takes the current value from the intent, blocks
 * punctuation as the user types, and shows a live "n/10" counter. On completion it sends CAR_NUM
 * through ApiClient. The back key and the back button return the last confirmed value with result
 * code 1, and a successful save returns the new value and finishes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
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
import com.gyf.immersionbar.ImmersionBar;

import api.ApiClient;
import api.ResponseCallback;
import utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HiLicensePlateActivity extends BaseCompatActivity {


    @BindView(2131296855)
    EditText input_edit;
    @BindView(2131296829)
    RelativeLayout mBack;
    @BindView(2131296861)
    TextView edit_text;
    @BindView(2131296840)
    RelativeLayout mComplete;

    /**
     * The value handed back on back. It becomes the intent extra whenever an intent exists, and
     * getStringExtra returns null when that extra is missing.
     */
    private String licensePlate = "null";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_license;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.home_bg)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            licensePlate = intent.getStringExtra("arg_key_hi_setting_value");
        }
        // Typing is checked by filterSpecialChars; setFilters replaces the whole filter array of
        // the EditText with this single filter.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            return filterSpecialChars(source, start, end, dest, dstart, dend);
        };
        input_edit.setFilters(new InputFilter[]{inputFilter});
        edit_text.setText("0/10");
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing limits the length, so the counter can pass 10: 12 characters show
                // "12/10" in red, and 10 or fewer use the normal color.
                edit_text.setText(s.length() + "/10");
                if(s.length() > 10) {
                    edit_text.setTextColor(getResources().getColor(R.color.red_txt));
                }else{
                    edit_text.setTextColor(getResources().getColor(R.color.phone));
                }
            }
        });
    }

    /**
     * The caller reads the value under arg_key_hi_setting_result together with result code 1.
     */
    private void returnResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", result);
        setResult(1, intent);
        finish();
    }

    /**
     * Back returns the last value that was saved or received, not the text being edited.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                returnResult(licensePlate);
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Empty text is ignored. More than 10 characters shows an error on the field and sends
     * nothing. Otherwise a response containing "Success" stores and returns the new value, "5555"
     * shows its own alert, and any other response leaves the screen open with no message.
     */
    @OnClick({2131296840, 2131296829})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case 2131296840:
            case R.id.back_complete:
                if (!TextUtils.isEmpty(input_edit.getText())) {
                    KeyboardUtils.hideSoftInput(this);
                    if (input_edit.getText().length() <= 10) {
                        new ApiClient().setParameter("CAR_NUM", input_edit.getText().toString(),
                                new ResponseCallback<String>() {
                                    @Override
                                    protected void onSuccess(String data) {
                                        if (data.contains("Success")) {
                                            licensePlate = input_edit.getText().toString();
                                            returnResult(licensePlate);
                                            ToastUtils.show(getResources().getString(R.string.cam_alert_0));
                                        } else if (data.contains("5555")) {
                                            ToastUtils.show(getResources().getString(R.string.cam_alert_5555));
                                        }
                                    }

                                    @Override
                                    protected void onError(Throwable t) {
                                        ToastUtils.show(t.toString());

                                    }
                                });
                    } else {
                        input_edit.setError(getResources().getString(R.string.confirm));
                    }
                }
                break;
            // Returns the unchanged value without sending anything to the camera.
            case 2131296829:
                returnResult(licensePlate);
                break;
        }
    }

    // Rejects any input containing ASCII or full-width punctuation
    private static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning an empty string drops the whole inserted chunk if any one character matches;
        // returning null keeps the chunk as typed. A pasted "AB-1" is rejected entirely, because
        // "-" is in the class, while "AB1" passes.
        Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-]");
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            return "";
        }
        return null;
    }
}
