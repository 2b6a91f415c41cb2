/*
 * Lists the options passed in the "NovaSetting" intent extra in a RecyclerView and checks the one
 * whose position matches the value saved in SettingsStore under the command number from
 * "NovaSetting_cmd". initData reads the extras and sets the title through updateSettingText. It
 * then builds one NovaCamRecyItemBean per option and attaches a NovaItemAdapter to the list.
 * initView is empty, so all setup happens in initData.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import utils.SettingsStore;

import adapter.NovaItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class VoiceControlDescribeActivity extends BaseCompatActivity {

    @BindView(R.id.rv_recycler)
    RecyclerView rv_recycler;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    private List<NovaCamSettingItemBean> settingItems;
    /**
     * The list is cleared before it is rebuilt, so a repeated initData does not add the options
     * twice.
     */
    private List<NovaCamRecyItemBean> recyItems = new ArrayList<>();//一组数据
    private NovaItemAdapter adapter;// recyclview 的adapter
    /**
     * Used both as the SettingsStore key, as a string, and to choose the title text.
     */
    private int settingCmd;
    private SettingsStore settingStore;

    @Override
    protected int getLayoutId() {
        return 2131492969;
    }

    @Override
    protected void initData() {
        super.initData();
        settingStore = new SettingsStore(this, true);
        if (getIntent() != null) {
            settingItems = (List<NovaCamSettingItemBean>) getIntent().getSerializableExtra("NovaSetting");
            settingCmd = getIntent().getIntExtra("NovaSetting_cmd", 0);
        }
        updateSettingText();
        //数据组装
        recyItems.clear();
        // The saved value defaults to "1" and is compared with the list position, not with the
        // bean's index. For example, a saved "2" with three options checks the third row, and a
        // value that is not a number makes parseInt throw.
        int current = Integer.parseInt(settingStore.getString(String.valueOf(settingCmd), "1"));
        for (int i = 0; i < settingItems.size(); i++) {
            int index = settingItems.get(i).getIndex();
            String id = settingItems.get(i).getId();
            boolean isCheck = current == i;
            // Each row is labelled with its position as a string, so the row number matches the
            // position used for the check.
            NovaCamRecyItemBean item = new NovaCamRecyItemBean(String.valueOf(i), id, isCheck);
            recyItems.add(item);
        }
        rv_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new NovaItemAdapter(recyItems);
        rv_recycler.setAdapter(adapter);

        ijk_back.setOnClickListener(this::onBackClick);

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false)//黑字能否设置为true
                .fitsSystemWindows(true)
                .statusBarColor(2131099831)
                .init();
    }

    private void updateSettingText() {
        // Commands -1000 and 6814 share one string-resource title; any other command shows its own
        // number as the title.
        switch (settingCmd) {
            case -1000:
            case 6814:
                hi_setting_text.setText(2131821486);
                break;
            default:
                hi_setting_text.setText(String.valueOf(settingCmd));
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    private void onBackClick(View view) {
        finish();
    }

}
