/*
 * Tests CameraSettingsActivity for a Hi camera, reached the way a user reaches it.
 * HiVideoActivityTest.connect() opens the live view, tapSettings taps its settings button and
 * returns the intent it starts, and open() builds the settings screen from that intent and lays
 * out its list. The tests then find rows by their label through StandInRule.row, tap switches,
 * pickers and confirm dialogs, and poll the rule's camera until its settings, Wi-Fi name or files
 * change. Static lists on DashCamApplication and fields on AppConfig and ApiFactory outlive a
 * test, so open() and some tests reset them first.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import api.ApiFactory;
import config.AppConfig;

/** The settings of a new Hi camera, opened from the live view's settings button: rows show and change its values. */
@RunWith(RobolectricTestRunner.class)
public class HiCameraSettingsTest {
    /**
     * A new rule is made for each test; its camera is where the tests read the values the screens
     * wrote.
     */
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    /**
     * Set by open(); tests use it to look up strings and to take the intents it starts.
     */
    private CameraSettingsActivity activity;

    /** Taps the settings button of the live view the home screen opened; the screen it starts. */
    private static Intent tapSettings(HiVideoActivity live) throws Exception {
        live.findViewById(R.id.ijk_rel_record).performClick();
        // The next screen starts after the click returns, so peekNextStartedActivity is polled
        // without using up the intent, and getNextStartedActivity then takes it.
        StandInRule.waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        return shadowOf(live).getNextStartedActivity();
    }

