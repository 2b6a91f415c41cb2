/*
 * Walks the app from the splash by real touch dispatch and checks, on every screen it reaches,
 * each visible view with a click listener: it must have a size, lie on the screen and be the view
 * that a touch at its centre reaches. open builds and settles the activity an intent names,
 * touchToOpen sends a down and up pair at a view's centre and waits for the intent this starts,
 * and assertControlsWithinReach checks the views collect finds against the hit test in touched.
 * The home screen is reused across its tab and select-mode switches, so the order of touches
 * matters; the domestic channel is set last, so the second splash routes differently.
 */
package cn.com.jalnenor.azdome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.widgets.view.BottomBar;

/**
 * The walk from the start on a phone of 360 by 740 dp, by touch: each control on each screen on the way
 * has a size, lies on the screen and is the view a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    @Test
    public void eachScreenOnTheWayInShowsItsControlsWithinReach() throws Exception {
        Activity guide = open(StartApp.splash());
        assertControlsWithinReach(guide);
        // Touching skip must open MainActivity; the next lines walk the home screen's tabs in
        // place.
        Activity home = open(touchToOpen(guide, guide.findViewById(R.id.ll_skip)));
        assertEquals(MainActivity.class.getName(), home.getClass().getName());
        assertControlsWithinReach(home);
        // The screen behind cam_link is only checked, not kept.
        assertControlsWithinReach(open(touchToOpen(home, home.findViewById(R.id.cam_link))));
        BottomBar bar = home.findViewById(R.id.bottomBar);
        touch(home, bar.getChildAt(1)); // the album
        assertControlsWithinReach(home);
        touch(home, shown(home, R.id.re_select)); // select mode: the select bar takes the bottom bar's place
        assertControlsWithinReach(home);
        // A second touch leaves select mode, so the bottom bar is back; otherwise the next touch
        // on its child would fail the on-screen check.
        touch(home, shown(home, R.id.re_select));
        touch(home, bar.getChildAt(2)); // mine: sign-in, about, login/register
        assertControlsWithinReach(home);
        // Each row opens its own screen from the same home; touchToOpen takes the started intent
        // off the queue, so each pass sees only the one its row started.
        for (int row : new int[]{R.id.personal_setting, R.id.personal_about, R.id.settings_log}) {
            assertControlsWithinReach(open(touchToOpen(home, shown(home, row))));
        }

        // setChannel reinstalls the package with the new meta-data, so this fresh splash routes to
        // the domestic screen.
        StartApp.setChannel("Domestic");
        Activity domestic = assertControlsWithinReach(open(StartApp.splash()));
        // Taken off the queue first, so the next touchToOpen returns the intent the Wi-Fi card
        // starts and not this one.
        shadowOf(domestic).getNextStartedActivity(); // the permission request
        assertControlsWithinReach(open(touchToOpen(domestic, domestic.findViewById(R.id.cv_domestic_main_wifi))));
    }

    private static Activity open(Intent intent) throws Exception {
        // A null intent, as touchToOpen returns when nothing started within its wait, fails here
        // with this message.
        assertTrue("a touch opens the next screen", intent != null && intent.getComponent() != null);
        // asSubclass throws ClassCastException if the named class is not an Activity; setup runs
        // create, start and resume.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Runs work the new screen posted, so views are laid out and filled before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Touches the centre of a view as a finger does; returns the screen that the touch opens. */
    private static Intent touchToOpen(Activity screen, View view) throws InterruptedException {
        touch(screen, view);
        // waitFor idles the main looper for at most ten seconds; a click handler that starts its
        // screen later still counts.
        StandInRule.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void touch(Activity screen, View view) {
        Rect r = new Rect();
        // Only the visible part is touched: a view at (10,20)-(110,60) gets its touch at (60,40).
        assertTrue(name(view) + " is on the screen", view.isShown() && view.getGlobalVisibleRect(r));
        long now = SystemClock.uptimeMillis();
        // Both events share one time, a tap with no hold; dispatch goes through the activity, so
        // any view drawn over the target takes the touch as it would on a phone.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, r.exactCenterX(), r.exactCenterY(), 0);
            screen.dispatchTouchEvent(event);
            event.recycle();
        }
        // Lets the click, which the view posts on the up event, and what it posts run before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity assertControlsWithinReach(Activity screen) {
        View root = screen.getWindow().getDecorView();
        List<View> controls = new ArrayList<>();
        collect(root, controls);
        // An empty list would let every check below pass, so a screen must show at least one
        // control.
        assertTrue(screen.getClass().getSimpleName() + " shows controls", !controls.isEmpty());
        Rect whole = new Rect(0, 0, root.getWidth(), root.getHeight());
        for (View control : controls) {
            String what = screen.getClass().getSimpleName() + ": " + name(control);
            assertTrue(what + " has a size", control.getWidth() > 0 && control.getHeight() > 0);
            Rect r = new Rect();
            boolean shown = control.getGlobalVisibleRect(r);
            // A row in a list, scroll view or pager may be wholly scrolled out; outside such a
            // parent the view must be seen.
            if (inScroller(control) && !shown) continue; // scrolled out of view, as a list row may be
            // Outside a scrolling parent the visible part must be the whole view inside the
            // window, so a control clipped by one pixel fails; inside one any visible part is
            // enough.
            assertTrue(what + " lies on the screen", shown && (inScroller(control) || whole.contains(r)
                    && r.width() == control.getWidth() && r.height() == control.getHeight()));
            // The hit test uses the centre of the visible part, the point a touch from touch would
            // land on.
            View reached = touched(root, r.centerX(), r.centerY());
            // A clickable child inside the control passes only if it has its own click listener; a
            // clickable child without one takes the touch away from the control and fails.
            assertTrue(what + " is reached by a touch, not " + name(reached),
                    reached == control || within(reached, control) && reached.hasOnClickListeners());
        }
        return screen;
    }

    /** The view with an id that the screen shows (hidden tabs hold views with the same ids). */
    private static View shown(Activity screen, int id) {
        // Searches only visible views with click listeners, in depth-first order, and takes the
        // first match; an id on a view without a listener is not found.
        List<View> controls = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), controls);
        return controls.stream().filter(view -> view.getId() == id).findFirst().orElseThrow(() -> new AssertionError(screen.getResources().getResourceEntryName(id) + " is shown"));
    }

    private static void collect(View view, List<View> controls) {
        // INVISIBLE and GONE both end the walk, so nothing under a hidden parent is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view.hasOnClickListeners()) controls.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), controls);
        }
    }

    private static boolean inScroller(View view) {
        // The walk stops at the first parent that is not a View, the window's root.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView || p instanceof AbsListView || p instanceof ScrollView || p instanceof ViewPager) return true;
        }
        return false;
    }

    /** The view that takes a touch at a point: the top-most clickable one under it, as touch dispatch finds it. */
    private static View touched(View view, int x, int y) {
        Rect r = new Rect();
        // Gives null when the point is outside the view's visible part, which prunes whole
        // subtrees.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, as later children draw on top and get the
            // touch first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = touched(((ViewGroup) view).getChildAt(i), x, y);
                if (child != null) return child;
            }
        }
        // A view with no clickable child at the point takes the touch only if it is clickable
        // itself; otherwise its parent is tried.
        return view.isClickable() ? view : null;
    }

    private static boolean within(View view, View ancestor) {
        // Starts at the view itself, so a view counts as within itself.
        for (Object p = view; p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) return true;
        }
        return false;
    }

    private static String name(View view) {
        if (view == null) return "nothing";
        // Ids are positive when set (NO_ID is -1), so views without an id are named by their
        // class.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
    }
}
