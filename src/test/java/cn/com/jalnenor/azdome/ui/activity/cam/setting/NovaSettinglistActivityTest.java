package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import api.ResponseCallback;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import config.AppConfig;

/** A Nova setting's value list moves its check mark to the value the camera took; the clock row says it was set. */
@RunWith(RobolectricTestRunner.class)
public class NovaSettinglistActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("nova");

    private static RecyclerView layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    private static boolean checked(RecyclerView list, int row) {
        return ((CheckedTextView) layout(list).getChildAt(row).findViewById(android.R.id.text1)).isChecked();
    }

    private CameraSettingsActivity openSettings() throws Exception {
        AppConfig.cameraType = 2;
        AppConfig.hasSdCard = true;
        DashCamApplication.novaSettingList = null;
        new ApiClient().sendCommand(1, 3031, "all", new ResponseCallback<NovaCamBean>() {
            @Override
            protected void onSuccess(NovaCamBean bean) {
                DashCamApplication.novaSettingList = bean.getItem();
            }

            @Override
            protected void onError(Throwable e) {
            }
        });
        StandInRule.waitFor(() -> DashCamApplication.novaSettingList != null);
        return Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
    }

    @Test
    public void theCheckMarkMovesToTheValueSet() throws Exception {
        CameraSettingsActivity settings = openSettings();
        layout(settings.findViewById(R.id.rv_setting)).getChildAt(2).performClick();
        NovaSettinglistActivity picker = Robolectric.buildActivity(NovaSettinglistActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView values = picker.findViewById(R.id.mstar_setting_rv);
        assertTrue(checked(values, 0));

        layout(values).getChildAt(3).performClick();
        StandInRule.waitFor(() -> "3".equals(standIn.camera.getSettings().get("2003")) && checked(values, 3));
        assertTrue(checked(values, 3));
        assertFalse(checked(values, 0));
    }

    @Test
    public void settingTheClockSaysItWasSet() throws Exception {
        CameraSettingsActivity settings = openSettings();
        layout(settings.findViewById(R.id.rv_setting)).findViewById(R.id.rl_diagnose).performClick();
        String set = settings.getString(R.string.nova_set_success);
        StandInRule.waitFor(() -> set.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(set, ShadowToast.getTextOfLatestToast());
    }
}
