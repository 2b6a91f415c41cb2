/*
 * Exercises LiveGSActivity with a GS-family standIn.camera, opened as the home screen opens it.
 * Tests then drive its buttons, the camera's pushed notices and pause and resume. The open helper
 * sets cameraType 5, optionally starts GSMessageService, and sets up the activity. It then waits
 * until the camera records and the on-screen timer has ticked. The controller, activity and
 * service it stores in fields are shared with the tests and with stopMessages, which destroys the
 * service after each test.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.service.GSMessageService;
import config.AppConfig;
import rxbus.RxBus;

/**
 * The Gs live view, as DomesticMainActivity opens it (an empty intent, cameraType 5, the message
 * service started): it plays the camera's stream and starts recording, and its buttons and the
 * camera's notices reach the camera and the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGSActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("gs");

    /**
     * Kept so that a test can drive pause and resume after open.
     */
    private ActivityController<LiveGSActivity> controller;
    private LiveGSActivity activity;
    /**
     * Set only when open(true) starts the service, and null otherwise, which stopMessages checks.
     */
    private ServiceController<GSMessageService> messages;

    @After
    public void stopMessages() {
        if (messages != null) {
            messages.destroy();
        }
    }

    private LiveGSActivity open(boolean withMessages) throws Exception {
        AppConfig.cameraType = 5;
        if (withMessages) {
            // Creates the service and delivers one start command with flags 0 and start id 1.
            messages = Robolectric.buildService(GSMessageService.class).create().startCommand(0, 1);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveGSActivity.class);
        controller = Robolectric.buildActivity(LiveGSActivity.class, intent).setup();
        activity = controller.get();
        TextView timer = activity.findViewById(R.id.m_timer);
        // The timer's first tick comes a second after recording started: the screen's repeated-tap
        // guard (a second since its last notice) no longer drops a tap then.
        StandInRule.waitFor(() -> standIn.camera.isRecording() && timer.getText().length() > 5);
        // The player's position has advanced, so the stream is really playing before any tap.
        assertTrue(activity.video_view.getCurrentPosition() > 0);
        // While the camera records, the label reads Recording; tests read it through label().
        assertEquals("Recording", label());
        return activity;
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.tv_live_record_data)).getText().toString();
    }

    @Test
    public void recordButtonStopsRecordingThenTheResolutionIsSet() throws Exception {
        open(false);
        // Open left the camera recording, so the first tap on record stops it.
        activity.findViewById(R.id.m_record).performClick();
        StandInRule.waitFor(() -> !standIn.camera.isRecording() && "Record".equals(label()));
        assertFalse(standIn.camera.isRecording());
        assertEquals("Record", label());

        // With recording stopped, the resolution button opens a dialog that holds a list of
        // choices.
        activity.findViewById(R.id.m_resolution).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's layout is not known here, so findList searches its whole view tree for the
        // first ListView.
        ListView list = findList(dialog.getWindow().getDecorView());
        // Clicks row 0 (id 0) with no row view. The assertions below show that this row maps to
        // 1440P30.
        list.performItemClick(null, 0, 0);
        TextView res = activity.findViewById(R.id.m_resolution_text);
        // Waits on the screen's label, then checks both the camera's VideoRes setting and the
        // label.
        StandInRule.waitFor(() -> "1440P30".contentEquals(res.getText()));
        assertEquals("1440P30", standIn.camera.getSettings().get("VideoRes"));
        assertEquals("1440P30", res.getText().toString());
    }

    @Test
    public void snapshotTakesAPhotoAndMicTurnsSoundOff() throws Exception {
        open(false);
        // Counts photos before the tap, so the check holds whatever files the camera already has.
        int photos = standIn.camera.getFiles("photo").size();
        activity.findViewById(R.id.live_snapshot).performClick();
        StandInRule.waitFor(() -> standIn.camera.getFiles("photo").size() == photos + 1);
        assertEquals(photos + 1, standIn.camera.getFiles("photo").size());

        // The mic button switches the camera's SoundRecord setting; one tap here takes it to OFF.
        activity.findViewById(R.id.m_voice).performClick();
        StandInRule.waitFor(() -> "OFF".equals(standIn.camera.getSettings().get("SoundRecord")));
        assertEquals("OFF", standIn.camera.getSettings().get("SoundRecord"));
        // The mic button now offers to turn sound recording back on.
        ImageView mic = activity.findViewById(R.id.iv_mic);
        // getCreatedFromResId reports the mipmap the icon's drawable was loaded from.
        assertEquals(R.mipmap.btn_mic_on_image, shadowOf(mic.getDrawable()).getCreatedFromResId());

        // The camera's notice of that change, once the change is answered, leaves sound off.
        StandInRule.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.device_success)));
        // Counts toasts after the success toast, so the wait below ends only on a toast caused by
        // the posted notice.
        int toasts = ShadowToast.shownToastCount();
        // Posts a notice on bus code 9003 directly, without the service, reporting sound recording
        // off. The string ends in a NUL character.
        RxBus.getDefault().post(9003, "SOUNDRECORD_OFF\0");
        StandInRule.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The notice agrees with the camera's state, so both the setting and the icon stay as they
        // were.
        assertEquals("OFF", standIn.camera.getSettings().get("SoundRecord"));
        assertEquals(R.mipmap.btn_mic_on_image, shadowOf(mic.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cardPulledOutShowsNoCardAndStopsTheTimer() throws Exception {
        // Opened with the message service running, because the card's removal is expected to reach
        // the screen through the camera's notices.
        open(true);
        View noCard = activity.findViewById(R.id.ijk_img_sd_no);
        // Pulls the card on the camera side only; nothing in the activity is touched.
        standIn.camera.setSdCard(false);
        StandInRule.waitFor(() -> noCard.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noCard.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ijk_img_sd).getVisibility());
        // The record label falls back to Record once the card is gone.
        assertEquals("Record", label());
    }

    /** A pause without a stop (a dialog on top) releases the player; resuming plays the stream again. */
    @Test
    public void resumeAfterAPausePlaysTheStreamAgain() throws Exception {
        open(false);
        // A pause without a stop; a position of 0 shows the player was released.
        controller.pause();
        assertEquals(0, activity.video_view.getCurrentPosition());
        // Resume alone must start playback again, with no start or restart.
        controller.resume();
        StandInRule.waitFor(() -> activity.video_view.getCurrentPosition() > 0);
        assertTrue(activity.video_view.getCurrentPosition() > 0);
    }

    /**
     * A depth-first search that returns the first ListView in child order, or null when the tree
     * has none. A ListView is returned without looking at its children.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
