/*
 * Drives the JL settings flow end to end under Robolectric. openSettings brings up a session on
 * the DeviceManager singleton, waits for an SD_STATUS notification and for the menu list, then
 * opens the settings screen through the live screen's settings button. The tests tap rows found by
 * their shown names and then poll the rule's camera until its stored settings or files change.
 * Those changes land asynchronously. The session lives on a singleton, so closeSession disconnects
 * it after every test and the next test starts unconnected.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.jl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.jl.JlSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveJlActivity;
import config.AppConfig;
import device.DeviceManager;
import listener.DeviceNotifyListener;

/** Jl settings from the live view: the camera's values show, a switch and a list pick reach it, format too. */
@RunWith(RobolectricTestRunner.class)
public class JlSettingsFragmentTest {
    /**
     * The rule is built for the "jl" family. The assertions read settings and files from its
     * camera field, and its static waitFor does the polling.
     */
    @Rule
    public StandInRule standIn = new StandInRule("jl");

    @After
    public void closeSession() {
        // Without this, the connection opened in openSettings would stay open on the singleton
        // into the next test.
        DeviceManager.getInstance().disconnect();
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // The zero measure specs and a 10000-pixel-tall layout make the RecyclerView create child
        // views for every row that fits in that height. With a screen-sized height, rows further
        // down would have no child, and row would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10000);
        return rv;
    }

