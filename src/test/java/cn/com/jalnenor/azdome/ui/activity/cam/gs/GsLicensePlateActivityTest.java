/*
 * Enters a plate in GsLicensePlateActivity and confirms it; the test waits for the screen to
 * finish, then reads the plate back from the rule's "gs" camera.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;

/** The Gs licence plate page sets CAR_NUM on the camera and closes on its "OK". */
@RunWith(RobolectricTestRunner.class)
public class GsLicensePlateActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("gs");

    @Test
    public void savesThePlateOnTheCamera() throws Exception {
        GsLicensePlateActivity activity = Robolectric.setupActivity(GsLicensePlateActivity.class);
        ((EditText) activity.findViewById(R.id.input_edit)).setText("GS12345");
        // hi_complete sends the plate; the screen finishes only after that, so the wait on
        // isFinishing also waits for the send.
        activity.findViewById(R.id.hi_complete).performClick();
        StandInRule.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("GS12345", standIn.camera.getLicencePlate());
    }
}
