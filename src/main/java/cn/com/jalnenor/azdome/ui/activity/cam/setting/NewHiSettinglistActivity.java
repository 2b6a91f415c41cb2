/*
 * Shows a single-choice list of option ids for one camera setting, sends the tapped option through
 * CameraSettingsSender, and hands a value back to the caller when the screen closes. initData
 * reads the command, title, current value and type from the launching intent. It fills the rows
 * from NewHiSettingsFragment.mediaOptions for command 1002, chosen by type, or from
 * NewHiSettingsFragment.options otherwise. A tap records and sends the choice, but the checkmarks
 * only move when an RxBus event with code 10086 reaches setAdapterCheckBox, which needs the
 * registration done in onStart. Both back paths return resultValue under result code 1.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.setting.CameraSettingsSender;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import hiadapter.ResolutionAdapter;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.Logger;
import utils.ResourceStrings;

import java.util.ArrayList;
import java.util.List;

public class NewHiSettinglistActivity extends BaseCompatActivity {
    @BindView(R.id.mstar_setting_rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;
    ResolutionAdapter adapter;
    /**
     * Rows shown by the adapter. initViews hands this list to ResolutionAdapter, and initData
     * appends one ResolutionBean per option, marked selected when its id equals selectedValue.
     */
    private ArrayList<ResolutionBean> resolutions = new ArrayList<>();
    private int settingCmd;
    /**
     * selectedValue and resultValue both start as the intent's current value. resultValue is what
     * the caller gets back, so it keeps the starting value if no row is tapped.
     */
    private String selectedValue,resultValue,settingType;
    private CameraSettingsSender settingSender = new CameraSettingsSender();
    public boolean passwordMode = false;
    /**
     * -1 means no row has been tapped yet; setAdapterCheckBox then leaves the checkmarks alone.
     */
    int selectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_setting_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ResolutionAdapter(resolutions);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent != null){
            settingCmd = intent.getIntExtra("arg_key_hi_setting_cmd", 0);
            String hi = intent.getStringExtra("arg_key_hi_setting");
            // passwordMode is true only when the title passed in equals the change_wifi_password
            // string.
            passwordMode = hi.equals(ResourceStrings.getString(R.string.change_wifi_password));
            hi_setting_text.setText(hi);
            selectedValue = intent.getStringExtra("arg_key_hi_setting_value");
            resultValue = intent.getStringExtra("arg_key_hi_setting_value");
            settingType = intent.getStringExtra("arg_key_hi_setting_type");
        }

        Log.d("ltnq type",settingType);

        // For command 1002 the rows come from mediaOptions, and settingType picks the bean class
        // each entry is cast to. For example, type "01" casts every entry to RecBackBean. A
        // settingType other than the four cases adds no rows.
        if (settingCmd == 1002) {

            switch (settingType) {

                case "00": // front recording
                    List<?> mediaOptions00 = NewHiSettingsFragment.mediaOptions;
                    for (int i = 0; i < mediaOptions00.size(); i++) {
                        resolutions.add(posof00Options(i, mediaOptions00));
                    }
                    break;

                case "01": // back recording
                    List<?> mediaOptions01 = NewHiSettingsFragment.mediaOptions;
                    for (int i = 0; i < mediaOptions01.size(); i++) {
                        resolutions.add(posof01Options(i, mediaOptions01));
                    }
                    break;

                case "10": // photo front
                    List<?> mediaOptions10 = NewHiSettingsFragment.mediaOptions;
                    for (int i = 0; i < mediaOptions10.size(); i++) {
                        resolutions.add(posof10Options(i, mediaOptions10));
                    }
                    break;

                case "11": // photo back
                    List<?> mediaOptions11 = NewHiSettingsFragment.mediaOptions;
                    for (int i = 0; i < mediaOptions11.size(); i++) {
                        resolutions.add(posof11Options(i, mediaOptions11));
                    }
                    break;
            }

        } else { // for other menu

            // Any other command lists NewHiSettingsFragment.options in order, with row i built
            // from entry i.
            for (int i = 0; i < NewHiSettingsFragment.options.size(); i++) {
                resolutions.add(posOfOptions(i));
            }
        }

        ijk_back.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    /**
     * Each posof helper casts entry index of the given list to the bean type for its case, so the
     * list must hold only that type or the cast throws ClassCastException.
     */
    private ResolutionBean posof00Options(int index, List<?> mediaOptions00) {
        HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean bean = (HiSettingListBean.MainTopicBean.ItemBean.RecFrontBean) mediaOptions00.get(index);
        return new ResolutionBean(getApplicationContext(), bean.getId(), bean.getId().equals(selectedValue));
    }

    private ResolutionBean posof01Options(int index, List<?> mediaOptions01) {
        HiSettingListBean.MainTopicBean.ItemBean.RecBackBean bean = (HiSettingListBean.MainTopicBean.ItemBean.RecBackBean) mediaOptions01.get(index);
        return new ResolutionBean(getApplicationContext(), bean.getId(), bean.getId().equals(selectedValue));
    }

    private ResolutionBean posof10Options(int index, List<?> mediaOptions10) {
        HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean bean = (HiSettingListBean.MainTopicBean.ItemBean.PhotoFrontBean) mediaOptions10.get(index);
        return new ResolutionBean(getApplicationContext(), bean.getId(), bean.getId().equals(selectedValue));
    }
    private ResolutionBean posof11Options(int index, List<?> mediaOptions11) {
        HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean bean = (HiSettingListBean.MainTopicBean.ItemBean.PhotoBackBean) mediaOptions11.get(index);
        return new ResolutionBean(getApplicationContext(), bean.getId(), bean.getId().equals(selectedValue));
    }

    private ResolutionBean posOfOptions(int index) {
        return new ResolutionBean(getApplicationContext(), NewHiSettingsFragment.options.get(index).getId(), NewHiSettingsFragment.options.get(index).getId().equals(selectedValue));
    }

    /**
     * Records the tapped row and sends it at once. selectedValue takes the row's resolution and
     * resultValue takes its display text, and applySetting gets the command, the row position and
     * that value. For example, tapping row 2 sets selectedIndex to 2, and the checkmark moves to
     * row 2 only after the 10086 event.
     */
    private void onItemClick(List<ResolutionBean> adapter1, View view, int position) {
        Logger.debug(selectedValue);
        selectedValue = adapter1.get(position).getResolution();
        resultValue = adapter1.get(position).getResolutionText();
        selectedIndex = position;
        settingSender.applySetting(this, settingCmd, position, selectedValue, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onStart, so the bus stops delivering events to this
        // destroyed activity.
        RxBus.getDefault().unregister(this);
    }

    /**
     * Runs when RxBus delivers code 10086. It clears every row's selected flag, sets the flag on
     * selectedIndex alone and redraws, so exactly one row ends up checked.
     */
    @RxSubscribe(code = 10086)
    public void setAdapterCheckBox() {
        if (selectedIndex != -1) {
            if (adapter.getData() != null) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    adapter.getData().get(i).setSelected(false);
                }
                adapter.getData().get(selectedIndex).setSelected(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void onBackClicked(View view) {
        finishWithResult(resultValue);
    }

    /**
     * Sets result code 1 with the value under arg_key_hi_setting_result before finishing.
     */
    private void finishWithResult(String result) {
        Intent intent = new Intent().putExtra("arg_key_hi_setting_result", result);
        setResult(1, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the on-screen back button, so both return
        // resultValue. Returning false after finish skips the default back-key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(resultValue);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here lets setAdapterCheckBox receive bus events once the screen is started.
        RxBus.getDefault().register(this);
    }
}
