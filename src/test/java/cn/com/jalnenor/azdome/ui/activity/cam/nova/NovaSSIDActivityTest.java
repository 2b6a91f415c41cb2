/*
 * Exercises the Nova Wi-Fi page against the rule's Nova camera; the "arg_key_nova_setting_picture"
 * extra selects the password form ("passwordactivity") or the name form ("ssidactivity"). The
 * helpers build the page from a type and the phone's Wi-Fi name, and submit fills both password
 * fields and then taps save. One test reaches the page through NovaWifiActivity, so the extras it
 * really passes are checked, and the name is shown as a fixed prefix plus an editable body. The
 * refusal tests check for field errors and confirm that the camera's name and password are
 * unchanged.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;

/** The Nova Wi-Fi pages send the new name (3003) or password (3004) to the camera, after their field checks. */
@RunWith(RobolectricTestRunner.class)
public class NovaSSIDActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("nova");

    private NovaSSIDActivity open() {
        // With no type given, the password form opens.
        return open("passwordactivity");
    }

    /** NovaWifiActivity passes the phone's Wi-Fi name as WifiInfo gives it, in quotes. */
    private NovaSSIDActivity open(String type) {
        return open(type, "\"CAM_AB12\"");
    }

    private NovaSSIDActivity open(String type, String wifiName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NovaSSIDActivity.class)
                .putExtra("arg_key_nova_setting_picture", type)
                .putExtra("nova_wifi_name", wifiName);
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test looks them up.
        return Robolectric.buildActivity(NovaSSIDActivity.class, intent).setup().get();
    }

    private void submit(NovaSSIDActivity activity, String password, String again) {
        ((EditText) activity.findViewById(R.id.ssid_edit_pass)).setText(password);
        ((EditText) activity.findViewById(R.id.ssid_edit_renew)).setText(again);
        // Both fields are filled before a single tap, and the page checks them together on that
        // click.
        activity.findViewById(R.id.ssid_settings).performClick();
    }

    @Test
    public void changesTheCamerasWifiPassword() throws Exception {
        NovaSSIDActivity activity = open();
        submit(activity, "secret123", "secret123");
        // The wait is on the camera's own value, because the change lands there after the click
        // returns.
        StandInRule.waitFor(() -> "secret123".equals(standIn.camera.getWifiPassword()));
        assertEquals("secret123", standIn.camera.getWifiPassword());
    }

    @Test
    public void passwordsThatDifferAreRefused() throws Exception {
        NovaSSIDActivity activity = open();
        String before = standIn.camera.getWifiPassword();
        // The two entries differ only in their last character.
        submit(activity, "secret123", "secret124");
        // The mismatch is flagged on the repeat field, not on the first one.
        assertNotNull(((EditText) activity.findViewById(R.id.ssid_edit_renew)).getError());
        assertEquals(before, standIn.camera.getWifiPassword());
    }

    @Test
    public void renamesTheCamerasWifiUnderItsPrefix() throws Exception {
        // Makes the phone report that it is joined to CAM_AB12, so NovaWifiActivity has a name to
        // read.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("CAM_AB12");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NovaWifiActivity wifi = Robolectric.buildActivity(NovaWifiActivity.class).setup().get();
        wifi.findViewById(R.id.hi_ssid_set).performClick();
        // The test takes the intent NovaWifiActivity actually launched, so the next page gets
        // exactly those extras.
        Intent next = shadowOf(wifi).getNextStartedActivity();
        // The name is passed on still quoted, the way WifiInfo gives it.
        assertEquals("\"CAM_AB12\"", next.getStringExtra("nova_wifi_name"));
        NovaSSIDActivity activity = Robolectric.buildActivity(NovaSSIDActivity.class, next).setup().get();
        EditText name = activity.findViewById(R.id.ssid_edit);
        // From "CAM_AB12", the editable part after the prefix is "AB12".
        assertEquals("AB12", name.getText().toString());
        // 8 is the length of the whole name CAM_AB12, not of the four-character body AB12.
        assertEquals("8/30", ((TextView) activity.findViewById(R.id.ssid_edit_text)).getText().toString());
        name.setText("ROAD");
        activity.findViewById(R.id.ssid_settings).performClick();
        // The prefix is put back on before sending: the body ROAD reaches the camera as CAM_ROAD.
        StandInRule.waitFor(() -> "CAM_ROAD".equals(standIn.camera.getWifiName()));
        assertEquals("CAM_ROAD", standIn.camera.getWifiName());
    }

    /** A name that is all prefix (no separator, or a band tag as third part) opens with an empty body. */
    @Test
    public void aNameWithNothingAfterItsPrefixOpensWithAnEmptyBody() {
        for (String wifiName : new String[] {"NOVACAM", "CAM_AB_5G"}) {
            NovaSSIDActivity activity = open("ssidactivity", wifiName);
            // The prefix label is the whole name plus an underscore, so for example CAM_AB_5G is
            // shown as CAM_AB_5G_.
            assertEquals(wifiName + "_", ((TextView) activity.findViewById(R.id.tv_wifiPrefix)).getText().toString());
            assertEquals("", ((EditText) activity.findViewById(R.id.ssid_edit)).getText().toString());
        }
    }

    @Test
    public void aNameTooShortOrTooLongAndAShortPasswordAreRefused() {
        // The camera's values are recorded first, so the end of the test can prove that no refused
        // input reached it.
        String name = standIn.camera.getWifiName();
        String password = standIn.camera.getWifiPassword();
        NovaSSIDActivity ssid = open("ssidactivity");
        EditText body = ssid.findViewById(R.id.ssid_edit);
        // Two characters, refused as too short.
        body.setText("AB");
        ssid.findViewById(R.id.ssid_settings).performClick();
        assertNotNull(body.getError());
        // The earlier error is cleared, so the next assertion can only pass on a fresh error from
        // the long body.
        body.setError(null);
        // Twenty-seven characters, refused as too long.
        body.setText("ABCDEFGHIJKLMNOPQRSTUVWXYZ1");
        ssid.findViewById(R.id.ssid_settings).performClick();
        assertNotNull(body.getError());

        NovaSSIDActivity pass = open();
        // Seven matching characters: only the first field gets the error, so length is checked
        // there and the repeat field stays clear.
        submit(pass, "short12", "short12");
        assertNotNull(((EditText) pass.findViewById(R.id.ssid_edit_pass)).getError());
        assertNull(((EditText) pass.findViewById(R.id.ssid_edit_renew)).getError());
        assertEquals(name, standIn.camera.getWifiName());
        assertEquals(password, standIn.camera.getWifiPassword());
    }
}
