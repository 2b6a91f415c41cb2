/*
 * Forgot-password screen. The user types a phone number, taps a countdown view to request a
 * verification code, types the code, and commits to move on to PasswordResetActivity. Both actions
 * first require the phone text to be exactly 11 characters. The code request goes through
 * CamApi.sendCode, and the countdown view is reset on a bad number or a failed request. Commit
 * contacts no server; it only passes the phone and the code to the next screen in an Intent.
 */
package cn.com.jalnenor.azdome.test;

import cn.com.jalnenor.azdome.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.test.model.ApiModel;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

import utils.Logger;
import utils.ToastUtils;

import api.CamApi;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import com.hjq.bar.OnTitleBarListener;

/**
 * 忘记密码界面
 */
public class PasswordForgetActivity extends BaseCompatActivity implements OnTitleBarListener {

    @BindView(R.id.et_pwforget_phone)
    EditText mPhoneView;
    @BindView(R.id.et_pwforget_code)
    EditText mCodeView;
    /**
     * The view also acts as the send-code button; onClick calls its reset when a request is
     * rejected or fails.
     */
    @BindView(R.id.cv_pwforget_countdownview)
    CountdownView mCountdownView;
    @BindView(R.id.bt_pwforget_commit)
    Button mCommitView;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passwordforget;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
        }
    }

    protected int getTitleBarId() {
        return R.id.tb_passwordforget_bar;
    }

    @Override
    public void onLeftClick(View v) {
        // The left title button closes this screen.
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }


    @OnClick({R.id.cv_pwforget_countdownview, R.id.bt_pwforget_commit})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cv_pwforget_countdownview:
                //手机号正确则请求发送验证码，否则显示toast
                if (mPhoneView.getText().toString().length() != 11) {
                    //toast显示不正确
                    mCountdownView.reset();
                    ToastUtils.show("手机号输入不正确");
                } else {

                    RetrofitHelper.createGsonServiceWithClient("https://test.camera-service.example:8181/api/", CamApi.class)
                            .sendCode(mPhoneView.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(PasswordForgetActivity::onSendCodeSuccess, e -> {
                                onSendCodeError(e);
                                mCountdownView.reset();
                                ToastUtils.show("验证码发送失败，请重试");
                            });
                }
                break;
            case R.id.bt_pwforget_commit:
                //手机号正确则带上手机号和验证码进入下一页，否则显示toast
                if (mPhoneView.getText().toString().length() != 11) {
                    //toast显示不正确
                    ToastUtils.show("手机号输入不正确");
                } else {

//                            跳转到密码重置页面，并传值
                    Intent intent = new Intent();
                    intent.putExtra("phone", mPhoneView.getText().toString());
                    // The code travels under the key "reset", and PasswordResetActivity reads that
                    // same key, so both sides must change together.
                    intent.putExtra("reset", mCodeView.getText().toString());
                    // The Intent has no target set; the base class's startActivityWithIntent
                    // receives the class separately.
                    startActivityWithIntent(PasswordResetActivity.class, intent);
                }
                break;
        }
    }

    /**
     * Logs the throwable's string form; String.valueOf gives "null" for a null argument.
     */
    private static void onSendCodeError(Throwable e) {
        Logger.error(String.valueOf(e));
    }

    private static void onSendCodeSuccess(ApiModel model) {
        // Logs the server message, which appears as "null" when it is absent.
        Logger.info(String.valueOf(model.getMessage()));
        ToastUtils.show("验证码已发送，请注意查收");
    }


}
