/*
 * Drives the Mstar licence plate page through Robolectric against the rule's Mstar camera. A plate
 * typed with spaces around it is stored trimmed and the page closes. An eleven-character plate
 * gets a field error and leaves the camera's plate empty.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

/** The Mstar licence plate page sends the typed plate to the camera and closes on its "OK". */
@RunWith(RobolectricTestRunner.class)
public class MstarLicensePlateActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("mstar");

    private MstarLicensePlateActivity open() {
        // The page reads the property being edited and its current value from these extras; here
        // the value starts empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MstarLicensePlateActivity.class)
                .putExtra("property", "LicensePlate").putExtra("value", "");
        return Robolectric.buildActivity(MstarLicensePlateActivity.class, intent).setup().get();
    }

    @Test
    public void savesThePlateOnTheCamera() throws Exception {
        MstarLicensePlateActivity activity = open();
        ((EditText) activity.findViewById(R.id.input_edit)).setText(" AB12CD ");
        activity.findViewById(R.id.complete).performClick();
        // The click's effect arrives later, so the test waits until the page starts finishing
        // before it checks the camera.
        StandInRule.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // " AB12CD " was typed and "AB12CD" is expected, so the spaces around the plate are
        // dropped before it is sent.
        assertEquals("AB12CD", standIn.camera.getLicencePlate());
    }

    @Test
    public void aPlateOverTenCharactersIsRefused() throws Exception {
        MstarLicensePlateActivity activity = open();
        EditText input = activity.findViewById(R.id.input_edit);
        // Eleven characters, one more than the test name allows.
        input.setText("AB12CD34EF5");
        activity.findViewById(R.id.complete).performClick();
        assertNotNull(input.getError());
        // No wait is needed: the refusal comes from the click itself, and the camera's plate is
        // still empty.
        assertEquals("", standIn.camera.getLicencePlate());
    }
}
