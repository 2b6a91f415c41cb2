/*
 * Login screen that binds a phone field, a password field, a commit button and a forgot-password
 * link, and gives the status bar a white colour with dark icons. On commit it checks that the
 * phone text is exactly 11 characters, then sends phone and password through the CamApi login call
 * and shows a toast for success or failure. The forgot link opens PasswordForgetActivity, and the
 * title bar's right button opens RegisterActivity.
 */
package cn.com.jalnenor.azdome.test;

import cn.com.jalnenor.azdome.R;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

import utils.Logger;
import utils.ToastUtils;

import api.CamApi;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import com.hjq.bar.OnTitleBarListener;

public class   LoginActivity extends BaseCompatActivity implements OnTitleBarListener {

    @BindView(R.id.bt_login_commit)
    Button mCommit;
    @BindView(R.id.tv_login_forget)
    TextView tv_login_forget;
    @BindView(R.id.et_login_phone)
    ClearEditText mPhoneView;

    @BindView(R.id.et_login_password)
    ClearEditText mPassword;
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hooks the listener only when the id is positive and the found view is a TitleBar, so a
        // layout without one does not crash.
        if (getTitleBarId() > 0 && findViewById(getTitleBarId()) instanceof TitleBar) {
            ((TitleBar) findViewById(getTitleBarId())).setOnTitleBarListener(this);
        }
    }


    @OnClick({R.id.bt_login_commit, R.id.tv_login_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login_commit:

                // Only the length is checked, so any 11 characters pass, digits or not; empty
                // input has length 0 and gets the toast.
                if (mPhoneView.getText().toString().length() != 11) {
                    //toast显示不正确
                    ToastUtils.show("输入手机号不正确");
                } else {
                    //登录接口
                   RetrofitHelper.createGsonServiceWithClient("https://test.camera-service.example:8181/api/", CamApi.class)
                           .login(mPhoneView.getText().toString(), mPassword.getText().toString())
                           .compose(RxSchedulers.applySchedulers())
                           .subscribe(model -> {
                       //登录成功
                       Logger.info((String)model.getData());
                       ToastUtils.show("登录成功");
                   }, e -> {
                       //触发登录出错
                       Logger.error(String.valueOf(e));
                       // Failure only logs and toasts; both fields keep their text for a retry.
                       ToastUtils.show("登录失败");
                   });
                }
                break;
            case R.id.tv_login_forget:
                //            跳转到忘记密码
                startActivity(PasswordForgetActivity.class);
                break;

        }
    }

    /**
     * Used by initView to find the title bar.
     */
    protected int getTitleBarId() {
        return R.id.tb_login_bar;
    }

    @Override
    public void onLeftClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {
        // The right title button opens registration, using the base class's startActivity(Class).
        startActivity(RegisterActivity.class);
    }
}
