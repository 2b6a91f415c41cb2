/*
 * Runs MstarCameraPhotosActivity against an "mstar" camera with AppConfig.cameraType set to 3 and
 * the model set or left null. The tests find tabs either by fragment type or through the pager's
 * adapter, and read the camera's private dataDir to add files. pull sends a drag to a tab's
 * refresh view: dragging down reloads, dragging up loads the next page. The paging test fills each
 * category to 41 files. It checks 21 and then 41 rows, takes the screen through stop and restart,
 * and pulls again to see the list rebuilt at 42.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import config.AppConfig;
import utils.FileUtils;

/**
 * The Mstar file browser lists the camera's photos under a date header; one picked photo is
 * downloaded with the button labelled Download; pulling a tab down lists the files the camera
 * saved since; pulling up after the viewer or player lists the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class MstarCameraPhotosActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("mstar");

    @Test
    public void picksAndDownloadsAPhoto() throws Exception {
        // A non-null model is set here; withNoModelKnownTheVideosAreListed covers the null case.
        AppConfig.cameraType = 3;
        AppConfig.model = "X";
        ActivityController<MstarCameraPhotosActivity> controller = Robolectric.buildActivity(MstarCameraPhotosActivity.class).setup();
        MstarCameraPhotosActivity activity = controller.get();
        View tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MstarDashCameraFragment).findFirst().get().getView();
        RecyclerView grid = tab.findViewById(R.id.rv_ijk_camera);
        // Three rows: the date header and two photos.
        StandInRule.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());

        activity.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // Cell 1 follows the header at 0; in select mode the tap picks it, and text_digital shows
        // the count.
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) activity.findViewById(R.id.text_digital)).getText().toString());

        ArrayList<View> download = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT gathers views whose text contains "Download", ignoring case, so the
        // assertion shows there is exactly one such button.
        tab.findViewsWithText(download, "Download", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, download.size());
        download.get(0).performClick();
        // The saved file lands under the lower-case photo folder.
        File saved = new File(FileUtils.rootPath, "photo/IMG240101-120300-002.JPG");
        StandInRule.waitFor(() -> saved.length() > 0);
        assertTrue(saved.length() > 0);

        controller.pause().stop().destroy();
    }

    @Test
    public void withNoModelKnownTheVideosAreListed() throws Exception {
        // MainActivity's connect step (CamFragment → MstarVideoActivity) reads no machine type.
        AppConfig.cameraType = 3;
        // With model null, the video tab must still fill; the next test waits for a header and
        // three clips.
        AppConfig.model = null;
        MstarCameraPhotosActivity activity = Robolectric.buildActivity(MstarCameraPhotosActivity.class).setup().get();
        View tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MstarDashVideoFragment).findFirst().get().getView();
        RecyclerView list = tab.findViewById(R.id.rv_ijk_camera);
        StandInRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount()); // a date header and the three clips
    }

    /** The camera's folder of that category (normal, photo, emergency). */
    private File folder(String category) throws Exception {
        // dataDir is private on the camera object, so it is reached by reflection.
        Field dataDir = standIn.camera.getClass().getDeclaredField("dataDir");
        dataDir.setAccessible(true);
        return new File((File) dataDir.get(standIn.camera), category);
    }

    /** Pulls the tab's list by dy (down: refresh, up: more) and lets go. */
    private static void pull(View tab, int dy) {
        // Child 0 of the tab's root is the refresh layout that takes the gesture.
        View refresh = ((ViewGroup) tab).getChildAt(0);
        // A pull down starts 10 pixels from the top and a pull up 10 from the bottom, so the move
        // stays inside the view; with dy -300 and height h it runs from h - 10 to h - 310.
        int y = dy > 0 ? 10 : refresh.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    @Test
    public void pullingDownListsAFileSavedSince() throws Exception {
        AppConfig.cameraType = 3;
        AppConfig.model = "X";
        MstarCameraPhotosActivity activity = Robolectric.buildActivity(MstarCameraPhotosActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vpFragment);
        String[] categories = {"photo", "normal", "emergency"};
        for (int i = 0; i < 3; i++) {
            // Selecting the page makes the pager create that fragment's view before
            // getItem(i).getView() is read.
            pager.setCurrentItem(i);
            View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            RecyclerView grid = tab.findViewById(R.id.rv_ijk_camera);
            StandInRule.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
            int items = grid.getAdapter().getItemCount();
            // The camera saves one more file, on a later day.
            File first = folder(categories[i]).listFiles()[0];
            // The copy keeps the original name from index 9 onward, after a later day's
            // nine-character prefix, and sits in the same folder.
            Files.copy(first.toPath(), new File(first.getParentFile(), "2024_0102" + first.getName().substring(9)).toPath());
            // A 500-pixel pull down reloads the tab, and the new day adds a header and the file.
            pull(tab, 500);
            // The file under a header of its day.
            StandInRule.waitFor(() -> grid.getAdapter().getItemCount() == items + 2);
            assertEquals(categories[i], items + 2, grid.getAdapter().getItemCount());
        }
    }

    @Test
    public void moreAfterTheViewerListsTheNextPage() throws Exception {
        String[] categories = {"photo", "normal", "emergency"};
        for (String category : categories) {
            // 41 files of one day: pages of 20, 20 and 1.
            File folder = folder(category);
            File first = folder.listFiles()[0];
            // The loop fills the folder up to 41; if it holds 3 files, n runs from 3 to 40, adding
            // 38 copies. %02d gives each copy a distinct two-digit part, and the original name
            // follows from index 16.
            for (int n = folder.listFiles().length; n < 41; n++) {
                Files.copy(first.toPath(), new File(folder, String.format("2024_0101_13%02d00", n) + first.getName().substring(16)).toPath());
            }
        }
        AppConfig.cameraType = 3;
        AppConfig.model = "X";
        ActivityController<MstarCameraPhotosActivity> controller = Robolectric.buildActivity(MstarCameraPhotosActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.vpFragment);
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            RecyclerView list = tab.findViewById(R.id.rv_ijk_camera);
            // 21 rows are the header and the first page of 20.
            StandInRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
            // A pull up loads the next page: the header and 40 files.
            pull(tab, -300);
            StandInRule.waitFor(() -> list.getAdapter().getItemCount() == 41);
            assertEquals(categories[i], 41, list.getAdapter().getItemCount());
            // Idling for three seconds runs the main-looper work queued in that time before the
            // lifecycle changes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            // A file opens in the viewer or player, which covers the list until it closes.
            controller.pause().stop();
            controller.restart().resume();
            pull(tab, -300);
            // The wait is for any change from 41, so the assertion after it catches a wrong count
            // too.
            StandInRule.waitFor(() -> list.getAdapter().getItemCount() != 41);
            // After the restart the list holds all 41 files again under one header.
            assertEquals(categories[i], 42, list.getAdapter().getItemCount()); // the header and the 41 files
        }
        controller.pause().stop().destroy();
    }
}