    private RecyclerView open() throws Exception {
        // As at the app's start: no camera's lists read yet (other tests' screens leave them filled).
        DashCamApplication.settingTopics = new ArrayList<>();
        DashCamApplication.settingValues = new ArrayList<>();
        // Robolectric only records startActivity calls, so the intent from the live view is built
        // here into a real CameraSettingsActivity.
        activity = Robolectric.buildActivity(CameraSettingsActivity.class, tapSettings(HiVideoActivityTest.connect())).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Laid out 10000 pixels tall so every row is bound to a child view, not only the rows that
        // fit a phone-height window.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    private static void confirm() {
        // button1 is the dialog's positive button; this throws NullPointerException if no dialog
        // has been shown yet.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void showsAndChangesTheCamerasSettings() throws Exception {
        RecyclerView list = open();
        // Rows are found by the string resource of their label, not by position, so a change in
        // row order does not break the lookup.
        View loop = StandInRule.row(list, R.string.settings_loop_recording);
        assertEquals(activity.getString(R.string.min_3), ((TextView) loop.findViewById(R.id.value_text)).getText().toString());
        SwitchCompat audio = StandInRule.row(list, R.string.settings_mic_audio).findViewById(R.id.switch_view);
        assertTrue(audio.isChecked());

        // Pressed is set before the click, as a finger leaves it on a real tap.
        audio.setPressed(true);
        audio.performClick();
        // Turning off the switch that started checked must send "0" for AUDIO to the camera.
        StandInRule.waitFor(() -> "0".equals(standIn.camera.getSettings().get("AUDIO")));
        assertEquals("0", standIn.camera.getSettings().get("AUDIO"));

        loop.performClick();
        // Tapping the loop row starts a picker; its intent is built into NewHiSettinglistActivity,
        // which lists the values.
        Intent next = shadowOf(activity).getNextStartedActivity();
        NewHiSettinglistActivity picker = Robolectric.buildActivity(NewHiSettinglistActivity.class, next).setup().get();
        RecyclerView options = picker.findViewById(R.id.mstar_setting_rv);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 5000);
        // The row first showed three minutes; the option in child 2 must set REC_SPLIT_TIME to
        // 5MIN.
        options.getChildAt(2).performClick();
        StandInRule.waitFor(() -> "5MIN".equals(standIn.camera.getSettings().get("REC_SPLIT_TIME")));
        assertEquals("5MIN", standIn.camera.getSettings().get("REC_SPLIT_TIME"));
    }

    /** The Wi-Fi row shows the network the live view read; the name page renames it and keeps the password. */
    @Test
    public void theWifiRowShowsAndRenamesTheCamerasNetwork() throws Exception {
        ApiFactory.wifiConfig.setWifissid(null); // as at the app's start
        RecyclerView list = open();
        // The read runs beside the stop that opens the screen.
        StandInRule.waitFor(() -> ApiFactory.wifiConfig.getWifissid() != null);
        // Polling for the SSID first means the Wi-Fi page opens with the name already read.
        StandInRule.row(list, R.string.settings_wifi).performClick();
        NewHiWifiActivity wifi = Robolectric.buildActivity(NewHiWifiActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The Wi-Fi page shows the name the camera reported.
        assertEquals("DASHCAM_5G", ((TextView) wifi.findViewById(R.id.hi_ssid_get)).getText().toString());
        wifi.findViewById(R.id.hi_ssid_set).performClick();
        HiSSIDActivity name = Robolectric.buildActivity(HiSSIDActivity.class, shadowOf(wifi).getNextStartedActivity()).setup().get();
        ((EditText) name.findViewById(R.id.ssid_edit)).setText("MYCAM_01");
        // Saving the new name must leave the camera's password unchanged, as the last assertion
        // checks.
        name.findViewById(R.id.ssid_settings).performClick();
        StandInRule.waitFor(() -> "MYCAM_01".equals(standIn.camera.getWifiName()));
        assertEquals("MYCAM_01", standIn.camera.getWifiName());
        assertEquals("12345678", standIn.camera.getWifiPassword());
    }

    @Test
    public void formatsTheCardSetsTheClockAndResets() throws Exception {
        RecyclerView list = open();
        // Formatting asks for confirmation; once confirm() runs, the camera's normal files must
        // become empty.
        StandInRule.row(list, R.string.settings_format_card).performClick();
        confirm();
        StandInRule.waitFor(() -> standIn.camera.getFiles("normal").isEmpty());
        assertTrue(standIn.camera.getFiles("normal").isEmpty());

        StandInRule.row(list, R.string.settings_date_time).performClick();
        StandInRule.waitFor(() -> standIn.camera.getSettings().get("SYSTIME") != null);
        // Only the length of SYSTIME, 14, is checked, not its value, so the test does not depend
        // on the clock.
        assertEquals(14, standIn.camera.getSettings().get("SYSTIME").length());

        // Reset also asks for confirmation; afterwards SYSTIME is gone from the camera's settings
        // and the screen starts MainActivity.
        StandInRule.row(list, R.string.settings_reset_system).performClick();
        confirm();
        StandInRule.waitFor(() -> standIn.camera.getSettings().get("SYSTIME") == null);
        assertEquals(null, standIn.camera.getSettings().get("SYSTIME"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSettingTheCameraCannotTakeShowsTheFailure() throws Exception {
        RecyclerView list = open();
        // Changed after open(), so loading the screen is not affected; only the switch tap that
        // follows runs against the new family.
        standIn.camera.setFamily("none");
        SwitchCompat audio = StandInRule.row(list, R.string.settings_mic_audio).findViewById(R.id.switch_view);
        audio.setPressed(true);
        audio.performClick();
        String failed = activity.getString(R.string.ls01_set_tips_1);
        // The failure shows only as a toast, so its text is polled until it equals the failure
        // string.
        StandInRule.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    /** A new Hi camera's resolution row opens one list, of the front-recording values, and sets the one tapped. */
    @Test
    public void theResolutionRowOpensOneListAndSetsTheValue() throws Exception {
        RecyclerView list = open();
        StandInRule.row(list, 2131821457).performClick(); // the resolution row's name
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A null second intent shows the tap started exactly one screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // This row's picker is opened with the type extra "00".
        assertEquals("00", next.getStringExtra("arg_key_hi_setting_type"));

        NewHiSettinglistActivity picker = Robolectric.buildActivity(NewHiSettinglistActivity.class, next).setup().get();
        RecyclerView values = picker.findViewById(R.id.mstar_setting_rv);
        values.measure(0, 0);
        values.layout(0, 0, 1080, 10000);
        // With 10000 pixels of height every option is laid out, so three children means three
        // values are offered.
        assertEquals(3, values.getChildCount());
        values.getChildAt(0).performClick();
        // The first option must set MEDIAMODE to 1440P30.
        StandInRule.waitFor(() -> "1440P30".equals(standIn.camera.getSettings().get("MEDIAMODE")));
        assertEquals("1440P30", standIn.camera.getSettings().get("MEDIAMODE"));
    }

    /** An old model's live view reads its NORM_REC values one by one, and its settings screen shows them. */
    @Test
    public void anOldModelsSettingsShowTheValuesTheLiveViewRead() throws Exception {
        // Cleared first so the poll below can succeed only once the reads set it again.
        AppConfig.CameraSettings.ldcEnabled = false;
        HiVideoActivity live = HiVideoActivityTest.connect();
        AppConfig.model = "GS63E-Xblitz"; // as the connect step leaves an old model
        Intent next = tapSettings(live);
        // The reads run beside the stop that opens the screen.
        StandInRule.waitFor(() -> AppConfig.CameraSettings.ldcEnabled);
        // Built only after ldcEnabled is true, so the checked switch shows the value read from the
        // camera.
        CameraSettingsActivity settings = Robolectric.buildActivity(CameraSettingsActivity.class, next).setup().get();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.hi_ldc_set)).isChecked());
    }
}
