/*
 * Walks one clip through the Gs Parking tab from end to end. The rule's camera holds a parking
 * clip and the tab lists it. Selection mode picks the clip, "more" writes its 4096 bytes to the
 * phone, and "delete" removes it from the camera after a confirm dialog. Waits poll for the
 * background work each step starts, and the local file and the camera's list carry state between
 * steps.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsCameraPhotosActivity;
import config.AppConfig;
import utils.FileUtils;

/** The Gs Parking tab: a picked clip is downloaded with "more" and deleted on the camera with "delete". */
@RunWith(RobolectricTestRunner.class)
public class GsDashParkingFragmentTest {
    @Rule
    public StandInRule standIn = new StandInRule("gs");

    @Test
    public void downloadsAndDeletesAParkingClip() throws Exception {
        String name = standIn.camera.getFiles("parking").get(0);
        // The camera lists yyyy_MMdd_HHmmss_NNN.MP4 as PARKyyMMdd-HHmmss-NNN.MP4.
        String listed = "PARK" + name.substring(2, 4) + name.substring(5, 9) + "-" + name.substring(10, 16) + "-" + name.substring(17);
        File local = new File(FileUtils.rootPath + "/Parking", listed);
        // Removes a copy from an earlier run so the length waits below see only this run's writes.
        local.delete();
        AppConfig.cameraType = 5;
        ActivityController<GsCameraPhotosActivity> controller = Robolectric.buildActivity(GsCameraPhotosActivity.class).setup();
        GsCameraPhotosActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.vp_fragment)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GsDashParkingFragment).findFirst().get().getView();
        RecyclerView grid = tab.findViewById(R.id.rv_ijk_camera);
        // One clip under its date header.
        StandInRule.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The list caches each clip's thumbnail in the same folder under the clip's name; a
        // download then replaces it.
        StandInRule.waitFor(() -> local.length() > 0);

        activity.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Laying the grid out by hand makes it create child views, which performClick needs; child
        // 0 is the date header and child 1 the clip.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        tab.findViewById(R.id.more).performClick();
        StandInRule.waitFor(() -> local.length() == 4096);
        assertEquals(4096, local.length());
        // Bytes 4 to 7 of an MP4 file hold the first box's type, so ftyp shows a downloaded clip
        // rather than the cached thumbnail.
        assertEquals("ftyp", new String(Files.readAllBytes(local.toPath()), 4, 4));

        tab.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInRule.waitFor(() -> standIn.camera.getFiles("parking").isEmpty());
        assertTrue(name, standIn.camera.getFiles("parking").isEmpty());
        // Takes the activity through its closing lifecycle steps once the checks are done.
        controller.pause().stop().destroy();
    }
}
