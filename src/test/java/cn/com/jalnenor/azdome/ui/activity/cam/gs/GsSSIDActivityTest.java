/*
 * Tests GsSSIDActivity, built by open with the extras the settings screen would pass, taken from
 * the rule's "gs" camera. A password of nine characters goes through a confirm dialog and reaches
 * the camera, and the screen closes. A seven-character one is refused with an error on the field,
 * and the camera still holds "12345678".
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;

/** The Gs Wi-Fi page shows the camera's name and sends a new password of at least 8 characters. */
@RunWith(RobolectricTestRunner.class)
public class GsSSIDActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("gs");

    /** As GsSettingsFragment opens it from the camera's Wi-Fi values (command 1031). */
    private GsSSIDActivity open() {
        // The name and password come from the camera itself; the setting value extra is an empty
        // string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GsSSIDActivity.class)
                .putExtra("wifiName", standIn.camera.getWifiName())
                .putExtra("wifiPwd", standIn.camera.getWifiPassword())
                .putExtra("arg_key_hi_setting_value", "");
        return Robolectric.buildActivity(GsSSIDActivity.class, intent).setup().get();
    }

    @Test
    public void sendsTheNewPasswordAndCloses() throws Exception {
        GsSSIDActivity activity = open();
        // The field with id ssid_edit_pass shows DASHCAM_5G when the screen opens.
        assertEquals("DASHCAM_5G", ((EditText) activity.findViewById(R.id.ssid_edit_pass)).getText().toString());
        ((EditText) activity.findViewById(R.id.ssid_edit_renew)).setText("newpass99");
        activity.findViewById(R.id.ssid_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInRule.waitFor(activity::isFinishing);
        assertEquals("newpass99", standIn.camera.getWifiPassword());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortPasswordIsRefused() throws Exception {
        GsSSIDActivity activity = open();
        EditText password = activity.findViewById(R.id.ssid_edit_renew);
        // "short12" has seven characters, one below the minimum.
        password.setText("short12");
        activity.findViewById(R.id.ssid_save).performClick();
        // The refusal is shown with setError on the field; String.valueOf turns a null error into
        // "null", so a missing error fails the test.
        assertEquals(activity.getString(R.string.hi_ssid_password_short), String.valueOf(password.getError()));
        // The camera's password stays at its starting value, so nothing was sent.
        assertEquals("12345678", standIn.camera.getWifiPassword());
        assertFalse(activity.isFinishing());
    }
}
