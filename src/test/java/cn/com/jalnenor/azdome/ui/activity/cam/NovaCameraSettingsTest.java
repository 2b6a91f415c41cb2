package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import api.ApiClient;
import api.ResponseCallback;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import config.AppConfig;

/** The Nova settings, loaded as the live view loads them (3031): pick a value, format, set the clock, reset. */
@RunWith(RobolectricTestRunner.class)
public class NovaCameraSettingsTest {
    @Rule
    public StandInRule standIn = new StandInRule("nova");

    private CameraSettingsActivity activity;

    private RecyclerView open() throws Exception {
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
        activity = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_setting);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    private static RecyclerView layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void picksAValueFormatsSetsTheClockAndResets() throws Exception {
        RecyclerView list = open();
        list.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(2003, next.getIntExtra("NovaSetting_cmd", 0));
        NovaSettinglistActivity picker = Robolectric.buildActivity(NovaSettinglistActivity.class, next).setup().get();
        layout(picker.findViewById(R.id.mstar_setting_rv)).getChildAt(3).performClick();
        StandInRule.waitFor(() -> "3".equals(standIn.camera.getSettings().get("2003")));
        assertEquals("3", standIn.camera.getSettings().get("2003"));

        list.findViewById(R.id.rl_format).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandInRule.waitFor(() -> standIn.camera.getFiles("normal").isEmpty());
        assertTrue(standIn.camera.getFiles("normal").isEmpty());

        list.findViewById(R.id.rl_diagnose).performClick();
        StandInRule.waitFor(() -> standIn.camera.getSettings().get("3005") != null && standIn.camera.getSettings().get("3006") != null);
        assertEquals(10, standIn.camera.getSettings().get("3005").length());
        assertEquals(8, standIn.camera.getSettings().get("3006").length());

        list.findViewById(R.id.rl_format_dialog).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandInRule.waitFor(() -> "2".equals(standIn.camera.getSettings().get("2003")));
        assertEquals("2", standIn.camera.getSettings().get("2003"));
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DomesticMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
