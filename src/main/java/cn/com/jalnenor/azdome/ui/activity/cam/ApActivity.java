/*
 * Sends a new remote access-point name and password, typed into two text fields, to the camera
 * through ApiClient.setRemoteAp, then sends the user back to MainActivity. The click handler shows
 * a loading indicator and starts the request. The success and error callbacks do the same thing:
 * hide the indicator, show a toast telling the user the recorder is about to disconnect and they
 * should switch networks, start MainActivity and finish this screen. The back control only
 * finishes the activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import utils.ToastUtils;

import connection.ConnectionManager;

import api.ApiClient;
import api.ResponseCallback;

public class ApActivity extends BaseCompatActivity {

    @BindView(R.id.et_remotessid)
    EditText etRemotessid;
    @BindView(R.id.et_remotepass)
    EditText etRemotepass;
    @BindView(R.id.btn_remote_ap)
    Button btnRemoteAp;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(2131099888).init();
    }

    @Override
    protected int getLayoutId() {
        return 2131492909;
    }

    @Override
    protected void initView(Bundle state) {

    }


    /**
     * A single handler serves both bound ids, and the switch on view.getId() chooses the action.
     */
    @SuppressLint("AutoDispose")
    @OnClick({R.id.btn_remote_ap, R.id.ijk_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_remote_ap:
                ConnectionManager.showLoading(this, "设置中", false);
                // Both fields are read exactly as typed, so empty strings go to the request
                // unchanged; nothing here checks them first.
                new ApiClient().setRemoteAp(etRemotessid.getText().toString(), etRemotepass.getText().toString(), new ResponseCallback<String>() {
                    // The error path mirrors success, so a failed request also leaves this screen
                    // and tells the user to change networks instead of letting them retry here.
                    @Override
                    protected void onError(Throwable e) {
                        Log.d("ltnq", e.toString());
                        ConnectionManager.hideLoading();
                        ToastUtils.show("记录仪即将断开,请切换网络");
                        startActivity(new Intent(ApActivity.this, MainActivity.class));
                        // finish() comes after startActivity so MainActivity is already launched
                        // when this screen is removed from the back stack.
                        finish();
                    }

                    @Override
                    protected void onSuccess(String s) {
                        Log.d("ltnq", s);
                        ConnectionManager.hideLoading();
                        ToastUtils.show("记录仪即将断开,请切换网络");
                        startActivity(new Intent(ApActivity.this, MainActivity.class));
                        finish();
                    }
                });

                break;
            case R.id.ijk_back:
                finish();
                break;
        }
    }
}
