/*
 * Checks MainActivity's home screen: its bottom bar shows one tab fragment and hides the others,
 * three header buttons post action codes on RxBus code 10008, and back must be pressed twice to
 * leave. The test itself subscribes to the bus with an Integer and an int handler, so both kinds
 * of parameter are checked to receive each posted action.
 */
package cn.com.jalnenor.azdome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.personal.PersonalHostFragment;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BottomBar;
import firsttab.FirstTabFragment;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import secondtab.SecondTabFragment;

/** The home screen: bottom tabs, header actions on RxBus 10008, back twice to leave. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Filled by the Integer handler; the list beside it by the primitive int handler, for the same
     * posts.
     */
    private final List<Integer> headerActions = new ArrayList<>();
    private final List<Integer> headerActionsAsInt = new ArrayList<>();

    @RxSubscribe(code = 10008)
    public void onHeaderAction(Integer action) {
        headerActions.add(action);
    }

    @RxSubscribe(code = 10008)
    public void onHeaderActionAsInt(int action) {
        headerActionsAsInt.add(action);
    }

    private static void click(View header) {
        header.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tabs are hidden and shown rather than replaced, so a tab counts as shown when its fragment
     * is not hidden; get() throws if no fragment of that class was added.
     */
    private static boolean shown(MainActivity home, Class<? extends androidx.fragment.app.Fragment> tab) {
        return !home.getSupportFragmentManager().getFragments().stream()
                .filter(tab::isInstance).findFirst().get().isHidden();
    }

    @Test
    public void tabsSwitchAndHeaderActionsPostTheirCommands() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomBar bar = home.findViewById(R.id.bottomBar);
        assertTrue(shown(home, FirstTabFragment.class));
        // Child 1 of the bar opens SecondTabFragment and child 2 PersonalHostFragment; the idle
        // lets the fragment switch commit.
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home, SecondTabFragment.class));
        assertFalse(shown(home, FirstTabFragment.class));
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home, PersonalHostFragment.class));
        assertFalse(shown(home, SecondTabFragment.class));

        // Registered only around the header clicks; the finally takes the test off the static bus
        // even if a click throws.
        RxBus.getDefault().register(this);
        try {
            click(home.lien_share);
            click(home.lien_del);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            click(home.lien_bf);
        } finally {
            RxBus.getDefault().unregister(this);
        }
        // Share, delete and the third button post 3, 4 and 5, in click order.
        assertEquals(List.of(3, 4, 5), headerActions);
        assertEquals(List.of(3, 4, 5), headerActionsAsInt);
    }

    @Test
    public void backOnceShowsTheHintAndTwiceLeaves() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back shows the hint toast and keeps the screen; the idle lets the toast be
        // shown before its text is read.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(2131821192), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second back right after finishes the screen at once, with no wait needed.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
