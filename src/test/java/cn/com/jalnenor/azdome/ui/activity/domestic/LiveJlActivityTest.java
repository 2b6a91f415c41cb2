/*
 * Checks LiveJlActivity with a Jl-family standIn.camera: the stream plays once the view is opened,
 * the record button starts recording, and a pause followed by resume restarts playback. The open
 * helper sets cameraType 4 and the card flag, connects the shared DeviceManager session before the
 * activity starts, and waits for playback. closeSession disconnects that shared session after
 * every test, so the next test starts unconnected.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import config.AppConfig;
import device.DeviceManager;

/** The Jl live view plays the camera's stream and starts recording on the record button. */
@RunWith(RobolectricTestRunner.class)
public class LiveJlActivityTest {
    /**
     * The rule's camera is a Jl-family camera.
     */
    @Rule
    public StandInRule standIn = new StandInRule("jl");

    @After
    public void closeSession() {
        DeviceManager.getInstance().disconnect();
    }

    private ActivityController<LiveJlActivity> open() throws Exception {
        // As DomesticMainActivity leaves them: the session open (CommunicationService) and the card online.
        AppConfig.cameraType = 4;
        AppConfig.hasSdCard = true;
        // Connects the DeviceManager singleton that the screen and closeSession share.
        DeviceManager.getInstance().connect("192.168.1.1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveJlActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.1.1:554/264_rt/XXX.sd");
        ActivityController<LiveJlActivity> controller = Robolectric.buildActivity(LiveJlActivity.class, intent).setup();
        IjkVideoView video = controller.get().video_view;
        // A playback position past zero shows the stream is being decoded.
        StandInRule.waitFor(() -> video.getCurrentPosition() > 0);
        assertTrue(video.getCurrentPosition() > 0);
        return controller;
    }

    @Test
    public void recordButtonStartsRecording() throws Exception {
        LiveJlActivity activity = open().get();
        // Opening alone leaves the camera idle; only the tap below starts recording.
        assertFalse(standIn.camera.isRecording());

        // The record control here is cv_record, not the m_record used by the other live views.
        activity.findViewById(R.id.cv_record).performClick();
        StandInRule.waitFor(() -> standIn.camera.isRecording());
        assertTrue(standIn.camera.isRecording());
    }

    /** A pause without a stop (a dialog on top) releases the player; resuming plays the stream again. */
    @Test
    public void resumeAfterAPausePlaysTheStreamAgain() throws Exception {
        ActivityController<LiveJlActivity> controller = open();
        IjkVideoView video = controller.get().video_view;
        // On pause, the position drops to 0, showing the player was released.
        controller.pause();
        assertEquals(0, video.getCurrentPosition());
        // Resume alone must start the stream again, with no restart or start call.
        controller.resume();
        StandInRule.waitFor(() -> video.getCurrentPosition() > 0);
        assertTrue(video.getCurrentPosition() > 0);
    }
}
