/*
 * Empties the photo folder of the "nova" rule's camera through reflection, then opens
 * CameraPhotosActivity. It waits for the DashCameraFragment to settle, expecting only the empty
 * panel to be visible.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import config.AppConfig;

/**
 * The Nova photo tab: an empty card shows the empty panel alone.
 */
@RunWith(RobolectricTestRunner.class)
public class DashCameraFragmentTest {
    @Rule
    public StandInRule standIn = new StandInRule("nova");

    private View openPhotoTab() throws Exception {
        AppConfig.cameraType = 2;
        CameraPhotosActivity activity = Robolectric.buildActivity(CameraPhotosActivity.class).setup().get();
        // Takes the first DashCameraFragment among the activity's fragments. get throws
        // NoSuchElementException if none is attached.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DashCameraFragment).findFirst().get().getView();
    }

    @Test
    public void anEmptyCardShowsTheEmptyPanel() throws Exception {
        // dataDir is a private field of the camera object, read by reflection. Its "photo" folder
        // is emptied before the tab opens, so the listing comes back empty.
        Field dataDir = standIn.camera.getClass().getDeclaredField("dataDir");
        dataDir.setAccessible(true);
        for (File photo : new File((File) dataDir.get(standIn.camera), "photo").listFiles()) {
            photo.delete();
        }
        View tab = openPhotoTab();
        // The poll ends once rv_ijk_null is visible. The error panel and the list must then both
        // be GONE.
        StandInRule.waitFor(() -> tab.findViewById(R.id.rv_ijk_null).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rv_ijk_null).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rv_ijk_error).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.rv_ijk_camera).getVisibility());
    }
}
