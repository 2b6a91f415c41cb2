/*
 * Drives the Gs settings screen against the rule's camera. open() first runs the Gs live view
 * until the camera records, so the menu and values it loads are in place. It then builds the
 * settings activity and keeps its fragment and list in fields. row(), value() and tap() find rows
 * by their name text in that list. Tests read shown values, change a switch and a list entry,
 * format, reset, open the Wi-Fi and About pages, and check a format failure after the card is
 * pulled.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsPersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveGSActivity;
import config.AppConfig;

/**
 * The Gs settings, opened as the Gs live view leaves things (cameraType 5, the camera's menu and
 * values loaded by it, an empty intent): the camera's values are shown and changes reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class GsSettingsFragmentTest {
    @Rule
    public StandInRule standIn = new StandInRule("gs");

    /**
     * Set by open(); every helper below needs open() to have run.
     */
    private CameraSettingsActivity activity;
    private GsSettingsFragment fragment;
    private RecyclerView list;

    private void open() throws Exception {
        AppConfig.cameraType = 5;
        LiveGSActivity live = Robolectric.buildActivity(LiveGSActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveGSActivity.class)).setup().get();
        // The live view's start-up queries (menu, values, SD state) are done once it records.
        StandInRule.waitFor(() -> standIn.camera.isRecording());
        // Only the values the live view left behind are needed, so it is closed before the
        // settings screen opens.
        live.finish();
        activity = Robolectric.buildActivity(CameraSettingsActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings fragment sits in the container view; tap() resets its lastClickTime.
        fragment = (GsSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        list = activity.findViewById(R.id.recyclerView);
        relayout();
    }

    private void relayout() {
        // Idles first so pending adapter updates are applied, then lays out a tall list so every
        // row exists as a child view for row() to search.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
    }

    /** The row whose name is name. */
    private View row(String name) {
        relayout();
        StringBuilder seen = new StringBuilder();
        // Rows with no name text are noted as "-", so the error shows the list as it was laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.name_text);
            seen.append(text == null ? "-" : text.getText()).append(',');
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + seen);
    }

    private String value(String name) {
        return ((TextView) row(name).findViewById(R.id.value_text)).getText().toString();
    }

    /** Taps a row, as a user does after the screen's 1.5 s repeated-tap guard. */
    private void tap(String name) {
        // Zeroing the last tap time puts the previous tap far enough in the past for the guard to
        // let this one through.
        fragment.lastClickTime = 0;
        row(name).findViewById(R.id.action_layout).performClick();
    }

    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsTheValuesAndSendsASwitchAndAListValue() throws Exception {
        open();
        assertEquals("1080P30", value("Resolution"));
        assertEquals("3 minutes", value("Loop recording"));
        assertEquals("32.00G/32.00G", value("Storage space"));
        View audio = row("Audio").findViewById(R.id.switch_view);
        assertTrue(((Checkable) audio).isChecked());

        // Marks the switch pressed before the click, as a touch would.
        audio.setPressed(true);
        audio.performClick();
        // The switch change reaches the camera in the background, so the test polls its
        // SoundRecord value.
        StandInRule.waitFor(() -> "OFF".equals(standIn.camera.getSettings().get("SoundRecord")));
        assertEquals("OFF", standIn.camera.getSettings().get("SoundRecord"));

        tap("Loop recording");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        GsSettinglistActivity picker = Robolectric.buildActivity(GsSettinglistActivity.class, pick).setup().get();
        RecyclerView options = picker.findViewById(R.id.rv);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 2000);
        // Child 2 of the option list is the entry the camera stores as 5MIN.
        options.getChildAt(2).performClick();
        StandInRule.waitFor(() -> "5MIN".equals(standIn.camera.getSettings().get("LoopingVideo")));
        assertEquals("5MIN", standIn.camera.getSettings().get("LoopingVideo"));

        picker.findViewById(R.id.ijk_back).performClick();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back on its own, so it is
        // delivered here before the row is read again.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        relayout();
        assertEquals("5 minutes", value("Loop recording"));
    }

    @Test
    public void clockFormatAndFactoryResetReachTheCamera() throws Exception {
        open();
        tap("Date and time");
        // Only the length of the sent time value is checked, not its digits.
        StandInRule.waitFor(() -> standIn.camera.getSettings().containsKey("Camera.Preview.MJPEG.TimeStamp"));
        assertEquals(14, standIn.camera.getSettings().get("Camera.Preview.MJPEG.TimeStamp").length());

        tap("Format SD card");
        confirm();
        StandInRule.waitFor(() -> standIn.camera.getFiles("normal").isEmpty());
        assertTrue(standIn.camera.getFiles("normal").isEmpty());
        // A format empties the photo list as well as the normal one.
        assertTrue(standIn.camera.getFiles("photo").isEmpty());

        tap("Restore default settings");
        confirm();
        // The reset clears what was set, then the camera is rebooted and the screen closes.
        StandInRule.waitFor(activity::isFinishing);
        // Settings made earlier in this test, like the time value, are gone after the reset.
        assertNull(standIn.camera.getSettings().get("Camera.Preview.MJPEG.TimeStamp"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wifiAndAboutRowsOpenWithTheCameraValues() throws Exception {
        open();
        tap("Wi-Fi");
        Intent wifi = shadowOf(activity).getNextStartedActivity();
        assertEquals(GsSSIDActivity.class.getName(), wifi.getComponent().getClassName());
        // The extras carry the camera's Wi-Fi name and password as the settings screen holds them.
        assertEquals("DASHCAM_5G", wifi.getStringExtra("wifiName"));
        assertEquals("12345678", wifi.getStringExtra("wifiPwd"));

        tap("About");
        Intent about = shadowOf(activity).getNextStartedActivity();
        GsPersonalAboutActivity page = Robolectric.buildActivity(GsPersonalAboutActivity.class, about).setup().get();
        // Each About line is the value after a leading space and a full-width colon.
        assertEquals(" ：GS-CAM", ((TextView) page.findViewById(R.id.hi_about_model)).getText().toString());
        assertEquals(" ：V1.0.0_20240101", ((TextView) page.findViewById(R.id.hi_about_softversion_)).getText().toString());
        assertEquals(" ：4.9", ((TextView) page.findViewById(R.id.hi_about_softversion)).getText().toString());
    }

    @Test
    public void formatAfterTheCardIsPulledShowsTheFailure() throws Exception {
        open();
        // The message service is started so the camera's card notice reaches the app.
        ServiceController<GSMessageService> messages = Robolectric.buildService(GSMessageService.class).create().startCommand(0, 1);
        standIn.camera.setSdCard(false);
        // The camera's SD_UNMOUNT notice marks the card unmounted; format still asks, then fails.
        StandInRule.waitFor(() -> "1".equals(AppConfig.sdStatus));
        tap("Format SD card");
        confirm();
        StandInRule.waitFor(() -> "Setting failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Setting failed", ShadowToast.getTextOfLatestToast());
        // A failed format leaves the screen open, unlike the reset.
        assertFalse(activity.isFinishing());
        // Stops the service so it does not carry into later tests.
        messages.destroy();
    }
}
