/*
 * Drives the emergency tab of CameraPhotosActivity through a failed load and a pull-to-refresh
 * retry. The first load must end with the error panel visible. Only then does the test set the
 * camera's family, drag the refresh layout down and wait for the grid to get an adapter. Because
 * the family is set only after the error is seen, the list can only have come from the refresh.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import config.AppConfig;

/**
 * The Nova emergency tab: a list the camera could not send shows the error panel; once the camera
 * answers, pulling down loads the list in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class DashEmerFragmentTest {
    @Rule
    public StandInRule standIn = new StandInRule("none");

    @Test
    public void pullingDownAfterAFailedLoadShowsTheList() throws Exception {
        // Set before the activity is built, so the value is already in place while the activity
        // and its tabs are set up.
        AppConfig.cameraType = 2;
        CameraPhotosActivity activity = Robolectric.buildActivity(CameraPhotosActivity.class).setup().get();
        View tab = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DashEmerFragment).findFirst().get().getView();
        View error = tab.findViewById(R.id.rv_ijk_error);
        // The first load runs asynchronously, so the test polls until the panel shows rather than
        // checking right after setup.
        StandInRule.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());

        standIn.camera.setFamily("nova");
        View refresh = tab.findViewById(R.id.mRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // Down at y=10, a move to y=600 50 ms later, then up: a 590-pixel downward drag, which is
        // what triggers the refresh layout's pull.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        RecyclerView grid = tab.findViewById(R.id.rv_ijk_camera);
        // The refreshed load is also asynchronous; an adapter appearing on the grid marks its end.
        StandInRule.waitFor(() -> grid.getAdapter() != null);
        // One emergency clip under its date header.
        assertEquals(2, grid.getAdapter().getItemCount());
        // The loaded list takes the error panel's place: the grid shows and the panel is gone.
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, error.getVisibility());
    }
}
