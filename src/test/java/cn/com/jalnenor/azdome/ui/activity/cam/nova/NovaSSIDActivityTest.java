package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;

/** The Nova Wi-Fi password page sends the new password to the camera (command 3004). */
@RunWith(RobolectricTestRunner.class)
public class NovaSSIDActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("nova");

    private NovaSSIDActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovaSSIDActivity.class)
                .putExtra("arg_key_nova_setting_picture", "passwordactivity")
                .putExtra("nova_wifi_name", "CAM_AB12");
        return Robolectric.buildActivity(NovaSSIDActivity.class, intent).setup().get();
    }

    private void submit(NovaSSIDActivity activity, String password, String again) {
        ((EditText) activity.findViewById(R.id.ssid_edit_pass)).setText(password);
        ((EditText) activity.findViewById(R.id.ssid_edit_renew)).setText(again);
        activity.findViewById(R.id.ssid_settings).performClick();
    }

    @Test
    public void changesTheCamerasWifiPassword() throws Exception {
        NovaSSIDActivity activity = open();
        submit(activity, "secret123", "secret123");
        StandInRule.waitFor(() -> "secret123".equals(standIn.camera.getWifiPassword()));
        assertEquals("secret123", standIn.camera.getWifiPassword());
    }

    @Test
    public void passwordsThatDifferAreRefused() throws Exception {
        NovaSSIDActivity activity = open();
        String before = standIn.camera.getWifiPassword();
        submit(activity, "secret123", "secret124");
        assertNotNull(((EditText) activity.findViewById(R.id.ssid_edit_renew)).getError());
        assertEquals(before, standIn.camera.getWifiPassword());
    }
}