    /**
     * Returns the first laid-out child whose name_text matches the name exactly, or null if none
     * does. contentEquals compares against the CharSequence as it is. A null result makes the
     * caller's findViewById or performClick throw, so the test fails at the lookup.
     */
    private static View row(RecyclerView rv, String name) {
        // Layout runs again on every lookup because earlier taps may have changed the rows.
        laidOut(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.name_text);
            if (t != null && name.contentEquals(t.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** Live view → settings, with the session as DomesticMainActivity leaves it (open, announced, card online). */
    private CameraSettingsActivity openSettings() throws Exception {
        // The screens read these static AppConfig values when they start, so they are set before
        // any activity is built.
        AppConfig.cameraType = 4;
        AppConfig.hasSdCard = true;
        DeviceManager.getInstance().connect("192.168.1.1");
        // The lambda can only capture effectively final locals, so a one-element array carries the
        // flag. Because of |=, the flag stays true once an SD_STATUS notification has been seen,
        // whatever topics arrive after it.
        boolean[] announced = {false};
        DeviceNotifyListener sdStatus = info -> announced[0] |= "SD_STATUS".equals(info.getTopic());
        // The listener is registered before the send so that an immediate notification is not
        // missed. It is removed after the wait so it does not stay on the singleton.
        DeviceManager.getInstance().registerNotifyListener(sdStatus);
        DeviceManager.getInstance().send("1", null);
        StandInRule.waitFor(() -> announced[0]);
        DeviceManager.getInstance().unregisterNotifyListener(sdStatus);
        Intent live = new Intent(RuntimeEnvironment.getApplication(), LiveJlActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.1.1:554/264_rt/XXX.sd");
        LiveJlActivity liveJl = Robolectric.buildActivity(LiveJlActivity.class, live).setup().get();
        // The live screen fills the static DashCamApplication.menuList asynchronously. The
        // settings button is tapped only once that list has entries.
        StandInRule.waitFor(() -> !DashCamApplication.menuList.isEmpty());
        liveJl.findViewById(R.id.tiv_setting_h).performClick();
        // getNextStartedActivity takes the intent that the tap queued. CameraSettingsActivity is
        // then built from that same intent, so its extras reach the settings screen.
        Intent next = shadowOf(liveJl).getNextStartedActivity();
        assertEquals(CameraSettingsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CameraSettingsActivity.class, next).setup().get();
    }

    @Test
    public void showsSetsAndFormats() throws Exception {
        CameraSettingsActivity settings = openSettings();
        RecyclerView rv = settings.findViewById(R.id.mRecyclerView);

        // Row names are looked up by numeric string id, so they match whatever text the screen
        // shows for that id.
        String micName = settings.getString(2131820892);
        SwitchCompat mic = row(rv, micName).findViewById(R.id.switch_view);
        // The switch starts checked, and its click should bring VIDEO_MIC.mic to "0" on the
        // camera. waitFor polls until the value lands before the assertion.
        assertTrue(mic.isChecked());
        mic.performClick();
        StandInRule.waitFor(() -> "0".equals(standIn.camera.getSettings().get("VIDEO_MIC.mic")));
        assertEquals("0", standIn.camera.getSettings().get("VIDEO_MIC.mic"));

        // Tapping this row must start JlSettinglistActivity. The list is built from the queued
        // intent and laid out so that its options exist as children.
        row(rv, settings.getString(2131820888)).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(JlSettinglistActivity.class.getName(), pick.getComponent().getClassName());
        JlSettinglistActivity list = Robolectric.buildActivity(JlSettinglistActivity.class, pick).setup().get();
        RecyclerView options = laidOut(list.findViewById(R.id.rv));
        // The checked option follows the camera's VIDEO_LOOP.cyc. Tapping option 0 sets cyc to
        // "1", and after a fresh layout "1 minute" is the checked row.
        assertEquals("3 minutes", checked(options));
        options.getChildAt(0).performClick();
        StandInRule.waitFor(() -> "1".equals(standIn.camera.getSettings().get("VIDEO_LOOP.cyc")));
        assertEquals("1", standIn.camera.getSettings().get("VIDEO_LOOP.cyc"));
        assertEquals("1 minute", checked(laidOut(options)));

        row(rv, settings.getString(2131820873)).performClick();
        // The format confirmation is kept in format so the reset loop below can tell it apart from
        // the reset question. button1 is the dialog's positive button.
        Dialog format = ShadowDialog.getLatestDialog();
        assertNotNull(format);
        format.findViewById(android.R.id.button1).performClick();
        // The camera's "normal" file list is empty once the confirmed format has gone through.
        StandInRule.waitFor(() -> standIn.camera.getFiles("normal").isEmpty());
        assertTrue(standIn.camera.getFiles("normal").isEmpty());

        // The rows take no second tap within a second: tap until the reset question shows.
        StandInRule.waitFor(() -> {
            // Each poll taps the reset row again. It succeeds only when the newest dialog is
            // neither the format dialog nor a ProgressDialog, which leaves the reset question.
            row(rv, settings.getString(2131820884)).performClick();
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != format && !(latest instanceof ProgressDialog);
        });
        // Confirming the reset brings VIDEO_LOOP.cyc from "1" back to "3" and sends the app to
        // DomesticMainActivity.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandInRule.waitFor(() -> "3".equals(standIn.camera.getSettings().get("VIDEO_LOOP.cyc")));
        assertEquals("3", standIn.camera.getSettings().get("VIDEO_LOOP.cyc"));
        Intent[] home = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is stored in the
        // same poll that finds it. Calling it again for the assertion would give null.
        StandInRule.waitFor(() -> (home[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(DomesticMainActivity.class.getName(), home[0].getComponent().getClassName());
    }

    @Test
    public void withTheSessionGoneASettingFailsAndFormatIsRefused() throws Exception {
        CameraSettingsActivity settings = openSettings();
        RecyclerView rv = settings.findViewById(R.id.mRecyclerView);
        // The session is dropped while the settings screen stays open. The wait makes isConnected
        // report false before any tap.
        DeviceManager.getInstance().disconnect();
        StandInRule.waitFor(() -> !DeviceManager.getInstance().isConnected());

        // Without a session, the mic switch shows "Setting failed" and the format row shows
        // "Camera not connected". The camera's VIDEO_MIC.mic stays at "1".
        row(rv, settings.getString(2131820892)).findViewById(R.id.switch_view).performClick();
        StandInRule.waitFor(() -> "Setting failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Setting failed", ShadowToast.getTextOfLatestToast());
        row(rv, settings.getString(2131820873)).performClick();
        StandInRule.waitFor(() -> "Camera not connected".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Camera not connected", ShadowToast.getTextOfLatestToast());
        assertEquals("1", standIn.camera.getSettings().get("VIDEO_MIC.mic"));
    }

    /**
     * Returns the text of the first checked option, or null if none is checked. Every child is
     * cast to CheckedTextView, so any other row view throws ClassCastException. Only laid-out
     * children are seen, so callers pass the list through laidOut first.
     */
    private static String checked(RecyclerView options) {
        for (int i = 0; i < options.getChildCount(); i++) {
            CheckedTextView row = (CheckedTextView) options.getChildAt(i);
            if (row.isChecked()) {
                return row.getText().toString();
            }
        }
        return null;
    }
}
