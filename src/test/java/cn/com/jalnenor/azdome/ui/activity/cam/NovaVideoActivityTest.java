/*
 * Checks the Nova live view, built directly from an intent or through StandInRule.openLiveView.
 * The photo test sets the shared static AppConfig fields first, then builds the screen with a
 * stream URL extra. It waits for playback, taps the capture button and counts the camera's photos.
 * connect is shared with NovaCameraSettingsTest and returns a live view that has stopped playing.
 * The button tests then assert which screen each tap starts.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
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
import config.AppConfig;

/**
 * The Nova live view opened by CamFragment plays the stream and takes a photo (1001) on the camera;
 * its gallery and settings buttons open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class NovaVideoActivityTest {
    /**
     * Each test gets a "nova" camera from the rule, reached through standIn.camera.
     */
    @Rule
    public StandInRule standIn = new StandInRule("nova");

    @Test
    public void photoButtonTakesAPhoto() throws Exception {
        // As CamFragment leaves them after the camera's 3024 reply (card in).
        AppConfig.cameraType = 2;
        // These static fields are global state read by the screen, so they are set before
        // buildActivity.
        AppConfig.hasSdCard = true;
        AppConfig.photoMode = false;
        // The count before the tap is the baseline; a single new photo makes it photos + 1.
        int photos = standIn.camera.getFiles("photo").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovaVideoActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.1.254/xxx.mov");
        NovaVideoActivity activity = Robolectric.buildActivity(NovaVideoActivity.class, intent).setup().get();
        IjkVideoView video = activity.video_view;
        // A position above 0 shows that the player actually advanced through the stream.
        StandInRule.waitFor(() -> video.getCurrentPosition() > 0);
        assertTrue(video.getCurrentPosition() > 0);

        // ijk_video_ready is the button that triggers the capture; the result appears later on the
        // camera's side, hence the wait.
        activity.findViewById(R.id.ijk_video_ready).performClick();
        StandInRule.waitFor(() -> standIn.camera.getFiles("photo").size() > photos);
        assertEquals(photos + 1, standIn.camera.getFiles("photo").size());
    }

    /** Taps the status text on the home screen on the camera's Wi-Fi; the live view it opens, built and not recording. */
    static NovaVideoActivity connect() throws InterruptedException {
        // The intent comes from the rule's openLiveView, so the screen is built as the home screen
        // would open it.
        NovaVideoActivity activity = Robolectric.buildActivity(NovaVideoActivity.class, StandInRule.openLiveView()).setup().get();
        StandInRule.waitFor(() -> !activity.isPlaying);
        return activity;
    }

    @Test
    public void galleryButtonOpensTheCameraFiles() throws Exception {
        NovaVideoActivity activity = connect();
        // The view with id ijk_camera_setting is the one that starts CameraPhotosActivity.
        activity.findViewById(R.id.ijk_camera_setting).performClick();
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CameraPhotosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsButtonOpensTheCameraSettings() throws Exception {
        NovaVideoActivity activity = connect();
        // ijk_setting starts CameraSettingsActivity; NovaCameraSettingsTest.openSettings relies on
        // the same tap.
        activity.findViewById(R.id.ijk_setting).performClick();
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CameraSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
