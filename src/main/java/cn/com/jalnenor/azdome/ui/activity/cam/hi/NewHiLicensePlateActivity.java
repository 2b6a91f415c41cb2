/*
 * Edits the car-number setting (the "CAR_NUM" parameter, or command 6810) on a dash camera and
 * returns the final text to the caller. initView fills the field from the
 * "arg_key_hi_setting_value" extra, then attaches two input filters and a watcher that keeps a
 * length counter. The length limit itself is enforced only when the complete button is tapped.
 * Saving goes through ApiClient for camera type 1 and an XML command for type 2. Every exit
 * returns value with result code 1 through finishWithResult.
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

import api.CamApi;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import utils.SettingsStore;
import utils.ToastUtils;

/**
 * 行车记录仪设置车牌信息界面
 */
public class NewHiLicensePlateActivity extends BaseCompatActivity {
    @BindView(2131296840)
    RelativeLayout mComplete;
    @BindView(2131296829)
    RelativeLayout mBack;
    @BindView(2131296873)
    EditText input_edit;
    @BindView(2131296657)
    TextView edit_text;

    /**
     * Last value known to be on the device, returned on back. It starts as the text "null", but
     * becomes null if an intent exists without the extra.
     */
    private String value = "null";

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(2131099889)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return 2131492932;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            value = intent.getStringExtra("arg_key_hi_setting_value");
        }
        //定义一个输入框过滤规则
        //数字字母汉字
        InputFilter inputFilter1 = (source, start, end, dest, dstart, dend) -> filterSymbols(source, start, end, dest, dstart, dend);
        //过滤网址
        InputFilter inputFilter = new InputFilter() {
            //正则表达式，不可输入特殊字符
            String regex = "[^([a-z]|[A-Z]|[0-9]|[\\u2E80-\\u9FFF]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)" +
                    "+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|" +
                    "[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$]";
            //生成匹配模式
            Pattern pattern = Pattern.compile(regex);

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                //通过模式创建匹配容器
                Matcher matcher = pattern.matcher(charSequence);
                //找寻特殊字符
                if (matcher.find()) {
                    // Returning an empty string discards the whole inserted chunk, so a paste
                    // containing one match loses all its text; returning null keeps the input as
                    // typed.
                    return "";
                }
                //不包含特殊字符则按规则输出字符
                return null;
            }

        };
        //设置输入规则
        input_edit.setFilters(new InputFilter[]{inputFilter1, inputFilter});
        // One specific model string allows 8 characters and every other model allows 10; the same
        // split is repeated in the watcher and on save.
        if (AppConfig.model != null && AppConfig.model.equals("GS63Pro-ZX")) {
            if (TextUtils.isEmpty(value)) {
                input_edit.setText("");
                edit_text.setText("0/8");
            } else {
                input_edit.setText(value.trim());
                edit_text.setText(value.trim().length() + "/8");
            }
        } else {
            if (TextUtils.isEmpty(value)) {
                input_edit.setText("");
                edit_text.setText("0/10");
            } else {
                input_edit.setText(value.trim());
                edit_text.setText(value.trim().length() + "/10");
            }
        }

        // Added after the initial setText, so the prefilled value is counted by initView itself
        // and does not go through the character removal below.
        input_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (AppConfig.model != null && AppConfig.model.equals("GS63Pro-ZX")) {
                    edit_text.setText(s.length() + "/8");
                    // Over the limit, only the counter colour changes and the text is kept.
                    if (s.length() > 8) {
                        edit_text.setTextColor(getResources().getColor(2131099871));
                    } else {
                        edit_text.setTextColor(getResources().getColor(2131099869));
                    }
                } else {
                    edit_text.setText(s.length() + "/10");
                    if (s.length() > 10) {
                        edit_text.setTextColor(getResources().getColor(2131099871));
                    } else {
                        edit_text.setTextColor(getResources().getColor(2131099869));
                    }
                }
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        char item = s.charAt(i);
                        // Camera type 1 strips characters in the range 0x4E00 to 0x9FFF. The while
                        // loop runs at most once, so it acts as an if.
                        if (AppConfig.cameraType == 1) {
                            while ((item >= 0x4e00) && (item <= 0x9fff)) {
                                // Deleting shifts the next character into index i, which the loop
                                // then passes over. Editing s inside afterTextChanged calls this
                                // watcher again on the shorter text, and those passes remove the
                                // rest.
                                s.delete(i, i + 1);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    //特殊字符过滤
    private static CharSequence filterSymbols(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //正则表达式，不可输入特殊字符
        String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_]";
        //模式匹配
        Pattern pattern = Pattern.compile(speChat);
        // The pattern is compiled again on every input; any listed half- or full-width symbol in
        // the chunk drops the whole chunk.
        Matcher matcher = pattern.matcher(source.toString());
        //找寻特殊字符
        if (matcher.find()) {
            return "";
        }
        //不包含特殊字符则按规则输出字符
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the last saved value, not unsaved edits, and skips super, so the default
        // back handling does not also run.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult(value);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick()
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131296840:
                KeyboardUtils.hideSoftInput(this);
                // The 10-character maximum is checked first, and type 1 on the 8-character model
                // checks again. For example, 9 characters there show the error, while on other
                // models they are saved. Camera types other than 1 and 2 do nothing.
                if (input_edit.getText().length() <= 10) {
                    switch (AppConfig.cameraType) {
                        case 1:
                            if (AppConfig.model != null && AppConfig.model.equals("GS63Pro-ZX")) {
                                if (input_edit.getText().length() <= 8) {
                                    saveLocally();
                                } else {
                                    input_edit.setError(getResources().getString(2131820618));
                                }
                            } else {
                                saveLocally();
                            }
                            break;
                        case 2:
                            saveToDevice();
                            break;
                    }
                } else {
                    input_edit.setError(getResources().getString(2131820618));
                }
                break;
            case 2131296829:
                finishWithResult(value);
                break;
        }
    }

    private void saveToDevice() {
        // value is updated before sending, so back returns the new text even if the command then
        // fails; the screen stays open after the reply.
        value = input_edit.getText().toString().trim();
        new SettingsStore(this, true);
        RetrofitHelper.createXmlServiceWithClient("http://192.168.1.254", CamApi.class)
                .sendCommand(1, 6810, value)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(novaCamBean -> {
                                    onSettingSaved(novaCamBean);
                                }
                        , e -> onSaveError(e));
    }

    private void saveLocally() {
        // Sends the untrimmed text, but stores the trimmed text in value and finishes only when
        // the reply contains "Success". A reply containing "5555" shows another message, and any
        // other reply changes nothing.
        new ApiClient().setParameter("CAR_NUM", input_edit.getText().toString(), new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (s.contains("Success")) {
                    value = input_edit.getText().toString().trim();
                    finishWithResult(value);
                    ToastUtils.show(getResources().getString(2131820717));
                } else if (s.contains("5555")) {
                    ToastUtils.show(getResources().getString(2131821095));
                }
            }

            @Override
            protected void onError(Throwable e) {
                ToastUtils.show(e.toString());
            }
        });
    }

    private void onSettingSaved(CamListCmdBean novaCamBean) {
        // Mirrors the saved text into the app-wide setting list: the first entry with command 6810
        // gets its first menu's first option id set to value. With no match, only the toast
        // appears.
        for (int x = 0; x < DashCamApplication.novaSettingList.size(); x++) {
            if (DashCamApplication.novaSettingList.get(x).getCmd() == 6810) {
                NovaCamSettingListBean novaCamSettingListBean = DashCamApplication.novaSettingList.get(x).getMenu().get(0);
                NovaCamSettingItemBean novaCamSettingItemBean = novaCamSettingListBean.getOption().get(0);
                novaCamSettingItemBean.setId(value);
                break;
            }
        }
        ToastUtils.show(2131820717);

    }

    private static void onSaveError(Throwable e) {
        ToastUtils.show(2131820713);
    }

    /**
     * Every exit uses result code 1, with the text, possibly null, under
     * "arg_key_hi_setting_result".
     */
    private void finishWithResult(String value) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", value);
        setResult(1, intent);
        finish();
    }
}
