/*
 * Runs HiCameraPhotosActivity against a "hi" camera with AppConfig.cameraType set to 1. The first
 * test moves the pager to the video tab right after setup and waits for that tab's adapter. It
 * then enters select mode, picks one video, downloads it under FileUtils.rootPath and deletes it
 * on the camera. The second posts a camera event on RxBus and checks that the resulting dialog is
 * bound to the main looper.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import config.AppConfig;
import rxbus.RxBus;
import utils.FileUtils;

/**
 * The Hi file browser: switching to the video tab before its list has come, then picking one
 * video, downloading it into the app's Video folder and deleting it on the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class HiCameraPhotosActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    @Test
    public void picksDownloadsAndDeletesAVideo() throws Exception {
        AppConfig.cameraType = 1;
        ActivityController<HiCameraPhotosActivity> controller = Robolectric.buildActivity(HiCameraPhotosActivity.class).setup();
        HiCameraPhotosActivity activity = controller.get();
        ((ViewPager) activity.findViewById(R.id.vp_fragment)).setCurrentItem(1);
        // Idling lets the pager create the video fragment's view, so the filter below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HiDashVideoFragment).findFirst().get().getView();
        RecyclerView grid = tab.findViewById(R.id.rv_ijk_camera);
        // A null adapter means the list has not arrived yet; the count below is read only after
        // the adapter is set.
        StandInRule.waitFor(() -> grid.getAdapter() != null);
        // Three videos of one day: a header and three cells.
        assertEquals(4, grid.getAdapter().getItemCount());

        activity.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // Child 0 is the date header, so child 1 is the first video cell.
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) activity.findViewById(R.id.text_digital)).getText().toString());

        // lien_down downloads the picked video; the file is awaited until it has bytes, not just
        // until it exists.
        tab.findViewById(R.id.lien_down).performClick();
        File saved = new File(FileUtils.rootPath, "Video/2024_01_01_120600_01.MP4");
        StandInRule.waitFor(() -> saved.length() > 0);
        assertTrue(saved.length() > 0);

        // lien_del asks for confirmation before deleting on the camera.
        tab.findViewById(R.id.lien_del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A header and two cells remain, which matches the two "normal" files left on the camera.
        StandInRule.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals(2, standIn.camera.getFiles("normal").size());
        assertEquals(3, grid.getAdapter().getItemCount());
        // The controller is run to destroy, so the screen stops before the next test.
        controller.pause().stop().destroy();
    }

    /** The camera's recording start (STATEMNG_START) shows the dialog that offers the live view, on the main thread. */
    @Test
    public void recordingStartedOnTheCameraShowsTheDialogOnTheMainThread() throws Exception {
        AppConfig.cameraType = 1;
        ActivityController<HiCameraPhotosActivity> controller = Robolectric.buildActivity(HiCameraPhotosActivity.class).setup();
        // As MessageService posts the camera's event.
        RxBus.getDefault().post(9002, "{\"eventid\":\"STATEMNG_START\",\"arg1\":\"0\"}");
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A decor view's handler runs on the looper of the thread that showed the dialog, so
        // matching the main looper proves where it was shown.
        assertSame(Looper.getMainLooper(), ShadowDialog.getLatestDialog().getWindow().getDecorView().getHandler().getLooper());
        controller.pause().stop().destroy();
    }
}
