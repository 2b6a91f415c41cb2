/*
 * Shows a single-choice list for one setting and sends each pick at once through SettingsManager.
 * initData reads the command number, title and current value from the Intent. It then builds the
 * row beans, marking the row whose value matches the current value ignoring case. initView
 * attaches those beans to the RecyclerView through ResolutionAdapter. Leaving by the back key or
 * the back layout returns the last chosen text with result code 1.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.model.bean.gs.GsResolutionBean;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.GsSettingsFragment;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import gsadapter.ResolutionAdapter;

import utils.Logger;

import config.AppConfig;

import setting.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class GsSettinglistActivity extends BaseCompatActivity {
    @BindView(2131297260)
    RecyclerView rv;
    ResolutionAdapter adapter;
    @BindView(2131296829)
    RelativeLayout ijk_back;
    @BindView(2131296805)
    TextView hi_setting_text;
    /**
     * Command number from the Intent, 0 when absent. It decides where row values come from and is
     * sent with each pick.
     */
    private int settingCmd;
    /**
     * Both this and selectedText start as the incoming value extra. A tap replaces this with the
     * row's resolution and selectedText with its display text, and only selectedText is returned.
     */
    private String selectedValue;
    private String selectedText;

    /**
     * Filled in initData and handed by reference to the adapter created in initView.
     */
    private ArrayList<GsResolutionBean> resolutions = new ArrayList<>();
    private SettingsManager settingSender = new SettingsManager();

    @Override
    protected int getLayoutId() {
        return 2131492933;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent != null){
            settingCmd = intent.getIntExtra("arg_key_hi_setting_cmd", 0);
            hi_setting_text.setText(intent.getStringExtra("arg_key_hi_setting"));
            selectedValue = intent.getStringExtra("arg_key_hi_setting_value");
            selectedText = intent.getStringExtra("arg_key_hi_setting_value");
        }
        // One pass per index of GsSettingsFragment.options, so four options give at most four
        // rows. Each row is checked when its value equals selectedValue ignoring case.
        for (int index = 0; index < GsSettingsFragment.options.size(); index++) {
            // 1002: video resolution setting
            if (settingCmd == 1002) {
                // For command 1002, rows come from AppConfig.CameraSettings.resolutionList, used only when its
                // length equals options.size(). Otherwise no rows are added.
                if (AppConfig.CameraSettings.resolutionList != null && GsSettingsFragment.options.size() == AppConfig.CameraSettings.resolutionList.length){
                    resolutions.add(new GsResolutionBean(getApplicationContext(), AppConfig.CameraSettings.resolutionList[index], AppConfig.CameraSettings.resolutionList[index].toLowerCase().equals(selectedValue.toLowerCase())));
                }
            }else{
                // Other commands use each option's id as both the row value and the value matched
                // against selectedValue.
                resolutions.add(new GsResolutionBean(getApplicationContext(), GsSettingsFragment.options.get(index).getId(), GsSettingsFragment.options.get(index).getId().toLowerCase().equals(selectedValue.toLowerCase())));
            }
        }
        ijk_back.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(2131099889)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ResolutionAdapter(resolutions);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onResolutionSelected);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returns the last picked text, or the incoming value if nothing was picked.
                finishWithResult(selectedText);
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }
    private void finishWithResult(String result) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting_result", result);
        setResult(1, intent);
        finish();
    }
    /**
     * Logs the value before the change, then sends the command, the tapped row index and the new
     * value. Tapping the third row, for example, sends index 2. The screen stays open, so several
     * picks can be sent before leaving.
     */
    private void onResolutionSelected(List data, View view, int index) {
        Logger.debug(selectedValue);
        selectedValue = ((GsResolutionBean) data.get(index)).getResolution();
        selectedText = ((GsResolutionBean) data.get(index)).getResolutionText();
        settingSender.sendSetting(settingCmd, index, selectedValue, false);
    }
    private void onBackClicked(View view){
        finishWithResult(selectedText);
    }
}
