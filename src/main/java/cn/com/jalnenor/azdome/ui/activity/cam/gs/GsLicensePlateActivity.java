/*
 * Edits the device's licence plate text. The current plate arrives in the arg_key_hi_setting_value
 * extra and is shown with an n/8 counter, and new input passes two filters that drop punctuation
 * and web-address-like text. Completing sends a set CAR_NUM request through ApiClient; only a
 * reply containing OK stores the new plate and closes the screen. The back key and the back button
 * close it with the plate as it stood. Every exit goes through finishWithResult, which returns
 * result code 1 with the plate in arg_key_hi_setting_result.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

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
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import api.ApiClient;
import api.ResponseCallback;

/**
 * GS设备车牌设置
 */
public class GsLicensePlateActivity extends BaseCompatActivity {

    @BindView(R.id.hi_complete)
    RelativeLayout mComplete;
    @BindView(R.id.hi_back)
    RelativeLayout mBack;
    @BindView(R.id.edit_text)
    TextView edit_text;
    @BindView(R.id.input_edit)
    EditText input_edit;
    /**
     * Plate handed back on exit. It is replaced by the intent extra, which is null when that extra
     * is absent, and by the entered text after a successful save.
     */
    private String plate = "null";
    /**
     * Client used for the device request; released in onDestroy.
     */
    private ApiClient presenter = new ApiClient();

    /**
     * 完成并返回结果
     *
     * @param result 返回的结果
     */
    private void finishWithResult(String result) {
        // The caller reads the plate from arg_key_hi_setting_result together with result code 1.
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", result);
        setResult(1, intent);
        finish();
    }

    /**
     * InputFilter callback. It returns an empty string, dropping the whole inserted chunk, when
     * that chunk contains any listed ASCII or full-width punctuation, and returns null to keep the
     * chunk unchanged. Pasting AB-12 therefore inserts nothing.
     */
    private static CharSequence filterSpecialChars(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern p = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-]");
        Matcher m = p.matcher(source.toString());
        if (m.find()) return "";
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gs_license_plate;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 获取传入的车牌值
        Intent intent = getIntent();
        if (intent != null) {
            plate = intent.getStringExtra("arg_key_hi_setting_value");
        }
        if (!TextUtils.isEmpty(plate)) {
            input_edit.setText(plate.trim());
            // The counter uses the trimmed length: a received value of ' AB123 ' shows 5/8.
            edit_text.setText(plate.trim().length() + "/8");
        }

        /**
         * 过滤特殊字符，以及网址、邮箱等形式的输入
         */
        InputFilter filter = (source, start, end, dest, dstart, dend) -> filterSpecialChars(source, start, end, dest, dstart, dend);

        InputFilter filterRegex = new InputFilter() {
            String pattern = "[^([a-z]|[A-Z]|[0-9]|[\\u2E80-\\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|"
                    + "[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$]";
            Pattern p = Pattern.compile(pattern);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Same contract as filterSpecialChars: a match anywhere in the inserted text drops
                // all of it.
                Matcher m = p.matcher(source);
                if (m.find()) return "";
                return null;
            }
        };
        // Both filters run on each insertion and either one can drop it. No length filter is set
        // here, so more than eight characters can be typed; only the counter colour and the check
        // on completion react.
        input_edit.setFilters(new InputFilter[]{filter, filterRegex});
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                //显示已输入的字符数
                edit_text.setText(editable.length() + "/8");
                //车牌超过限制长度展示颜色
                if (editable.length() > 8) {
                    // Over eight characters, for example 9, the counter reads 9/8 in the warning
                    // colour; at eight or fewer it uses the hint colour.
                    edit_text.setTextColor(getResources().getColor(R.color.colorEditText9));
                } else {
                    edit_text.setTextColor(getResources().getColor(R.color.colorTextHint1));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理Presenter
        if (presenter != null) {
            // Releases the client when the screen is destroyed.
            presenter.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(plate);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.hi_complete, R.id.hi_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 完成
            case R.id.hi_complete:
                // An empty field does nothing and shows no message.
                if (TextUtils.isEmpty(input_edit.getText())) return;
                KeyboardUtils.hideSoftInput(this);
                // The limit is checked on the untrimmed text but the trimmed text is sent. So
                // 'AB123456 ' with a trailing space (9 characters) is rejected, although only 8
                // would be sent.
                if (input_edit.getText().length() <= 8) {
                    sendPlateSetting("set", "CAR_NUM", input_edit.getText().toString().trim());
                } else {
                    input_edit.setError(getResources().getString(R.string.license_enter_number));
                }
                break;
            // 返回
            case R.id.hi_back:
                finishWithResult(plate);
                break;
            default:
        }
    }

    /**
     * 发送车牌设置到设备
     *
     * @param parameter 操作类型
     * @param name      参数名称
     * @param value     参数值
     */
    private void sendPlateSetting(String parameter, String name, String value) {
        presenter.sendValue(parameter, name, value, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // Replies are matched by substring: one containing OK counts as success, one
                // containing 5555 shows the policy_week_error message, and anything else shows a
                // failure message.
                if (response.contains("OK")) {
                    // The saved plate is what the caller receives from finishWithResult on the
                    // next line.
                    plate = input_edit.getText().toString();
                    //完成设置并返回结果
                    finishWithResult(plate);
                    ToastUtils.show(getResources().getString(R.string.msg_set_success));
                } else if (response.contains("5555")) {
                    ToastUtils.show(getResources().getString(R.string.policy_week_error));
                } else {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.msg_set_failed));
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                // Transport errors show the same failure message as an unrecognised reply and keep
                // the screen open.
                ToastUtils.show(DashCamApplication.getInstance().getResources().getString(R.string.msg_set_failed));
            }
        });
    }
}
