/*
 * Shows the device's model, kernel version and software version, read from the starting intent's
 * extras under the keys model, kernel and softWare. Each present value is written after a ' ：'
 * prefix. The kernel row is hidden when its value is null or empty, and the back button only
 * finishes the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * GS设备关于页面
 * 展示GS设备的型号、内核版本和软件版本信息
 */
public class GsPersonalAboutActivity extends BaseCompatActivity {

    @BindView(R.id.hi_about_model)
    TextView hi_about_model;
    @BindView(R.id.hi_about_softversion)
    TextView hi_about_softversion;
    @BindView(R.id.hi_about_softversion_)
    TextView hi_about_softversion_;
    @BindView(R.id.hi_about_edg)
    LinearLayout hi_about_edg;
    @BindView(R.id.hi_about_kernel)
    LinearLayout hi_about_kernel;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gs_personal_about;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //初始化选择条的显示
        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.system_about);

        // getExtras returns null when the intent has no extras, so this screen must be started
        // with a bundle; otherwise the next line throws NullPointerException.
        Bundle bundle = getIntent().getExtras();
        String kernel = bundle.getString("kernel");
        String softWare = bundle.getString("softWare");
        String model = bundle.getString("model");

        if (model != null) {
            hi_about_model.setText(" ：" + model);
        }

        // 显示内核版本信息
        if (kernel != null && !kernel.isEmpty()) {
            hi_about_kernel.setVisibility(View.VISIBLE);
            // The kernel text goes into hi_about_softversion inside the kernel row, while the
            // software version uses hi_about_softversion_.
            hi_about_softversion.setText(" ：" + kernel);
        } else {
            hi_about_kernel.setVisibility(View.GONE);
        }
        if (softWare != null) {
            hi_about_softversion_.setText(" ：" + softWare);
        }
        // finishActivity matches the signature of View.OnClickListener, so a method reference
        // serves as the listener.
        img_back.setOnClickListener(this::finishActivity);

    }

    private void finishActivity(View view) {
        finish();
    }

}
