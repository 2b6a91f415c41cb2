/*
 * Checks the first tab's route to a live view. For each camera family that the rule's camera can
 * answer as, the started intent names that family's activity and stream URL. With no camera, the
 * tab asks Android for the Wi-Fi picker instead. A third test follows the link-help button to its
 * screen and back out.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraLinkActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;

/** The home screen's first tab finds the camera on the phone's Wi-Fi and opens its live view. */
@RunWith(RobolectricTestRunner.class)
public class CamFragmentTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    @Before
    public void joinWifi() {
        // Runs before each test so every live-view lookup starts with the phone on the camera's
        // network.
        StandInRule.onCameraWifi();
    }

    @Test
    public void eachCameraFamilyOpensItsLiveView() throws Exception {
        // Each row holds a family name, the live-view activity class expected for it, and the URL
        // expected under the browse-URL extra.
        String[][] families = {{"hi", HiVideoActivity.class.getName(), "rtsp://192.168.0.1:554/12"},
                {"nova", NovaVideoActivity.class.getName(), "rtsp://192.168.1.254/xxx.mov"},
                {"mstar", MstarVideoActivity.class.getName(), "rtsp://192.72.1.1/liveRTSP/v1"}};
        for (String[] family : families) {
            // The same camera from the rule is reused, and switching its family is all that
            // changes between rows.
            standIn.camera.setFamily(family[0]);
            Intent live = StandInRule.openLiveView();
            assertEquals(family[1], live.getComponent().getClassName());
            assertEquals(family[2], live.getStringExtra("arg_key_file_browse_url"));
        }
    }

    @Test
    public void withNoCameraTheWifiPickerOpens() throws Exception {
        standIn.camera.setFamily("none");
        assertEquals(WifiManager.ACTION_PICK_WIFI_NETWORK, StandInRule.openLiveView().getAction());
    }

    @Test
    public void theLinkHelpOpensAndItsBackButtonCloses() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.cam_link).performClick();
        // Lets the click's posted work run so the activity start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraLinkActivity.class.getName(), help.getComponent().getClassName());
        // Builds the help screen from the captured intent, as Android would.
        CameraLinkActivity link = Robolectric.buildActivity(CameraLinkActivity.class, help).setup().get();
        link.findViewById(R.id.ijk_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(link.isFinishing());
    }
}
