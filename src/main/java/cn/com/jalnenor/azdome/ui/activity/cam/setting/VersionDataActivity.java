/*
 * Shows the camera's version text in one TextView, fetched through an ApiClient. initView reads
 * the "deviceSrcType" intent extra and picks a loader. loadFirmwareVersion queries a menu key and
 * cuts the value out of a "key=value" reply. loadCameraVersion sends command 3012 and, if that
 * fails, sends it again expecting a second bean format. Camera-version results are also stored in
 * AppConfig.CameraSettings.cameraVersion, and the client is released in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

/**
 * description:版本资料
 */
public class VersionDataActivity extends BaseCompatActivity {

    @BindView(R.id.tv_version_data)
    TextView tvVersionData;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    /**
     * One client serves both loaders and the retry inside loadCameraVersion, so releasing it in
     * onDestroy also ends any request still waiting.
     */
    private ApiClient apiClient = new ApiClient();

    /**
     * Only the firmware path sets this; the camera path writes straight to the TextView and the
     * global setting.
     */
    private String versionName;

    @Override
    protected int getLayoutId() {
        return 2131492964;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(2131099889)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra gives 0, which falls to the default branch and loads the camera version;
        // types 1 and 4 leave the text as the layout set it.
        int deviceSrcType = getIntent().getIntExtra("deviceSrcType", 0);
        switch (deviceSrcType) {
            case 1:
                break;
            case 2:
                loadCameraVersion(tvVersionData);
                break;
            case 3:
                loadFirmwareVersion(tvVersionData);
                break;
            case 4:
                break;
            default:
                loadCameraVersion(tvVersionData);
                break;
        }
        ijk_back.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(apiClient != null) {
            apiClient.release();
        }
    }

    private void loadFirmwareVersion(TextView textView) {
        apiClient.query("get","Camera.Menu.FWversion",new ResponseCallback<String>(){
            @Override
            protected void onSuccess(String result) {
                if(result == null){
                    return;
                }else {
                    Log.d("test","版本号 = "+result);
                }
                // For a reply like "Camera.Menu.FWversion=V1.2\nOK", splitting on "=" gives two
                // parts, and the second, "V1.2\nOK", is cut at its first newline to show "V1.2";
                // any text after a second "=" is dropped.
                String[] parts=result.split("=");
                // A reply without "=" splits into one part, so nothing is shown.
                String dateNumber=parts.length>1?parts[1]:null;
                if(dateNumber==null){
                    return;
                }
                if(dateNumber.contains("\n")) {
                    String[] s=dateNumber.split("\n");
                    versionName=s[0];
                }else {
                    versionName=dateNumber;
                }
                textView.setText(versionName);
            }

            @Override
            protected void onError(Throwable throwable) {
                Log.d("test","版本号 错误= ");
            }
        });
    }

    private void loadCameraVersion(TextView textView) {
        apiClient.sendCommand(1, 3012, new ResponseCallback<CamVersionBean>() {
            @Override
            protected void onSuccess(CamVersionBean bean) {
                // The global is assigned before the null check, so a null result also overwrites
                // any earlier stored version.
                String dateNumber = bean.getString();
                AppConfig.CameraSettings.cameraVersion = dateNumber;
                if (dateNumber != null)
                    textView.setText(dateNumber);
            }

            @Override
            protected void onError(Throwable throwable) {
                //失败时按58机型的数据格式重新请求
                apiClient.sendCommand(1, 3012, new ResponseCallback<CamVersion58Bean>() {
                    @Override
                    protected void onSuccess(CamVersion58Bean bean) {
                        String dateNumber = bean.getString();
                        AppConfig.CameraSettings.cameraVersion = dateNumber;
                        if(dateNumber != null)
                            textView.setText(dateNumber);
                    }

                    // If the second attempt also fails, the text and the stored camera version
                    // stay unchanged.
                    @Override
                    protected void onError(Throwable throwable) {

                    }
                });
            }
        });
    }

    /**
     * Both the back button and this handler just close the screen; no result is returned to the
     * caller.
     */
    private void onBackClick(View view) {
        finish();
    }
}
