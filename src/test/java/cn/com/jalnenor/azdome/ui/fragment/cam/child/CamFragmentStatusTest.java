/*
 * Opens the home screen on the camera's Wi-Fi, checks the first tab's status text, taps it, and
 * once an activity start is queued checks the text a newly built home screen shows.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import config.AppConfig;

/** The first tab's status text tells a home screen opened after a connection that the camera is linked. */
@RunWith(RobolectricTestRunner.class)
public class CamFragmentStatusTest {
    @Rule
    public StandInRule standIn = new StandInRule("nova");

    private static String status(MainActivity home) {
        return ((TextView) home.findViewById(R.id.isOnline)).getText().toString();
    }

    @Test
    public void aHomeScreenOpenedAfterConnectingShowsTheLink() throws Exception {
        // Puts the shared static flag in a known state before any screen is built, so the result
        // does not depend on which test ran before.
        AppConfig.liveStarted = false;
        StandInRule.onCameraWifi();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(home.getString(R.string.logout), status(home));

        home.findViewById(R.id.isOnline).performClick();
        // peekNextStartedActivity only looks at the queued start and leaves it in place.
        StandInRule.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The second screen is built fresh, so its text reflects the state the tap left behind,
        // not the first screen's views.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(again.getString(R.string.login), status(again));
    }
}
