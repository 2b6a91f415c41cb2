/*
 * Checks the DT380 and KM300 settings screens, which are chosen by the model that open stores in
 * AppConfig, against the "mstar" rule's camera. Each test waits for the camera's values to appear
 * in the rows, changes one by switch and one through MstarSettinglistActivity, then pauses and
 * resumes the controller so the screen reads the values again. tip finds the latest snackbar text
 * in an activity's view tree. MstarDynamicSettingsTest also uses it.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import config.AppConfig;

/** The MStarNew (DT380) and KM300 settings screens against the Mstar stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MstarModelSettingsTest {
    @Rule
    public StandInRule standIn = new StandInRule("mstar");

    /** The connect step stores the camera's machine type; the settings screens read it as the model. */
    private static ActivityController<CameraSettingsActivity> open(String machineType) {
        AppConfig.cameraType = 3;
        AppConfig.ssid = machineType;
        AppConfig.model = machineType;
        return Robolectric.buildActivity(CameraSettingsActivity.class).setup();
    }

    /**
     * Throws ClassCastException when the view is not a TextView, and NullPointerException when the
     * id is not found.
     */
    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** Opens the list the tapped row starts, picks a row, and waits for the camera to hold value. */
    private void pick(Activity settings, int row, int position, String key, String value) throws Exception {
        // ButterKnife takes clicks again only once the main looper has run after the last one.
        shadowOf(Looper.getMainLooper()).idle();
        // The row tap must start MstarSettinglistActivity. The list is laid out 5000 pixels tall
        // so that the chosen option exists as a child. With the list unscrolled, getChildAt
        // indexes match option positions, so position 1 is the second option.
        settings.findViewById(row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MstarSettinglistActivity.class.getName(), next.getComponent().getClassName());
        MstarSettinglistActivity picker = Robolectric.buildActivity(MstarSettinglistActivity.class, next).setup().get();
        RecyclerView options = picker.findViewById(R.id.mstar_setting_rv);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 5000);
        options.getChildAt(position).performClick();
        StandInRule.waitFor(() -> value.equals(standIn.camera.getSettings().get(key)));
        assertEquals(value, standIn.camera.getSettings().get(key));
    }

    /** The text of the tip bar (TipToast) shown last, or null. */
    static String tip(Activity activity) {
        // Searches the whole decor view and returns null when no snackbar text view is present.
        View bar = findSnackbarText(activity.getWindow().getDecorView());
        return bar == null ? null : String.valueOf(((TextView) bar).getText());
    }

    private static View findSnackbarText(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are walked from last to first, so the most recently added snackbar is found
            // before older ones.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = findSnackbarText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void dt380ShowsSwitchesPicksFormatsAndResets() throws Exception {
        ActivityController<CameraSettingsActivity> controller = open("DT380");
        CameraSettingsActivity activity = controller.get();
        // For DT380 the container must hold MStarNewSettingsFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MStarNewSettingsFragment);
        // The wait ends once the camera's values have reached the rows. Resolution and mic are
        // then read without waiting.
        StandInRule.waitFor(() -> "50HZ".equals(text(activity, R.id.tiv_flicker)));
        assertEquals("50HZ", text(activity, R.id.tiv_flicker));
        assertEquals("1080P30", text(activity, R.id.tiv_res));
        SwitchCompat mic = activity.findViewById(R.id.sc_mic);
        assertTrue(mic.isChecked());

        // Unchecking the mic switch sets addMIC to "OFF".
        mic.performClick();
        StandInRule.waitFor(() -> "OFF".equals(standIn.camera.getSettings().get("addMIC")));
        assertEquals("OFF", standIn.camera.getSettings().get("addMIC"));

        // Option 1 of the Flicker list sets "60HZ". Pausing and resuming make the screen read the
        // camera again, and the mic switch stays off, matching the camera.
        pick(activity, R.id.cl_flicker, 1, "Flicker", "60HZ");
        controller.pause().resume();
        StandInRule.waitFor(() -> "60HZ".equals(text(activity, R.id.tiv_flicker)));
        assertEquals("60HZ", text(activity, R.id.tiv_flicker));
        assertFalse(mic.isChecked());

        // Format and reset are each confirmed with button1. After the reset, the camera holds
        // Flicker "50HZ" and addMIC "ON" again, and the app goes to DomesticMainActivity.
        activity.findViewById(R.id.tv_format).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandInRule.waitFor(() -> standIn.camera.getFiles("normal").isEmpty());
        assertTrue(standIn.camera.getFiles("normal").isEmpty());

        activity.findViewById(R.id.tv_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Intent[] next = new Intent[1];
        StandInRule.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DomesticMainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("50HZ", standIn.camera.getSettings().get("Flicker"));
        assertEquals("ON", standIn.camera.getSettings().get("addMIC"));
    }

    @Test
    public void km300ShowsPicksExposureAndFormats() throws Exception {
        ActivityController<CameraSettingsActivity> controller = open("KM300");
        CameraSettingsActivity activity = controller.get();
        // For KM300 the container must hold MStarKM300SettingsFragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MStarKM300SettingsFragment);
        // EV0 is shown through the value table as "0".
        StandInRule.waitFor(() -> "0".equals(text(activity, R.id.tiv_exp)));
        assertEquals("0", text(activity, R.id.tiv_exp));
        assertEquals("V1.00_20240101", text(activity, R.id.tv_version_value));
        SwitchCompat voice = activity.findViewById(R.id.sc_voice_control);
        // The voice control switch is polled until it is both enabled and off before it is tapped.
        StandInRule.waitFor(() -> voice.isEnabled() && !voice.isChecked());

        voice.performClick();
        StandInRule.waitFor(() -> "ON".equals(standIn.camera.getSettings().get("addVoiceControl")));
        assertEquals("ON", standIn.camera.getSettings().get("addVoiceControl"));

        // Option 7 of the exposure list sets EV to "EVP033". After the resume, the row shows that
        // value as "+0.3".
        pick(activity, R.id.cl_exposure, 7, "EV", "EVP033");
        controller.pause().resume();
        StandInRule.waitFor(() -> "+0.3".equals(text(activity, R.id.tiv_exp)));
        assertEquals("+0.3", text(activity, R.id.tiv_exp));

        // On KM300 the format control is tiv_format, whereas on DT380 it is tv_format.
        activity.findViewById(R.id.tiv_format).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandInRule.waitFor(() -> standIn.camera.getFiles("normal").isEmpty());
        assertTrue(standIn.camera.getFiles("normal").isEmpty());
    }

    @Test
    public void km300ShowsAFailedFormat() throws Exception {
        CameraSettingsActivity activity = open("KM300").get();
        StandInRule.waitFor(() -> "0".equals(text(activity, R.id.tiv_exp)));
        // Values are loaded first, then the family is set to "none". The confirmed format then
        // fails, and the tip shows option_set_failed.
        standIn.camera.setFamily("none");
        activity.findViewById(R.id.tiv_format).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        String failed = activity.getString(R.string.option_set_failed);
        StandInRule.waitFor(() -> failed.equals(tip(activity)));
        assertEquals(failed, tip(activity));
    }
}
