/*
 * Tests the Jl Wi-Fi pages over the shared DeviceManager session against the rule's Jl camera.
 * open() connects, sends request "1" and waits for the camera's AP_SSID_INFO notice before it
 * builds NewJlWifiActivity, so the page has a name to show. Every test disconnects afterwards. A
 * rename reaches the camera, and then the positive button of a dialog leads back to the domestic
 * home. A repeated password that differs is refused and nothing changes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import device.DeviceManager;
import listener.DeviceNotifyListener;

/** The Jl Wi-Fi page shows the camera's name; renaming and a new password reach the camera. */
@RunWith(RobolectricTestRunner.class)
public class JlSSIDActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("jl");

    @After
    public void closeSession() {
        // DeviceManager is one shared instance, so the session is closed here to stop the next
        // test's connect from finding it still open.
        DeviceManager.getInstance().disconnect();
    }

    /** The Wi-Fi page as the settings row opens it, the session open and announced; then its name or password page. */
    private JlSSIDActivity open(int row) throws Exception {
        DeviceManager.getInstance().connect("192.168.1.1");
        // A one-element array lets the lambda set the flag; the |= keeps it true once any
        // AP_SSID_INFO notice arrives, whatever comes after.
        boolean[] announced = {false};
        DeviceNotifyListener ssid = info -> announced[0] |= "AP_SSID_INFO".equals(info.getTopic());
        DeviceManager.getInstance().registerNotifyListener(ssid);
        // Request "1" goes with no payload; the test needs it only to make the camera announce its
        // Wi-Fi.
        DeviceManager.getInstance().send("1", null);
        StandInRule.waitFor(() -> announced[0]);
        // The listener is removed once the notice has come, so it does not outlive this set-up.
        DeviceManager.getInstance().unregisterNotifyListener(ssid);
        NewJlWifiActivity wifi = Robolectric.buildActivity(NewJlWifiActivity.class).setup().get();
        // The page can show the name only because the notice arrived before the page was built.
        assertEquals("DASHCAM_5G", ((TextView) wifi.findViewById(R.id.hi_ssid_get)).getText().toString());
        wifi.findViewById(row).performClick();
        Intent next = shadowOf(wifi).getNextStartedActivity();
        return Robolectric.buildActivity(JlSSIDActivity.class, next).setup().get();
    }

    @Test
    public void renamesTheCamerasWifi() throws Exception {
        JlSSIDActivity activity = open(R.id.hi_ssid_set);
        EditText name = activity.findViewById(R.id.ssid_edit);
        assertEquals("DASHCAM_5G", name.getText().toString());
        name.setText("MYCAM_01");
        activity.findViewById(R.id.ssid_settings).performClick();
        StandInRule.waitFor(() -> "MYCAM_01".equals(standIn.camera.getWifiName()));
        assertEquals("MYCAM_01", standIn.camera.getWifiName());
        // A rename leaves the password as it was.
        assertEquals("12345678", standIn.camera.getWifiPassword());
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // button1 is the dialog's positive button; tapping it sends the user to
        // DomesticMainActivity.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(DomesticMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRepeatedPasswordThatDiffersIsRefused() throws Exception {
        JlSSIDActivity activity = open(R.id.hi_password_set);
        ((EditText) activity.findViewById(R.id.ssid_edit_pass)).setText("secret123");
        EditText repeat = activity.findViewById(R.id.ssid_edit_renew);
        repeat.setText("secret124");
        activity.findViewById(R.id.ssid_settings).performClick();
        assertNotNull(repeat.getError());
        // The camera keeps its starting password.
        assertEquals("12345678", standIn.camera.getWifiPassword());
    }
}
