/*
 * Language picker that lists three languages in a RecyclerView and marks the one whose index is
 * stored under "Language", using 1 when nothing is stored. Tapping a row sets the configuration
 * locale for that index, saves the index, updates the resources and starts the app's launch
 * activity with the task cleared.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

import utils.SettingsStore;

import adapter.LanguageAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PersonalSettingLanguageActivity extends BaseCompatActivity {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    /**
     * The position in this list is the value that is stored and switched on: 0 English, 1
     * simplified Chinese, 2 traditional Chinese.
     */
    private List<String> languages;

    private SettingsStore languageSettings;

    /**
     * For example, tapping row 2 sets TRADITIONAL_CHINESE, marks row 2 as selected, stores 2 and
     * then relaunches. A position outside 0 to 2 leaves the locale unchanged but is still saved
     * and still triggers the relaunch.
     */
    private void switchLanguage(LanguageAdapter adapter, View itemView, int position) {

        Resources resources = getResources();
        // 获取屏幕配置和语言配置
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The returned configuration is modified in place below and then passed back to
        // updateConfiguration.
        Configuration config = resources.getConfiguration();

        switch (position) {
            case 0:
                config.locale = Locale.ENGLISH;
                break;
            case 1:
                // 设置语言
                // locale.CHINA = zh_cn
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
            default:
                break;
        }

        // The selection and the stored value are updated before the relaunch, so the new screens
        // read the new index.
        adapter.setSelectedPosition(position);
        saveLanguage(position);
        // 更新语言
        resources.updateConfiguration(config, dm);
        // 设置跳转的页面
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // 跳转前先清空任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // 跳转至启动页面
        startActivity(intent);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        languageSettings = new SettingsStore(this, true);

        Resources resources = getResources();
        // This order must match the cases in switchLanguage; reordering it would pair the rows
        // with the wrong locales.
        languages = Arrays.asList(resources.getString(R.string.English), resources.getString(R.string.SChinese), resources.getString(R.string.TChinese));
        //设置recycleView
        mRecyclerView.setHasFixedSize(true); // 固定高度
        LinearLayoutManager lmr = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(lmr);
        LanguageAdapter adapter1 = new LanguageAdapter(languages);
        // 设置当前选择的语言
        adapter1.setSelectedPosition(languageSettings.getInt("Language", 1));
        mRecyclerView.setAdapter(adapter1);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        // The adapter reports the tapped row's position, which becomes both the locale choice and
        // the saved value.
        adapter1.setOnItemClickListener((itemView, position) -> switchLanguage(adapter1, itemView, position));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting_language;
    }

    @OnClick({R.id.ijk_back})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same "Language" key that initData reads back, so the saved position becomes the
     * highlighted row next time.
     */
    private void saveLanguage(int language){
        languageSettings.putInt("Language",language);
    }


}
