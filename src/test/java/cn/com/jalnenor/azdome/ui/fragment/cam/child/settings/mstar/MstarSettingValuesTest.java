/*
 * Checks that the DT380 rows show the camera's values as the screen's labels, and that a value
 * list opens with the current value selected. After a pick changes the camera, pausing and
 * resuming make the row read the value back.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import adapter.ResolutionAdapter;
import config.AppConfig;

/** The MStarNew rows show the camera's values through the screen's labels, and the lists open on them. */
@RunWith(RobolectricTestRunner.class)
public class MstarSettingValuesTest {
    @Rule
    public StandInRule standIn = new StandInRule("mstar");

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** The label of the row the list marks selected, or null. */
    private static String selected(MstarSettinglistActivity list) {
        // Reads the adapter's ResolutionBean data instead of views, so it works without a layout
        // pass. The first selected bean wins.
        RecyclerView options = list.findViewById(R.id.mstar_setting_rv);
        for (ResolutionBean bean : ((ResolutionAdapter) options.getAdapter()).getData()) {
            if (bean.isSelected()) {
                return bean.getResolution();
            }
        }
        return null;
    }

    @Test
    public void rowsShowTheCameraValuesAndTheListOpensOnThem() throws Exception {
        AppConfig.cameraType = 3;
        AppConfig.ssid = "DT380";
        AppConfig.model = "DT380";
        ActivityController<CameraSettingsActivity> controller = Robolectric.buildActivity(CameraSettingsActivity.class).setup();
        CameraSettingsActivity activity = controller.get();
        // Waits until the tiv_gsenor row shows "Middle". The loop row must match the off3 string,
        // which reads "3 minutes" here.
        StandInRule.waitFor(() -> "Middle".equals(text(activity, R.id.tiv_gsenor)));
        assertEquals("Middle", text(activity, R.id.tiv_gsenor));
        assertEquals(activity.getString(R.string.off3), text(activity, R.id.tiv_loop));
        assertEquals("3 minutes", text(activity, R.id.tiv_loop));
        assertEquals("Off", text(activity, R.id.tiv_volume));

        // The volume list opens with "Off" selected. Child 3 of the laid-out list sets addVolume
        // to "High".
        activity.findViewById(R.id.cl_volume).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        MstarSettinglistActivity list = Robolectric.buildActivity(MstarSettinglistActivity.class, next).setup().get();
        assertEquals("Off", selected(list));
        RecyclerView options = list.findViewById(R.id.mstar_setting_rv);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 5000);
        options.getChildAt(3).performClick();
        StandInRule.waitFor(() -> "High".equals(standIn.camera.getSettings().get("addVolume")));
        assertEquals("High", standIn.camera.getSettings().get("addVolume"));

        // Pausing and resuming make the screen read the camera again, so the volume row shows
        // "High".
        controller.pause().resume();
        StandInRule.waitFor(() -> "High".equals(text(activity, R.id.tiv_volume)));
        assertEquals("High", text(activity, R.id.tiv_volume));
    }
}
