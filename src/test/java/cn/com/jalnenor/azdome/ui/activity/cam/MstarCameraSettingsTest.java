/*
 * Tests CameraSettingsActivity on the Mstar path. One test opens the resolution picker on the
 * camera's current value, picks another value and formats the card, checking each change on the
 * rule's camera. The other builds the screen once for each of several machine names and checks
 * which settings fragment ends up in R.id.container. Both set AppConfig.cameraType, ssid and model
 * before building each activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarKM300SettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarNewSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarDynamicSettingFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import config.AppConfig;

/** The plain Mstar settings: the resolution list opens on the camera's value, a pick and a format reach it. */
@RunWith(RobolectricTestRunner.class)
public class MstarCameraSettingsTest {
    @Rule
    public StandInRule standIn = new StandInRule("mstar");

    @Test
    public void picksAResolutionAndFormats() throws Exception {
        AppConfig.cameraType = 3;
        AppConfig.ssid = "MSTAR_CAM";
        AppConfig.model = "MSTAR_CAM";
        CameraSettingsActivity activity = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        // The screen reads the camera's values on resume; the list opens on the current one once they are in.
        Intent[] next = new Intent[1];
        // Each poll taps the row again and takes the intent it starts; intents without the
        // position extra are thrown away, so the loop ends on the first picker that opens with a
        // value.
        StandInRule.waitFor(() -> {
            activity.findViewById(R.id.tv_resolution).performClick();
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null && next[0].getStringExtra("arg_key_mstar_setting_position") != null;
        });
        // The camera's current resolution, 1080P30, is passed as the position extra.
        assertEquals("1080P30", next[0].getStringExtra("arg_key_mstar_setting_position"));
        MstarSettinglistActivity picker = Robolectric.buildActivity(MstarSettinglistActivity.class, next[0]).setup().get();
        RecyclerView options = picker.findViewById(R.id.mstar_setting_rv);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 5000);
        // Child 1 of the options must set VideoRes to 720P30.
        options.getChildAt(1).performClick();
        StandInRule.waitFor(() -> "720P30".equals(standIn.camera.getSettings().get("VideoRes")));
        assertEquals("720P30", standIn.camera.getSettings().get("VideoRes"));

        activity.findViewById(R.id.tv_format).performClick();
        // button1 is the format dialog's positive button; after it, the camera's normal files must
        // be empty.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandInRule.waitFor(() -> standIn.camera.getFiles("normal").isEmpty());
        assertTrue(standIn.camera.getFiles("normal").isEmpty());
    }

    /** The machine type the connect step stores picks the screen; a part of a listed name is not that name. */
    @Test
    public void choosesTheScreenByMachineType() {
        // Parallel arrays, so types[i] must open screens[i]. The two _Dynamic names share one
        // fragment, while M17, a part of M17_Dynamic, gets the plain MstarSettingsFragment.
        String[] types = {"DT380", "KM300", "1856_Dynamic", "M17_Dynamic", "M17"};
        Class<?>[] screens = {MStarNewSettingsFragment.class, MStarKM300SettingsFragment.class,
                MstarDynamicSettingFragment.class, MstarDynamicSettingFragment.class, MstarSettingsFragment.class};
        for (int i = 0; i < types.length; i++) {
            // All three globals are set on every pass, before that pass's build.
            AppConfig.cameraType = 3;
            AppConfig.ssid = types[i];
            AppConfig.model = types[i];
            CameraSettingsActivity activity = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
            // The machine type is the assertion message, so a failure names the type that got the
            // wrong fragment.
            assertEquals(types[i], screens[i], activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        }
    }
}
