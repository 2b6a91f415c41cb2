/*
 * Checks the Mstar Wi-Fi password page, built directly with no extras, against the rule's Mstar
 * camera. A valid password is confirmed in a dialog, reaches the camera, and the page then moves
 * on to the domestic home. A seven-character password is refused before any dialog appears.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

/** The Mstar Wi-Fi page (from the Mstar settings screens) changes the camera's password. */
@RunWith(RobolectricTestRunner.class)
public class MstarSSIDActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("mstar");

    @Test
    public void changesThePasswordAndResetsTheNetwork() throws Exception {
        MstarSSIDActivity activity = Robolectric.buildActivity(MstarSSIDActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.ssid_edit_renew)).setText("secret123");
        activity.findViewById(R.id.ssid_settings).performClick();
        // The confirmation dialog appears on the click itself, so it is tapped without waiting;
        // button1 is its positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandInRule.waitFor(() -> "secret123".equals(standIn.camera.getWifiPassword()));
        assertEquals("secret123", standIn.camera.getWifiPassword());
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the wait condition stores it in
        // the array instead of calling that method a second time.
        StandInRule.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DomesticMainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aPasswordUnderEightCharactersIsRefused() {
        MstarSSIDActivity activity = Robolectric.buildActivity(MstarSSIDActivity.class).setup().get();
        EditText password = activity.findViewById(R.id.ssid_edit_renew);
        password.setText("1234567");
        activity.findViewById(R.id.ssid_settings).performClick();
        assertNotNull(password.getError());
        // No dialog appears at all: the refusal comes before the confirmation step.
        assertNull(ShadowDialog.getLatestDialog());
        // The camera keeps its starting password, 12345678.
        assertEquals("12345678", standIn.camera.getWifiPassword());
    }
}
