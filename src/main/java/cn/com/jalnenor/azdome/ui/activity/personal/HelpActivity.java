/*
 * Help screen with two actions: a card opens the system location settings and a back image closes
 * the screen; both taps reach onViewClicked through the binding class.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

public class HelpActivity extends BaseCompatActivity {
    @BindView(R.id.cv_domestic_tip2)
    CardView cvDomesticTip2;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    /**
     * Both ids lead here and are told apart by view id; the settings screen is started for a
     * result with request code 0.
     */
    @OnClick({R.id.cv_domestic_tip2, R.id.img_test_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_domestic_tip2:
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                break;
            case R.id.img_test_back:
                finish();
                break;
        }
    }

}
