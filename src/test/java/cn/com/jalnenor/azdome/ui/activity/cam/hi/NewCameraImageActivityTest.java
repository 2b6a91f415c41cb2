/*
 * Opens a photo from the Hi photo tab and checks the screen it starts, NewCameraImageActivity. The
 * test captures the intent the list starts and builds the viewer from it. The viewer then
 * downloads the photo under FileUtils.rootPath, waits for its progress dialog to close, and
 * deletes the photo with confirmation. It finishes with result code -8 and the index 1.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashCameraFragment;
import cn.com.jalnenor.azdome.R;
import config.AppConfig;
import utils.FileUtils;

/** A photo tapped in the Hi list opens alone; it is downloaded, then deleted on the camera. */
@RunWith(RobolectricTestRunner.class)
public class NewCameraImageActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    @Test
    public void downloadsThenDeletesThePhoto() throws Exception {
        AppConfig.cameraType = 1;
        // The list screen stays alive for the whole test and is torn down last.
        ActivityController<HiCameraPhotosActivity> list = Robolectric.buildActivity(HiCameraPhotosActivity.class).setup();
        View tab = list.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HiDashCameraFragment).findFirst().get().getView();
        RecyclerView grid = tab.findViewById(R.id.rv_ijk_camera);
        // Only once the adapter is set does the grid have rows to lay out.
        StandInRule.waitFor(() -> grid.getAdapter() != null);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // Outside select mode, tapping cell 1 opens the photo instead of picking it.
        grid.getChildAt(1).performClick();
        // getNextStartedActivity takes the intent off the queue, so it is used once, here.
        Intent opened = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(NewCameraImageActivity.class.getName(), opened.getComponent().getClassName());

        // Building from the captured intent gives the viewer the extras the list put on it.
        ActivityController<NewCameraImageActivity> photo = Robolectric.buildActivity(NewCameraImageActivity.class, opened).setup();
        NewCameraImageActivity activity = photo.get();
        // The view with this numeric id shows the photo's file name.
        assertEquals("2024_01_01_120300_02.JPG", ((TextView) activity.findViewById(2131296837)).getText().toString());

        // Pressing the view with this id leads to the photo being saved under the Photo folder.
        activity.findViewById(2131296852).performClick();
        File saved = new File(FileUtils.rootPath, "Photo/2024_01_01_120300_02.JPG");
        StandInRule.waitFor(() -> saved.length() > 0);
        assertTrue(saved.length() > 0);
        // The download's progress dialog closes two seconds after the file is in.
        StandInRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // The delete goes through an androidx confirm dialog, whose positive button sends it.
        activity.findViewById(2131296851).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInRule.waitFor(activity::isFinishing);
        assertEquals(-8, shadowOf(activity).getResultCode());
        // The index returned is 1, the same number as the child tapped in the list.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("index", -1));
        assertEquals(1, standIn.camera.getFiles("photo").size());
        // The viewer is destroyed before the list that started it.
        photo.destroy();
        list.pause().stop().destroy();
    }
}
