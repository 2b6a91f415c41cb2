/*
 * Drives CameraPhotosActivity under Robolectric with the "nova" rule. The first test waits for the
 * photo grid, enters selection mode, picks one cell, downloads it and deletes it. The second
 * compares every tab's listed names with the camera's files of the matching category. The third
 * posts a bus event and checks that the dialog it raises belongs to the main looper. Each test
 * sets AppConfig.cameraType before building the activity and ends by pausing, stopping and
 * destroying it, while the rule supplies the camera whose files the assertions read plus the
 * polling and lookup helpers.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashSet;
import java.util.Map;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs.DashCameraFragment;
import config.AppConfig;
import rxbus.RxBus;
import utils.FileUtils;

/**
 * The Nova file browser lists the camera's photos under a date header; one picked photo is
 * downloaded into the app's Photo folder, then deleted on the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPhotosActivityTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test method, so each test
     * checks the file lists of its own camera.
     */
    @Rule
    public StandInRule standIn = new StandInRule("nova");

    @Test
    public void picksDownloadsAndDeletesAPhoto() throws Exception {
        // Set before setup() so the value is already in place when the activity is created,
        // started and resumed.
        AppConfig.cameraType = 2;
        ActivityController<CameraPhotosActivity> controller = Robolectric.buildActivity(CameraPhotosActivity.class).setup();
        CameraPhotosActivity activity = controller.get();
        // The photo tab is found by fragment type, not by pager position; findFirst().get() throws
        // NoSuchElementException if no DashCameraFragment is attached.
        View tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DashCameraFragment).findFirst().get().getView();
        RecyclerView grid = tab.findViewById(R.id.rv_ijk_camera);
        // The adapter appears only once the listing has been read, so the item count is checked
        // only after this poll succeeds.
        StandInRule.waitFor(() -> grid.getAdapter() != null);
        // Two photos of one day: a header and two cells.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Enters selection mode; idling the main looper runs the work this posts before any cell
        // is tapped.
        activity.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric runs no layout pass by itself; measuring and laying the grid out at
        // 1000x2000 creates the child views that getChildAt returns.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // Child 0 is the date header and child 1 the first photo; the counter then reads "1", so
        // only one of the two taps selected an item.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) activity.findViewById(R.id.text_digital)).getText().toString());

        // The download runs in the background, so the test polls until the file under
        // FileUtils.rootPath/Photo, named as on the camera, has bytes.
        tab.findViewById(R.id.lien_down).performClick();
        File saved = new File(FileUtils.rootPath, "Photo/2024_0101_120300_002.JPG");
        StandInRule.waitFor(() -> saved.length() > 0);
        assertTrue(saved.length() > 0);

        // Delete asks for confirmation first; the positive button of the latest AlertDialog
        // confirms it.
        tab.findViewById(R.id.lien_del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete the grid drops from 3 items to 2 (the header and the photo that is
        // left), and the camera keeps one photo.
        StandInRule.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(1, standIn.camera.getFiles("photo").size());
        assertEquals(2, grid.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void eachTabListsItsCategory() throws Exception {
        AppConfig.cameraType = 2;
        ActivityController<CameraPhotosActivity> controller = Robolectric.buildActivity(CameraPhotosActivity.class).setup();
        CameraPhotosActivity activity = controller.get();
        CommonTabLayout tabs = activity.findViewById(R.id.tl_tabs);
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        // Maps each tab title to the camera category it should list; a title missing from the map
        // looks up "none", so that tab is compared with whatever getFiles("none") returns.
        Map<String, String> categories = Map.of("Photo", "photo", "Video", "normal", "Emergency", "emergency");
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            String title = tabs.getTitleView(i).getText().toString();
            // Both sides are turned into sets, so order and duplicates are ignored; the title is
            // the assertion message, which names the failing tab.
            assertEquals(title, new HashSet<>(standIn.camera.getFiles(categories.getOrDefault(title, "none"))),
                    new HashSet<>(StandInRule.namesUnderTab(tabs, pager, i)));
        }
        controller.pause().stop().destroy();
    }

    /** The camera's switch to live (3020, status 1) shows the dialog that offers the live view, on the main thread. */
    @Test
    public void theLiveModeNoticeShowsTheDialogOnTheMainThread() throws Exception {
        AppConfig.cameraType = 2;
        ActivityController<CameraPhotosActivity> controller = Robolectric.buildActivity(CameraPhotosActivity.class).setup();
        // As NovaMessageService posts the camera's 3020 notice.
        RxBus.getDefault().post(9002, "{\"Cmd\":\"3020\",\"Status\":1}");
        // Polls instead of asserting at once, because the dialog need not be showing by the time
        // post() returns.
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A decor view's handler runs on the looper of the thread that built the window, so a
        // match with the main looper shows the dialog was created on the main thread.
        assertSame(Looper.getMainLooper(), ShadowDialog.getLatestDialog().getWindow().getDecorView().getHandler().getLooper());
        controller.pause().stop().destroy();
    }
}
