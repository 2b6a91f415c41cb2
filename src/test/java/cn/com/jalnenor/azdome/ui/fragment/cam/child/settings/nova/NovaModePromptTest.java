package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import api.ApiClient;
import api.ResponseCallback;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import config.AppConfig;
import rxbus.RxBus;

/** The Nova settings offer the live view when the camera reports it switched to live (3020, status 1). */
@RunWith(RobolectricTestRunner.class)
public class NovaModePromptTest {
    @Rule
    public StandInRule standIn = new StandInRule("nova");

    @Test
    public void theLiveModeNoticeOffersTheLiveView() throws Exception {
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
        CameraSettingsActivity activity = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        // As NovaMessageService posts the camera's 3020 notice.
        RxBus.getDefault().post(9002, "{\"Cmd\":\"3020\",\"Status\":1}");
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(NovaVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
