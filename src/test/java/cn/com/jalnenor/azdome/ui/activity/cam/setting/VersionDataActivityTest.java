package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import config.AppConfig;

/** The version page, which the Nova settings screen opens with the camera type (2), shows the camera's version. */
@RunWith(RobolectricTestRunner.class)
public class VersionDataActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("nova");
    private final String storedVersion = AppConfig.CameraSettings.cameraVersion;

    /** The page keeps the version it read in a static that other screens show; put it back. */
    @After
    public void restoreVersion() {
        AppConfig.CameraSettings.cameraVersion = storedVersion;
    }

    @Test
    public void showsTheCamerasVersion() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionDataActivity.class).putExtra("deviceSrcType", 2);
        VersionDataActivity activity = Robolectric.buildActivity(VersionDataActivity.class, intent).setup().get();
        TextView version = activity.findViewById(R.id.tv_version_data);
        StandInRule.waitFor(() -> "NVT_20240101_V1.0".contentEquals(version.getText()));
        assertEquals("NVT_20240101_V1.0", String.valueOf(version.getText()));
    }
}
