/*
 * Shows a fixed layout whose only bound control is a back button, and a tap on it finishes the
 * activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

public class CameraLinkActivity extends BaseCompatActivity {
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @Override
    protected int getLayoutId() {
        return 2131492911;
    }

    @Override
    protected void initView(Bundle state) {

    }

    @OnClick(R.id.ijk_back)
    public void onViewClicked(View view) {
        // Checking the id keeps the handler correct if more ids are later added to the @OnClick
        // list.
        if (view.getId() == R.id.ijk_back) {
            finish();
        }
    }
}
