package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

/**
 * Information page of the speed-camera / ADAS ("SG") feature: shows the text passed in the
 * "NEW_HI_SG" extra (activated, verification, ADAS, ...); back closes it.
 */
public class NewHiSGActivity extends BaseCompatActivity {

    @BindView(R.id.tv_version_data)
    TextView tvMessage;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvMessage.setText(getIntent().getStringExtra("NEW_HI_SG"));
        ijk_back.setOnClickListener(v -> finish());
    }
}
