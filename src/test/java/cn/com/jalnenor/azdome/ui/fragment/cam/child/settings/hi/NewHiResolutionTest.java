package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiClient;
import api.ResponseCallback;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import config.AppConfig;
import utils.ResourceStrings;

/** A new Hi camera's resolution row opens one list, of the front-recording values, and sets the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class NewHiResolutionTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    private static RecyclerView layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    @Test
    public void theResolutionRowOpensOneListAndSetsTheValue() throws Exception {
        AppConfig.cameraType = 1;
        AppConfig.model = "GS63Pro";
        AppConfig.sdStatus = "1";
        ApiClient client = new ApiClient();
        DashCamApplication.settingTopics = null;
        client.querySettingList(new ResponseCallback<HiSettingListBean>() {
            @Override
            protected void onSuccess(HiSettingListBean bean) {
                DashCamApplication.settingTopics = bean.getMainTopic();
            }

            @Override
            protected void onError(Throwable e) {
            }
        });
        client.getAllSettings(new ResponseCallback<HiGetSettingBean>() {
            @Override
            protected void onSuccess(HiGetSettingBean bean) {
                DashCamApplication.settingValues = bean.getCurrentValues();
            }

            @Override
            protected void onError(Throwable e) {
            }
        });
        StandInRule.waitFor(() -> DashCamApplication.settingTopics != null && !DashCamApplication.settingValues.isEmpty());
        CameraSettingsActivity activity = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        RecyclerView list = layout(activity.findViewById(R.id.mRecyclerView));
        String label = ResourceStrings.getString(2131821457);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_text);
            if (name != null && label.contentEquals(name.getText())) {
                list.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("00", next.getStringExtra("arg_key_hi_setting_type"));

        NewHiSettinglistActivity picker = Robolectric.buildActivity(NewHiSettinglistActivity.class, next).setup().get();
        RecyclerView values = layout(picker.findViewById(R.id.mstar_setting_rv));
        assertEquals(3, values.getChildCount());
        values.getChildAt(0).performClick();
        StandInRule.waitFor(() -> "1440P30".equals(standIn.camera.getSettings().get("MEDIAMODE")));
        assertEquals("1440P30", standIn.camera.getSettings().get("MEDIAMODE"));
    }
}
