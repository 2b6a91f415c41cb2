package cn.com.jalnenor.azdome.ui.activity.personal;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;

/** The Hi "about device" page reads the model and firmware version from the camera. */
@RunWith(RobolectricTestRunner.class)
public class HiPersonalAboutActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    @Test
    public void showsTheCamerasModelAndVersion() throws Exception {
        HiPersonalAboutActivity activity = Robolectric.setupActivity(HiPersonalAboutActivity.class);
        TextView model = activity.findViewById(R.id.hi_about_model);
        StandInRule.waitFor(() -> "GS63Pro".contentEquals(model.getText()));
        assertEquals("GS63Pro", model.getText().toString());
        assertEquals("V1.0.0_20240101",
                ((TextView) activity.findViewById(R.id.hi_about_softversion)).getText().toString());
    }
}
