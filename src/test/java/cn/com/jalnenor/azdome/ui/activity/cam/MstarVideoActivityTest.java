package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import config.AppConfig;

/**
 * The Mstar live view opened by CamFragment plays the stream, starts recording and stops it on the record button;
 * once stopped, its gallery and settings buttons open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MstarVideoActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("mstar");

    @Test
    public void recordButtonStopsTheRecording() throws Exception {
        AppConfig.cameraType = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MstarVideoActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
        MstarVideoActivity activity = Robolectric.buildActivity(MstarVideoActivity.class, intent).setup().get();
        IjkVideoView video = activity.video_view;
        StandInRule.waitFor(() -> video.getCurrentPosition() > 0 && standIn.camera.isRecording());
        assertTrue(video.getCurrentPosition() > 0);
        assertTrue(standIn.camera.isRecording());

        activity.findViewById(R.id.ijk_video_ready).performClick();
        StandInRule.waitFor(() -> !standIn.camera.isRecording());
        assertFalse(standIn.camera.isRecording());
    }

    /**
     * Taps the status text on the home screen on the camera's Wi-Fi; the live view it opens, built,
     * with the recording it starts stopped and the screen's 1.5-second repeated-tap guard passed.
     */
    private MstarVideoActivity connect() throws InterruptedException {
        MstarVideoActivity activity = Robolectric.buildActivity(MstarVideoActivity.class, StandInRule.openLiveView()).setup().get();
        StandInRule.waitFor(() -> standIn.camera.isRecording());
        activity.findViewById(R.id.ijk_video_ready).performClick();
        StandInRule.waitFor(() -> !standIn.camera.isRecording());
        StandInRule.waitOutTapGuard(1600);
        return activity;
    }

    @Test
    public void galleryButtonOpensTheCameraFiles() throws Exception {
        MstarVideoActivity activity = connect();
        activity.findViewById(R.id.ijk_camera_setting).performClick();
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MstarCameraPhotosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsButtonOpensTheCameraSettings() throws Exception {
        // The connect step reads no Wi-Fi name on this path.
        AppConfig.ssid = null;
        MstarVideoActivity activity = connect();
        activity.findViewById(R.id.ijk_setting).performClick();
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), settings.getComponent().getClassName());
        CameraSettingsActivity screen = Robolectric.buildActivity(CameraSettingsActivity.class, settings).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.container) != null);
    }
}
