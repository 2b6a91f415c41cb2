package cn.com.jalnenor.azdome.ui.activity.cam.setting;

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

import api.ApiFactory;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;

/** The Hi Wi-Fi page renames the camera's network or changes its password through setwifi.cgi, keeping the other. */
@RunWith(RobolectricTestRunner.class)
public class HiSSIDActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    private HiSSIDActivity open(String type) {
        ApiFactory.wifiConfig.setWifissid(standIn.camera.getWifiName());
        ApiFactory.wifiConfig.setWifiPassword(standIn.camera.getWifiPassword());
        ApiFactory.wifiConfig.setWifichannel("6");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiSSIDActivity.class)
                .putExtra("arg_key_hi_setting", type);
        return Robolectric.buildActivity(HiSSIDActivity.class, intent).setup().get();
    }

    @Test
    public void renamesTheCamerasWifi() throws Exception {
        HiSSIDActivity activity = open("ssidactivity");
        ((EditText) activity.findViewById(R.id.ssid_edit)).setText("MYCAM_01");
        activity.findViewById(R.id.ssid_settings).performClick();
        StandInRule.waitFor(() -> "MYCAM_01".equals(standIn.camera.getWifiName()));
        assertEquals("MYCAM_01", standIn.camera.getWifiName());
        assertEquals("12345678", standIn.camera.getWifiPassword());
    }

    @Test
    public void aNameUnderFourCharactersIsRefused() {
        HiSSIDActivity activity = open("ssidactivity");
        EditText name = activity.findViewById(R.id.ssid_edit);
        name.setText("CAM");
        activity.findViewById(R.id.ssid_settings).performClick();
        assertNotNull(name.getError());
    }

    @Test
    public void changesTheCamerasWifiPassword() throws Exception {
        HiSSIDActivity activity = open("passwordactivity");
        ((EditText) activity.findViewById(R.id.ssid_edit_pass)).setText("secret123");
        ((EditText) activity.findViewById(R.id.ssid_edit_renew)).setText("secret123");
        activity.findViewById(R.id.ssid_settings).performClick();
        StandInRule.waitFor(() -> "secret123".equals(standIn.camera.getWifiPassword()));
        assertEquals("secret123", standIn.camera.getWifiPassword());
        assertEquals("DASHCAM_5G", standIn.camera.getWifiName());
    }

    @Test
    public void aShortOrUnmatchedPasswordIsRefused() {
        HiSSIDActivity activity = open("passwordactivity");
        EditText password = activity.findViewById(R.id.ssid_edit_pass);
        EditText again = activity.findViewById(R.id.ssid_edit_renew);
        password.setText("secret1");
        again.setText("secret1");
        activity.findViewById(R.id.ssid_settings).performClick();
        assertNotNull(password.getError());
        password.setText("secret123");
        again.setText("secret124");
        activity.findViewById(R.id.ssid_settings).performClick();
        assertNotNull(again.getError());
        assertEquals("12345678", standIn.camera.getWifiPassword());
    }
}
