/*
 * Activity whose layout id is 0 and whose initView does nothing, so it adds no behavior to
 * BaseCompatActivity.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.os.Bundle;

import cn.com.library.base.activity.BaseCompatActivity;

public class SelectCamActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
