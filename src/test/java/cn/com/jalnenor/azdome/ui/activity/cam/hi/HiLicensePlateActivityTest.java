/*
 * Runs the two Hi plate screens through one shared check. open sets the static AppConfig camera
 * type and model, then builds the given screen with "OLD123" as the current setting value.
 * sendsThePlate types a plate and taps ijk_setting. It then checks that the camera holds the plate
 * and that the screen finished with result code 1 and the plate in its result extra.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import config.AppConfig;

/** The Hi plate screens, opened from the new Hi settings row CAR_NUM, send the plate and return it. */
@RunWith(RobolectricTestRunner.class)
public class HiLicensePlateActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    /**
     * AppConfig is static, so cameraType and model are set before the screen is built.
     */
    private static <T extends Activity> T open(Class<T> screen, String model) {
        AppConfig.cameraType = 1;
        AppConfig.model = model;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("arg_key_hi_setting_value", "OLD123");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Both screens share the input_edit and ijk_setting ids, so one check serves both.
     */
    private void sendsThePlate(Activity activity) throws Exception {
        ((EditText) activity.findViewById(R.id.input_edit)).setText("AB1234");
        activity.findViewById(R.id.ijk_setting).performClick();
        StandInRule.waitFor(activity::isFinishing);
        assertEquals("AB1234", standIn.camera.getLicencePlate());
        // The caller reads the new plate from arg_key_hi_setting_result after result code 1.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("AB1234", shadowOf(activity).getResultIntent().getStringExtra("arg_key_hi_setting_result"));
    }

    @Test
    public void theOldScreenSendsThePlate() throws Exception {
        // The model string passed here opens the older screen.
        sendsThePlate(open(HiLicensePlateActivity.class, "Z320"));
    }

    @Test
    public void theNewScreenShowsThePlateAndSendsTheNewOne() throws Exception {
        NewHiLicensePlateActivity activity = open(NewHiLicensePlateActivity.class, "GS63Pro");
        // Only the new screen is checked for filling the field from the extra it was given.
        assertEquals("OLD123", ((EditText) activity.findViewById(R.id.input_edit)).getText().toString());
        sendsThePlate(activity);
    }
}
