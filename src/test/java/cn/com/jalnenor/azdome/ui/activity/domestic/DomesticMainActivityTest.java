/*
 * Checks the cards of DomesticMainActivity under Robolectric. The Wi-Fi card probes standIn.camera
 * for its family and opens that family's live view, or shows the connection guide dialog when
 * nothing answers. The album and service cards open their own screens. The tap helper builds a
 * fresh home screen for each tap, discards the intent started on launch, clicks the card, runs the
 * main looper and waits for the next started activity.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;

/** The domestic home screen probes all five camera families and opens the one that answers. */
@RunWith(RobolectricTestRunner.class)
public class DomesticMainActivityTest {
    /**
     * The rule's camera starts as a Hi camera, and tests switch its family with setFamily.
     */
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    /** Taps a card on a new domestic home screen and returns the screen it opens (null: none). */
    private static Intent tap(int card) throws InterruptedException {
        // A fresh screen for each tap, so an intent left over from an earlier tap is not read as
        // this one.
        DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        // Discards the launch intent so that the next intent read is the one the card starts.
        shadowOf(home).getNextStartedActivity(); // the permission request
        home.findViewById(card).performClick();
        // Runs the main-thread work the click posted before the wait begins.
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent queued, so getNextStartedActivity below can still return it.
        StandInRule.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachCameraFamilyOpensItsLiveView() throws Exception {
        String[][] families = {{"hi", LiveHiActivity.class.getName()}, {"nova", LiveNovaActivity.class.getName()},
                {"mstar", LiveMStarActivity.class.getName()}, {"gs", LiveGSActivity.class.getName()},
                {"jl", LiveJlActivity.class.getName()}};
        // Each family goes through the same Wi-Fi card on its own new screen.
        for (String[] family : families) {
            standIn.camera.setFamily(family[0]);
            assertEquals(family[1], tap(R.id.cv_domestic_main_wifi).getComponent().getClassName());
        }
    }

    @Test
    public void withNoCameraTheConnectionGuideShows() throws Exception {
        standIn.camera.setFamily("none");
        DomesticMainActivity home = Robolectric.buildActivity(DomesticMainActivity.class).setup().get();
        home.findViewById(R.id.cv_domestic_main_wifi).performClick();
        // The guide is a dialog, not a started activity, so the test polls the latest dialog
        // instead.
        StandInRule.waitFor(() -> guideShowing());
        assertTrue(guideShowing());
    }

    private static boolean guideShowing() {
        // Takes the most recent dialog Robolectric recorded and requires its message to equal
        // connect_guide_tip, so another dialog does not count.
        Dialog latest = ShadowDialog.getLatestDialog();
        TextView message = latest == null ? null : latest.findViewById(android.R.id.message);
        return latest.isShowing() && message != null && RuntimeEnvironment.getApplication()
                .getString(R.string.connect_guide_tip).equals(message.getText().toString());
    }

    @Test
    public void theAlbumAndAboutCardsOpenTheirScreens() throws Exception {
        // With no camera answering, the album and service cards still open their screens.
        standIn.camera.setFamily("none");
        assertEquals(LocalVideoActivity.class.getName(), tap(R.id.cv_domestic_main_album).getComponent().getClassName());
        Intent about = tap(R.id.cv_domestic_main_service);
        assertEquals(PersonalAboutActivity.class.getName(), about.getComponent().getClassName());
        // The default passed here is true, so a missing NovaAbout extra also fails the check.
        assertFalse(about.getBooleanExtra("NovaAbout", true));
    }
}
