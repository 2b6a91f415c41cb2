/*
 * Exercises the Gs file browser against a "gs" camera from StandInRule. Each test sets
 * AppConfig.cameraType to 5 and builds GsCameraPhotosActivity through a controller, which it tears
 * down at the end. The first test finds the photo tab's fragment, enters select mode, picks a cell
 * and deletes it. The second matches each pager page to its tab title and checks the names listed.
 * The third adds a file to the camera's private dataDir and drags the tab's refresh view down.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs.GsDashCameraFragment;
import config.AppConfig;

/**
 * The Gs file browser: the first tap on "select" enters select mode; a picked photo is deleted on
 * the camera; pulling a tab down lists the files the camera saved since.
 */
@RunWith(RobolectricTestRunner.class)
public class GsCameraPhotosActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("gs");

    @Test
    public void picksAndDeletesAPhoto() throws Exception {
        // cameraType is static and shared between tests, so every test sets it again before
        // building the screen.
        AppConfig.cameraType = 5;
        ActivityController<GsCameraPhotosActivity> controller = Robolectric.buildActivity(GsCameraPhotosActivity.class).setup();
        GsCameraPhotosActivity activity = controller.get();
        // The photo tab is found by fragment type rather than by pager index.
        View tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GsDashCameraFragment).findFirst().get().getView();
        RecyclerView grid = tab.findViewById(R.id.rv_ijk_camera);
        StandInRule.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(3, grid.getAdapter().getItemCount());

        activity.findViewById(R.id.re_select).performClick();
        // Idling the main looper runs the work that the select tap posted, before the grid is laid
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(0, 0);
        // Only laid-out rows exist as children, so the grid needs a size before getChildAt.
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // text_digital counts the picked items; "1" confirms the tap selected rather than opened
        // the cell.
        assertEquals("1", ((TextView) activity.findViewById(R.id.text_digital)).getText().toString());

        // The delete asks for confirmation first, and the camera's photo list shrinks only after
        // the request completes.
        tab.findViewById(R.id.tv_ijk_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInRule.waitFor(() -> standIn.camera.getFiles("photo").size() == 1);
        assertEquals(1, standIn.camera.getFiles("photo").size());
        // Running the lifecycle to destroy stops the screen's work before the next test builds its
        // own.
        controller.pause().stop().destroy();
    }

    @Test
    public void eachTabListsItsCategory() throws Exception {
        AppConfig.cameraType = 5;
        ActivityController<GsCameraPhotosActivity> controller = Robolectric.buildActivity(GsCameraPhotosActivity.class).setup();
        GsCameraPhotosActivity activity = controller.get();
        CommonTabLayout tabs = activity.findViewById(R.id.tl_tabs);
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        // Per title: the stand-in's category and the prefix of its Gs file names.
        Map<String, String[]> categories = Map.of("Photo", new String[]{"photo", "IMG"}, "Video",
                new String[]{"normal", "FILE"}, "Emergency", new String[]{"emergency", "EMER"}, "Parking",
                new String[]{"parking", "PARK"});
        // The loop below covers exactly the four pages.
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // The category is looked up by title, so the test does not depend on the order of the
            // tabs.
            String title = tabs.getTitleView(i).getText().toString();
            String[] category = categories.get(title);
            List<String> names = StandInRule.namesUnderTab(tabs, pager, i);
            // The tab title leads each failure message, showing which tab failed.
            assertEquals(title, standIn.camera.getFiles(category[0]).size(), names.size());
            assertTrue(title + " " + names, names.stream().allMatch(n -> n.startsWith(category[1])));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void pullingDownListsAFileSavedSince() throws Exception {
        AppConfig.cameraType = 5;
        ActivityController<GsCameraPhotosActivity> controller = Robolectric.buildActivity(GsCameraPhotosActivity.class).setup();
        GsCameraPhotosActivity activity = controller.get();
        CommonTabLayout tabs = activity.findViewById(R.id.tl_tabs);
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        Map<String, String> categories = Map.of("Photo", "photo", "Video", "normal", "Emergency", "emergency", "Parking", "parking");
        // dataDir is a private field of the camera object, read by reflection to reach its folders
        // on disk.
        Field dataDir = standIn.camera.getClass().getDeclaredField("dataDir");
        dataDir.setAccessible(true);
        for (int i = 0; i < 4; i++) {
            String title = tabs.getTitleView(i).getText().toString();
            // before is used only in the failure message, to show what the tab listed.
            List<String> before = StandInRule.namesUnderTab(tabs, pager, i);
            // The camera saves one more file, on a later day.
            File folder = new File((File) dataDir.get(standIn.camera), categories.get(title));
            // Any file will do; the copy below takes its contents and the rest of its name.
            File first = folder.listFiles()[0];
            // The copy keeps the original name from index 9 onward and swaps the first nine
            // characters for a later day's prefix.
            Files.copy(first.toPath(), new File(folder, "2024_0102" + first.getName().substring(9)).toPath());

            ViewGroup tab = (ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            RecyclerView grid = tab.findViewById(R.id.rv_ijk_camera);
            // The count before the pull is the baseline.
            int items = grid.getAdapter().getItemCount();
            long t = SystemClock.uptimeMillis();
            // Child 0 of the tab's root is the view that takes the refresh gesture.
            View refresh = tab.getChildAt(0);
            // Down at y 10, moving to 600 and lifting within 100 ms makes a 590-pixel downward
            // pull.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
            // The file under a header of its day.
            StandInRule.waitFor(() -> grid.getAdapter().getItemCount() == items + 2);
            assertEquals(title + " " + before, items + 2, grid.getAdapter().getItemCount());
        }
        controller.pause().stop().destroy();
    }
}
