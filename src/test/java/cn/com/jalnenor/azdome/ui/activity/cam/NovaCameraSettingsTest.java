/*
 * Drives the Nova camera settings screen under Robolectric, starting from the live view that
 * NovaVideoActivityTest.connect builds. openSettings captures the intent the live view starts and
 * builds CameraSettingsActivity from it. The field activity keeps that screen so later steps can
 * read what it starts. The layout helpers give the lists a size, so their rows exist as children
 * that a test can tap or check. Each test then waits on the StandInRule camera's settings, files,
 * toasts or dialogs before it asserts.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import rxbus.RxBus;

/** The Nova settings, opened from the live view's settings button: pick a value, format, set the clock, reset. */
@RunWith(RobolectricTestRunner.class)
public class NovaCameraSettingsTest {
    /**
     * The rule is built for "nova" and exposes camera, whose settings map and file lists the tests
     * read to confirm what the screen sent.
     */
    @Rule
    public StandInRule standIn = new StandInRule("nova");

    /**
     * openSettings sets this, and the first test reads the screens it starts.
     */
    private CameraSettingsActivity activity;

    /** Taps the settings button of the live view the home screen opened; the screen it starts. */
    private CameraSettingsActivity openSettings() throws Exception {
        // connect returns only once the live view reports it is not playing, so the settings tap
        // below lands on a settled screen.
        NovaVideoActivity live = NovaVideoActivityTest.connect();
        live.findViewById(R.id.ijk_setting).performClick();
        // The start may come later on another path, so the test polls with peek, which leaves the
        // intent queued for the get on the next line.
        StandInRule.waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        // Building from the captured intent carries over any extras the live view put on it.
        activity = Robolectric.buildActivity(CameraSettingsActivity.class, shadowOf(live).getNextStartedActivity()).setup().get();
        return activity;
    }

    /**
     * A height of 10000 leaves room for every settings row, so the row-specific findViewById calls
     * in the tests can reach them.
     */
    private RecyclerView open() throws Exception {
        return layout(openSettings().findViewById(R.id.rv_setting), 10000);
    }

    /**
     * measure(0, 0) passes unspecified specs, and layout then fixes a 1080-wide box of the given
     * height; a RecyclerView only makes children for rows that fit, so getChildAt(n) works only if
     * row n falls inside that height.
     */
    private static RecyclerView layout(RecyclerView list, int height) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, height);
        return list;
    }

    private static RecyclerView layout(RecyclerView list) {
        return layout(list, 10000);
    }

    /**
     * It lays the list out again first, so a tick the adapter moved since the last pass shows in
     * the child views before text1's checked state is read.
     */
    private static boolean checked(RecyclerView list, int row) {
        return ((CheckedTextView) layout(list).getChildAt(row).findViewById(android.R.id.text1)).isChecked();
    }

    @Test
    public void picksAValueFormatsSetsTheClockAndResets() throws Exception {
        RecyclerView list = open();
        // Row 2 is the one whose picker is started with command 2003, as the next assertion
        // checks; a missing extra would read as the default 0 and fail.
        list.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(2003, next.getIntExtra("NovaSetting_cmd", 0));
        NovaSettinglistActivity picker = Robolectric.buildActivity(NovaSettinglistActivity.class, next).setup().get();
        // The picker's list gets its own height of 5000; tapping row 3 should store "3" under
        // 2003.
        layout(picker.findViewById(R.id.mstar_setting_rv), 5000).getChildAt(3).performClick();
        StandInRule.waitFor(() -> "3".equals(standIn.camera.getSettings().get("2003")));
        assertEquals("3", standIn.camera.getSettings().get("2003"));

        // Format asks first; button1 is the dialog's positive button, and the "normal" file list
        // empties only after the camera handles the command.
        list.findViewById(R.id.rl_format).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandInRule.waitFor(() -> standIn.camera.getFiles("normal").isEmpty());
        assertTrue(standIn.camera.getFiles("normal").isEmpty());

        list.findViewById(R.id.rl_diagnose).performClick();
        // Both keys are awaited together because either reply can come first; the lengths, 10 and
        // 8 characters, are the only thing checked about the values.
        StandInRule.waitFor(() -> standIn.camera.getSettings().get("3005") != null && standIn.camera.getSettings().get("3006") != null);
        assertEquals(10, standIn.camera.getSettings().get("3005").length());
        assertEquals(8, standIn.camera.getSettings().get("3006").length());

        // Because 2003 was moved to "3" above, reading "2" again proves the reset ran, after which
        // the screen starts DomesticMainActivity.
        list.findViewById(R.id.rl_format_dialog).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandInRule.waitFor(() -> "2".equals(standIn.camera.getSettings().get("2003")));
        assertEquals("2", standIn.camera.getSettings().get("2003"));
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DomesticMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A Nova setting's value list ticks the camera's value (2003 = 2, 3 minutes) and moves the tick to the value it took. */
    @Test
    public void theCheckMarkMovesToTheValueSet() throws Exception {
        CameraSettingsActivity settings = openSettings();
        layout(settings.findViewById(R.id.rv_setting)).getChildAt(2).performClick();
        NovaSettinglistActivity picker = Robolectric.buildActivity(NovaSettinglistActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView values = picker.findViewById(R.id.mstar_setting_rv);
        // Before any tap, row 2 is ticked to match the camera's current 2003 value.
        assertTrue(checked(values, 2));

        layout(values).getChildAt(3).performClick();
        // The camera value and the redraw of the tick can arrive at different times, so the wait
        // covers both before the assertions.
        StandInRule.waitFor(() -> "3".equals(standIn.camera.getSettings().get("2003")) && checked(values, 3));
        assertTrue(checked(values, 3));
        assertFalse(checked(values, 2));
    }

    /** The clock row says it was set. */
    @Test
    public void settingTheClockSaysItWasSet() throws Exception {
        CameraSettingsActivity settings = openSettings();
        layout(settings.findViewById(R.id.rv_setting)).findViewById(R.id.rl_diagnose).performClick();
        // The expected text comes from resources, so the check holds in any locale the test runs
        // under.
        String set = settings.getString(R.string.nova_set_success);
        StandInRule.waitFor(() -> set.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(set, ShadowToast.getTextOfLatestToast());
    }

    /** The Nova settings offer the live view when the camera reports it switched to live (3020, status 1). */
    @Test
    public void theLiveModeNoticeOffersTheLiveView() throws Exception {
        CameraSettingsActivity activity = openSettings();
        // As NovaMessageService posts the camera's 3020 notice.
        RxBus.getDefault().post(9002, "{\"Cmd\":\"3020\",\"Status\":1}");
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming with button1 should start NovaVideoActivity.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandInRule.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(NovaVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
