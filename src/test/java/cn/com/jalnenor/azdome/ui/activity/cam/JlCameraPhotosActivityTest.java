/*
 * Walks the Jl camera's file browser, opened from LiveJlActivity's gallery button. It checks the
 * photo tab's list, then moves to the emergency tab, where one video is selected, downloaded and
 * deleted. A second test posts a bus event that must open a dialog on the main looper. Both tests
 * open a session on the DeviceManager singleton before building activities, and closeSession
 * disconnects it after each test; the tab helper finds an attached fragment by class and returns
 * its view.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs.JlDashCameraFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs.JlDashEmerFragment;
import config.AppConfig;
import device.DeviceManager;
import rxbus.RxBus;
import utils.FileUtils;

/**
 * The Jl file browser from the live view's gallery button: the photo list under its date header,
 * then an emergency video picked, downloaded into the app's Event folder and deleted on the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class JlCameraPhotosActivityTest {
    /**
     * A new rule is made for each test; its camera holds the emergency files checked after the
     * delete.
     */
    @Rule
    public StandInRule standIn = new StandInRule("jl");

    /**
     * Runs after every test, failed ones too, because the DeviceManager instance outlives the test
     * and would otherwise keep its session open.
     */
    @After
    public void closeSession() {
        DeviceManager.getInstance().disconnect();
    }

    private static View tab(JlCameraPhotosActivity activity, Class<?> type) {
        // Throws NoSuchElementException if no fragment of that class is attached yet, so the
        // caller idles the looper after switching pages.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    @Test
    public void listsPicksDownloadsAndDeletesAnEmergencyVideo() throws Exception {
        // As DomesticMainActivity leaves them: the session open and the card online.
        AppConfig.cameraType = 4;
        AppConfig.hasSdCard = true;
        // The session is opened before any activity is built, so the live view and the browser
        // both find it open.
        DeviceManager.getInstance().connect("192.168.1.1");
        Intent live = new Intent(RuntimeEnvironment.getApplication(), LiveJlActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.1.1:554/264_rt/XXX.sd");
        LiveJlActivity liveJl = Robolectric.buildActivity(LiveJlActivity.class, live).setup().get();
        liveJl.findViewById(R.id.cv_galley).performClick();
        // A one-element array lets the lambda store the intent it polls for, since a lambda may
        // only read effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so one call both checks for the
        // intent and keeps it.
        StandInRule.waitFor(() -> (next[0] = shadowOf(liveJl).getNextStartedActivity()) != null);
        JlCameraPhotosActivity activity = Robolectric.buildActivity(JlCameraPhotosActivity.class, next[0]).setup().get();

        RecyclerView photos = tab(activity, JlDashCameraFragment.class).findViewById(R.id.rv_ijk_camera);
        StandInRule.waitFor(() -> photos.getAdapter() != null);
        // Two photos of one day: a header and two cells.
        assertEquals(3, photos.getAdapter().getItemCount());

        ((ViewPager) activity.findViewById(R.id.vp_fragment)).setCurrentItem(2);
        // Idling after the switch to page 2 lets the ViewPager attach the emergency fragment
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = tab(activity, JlDashEmerFragment.class);
        RecyclerView grid = tab.findViewById(R.id.rv_ijk_camera);
        StandInRule.waitFor(() -> grid.getAdapter() != null);
        // Two items: a date header and the single emergency video.
        assertEquals(2, grid.getAdapter().getItemCount());
        activity.findViewById(R.id.re_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Layout creates the child views; child 1 is the video and child 0 its header.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) activity.findViewById(R.id.text_digital)).getText().toString());

        tab.findViewById(R.id.lien_down).performClick();
        // The camera shows the stored 2024_0101_120000_002.MP4 as /DCIM/2/VID_20240101_120000_002.MP4.
        File saved = new File(FileUtils.rootPath, "Event/VID_20240101_120000_002.MP4");
        // The download runs in the background; the test polls until the Event folder holds a
        // non-empty file with the name the camera shows.
        StandInRule.waitFor(() -> saved.length() > 0);
        assertTrue(saved.length() > 0);

        tab.findViewById(R.id.lien_del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both must hold before the test goes on: the camera's emergency list is empty and the
        // grid has no items, not even its header.
        StandInRule.waitFor(() -> standIn.camera.getFiles("emergency").isEmpty() && grid.getAdapter().getItemCount() == 0);
        assertTrue(standIn.camera.getFiles("emergency").isEmpty());
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    /** The camera's recording start (STATEMNG_START) shows the dialog that offers the live view, on the main thread. */
    @Test
    public void recordingStartedOnTheCameraShowsTheDialogOnTheMainThread() throws Exception {
        AppConfig.cameraType = 4;
        DeviceManager.getInstance().connect("192.168.1.1");
        // No intent is needed; the activity only has to be alive to receive the bus event.
        Robolectric.buildActivity(JlCameraPhotosActivity.class).setup();
        // As MessageService posts the camera's event.
        RxBus.getDefault().post(9002, "{\"eventid\":\"STATEMNG_START\",\"arg1\":\"0\"}");
        // Polls because the dialog need not be showing by the time post() returns.
        StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The decor view's handler runs on the looper that built the window, so a match with the
        // main looper shows where the dialog was created.
        assertSame(Looper.getMainLooper(), ShadowDialog.getLatestDialog().getWindow().getDecorView().getHandler().getLooper());
    }
}
