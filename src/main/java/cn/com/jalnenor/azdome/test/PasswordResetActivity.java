/*
 * Password-reset screen reached from PasswordForgetActivity. It reads the phone number and the
 * verification code from the launching Intent, then asks for the new password twice. On commit it
 * requires both entries to match and sends phone, code and both passwords through
 * CamApi.resetPassword. Success shows a toast, opens LoginActivity and closes this screen; failure
 * only shows a toast.
 */
package cn.com.jalnenor.azdome.test;

import cn.com.jalnenor.azdome.R;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

import utils.ToastUtils;

import api.CamApi;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import com.hjq.bar.OnTitleBarListener;

import io.reactivex.functions.Consumer;

/**
 * 密码重置页面
 */
public class PasswordResetActivity extends BaseCompatActivity implements OnTitleBarListener {

    /**
     * Read once in initView from the "phone" extra; it is null when the extra is absent.
     */
    private String phone;
    /**
     * Read from the "reset" extra, which PasswordForgetActivity fills with the typed code.
     */
    private String resetCode;

    @BindView(R.id.et_pwreset_password1)
    EditText mPasswordView1;
    @BindView(R.id.et_pwreset_password2)
    EditText mPasswordView2;
    @BindView(R.id.bt_pwreset_commit)
    Button mCommitView;


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //        初始化沉浸式
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passwordreset;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
        }
        //        接收传过来的值
        phone = getIntent().getStringExtra("phone");
        // Kept in fields so the commit handler can use them later without reading the Intent
        // again.
        resetCode = getIntent().getStringExtra("reset");
    }


    protected int getTitleBarId() {
        // Uses the same title bar id as the forgot-password screen, so this layout must carry that
        // id for the listener to be set.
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


    @OnClick({R.id.bt_pwreset_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pwreset_commit:
//                判断两次输入密码是否相等，不相等则提出错误
                if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
                    ToastUtils.show("两次密码输入不一致，请重新输入");
                } else {
//                    如果两次密码相等则请求接口，传递手机号，验证码，并把前一个activity传过来的phone和code两值传过去
                    RetrofitHelper.createGsonServiceWithClient("https://test.camera-service.example:8181/api/", CamApi.class)
                            .resetPassword(phone,
                                    resetCode,
                                    mPasswordView1.getText().toString(),
                                    mPasswordView2.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new Consumer<ApiPhoneModel>() {
                        @Override
                        public void accept(ApiPhoneModel apiPhoneModel) {
                            ToastUtils.show("成功");
                            // Starts LoginActivity, and the finish call that follows removes this
                            // screen.
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The throwable is dropped without logging; the fields keep their text
                            // for another try.
                            ToastUtils.show("密码重置失败，请重试");
                        }
                    });
                }

        }
    }

}
