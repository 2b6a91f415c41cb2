package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import config.AppConfig;

/**
 * The Hi live view opened by CamFragment plays the channel, starts recording and stops it on the record button;
 * with the model CamFragment reads from the camera, its gallery and settings buttons open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HiVideoActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    @Test
    public void recordButtonStopsTheRecording() throws Exception {
        // As CamFragment leaves them after the camera's device attributes.
        AppConfig.cameraType = 1;
        AppConfig.model = "GS63Pro";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiVideoActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.0.1:554/12");
        HiVideoActivity activity = Robolectric.buildActivity(HiVideoActivity.class, intent).setup().get();
        IjkVideoView video = activity.video_view;
        StandInRule.waitFor(() -> video.getCurrentPosition() > 0 && standIn.camera.isRecording());
        assertTrue(video.getCurrentPosition() > 0);
        assertTrue(standIn.camera.isRecording());

        activity.findViewById(R.id.ijk_snap_shot).performClick();
        StandInRule.waitFor(() -> !standIn.camera.isRecording());
        assertFalse(standIn.camera.isRecording());
    }

    /** Taps the status text on the home screen on the camera's Wi-Fi; the live view it opens, built. */
    static HiVideoActivity connect() throws InterruptedException {
        AppConfig.model = null;
        Intent live = StandInRule.openLiveView();
        assertEquals("GS63Pro", AppConfig.model);
        AppConfig.sdStatus = null;
        HiVideoActivity activity = Robolectric.buildActivity(HiVideoActivity.class, live).setup().get();
        StandInRule.waitFor(() -> AppConfig.sdStatus != null);
        return activity;
    }

    @Test
    public void galleryButtonOpensTheCameraFiles() throws Exception {
        HiVideoActivity activity = connect();
        activity.findViewById(R.id.ijk_settings).performClick();
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HiCameraPhotosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsButtonOpensTheCameraSettings() throws Exception {
        HiVideoActivity activity = connect();
        activity.findViewById(R.id.ijk_rel_record).performClick();
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CameraSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The full-screen icon over the video turns the screen to landscape, and again back to portrait. */
    @Test
    public void fullScreenIconSwitchesToLandscapeAndBack() throws Exception {
        HiVideoActivity activity = connect();
        StandInRule.waitFor(() -> activity.ijk_horizontal.getVisibility() == View.VISIBLE);
        activity.ijk_horizontal.performClick();
        StandInRule.waitFor(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        activity.ijk_horizontal.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
