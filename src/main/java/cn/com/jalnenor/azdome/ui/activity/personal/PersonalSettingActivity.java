/*
 * Settings screen with a back row that finishes the activity and a language row that opens
 * PersonalSettingLanguageActivity. Both rows reach onViewClicked through the listeners that the
 * generated binding attaches.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.library.base.activity.BaseCompatActivity;

public class PersonalSettingActivity extends BaseCompatActivity {



    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.settings_language)
    RelativeLayout settings_language;

    @OnClick({R.id.ijk_back,R.id.settings_language})
    public void onViewClicked(View v){
        // Dispatches on the clicked view's id; any id other than the two bound rows falls through
        // and is ignored.
        switch (v.getId()){
            case R.id.ijk_back:
                finish();
                break;
            case R.id.settings_language:
                startActivity(PersonalSettingLanguageActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * No data is loaded; the screen is driven entirely by its layout and click handling.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting;
    }
}
