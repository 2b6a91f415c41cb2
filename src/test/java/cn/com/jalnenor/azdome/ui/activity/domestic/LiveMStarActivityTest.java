/*
 * Robolectric tests that drive LiveMStarActivity against the camera held by the StandInRule and
 * check both the camera's recording state and the activity's own recording flag. Each test builds
 * the screen with static AppConfig values set first, either through open() or from the intent
 * DomesticMainActivity starts. The tests wait for the screen to start recording by itself, and
 * most then end that recording with stopRecording before tapping gallery or settings. Every tap
 * goes through tap(), which polls BaseCompatActivity's private lastClickTime field so the screen's
 * one-second repeat guard never drops the click.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.service.MstarMessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.library.base.activity.BaseCompatActivity;
import config.AppConfig;

/** The Mstar live view: recording on the camera, its notices, and the gallery and settings buttons. */
@RunWith(RobolectricTestRunner.class)
public class LiveMStarActivityTest {
    /**
     * A fresh rule for each test; the tests read and change the camera through its camera field.
     */
    @Rule
    public StandInRule standIn = new StandInRule("mstar");

    /** The live view as DomesticMainActivity opens it for a camera of that machine type. */
    private static LiveMStarActivity open(String model) {
        // AppConfig fields are static and set before the build, so the screen's setup reads them;
        // the model alone decides whether the dynamic layout is used, as the last test shows.
        AppConfig.cameraType = 3;
        AppConfig.model = model;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMStarActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
        // setup() runs create, start, postCreate, resume and visible, so the screen has already
        // started talking to the camera when it is returned.
        return Robolectric.buildActivity(LiveMStarActivity.class, intent).setup().get();
    }

    /**
     * Waits out the screen's repeat-tap guard (a tap within a second of the last tap, toast or
     * controls display is dropped; it reads the wall clock), as a user pauses, and taps.
     */
    private static void tap(BaseCompatActivity activity, int id) throws Exception {
        // Reflection reaches the private field; getDeclaredField throws NoSuchFieldException if
        // BaseCompatActivity no longer has it.
        Field last = BaseCompatActivity.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        StandInRule.waitFor(() -> {
            try {
                // The strict greater-than matters: with a last tap at 5000 ms the wait holds until
                // the wall clock passes 6000 ms, and a click at exactly 6000 could still be
                // dropped.
                return System.currentTimeMillis() - last.getLong(activity) > 1000;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked exception, so it is rethrown unchecked and
                // fails the test.
                throw new IllegalStateException(e);
            }
        });
        // performClick runs the listener on the test thread at once; any camera replies it causes
        // come later, which is why callers wait afterwards.
        activity.findViewById(id).performClick();
    }

    /** The screen starts recording on an idle camera; the record button stops it. */
    private void stopRecording(LiveMStarActivity activity) throws Exception {
        // Both flags are required, because the camera can report recording before the screen has
        // updated its own field.
        StandInRule.waitFor(() -> standIn.camera.isRecording() && activity.recording);
        assertTrue(standIn.camera.isRecording());
        tap(activity, R.id.cv_record);
        // After the tap, both sides must turn off before the method returns.
        StandInRule.waitFor(() -> !standIn.camera.isRecording() && !activity.recording);
        assertFalse(standIn.camera.isRecording());
    }

    @Test
    public void fromTheDomesticHomeTheRecordButtonStopsAndStartsTheRecording() throws Exception {
        DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // the permission request
        // Tapping the Wi-Fi entry makes home look up the camera and then start the live view; the
        // start is not immediate, hence the wait.
        home.findViewById(R.id.cv_domestic_main_wifi).performClick();
        // peek leaves the intent queued, so the next line can still take it.
        StandInRule.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveMStarActivity.class.getName(), live.getComponent().getClassName());
        // The screen is built from home's real intent, so the extras are the ones home sends and
        // not a hand-made copy.
        LiveMStarActivity activity = Robolectric.buildActivity(LiveMStarActivity.class, live).setup().get();

        stopRecording(activity);
        // tap waits out the guard again, because the stop tap just reset lastClickTime.
        tap(activity, R.id.cv_record);
        StandInRule.waitFor(() -> standIn.camera.isRecording() && activity.recording);
        assertTrue(standIn.camera.isRecording());
    }

    @Test
    public void settingsOpenOnlyOnceTheRecordingStops() throws Exception {
        LiveMStarActivity activity = open("WiFi");
        // Only the screen's flag is awaited here, so the first settings tap lands while it is
        // recording.
        StandInRule.waitFor(() -> activity.recording);
        tap(activity, R.id.tiv_setting_h);
        // A null next intent means the tap during recording started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        stopRecording(activity);
        // Once the recording has stopped, the same button opens the settings screen.
        tap(activity, R.id.tiv_setting_h);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void galleryOpensTheCameraFiles() throws Exception {
        LiveMStarActivity activity = open("WiFi");
        stopRecording(activity);
        tap(activity, R.id.cv_galley);
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MstarCameraPhotosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPulledCardIsShownFromTheCamerasNotice() throws Exception {
        LiveMStarActivity activity = open("WiFi");
        // Flags 0 and start id 1; the service delivers the camera's notices to the screen.
        ServiceController<MstarMessageService> service =
                Robolectric.buildService(MstarMessageService.class).create().startCommand(0, 1);
        View noCard = activity.findViewById(R.id.ijk_img_sd_no);
        // A GONE no-card view means the screen currently believes a card is in.
        StandInRule.waitFor(() -> activity.recording && noCard.getVisibility() == View.GONE);
        assertEquals(View.GONE, noCard.getVisibility());
        // The card is pulled until the screen shows it (the notice channel connects meanwhile).
        StandInRule.waitFor(() -> {
            standIn.camera.setSdCard(false);
            return noCard.getVisibility() == View.VISIBLE;
        });
        // The service is destroyed before the asserts; the view and the flag keep the state the
        // notice left.
        service.destroy();
        assertEquals(View.VISIBLE, noCard.getVisibility());
        // The notice also clears the screen's recording flag.
        assertFalse(activity.recording);
    }

    @Test
    public void aDynamicModelShowsTheResolutionOfAMenuReplyThatComesBeforeItsOptions() throws Exception {
        AppConfig.cameraType = 3;
        AppConfig.model = "D200_Dynamic";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMStarActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
        // Built step by step, without the visible() step that setup() adds.
        LiveMStarActivity activity = Robolectric.buildActivity(LiveMStarActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        // The device menu and the resume's menu reply are both in before the screen handles
        // either; the camera is then out of reach.
        Thread.sleep(2000);
        // From here on, the camera no longer answers the screen.
        standIn.camera.setFamily("none");
        // Running the queued main-looper messages now makes the screen handle both replies
        // together, the menu reply before its options, as the test name describes.
        shadowOf(Looper.getMainLooper()).idle();
        // The label comes from the earlier reply, because the camera can no longer be asked.
        assertEquals("1080P30", ((TextView) activity.findViewById(R.id.tv_res)).getText().toString());
    }

    @Test
    public void aNameOnlyPartOfADynamicModelGetsThePlainScreen() {
        // The loop-recording timer belongs to the listed dynamic models, matched by whole name.
        assertEquals(View.VISIBLE, open("D200_Dynamic").findViewById(R.id.timer).getVisibility());
        // Each open() builds a new activity with the new static model, so "D200", which is only
        // part of the listed name, gets the plain timer state.
        assertEquals(View.INVISIBLE, open("D200").findViewById(R.id.timer).getVisibility());
    }
}
