/*
 * Runs the settings screen of an old Hi model against the rule's camera. open() sets the static
 * values a connect step and live view would leave, then builds the settings activity. It waits
 * until the screen shows the loop time and the camera reports APP_SET_PAGE as 1. Each test then
 * taps rows through tap() and confirm(). Tests cover shown values, a switch and list pickers,
 * format and reset, the About page and a failed setting.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import adapter.ResolutionAdapter;
import config.AppConfig;

/** The settings of an old Hi model (GS63E-Xblitz): rows show the camera's values and send changes. */
@RunWith(RobolectricTestRunner.class)
public class OldHiSettingsTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    private CameraSettingsActivity open() throws Exception {
        // As the Hi connect step and the live view leave them for this model.
        AppConfig.cameraType = 1;
        AppConfig.model = "GS63E-Xblitz";
        AppConfig.sdStatus = "1";
        AppConfig.CameraSettings.resolutionList = new String[]{"1440P30", "1080P30", "720P30"};
        // Index 1 of this three-entry list is 1080P30, the resolution the screen is expected to
        // show.
        AppConfig.CameraSettings.resolutionIndex = 1;
        AppConfig.CameraSettings.ldcEnabled = true;
        CameraSettingsActivity activity = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        // Both conditions mark the screen's start-up exchange with the camera as done: the loop
        // time read back and APP_SET_PAGE set to 1.
        StandInRule.waitFor(() -> "3MIN".equals(text(activity, R.id.hi_duration_get))
                && "1".equals(standIn.camera.getSettings().get("APP_SET_PAGE")));
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row as a user does: after the main looper has run what is due (ButterKnife's click re-arm). */
    private static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static void confirm() {
        // button1 is Android's id for a dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void showsAndChangesTheCamerasSettings() throws Exception {
        CameraSettingsActivity activity = open();
        assertEquals("3MIN", text(activity, R.id.hi_duration_get));
        assertEquals("1080P30", text(activity, R.id.hi_resolution_get));
        SwitchCompat ldc = activity.findViewById(R.id.hi_ldc_set);
        assertTrue(ldc.isChecked());

        ldc.performClick();
        // The switch change is sent in the background, so the camera's LDC is polled.
        StandInRule.waitFor(() -> "OFF".equals(standIn.camera.getSettings().get("LDC")));
        assertEquals("OFF", standIn.camera.getSettings().get("LDC"));

        tap(activity, R.id.hi_duration);
        Intent next = shadowOf(activity).getNextStartedActivity();
        HiSettinglistActivity picker = Robolectric.buildActivity(HiSettinglistActivity.class, next).setup().get();
        RecyclerView options = picker.findViewById(R.id.rv);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 5000);
        // Child 3 of the duration list is the entry sent as 5MIN.
        options.getChildAt(3).performClick();
        StandInRule.waitFor(() -> "5MIN".equals(standIn.camera.getSettings().get("REC_SPLIT_TIME")));
        assertEquals("5MIN", standIn.camera.getSettings().get("REC_SPLIT_TIME"));
        picker.findViewById(R.id.ijk_back).performClick();
        // The picker's result is delivered by hand before the duration text is read again.
        shadowOf(activity).receiveResult(next, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(activity.getString(R.string.min_5), text(activity, R.id.hi_duration_get));
    }

    @Test
    public void formatsTheCardAndResets() throws Exception {
        CameraSettingsActivity activity = open();
        tap(activity, R.id.hi_format);
        confirm();
        StandInRule.waitFor(() -> standIn.camera.getFiles("normal").isEmpty());
        assertTrue(standIn.camera.getFiles("normal").isEmpty());

        tap(activity, R.id.hi_reset);
        confirm();
        // The reset ends with APP_SET_PAGE back at 0 and a jump to the home screen.
        StandInRule.waitFor(() -> "0".equals(standIn.camera.getSettings().get("APP_SET_PAGE")));
        assertEquals("0", standIn.camera.getSettings().get("APP_SET_PAGE"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The home screen is the only activity the reset starts, since the queue is now empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theAboutRowOpensTheCamerasVersionPage() throws Exception {
        CameraSettingsActivity activity = open();
        tap(activity, R.id.hi_about);
        Intent next = shadowOf(activity).getNextStartedActivity();
        HiPersonalAboutActivity about = Robolectric.buildActivity(HiPersonalAboutActivity.class, next).setup().get();
        // The version text arrives after the page is built, so the test polls for it.
        StandInRule.waitFor(() -> "V1.0.0_20240101".equals(text(about, R.id.hi_about_softversion)));
        assertEquals("V1.0.0_20240101", text(about, R.id.hi_about_softversion));
    }

    @Test
    public void aSettingTheCameraCannotTakeShowsTheFailure() throws Exception {
        CameraSettingsActivity activity = open();
        // With the camera's family set to none, the LDC change cannot be made and the screen
        // toasts the fail string.
        standIn.camera.setFamily("none");
        tap(activity, R.id.hi_ldc_set);
        String failed = activity.getString(R.string.fail);
        StandInRule.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSensitivityListSendsTheValueItsRowNames() throws Exception {
        CameraSettingsActivity activity = open();
        tap(activity, R.id.hi_sensitivity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        HiSettinglistActivity picker = Robolectric.buildActivity(HiSettinglistActivity.class, next).setup().get();
        RecyclerView options = picker.findViewById(R.id.rv);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 5000);
        // Reads the adapter's rows to find the Low entry by its label rather than by a fixed
        // position. With the list laid out 5000 tall, each row is a child, so data index i is
        // child i.
        List<ResolutionBean> rows = ((ResolutionAdapter) options.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if ("Low".equals(rows.get(i).getResolution())) {
                options.getChildAt(i).performClick();
            }
        }
        // The row labelled Low sends LOW to the camera's GSR_SENSITIVITY.
        StandInRule.waitFor(() -> "LOW".equals(standIn.camera.getSettings().get("GSR_SENSITIVITY")));
        assertEquals("LOW", standIn.camera.getSettings().get("GSR_SENSITIVITY"));
    }
}
