/*
 * Robolectric tests that drive LiveNovaActivity against the rule's camera, reading the camera's
 * recording state and its settings map alongside the screen's views. Each test sets the static
 * AppConfig camera type and card state before the build and passes the stream URL extra.
 * stoppedLiveView gives the button tests a screen whose automatic recording has already been
 * stopped, and it pads each tap with a wall-clock wait so the screen's repeat guard lets the tap
 * through. The helpers list, tip and text search dialog view trees depth first, returning the
 * first match or null.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import config.AppConfig;

/**
 * The Nova live view plays the camera's stream, starts recording and stops it on the record button;
 * it shows the camera's notices (through NovaMessageService); its mic and resolution buttons set the
 * camera, and its gallery and settings buttons open their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveNovaActivityTest {
    /**
     * Each test reads and changes the camera through this rule's camera field.
     */
    @Rule
    public StandInRule standIn = new StandInRule("nova");

    @Test
    public void recordButtonStopsTheRecording() throws Exception {
        // As DomesticMainActivity leaves them after the camera's 3024 reply (card in).
        AppConfig.cameraType = 2;
        AppConfig.hasSdCard = true;
        // The screen takes the stream to play from this extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveNovaActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.1.254/xxx.mov");
        LiveNovaActivity activity = Robolectric.buildActivity(LiveNovaActivity.class, intent).setup().get();
        IjkVideoView video = activity.video_view;
        // Both must hold: a position above zero shows the player has advanced, and the camera is
        // recording because the screen started it.
        StandInRule.waitFor(() -> video.getCurrentPosition() > 0 && standIn.camera.isRecording());
        assertTrue(video.getCurrentPosition() > 0);
        assertTrue(standIn.camera.isRecording());

        // No guard wait here; the screen's own start produced no tap or tip, and the test's pass
        // shows the click is taken.
        activity.findViewById(R.id.mRecord).performClick();
        StandInRule.waitFor(() -> !standIn.camera.isRecording());
        assertFalse(standIn.camera.isRecording());
    }

    @Test
    public void cardRemovedFromTheCameraStopsTheRecordingUiWithAHint() throws Exception {
        // The notice service is running before the screen is built, and it is destroyed only after
        // the screen.
        ServiceController<NovaMessageService> service = Robolectric.buildService(NovaMessageService.class).create().startCommand(0, 1);
        AppConfig.cameraType = 2;
        AppConfig.hasSdCard = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveNovaActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.1.254/xxx.mov");
        ActivityController<LiveNovaActivity> screen = Robolectric.buildActivity(LiveNovaActivity.class, intent).setup();
        LiveNovaActivity activity = screen.get();
        // The recording strip becoming visible marks the screen's recording UI.
        StandInRule.waitFor(() -> activity.linear_rec.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.linear_rec.getVisibility());

        // The camera's card is removed; the screen only learns of this through the service's
        // notice.
        standIn.camera.setSdCard(false);
        String hint = activity.getString(R.string.is_sd_stop_recording);
        // tip() returns null while no dialog is showing, so the wait ends only when the latest
        // dialog's first text equals the hint.
        StandInRule.waitFor(() -> hint.equals(tip()));
        assertEquals(hint, tip());
        // The hint comes together with hiding the recording strip.
        assertEquals(View.GONE, activity.linear_rec.getVisibility());
        // The screen is torn down before the service it listens to.
        screen.pause().stop().destroy();
        service.destroy();
    }

    /**
     * The live view as DomesticMainActivity opens it, once the record button has stopped the
     * recording the screen starts.
     */
    private LiveNovaActivity stoppedLiveView() throws Exception {
        AppConfig.cameraType = 2;
        AppConfig.hasSdCard = true;
        // Video mode is also set, unlike the single-screen tests above.
        AppConfig.isVideoMode = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveNovaActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.1.254/xxx.mov");
        LiveNovaActivity activity = Robolectric.buildActivity(LiveNovaActivity.class, intent).setup().get();
        // The wait ensures the screen's own start has reached the camera before the tap, so the
        // tap stops it rather than racing it.
        StandInRule.waitFor(() -> standIn.camera.isRecording());
        // The screen's tips and taps share one repeated-tap clock (a second, wall time).
        StandInRule.waitOutTapGuard(1100);
        // 1100 ms is just over the one-second guard, so this click is taken.
        activity.findViewById(R.id.mRecord).performClick();
        StandInRule.waitFor(() -> !standIn.camera.isRecording());
        // The screen's tips and taps share one repeated-tap clock (a second, wall time).
        StandInRule.waitOutTapGuard(1100);
        // The second guard wait has already run, so the caller's first tap is not dropped either.
        return activity;
    }

    @Test
    public void micButtonTurnsTheCameraMicOff() throws Exception {
        LiveNovaActivity activity = stoppedLiveView();
        activity.findViewById(R.id.mVoice).performClick();
        // The mic tap writes "0" under key "2007" in the camera's settings; the wait ends when
        // that value is there.
        StandInRule.waitFor(() -> "0".equals(standIn.camera.getSettings().get("2007")));
        assertEquals("0", standIn.camera.getSettings().get("2007"));
        // getCreatedFromResId shows which resource the mic image was last set from.
        assertEquals(R.mipmap.mic_start, shadowOf(activity.mMicImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resolutionPickedIsSetOnTheCameraAndShown() throws Exception {
        LiveNovaActivity activity = stoppedLiveView();
        activity.findViewById(R.id.mResolution).performClick();
        // The resolution choices appear as a ListView somewhere inside the latest dialog's window.
        ListView options = list(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The label is read before the click so it can be compared with what the screen shows
        // afterwards.
        String label = (String) options.getAdapter().getItem(2);
        // Position 2 with id 2; the view argument can be null because only the list's click
        // listener reads it.
        options.performItemClick(null, 2, 2);
        StandInRule.waitFor(() -> label.contentEquals(activity.tvRes.getText()));
        // The camera stores the picked position, as the string "2", under key "2002".
        assertEquals("2", standIn.camera.getSettings().get("2002"));
        assertEquals(label, activity.tvRes.getText().toString());
    }

    @Test
    public void galleryButtonOpensTheCameraFiles() throws Exception {
        LiveNovaActivity activity = stoppedLiveView();
        activity.findViewById(R.id.mGalley).performClick();
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CameraPhotosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsButtonOpensTheCameraSettings() throws Exception {
        LiveNovaActivity activity = stoppedLiveView();
        activity.findViewById(R.id.mSettings).performClick();
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CameraSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first ListView found, or null when there is none.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof test sits inside the loop condition, so a leaf view ends the loop before
        // any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The text of the first text view in the latest dialog showing, or null. */
    private static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // android.R.id.content is the dialog's content frame, so the dialog's title decor is not
        // searched.
        return dialog == null || !dialog.isShowing() ? null : text(dialog.findViewById(android.R.id.content));
    }

    /**
     * Depth first; a Button is also a TextView, so a button's label would be returned if it came
     * first.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
