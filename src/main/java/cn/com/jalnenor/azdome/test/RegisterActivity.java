/*
 * Registration screen. The user enters a phone number, taps a countdown view to request a
 * verification code, enters the code and a password twice, and commits. Sending a code requires an
 * 11-character phone text and calls CamApi.sendCode, and the countdown view is reset on a bad
 * number or a failed request. Commit checks the phone length first, then password equality, and
 * only then calls CamApi.register with the phone, the first password and the code field. Success
 * logs the response data, shows a toast and closes the screen; failure logs and shows a toast.
 */
package cn.com.jalnenor.azdome.test;

import cn.com.jalnenor.azdome.R;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.test.model.ApiModel;
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

import utils.Logger;
import utils.ToastUtils;

import api.CamApi;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import com.hjq.bar.OnTitleBarListener;

public class RegisterActivity extends BaseCompatActivity implements OnTitleBarListener {

    @BindView(R.id.et_register_phone)
    EditText mPhoneView;
    @BindView(R.id.cv_register_countdownview)
    CountdownView mCountdownView;
    /**
     * Holds the typed verification code, which register receives as its third argument.
     */
    @BindView(R.id.et_register_register)
    EditText mRegister;
    @BindView(R.id.et_register_password1)
    EditText mPasswordView1;
    @BindView(R.id.et_register_password2)
    EditText mPasswordView2;
    @BindView(R.id.bt_register_commit)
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
        return R.layout.activity_register;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
        }

    }

    protected int getTitleBarId() {
        return R.id.tb_register_bar;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
        // Runs right after finish so the exit uses these two animations.
        overridePendingTransition(R.anim.hold, R.anim.close_exit);
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

    @OnClick({R.id.cv_register_countdownview, R.id.bt_register_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_register_countdownview:
                //手机号正确则请求发送验证码，否则显示toast
                if (mPhoneView.getText().toString().length() != 11) {
                    //toast显示不正确
                    mCountdownView.reset();
                    ToastUtils.show("手机号输入不正确");
                } else {

                    RetrofitHelper.createGsonServiceWithClient("https://test.camera-service.example:8181/api/", CamApi.class)
                            .sendCode(mPhoneView.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(RegisterActivity::onSendCodeSuccess, e -> {
                                onSendCodeError(e);
                                mCountdownView.reset();
                                ToastUtils.show("验证码发送失败，请重试");
                            });
                }
                break;
            case R.id.bt_register_commit:
                //向服务器发送注册请求
                if (mPhoneView.getText().toString().length() != 11) {
                    //toast显示不正确
                    ToastUtils.show("手机号输入不正确");
                } else if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
                    ToastUtils.show("两次密码输入不一致，请重新输入");
                } else {
                    // Held in a local so the success lambda can call the instance method
                    // onRegisterSuccess; the error handler is static and needs no activity.
                    RegisterActivity activity = this;
                    RetrofitHelper.createGsonServiceWithClient("https://test.camera-service.example:8181/api/", CamApi.class)
                            .register(mPhoneView.getText().toString(),
                                    mPasswordView1.getText().toString(),
                                    mRegister.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(model -> {
                                activity.onRegisterSuccess(model);
                            }, e -> {
                                onRegisterError(e);
                            });


                }

                break;
        }
    }


    private static void onSendCodeError(Throwable e) {
        Logger.error(String.valueOf(e));
    }

    private static void onSendCodeSuccess(ApiModel model) {
        Logger.info(String.valueOf(model.getMessage()));
        ToastUtils.show("验证码已发送，请注意查收");
    }

    /**
     * Logs the throwable and shows a retry toast; the form keeps its input.
     */
    private static void onRegisterError(Throwable e) {
        Logger.error(String.valueOf(e));
        ToastUtils.show("注册失败，请重试");
    }

    /**
     * Instance method because it calls finish to close the screen after a successful registration.
     */
    private void onRegisterSuccess(ApiPhoneModel response) {
        // Logs the response data's string form, which is "null" when the data is absent.
        Logger.info(String.valueOf(response.getData()));
        ToastUtils.show("注册成功");
        finish();
    }


}
