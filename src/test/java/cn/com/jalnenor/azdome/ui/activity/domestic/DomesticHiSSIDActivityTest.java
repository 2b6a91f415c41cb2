/*
 * Drives DomesticHiSSIDActivity under Robolectric for a Hi-family standIn.camera, checking that an
 * edit on the page ends up on that camera. The open helper seeds AppConfig and
 * ApiFactory.wifiConfig with the values earlier screens leave. It then starts the activity with
 * the page type in the arg_key_hi_setting extra. Each test fills the fields, taps ssid_settings
 * and polls the camera with StandInRule.waitFor, because the change reaches the camera
 * asynchronously.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiFactory;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import config.AppConfig;

/** The domestic Hi Wi-Fi page keeps the camera's name prefix and sends the new name or password. */
@RunWith(RobolectricTestRunner.class)
public class DomesticHiSSIDActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    /**
     * Builds the activity through setup. The type picks the name page ("ssidactivity") or the
     * password page ("passwordactivity"). The static globals are written before setup, so they are
     * in place from the activity's first lifecycle call.
     */
    private DomesticHiSSIDActivity open(String type) {
        // As the domestic connect step (the phone's Wi-Fi name cut to its model part) and the Hi
        // live view (getwifi.cgi) leave them.
        AppConfig.cameraType = 1;
        // This is the prefix the page keeps. The camera's name starts as DASHCAM_5G, so the field
        // shows only 5G, and a save sends DASHCAM_ plus the typed part.
        AppConfig.ssid = "DASHCAM";
        // Copies the camera's current name and password into the shared wifi config, which the
        // page starts from.
        ApiFactory.wifiConfig.setWifissid(standIn.camera.getWifiName());
        ApiFactory.wifiConfig.setWifiPassword(standIn.camera.getWifiPassword());
        ApiFactory.wifiConfig.setWifichannel("6");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DomesticHiSSIDActivity.class)
                .putExtra("arg_key_hi_setting", type);
        return Robolectric.buildActivity(DomesticHiSSIDActivity.class, intent).setup().get();
    }

    @Test
    public void renamesTheCamerasWifiUnderItsPrefix() throws Exception {
        DomesticHiSSIDActivity activity = open("ssidactivity");
        EditText name = activity.findViewById(R.id.ssid_edit);
        // DASHCAM_5G without its DASHCAM_ prefix leaves 5G in the field.
        assertEquals("5G", name.getText().toString());
        name.setText("ROAD");
        activity.findViewById(R.id.ssid_settings).performClick();
        // Waits until the camera holds the prefixed name: ROAD typed becomes DASHCAM_ROAD.
        StandInRule.waitFor(() -> "DASHCAM_ROAD".equals(standIn.camera.getWifiName()));
        assertEquals("DASHCAM_ROAD", standIn.camera.getWifiName());
        // Renaming leaves the camera's password as it was.
        assertEquals("12345678", standIn.camera.getWifiPassword());
        // After a successful save, the page starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changesTheCamerasWifiPassword() throws Exception {
        // The new password and its repeat are filled with the same text so the page accepts them.
        DomesticHiSSIDActivity activity = open("passwordactivity");
        ((EditText) activity.findViewById(R.id.ssid_edit_pass)).setText("secret123");
        ((EditText) activity.findViewById(R.id.ssid_edit_renew)).setText("secret123");
        activity.findViewById(R.id.ssid_settings).performClick();
        StandInRule.waitFor(() -> "secret123".equals(standIn.camera.getWifiPassword()));
        assertEquals("secret123", standIn.camera.getWifiPassword());
        // A password change keeps the name the camera already had.
        assertEquals("DASHCAM_5G", standIn.camera.getWifiName());
    }

    @Test
    public void aPasswordWithAHashAndSpacesReachesTheCameraWhole() throws Exception {
        DomesticHiSSIDActivity activity = open("passwordactivity");
        ((EditText) activity.findViewById(R.id.ssid_edit_pass)).setText("my #1 pass");
        ((EditText) activity.findViewById(R.id.ssid_edit_renew)).setText("my #1 pass");
        activity.findViewById(R.id.ssid_settings).performClick();
        // Waits for any change rather than the exact text. A mangled value still ends the wait,
        // and the assertion below then shows what arrived.
        StandInRule.waitFor(() -> !"12345678".equals(standIn.camera.getWifiPassword()));
        // The hash and both spaces must reach the camera unchanged.
        assertEquals("my #1 pass", standIn.camera.getWifiPassword());
    }
}
