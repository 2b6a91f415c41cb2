/*
 * About screen that fills model and software version labels from a device-info request made when
 * the screen opens. initStatusBar picks the status bar font from AppConfig.isIDR, and initData
 * sets the shared header and starts the request. The asynchronous callback then writes the parsed
 * values into the labels.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import utils.QueryParser;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Map;
import java.util.TreeMap;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

public class HiPersonalAboutActivity extends BaseCompatActivity {
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.hi_about_model)
    TextView hi_about_model;
    @BindView(R.id.hi_about_softversion)
    TextView hi_about_softversion;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar with = ImmersionBar.with(this);
        // The same builder is also stored in the base class field mImmersionBar before it is
        // configured.
        mImmersionBar = with;
        if (AppConfig.isIDR){
            with.statusBarDarkFont(false);
        }else {
            with.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.seekbar_bg2)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // INVISIBLE hides the header's right-hand slot but keeps its space in the layout.
        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.hi_about_title);
        ApiClient appInterface = new ApiClient();
        appInterface.requestDeviceInfo(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                // The response is parsed into key/value pairs; a key missing from it yields null,
                // and setText(null) shows that label empty.
                Map<String, String> out = new TreeMap<>();
                QueryParser.parse(s,out);
                hi_about_model.setText(out.get("model"));
                hi_about_softversion.setText(out.get("softversion"));
            }

            // Failures are ignored, so both labels keep the text they have from the layout.
            @Override
            protected void onError(Throwable e) {

            }
        });
        img_back.setOnClickListener(this::onBackClick);
    }
    private void onBackClick(View v) {
        finish();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_about;
    }
}
