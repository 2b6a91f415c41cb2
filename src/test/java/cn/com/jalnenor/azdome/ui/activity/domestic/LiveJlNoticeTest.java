package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.JlCameraPhotosActivity;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import config.AppConfig;
import device.DeviceManager;

/** The Jl live view follows what the camera pushes on its session, and recovers from refused commands. */
@RunWith(RobolectricTestRunner.class)
public class LiveJlNoticeTest {
    private static final String FRONT = "rtsp://192.168.1.1:554/264_rt/XXX.sd";

    @Rule
    public StandInRule standIn = new StandInRule("jl");

    @After
    public void closeSession() {
        DeviceManager.getInstance().disconnect();
    }

    /** Connects from the domestic home screen and opens the live view it starts. */
    private LiveJlActivity openLive() throws Exception {
        DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // the permission request
        home.findViewById(R.id.cv_domestic_main_wifi).performClick();
        StandInRule.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent live = shadowOf(home).getNextStartedActivity();
        LiveJlActivity activity = Robolectric.buildActivity(LiveJlActivity.class, live).setup().get();
        StandInRule.waitFor(() -> activity.video_view.getCurrentPosition() > 0);
        return activity;
    }

    @Test
    public void micTapsFollowTheCameraAndThePhotoButtonOpensTheFiles() throws Exception {
        LiveJlActivity activity = openLive();
        activity.findViewById(R.id.cv_voice).performClick();
        // Until the camera's answer reaches the app, the device info still holds the mic on.
        StandInRule.waitFor(() -> "0".equals(standIn.camera.getSettings().get("VIDEO_MIC.mic"))
                && !DashCamApplication.getDeviceSettingInfo().isVideoMic());
        assertEquals("0", standIn.camera.getSettings().get("VIDEO_MIC.mic"));
        // Turned on again elsewhere (the settings' switch): the camera's notice reaches the live view.
        DeviceManager.getInstance().setVideoMic(true, null);
        StandInRule.waitFor(() -> DashCamApplication.getDeviceSettingInfo().isVideoMic());
        activity.findViewById(R.id.cv_voice).performClick();
        StandInRule.waitFor(() -> "0".equals(standIn.camera.getSettings().get("VIDEO_MIC.mic")));
        assertEquals("0", standIn.camera.getSettings().get("VIDEO_MIC.mic"));

        StandInRule.waitOutTapGuard(1000);
        activity.findViewById(R.id.cv_shot).performClick();
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(JlCameraPhotosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordStopAndCardRemovalShowOnTheScreen() throws Exception {
        LiveJlActivity activity = openLive();
        String stop = activity.getString(R.string.stop_recording);
        standIn.camera.setRecording(true); // the camera's own button
        StandInRule.waitFor(() -> stop.contentEquals(activity.ijk_record.getText()));
        assertEquals(View.VISIBLE, activity.gifImageView.getVisibility());

        standIn.camera.setSdCard(false); // stops the recording, then reports the card gone
        StandInRule.waitFor(() -> !AppConfig.hasSdCard);
        assertEquals(activity.getString(R.string.start_recording), activity.ijk_record.getText().toString());
        assertEquals(View.INVISIBLE, activity.gifImageView.getVisibility());
        activity.findViewById(R.id.cv_record).performClick();
        String noCard = activity.getString(R.string.no_sd_card);
        StandInRule.waitFor(() -> noCard.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(noCard, ShadowToast.getTextOfLatestToast());
        assertFalse(standIn.camera.isRecording());
    }

    @Test
    public void refusedCommandsKeepTheShownStateAndTheNextTapWorks() throws Exception {
        LiveJlActivity activity = openLive();
        DeviceManager.getInstance().disconnect();
        StandInRule.waitFor(() -> !DeviceManager.getInstance().isConnected());
        // Rear, then back to front: the camera can't be told, and the front stream still plays.
        activity.findViewById(R.id.cv_pip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cv_pip).performClick();
        AtomicBoolean answered = new AtomicBoolean(); // commands are answered in order
        DeviceManager.getInstance().requestFileMsgText(1, result -> answered.set(true));
        StandInRule.waitFor(answered::get);
        assertEquals(1, AppConfig.CamUrls.streamMode);
        assertEquals(FRONT, AppConfig.CamUrls.currentUrl);

        // Mic off is refused; once the session is back, the next tap turns the mic off.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cv_voice).performClick();
        StandInRule.waitFor(() -> activity.getString(R.string.setting_failed).equals(ShadowToast.getTextOfLatestToast()));
        DeviceManager.getInstance().connect(null);
        StandInRule.waitFor(() -> DeviceManager.getInstance().isConnected());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cv_voice).performClick();
        StandInRule.waitFor(() -> "0".equals(standIn.camera.getSettings().get("VIDEO_MIC.mic")));
        assertEquals("0", standIn.camera.getSettings().get("VIDEO_MIC.mic"));
    }
}
