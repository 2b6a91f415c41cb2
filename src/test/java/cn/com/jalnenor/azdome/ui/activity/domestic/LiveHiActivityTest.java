/*
 * Drives LiveHiActivity against a Hi-family standIn.camera. It covers playback and recording on
 * open, the record, mic and gallery buttons, notices pushed through MessageService, and the mic
 * state after a return from the background. The open helper seeds AppConfig as the home screen
 * would and passes the stream address in an extra. Tests that need notices start MessageService
 * first and wait until the camera has a registered client. The test object subscribes to RxBus so
 * that onCameraNotice counts the camera's audio notices in audioNotices.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import config.AppConfig;
import rxbus.RxBus;
import rxbus.RxSubscribe;

/**
 * The Hi live view plays the camera's channel, starts recording and stops it on the record button; it
 * follows the camera's notices (through MessageService), switches the mic and opens the camera's files.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHiActivityTest {
    /**
     * The rule's camera is a Hi-family camera.
     */
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    /**
     * Incremented by the bus subscriber and read by waitFor's polling, so an atomic counter keeps
     * both sides in step.
     */
    private final AtomicInteger audioNotices = new AtomicInteger();

    @Test
    public void recordButtonStopsTheRecording() throws Exception {
        LiveHiActivity activity = open().get();
        IjkVideoView video = activity.video_view;
        // Opening alone should both play the stream and start recording on the camera, with no
        // tap.
        StandInRule.waitFor(() -> video.getCurrentPosition() > 0 && standIn.camera.isRecording());
        assertTrue(video.getCurrentPosition() > 0);
        assertTrue(standIn.camera.isRecording());

        // One tap on record stops the recording that opening started.
        activity.findViewById(R.id.m_record).performClick();
        StandInRule.waitFor(() -> !standIn.camera.isRecording());
        assertFalse(standIn.camera.isRecording());
    }

    @Test
    public void recordingStoppedOnTheCameraTurnsTheRecordingIndicatorOff() throws Exception {
        // MessageService starts before the screen, and the wait below holds until the camera has a
        // registered client that can receive its notices.
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        ActivityController<LiveHiActivity> screen = open();
        LiveHiActivity activity = screen.get();
        // The recording indicator becomes visible once the camera records and notices can flow.
        StandInRule.waitFor(() -> standIn.camera.getRegisteredClient() != null
                && activity.gifImageView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.gifImageView.getVisibility());

        // Stops recording on the camera's side, not through the app, so only a notice can tell the
        // screen.
        standIn.camera.setRecording(false);
        StandInRule.waitFor(() -> activity.gifImageView.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.gifImageView.getVisibility());
        // Compares the label with the string behind that resource id.
        assertEquals(activity.getString(2131820925), activity.mTvLiveRecordData.getText().toString());
        // Ends the screen's lifecycle before destroying the service it listens to.
        screen.pause().stop().destroy();
        service.destroy();
    }

    @Test
    public void micButtonTurnsTheMicOffAndOnAgain() throws Exception {
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        ActivityController<LiveHiActivity> screen = open();
        LiveHiActivity activity = screen.get();
        // Registers this test on the bus so that onCameraNotice sees the camera's notices from
        // here on.
        RxBus.getDefault().register(this);
        StandInRule.waitFor(() -> standIn.camera.getRegisteredClient() != null);

        activity.findViewById(R.id.m_voice).performClick();
        // The first audio notice marks the camera's answer to the first tap.
        StandInRule.waitFor(() -> audioNotices.get() == 1);
        // The camera's AUDIO setting now reads 0, and the icon comes from this id. The second tap
        // below should give 1 and the other id.
        assertEquals("0", standIn.camera.getSettings().get("AUDIO"));
        assertEquals(2131623978, shadowOf(activity.mMicImage.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.m_voice).performClick();
        // The camera's audio notice comes after the reply; the icon must still show the mic on.
        StandInRule.waitFor(() -> audioNotices.get() == 2);
        assertEquals("1", standIn.camera.getSettings().get("AUDIO"));
        assertEquals(2131623980, shadowOf(activity.mMicImage.getDrawable()).getCreatedFromResId());
        screen.pause().stop().destroy();
        service.destroy();
    }

    /** Back from another app, the live view shows the mic state the camera has now. */
    @Test
    public void micSwitchedOffOnTheCameraWhileAwayShowsOffOnReturn() throws Exception {
        // Starts with the app holding the mic as off, so the wait below shows that opening read
        // the camera's own on state.
        AppConfig.CameraSettings.audioEnabled = false;
        ActivityController<LiveHiActivity> screen = open();
        LiveHiActivity activity = screen.get();
        StandInRule.waitFor(() -> AppConfig.CameraSettings.audioEnabled);
        assertEquals(2131623980, shadowOf(activity.mMicImage.getDrawable()).getCreatedFromResId());
        // Pause and stop as when another app comes forward; the activity is not destroyed.
        screen.pause().stop();

        // Meanwhile the mic is switched off on the camera (as its menu or another phone does).
        HttpURLConnection camera = (HttpURLConnection) new URL(
                "http://192.168.0.1/cgi-bin/hisnet/setcommparam.cgi?-type=AUDIO&-value=0").openConnection();
        // Changes the camera through its HTTP interface, bypassing the app, and expects a 200
        // answer.
        assertEquals(200, camera.getResponseCode());
        camera.disconnect();

        // Restart, start and resume as on coming back. The flag dropping to false shows that the
        // screen read the camera again.
        screen.restart().start().resume();
        StandInRule.waitFor(() -> !AppConfig.CameraSettings.audioEnabled);
        assertEquals(2131623978, shadowOf(activity.mMicImage.getDrawable()).getCreatedFromResId());
        screen.pause().stop().destroy();
    }

    @Test
    public void galleryButtonOpensTheCameraFilesOnceRecordingIsStopped() throws Exception {
        LiveHiActivity activity = open().get();
        StandInRule.waitFor(() -> standIn.camera.isRecording());
        // Recording is stopped first; the gallery opens the camera's files only after that.
        activity.findViewById(R.id.m_record).performClick();
        StandInRule.waitFor(() -> !standIn.camera.isRecording());
        // A second tap within a second is dropped as a double tap.
        StandInRule.waitOutTapGuard(1000);

        activity.findViewById(R.id.m_galley).performClick();
        // The live view finishes itself as it opens the file screen, so isFinishing marks when to
        // read the started intent.
        StandInRule.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HiCameraPhotosActivity.class.getName(), next.getComponent().getClassName());
        // Opening the files also sets the camera's APP_SET_PAGE to 1.
        assertEquals("1", standIn.camera.getSettings().get("APP_SET_PAGE"));
    }

    /**
     * Listens on bus code 9002, and counts only the notices that name STATEMNG_AUDIO_STATE.
     */
    @RxSubscribe(code = 9002)
    public void onCameraNotice(String notice) {
        if (notice.contains("STATEMNG_AUDIO_STATE")) {
            audioNotices.incrementAndGet();
        }
    }

    /** The live view as DomesticMainActivity opens it, after the camera's device attributes. */
    private static ActivityController<LiveHiActivity> open() {
        // Sets cameraType 1, the model and the phone's address as they stand after the device
        // attributes are read. The extra carries the channel address the view plays.
        AppConfig.cameraType = 1;
        AppConfig.model = "GS63Pro";
        AppConfig.ip = "192.168.0.100";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveHiActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.0.1:554/12");
        return Robolectric.buildActivity(LiveHiActivity.class, intent).setup();
    }
}
