/*
 * Drives the Hi camera's Wi-Fi and about screens the way a user reaches them: from the domestic
 * home through the live view and into the settings list, against the rule's Hi camera.
 * openFromSettingsRow walks that path and returns whatever screen a settings row starts.
 * openFromWifiRow builds on it: it first checks that the Wi-Fi page shows the camera's name and
 * password, then opens the name or password editor. Each test waits on the camera's own values,
 * and the rename and password tests also check that the value they did not change is still the
 * same.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;

/**
 * The new Hi settings' Wi-Fi row shows the camera's network and renames it or changes its password
 * through setwifi.cgi, keeping the other; its about row shows the camera's model and version.
 */
@RunWith(RobolectricTestRunner.class)
public class HiSSIDActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    /** Domestic home, the camera card, the live view, record off, settings: taps the row and opens the screen it starts. */
    private <T extends Activity> T openFromSettingsRow(int label, Class<T> screen) throws Exception {
        DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        shadowOf(home).getNextStartedActivity(); // the permission request
        home.findViewById(R.id.cv_domestic_main_wifi).performClick();
        // Tapping the camera card starts the live view only after some work, so the test waits for
        // a started intent; peek leaves that intent queued for the next line to take.
        StandInRule.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        LiveHiActivity live = Robolectric.buildActivity(LiveHiActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The test waits until the camera reports recording, so the tap that follows starts from a
        // known state before it waits for recording to stop.
        StandInRule.waitFor(() -> standIn.camera.isRecording());
        live.findViewById(R.id.m_record).performClick();
        StandInRule.waitFor(() -> !standIn.camera.isRecording());
        StandInRule.waitOutTapGuard(1000);
        live.findViewById(R.id.rb_settings).performClick();
        StandInRule.waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        CameraSettingsActivity settings = Robolectric.buildActivity(CameraSettingsActivity.class,
                shadowOf(live).getNextStartedActivity()).setup().get();
        RecyclerView list = settings.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        // The list is measured and laid out in a 1080 by 10000 area so its rows are bound and
        // row() can find the one carrying the label.
        list.layout(0, 0, 1080, 10000);
        StandInRule.row(list, label).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The started class is checked before the screen is built, so a wrong row fails here and
        // names both classes.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The Wi-Fi row's page, checked to show the camera's network, with the name or password row tapped. */
    private HiSSIDActivity openFromWifiRow(int row) throws Exception {
        NewHiWifiActivity wifi = openFromSettingsRow(R.string.settings_wifi, NewHiWifiActivity.class);
        // These are the rule's Hi camera values; later tests rely on them to show that the value
        // they did not edit stayed the same.
        assertEquals("DASHCAM_5G", text(wifi, R.id.hi_ssid_get));
        assertEquals("12345678", text(wifi, R.id.hi_ssid_pass_get));
        wifi.findViewById(row).performClick();
        // row is a view id on NewHiWifiActivity: hi_ssid_set opens the name editor and
        // hi_password_set opens the password editor.
        return Robolectric.buildActivity(HiSSIDActivity.class, shadowOf(wifi).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void renamesTheCamerasWifi() throws Exception {
        HiSSIDActivity activity = openFromWifiRow(R.id.hi_ssid_set);
        EditText name = activity.findViewById(R.id.ssid_edit);
        // The editor opens with the current name already filled in.
        assertEquals("DASHCAM_5G", name.getText().toString());
        name.setText("");
        activity.findViewById(R.id.ssid_settings).performClick();
        // An empty name is refused with a field error and nothing is sent; a valid name is tried
        // next.
        assertNotNull(name.getError());

        name.setText("MYCAM_01");
        activity.findViewById(R.id.ssid_settings).performClick();
        StandInRule.waitFor(() -> "MYCAM_01".equals(standIn.camera.getWifiName()));
        assertEquals("MYCAM_01", standIn.camera.getWifiName());
        // A rename leaves the password as it was.
        assertEquals("12345678", standIn.camera.getWifiPassword());
    }

    @Test
    public void changesTheCamerasWifiPassword() throws Exception {
        HiSSIDActivity activity = openFromWifiRow(R.id.hi_password_set);
        EditText password = activity.findViewById(R.id.ssid_edit_pass);
        EditText again = activity.findViewById(R.id.ssid_edit_renew);
        password.setText("secret1");
        again.setText("secret1");
        activity.findViewById(R.id.ssid_settings).performClick();
        // Seven matching characters are refused on the first field for their length.
        assertNotNull(password.getError());
        password.setText("secret123");
        again.setText("secret124");
        activity.findViewById(R.id.ssid_settings).performClick();
        // Nine characters is long enough, but the repeat differs by one character, so the error
        // moves to the repeat field.
        assertNotNull(again.getError());

        again.setText("secret123");
        activity.findViewById(R.id.ssid_settings).performClick();
        StandInRule.waitFor(() -> "secret123".equals(standIn.camera.getWifiPassword()));
        assertEquals("secret123", standIn.camera.getWifiPassword());
        // A password change leaves the name as it was.
        assertEquals("DASHCAM_5G", standIn.camera.getWifiName());
    }

    @Test
    public void aNameWithSpacesAndAnAmpersandReachesTheCameraWhole() throws Exception {
        HiSSIDActivity activity = openFromWifiRow(R.id.hi_ssid_set);
        ((EditText) activity.findViewById(R.id.ssid_edit)).setText("R&D CAM 2");
        activity.findViewById(R.id.ssid_settings).performClick();
        // The wait is for any change from the old name, so a name that arrives cut short or
        // altered fails the equality check below instead of timing out.
        StandInRule.waitFor(() -> !"DASHCAM_5G".equals(standIn.camera.getWifiName()));
        assertEquals("R&D CAM 2", standIn.camera.getWifiName());
    }

    @Test
    public void theAboutRowShowsTheCamerasModelAndVersion() throws Exception {
        HiPersonalAboutActivity about = openFromSettingsRow(R.string.menu_about, HiPersonalAboutActivity.class);
        // The version appears only after the screen has read it from the camera, so the test waits
        // on the text itself before checking the model.
        StandInRule.waitFor(() -> "V1.0.0_20240101".equals(text(about, R.id.hi_about_softversion)));
        assertEquals("GS63Pro", text(about, R.id.hi_about_model));
        assertEquals("V1.0.0_20240101", text(about, R.id.hi_about_softversion));
    }
}
