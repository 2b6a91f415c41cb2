package cn.com.jalnenor.azdome.ui.activity.cam;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import config.AppConfig;

/** The Mstar live view opened by CamFragment plays the stream, starts recording and stops it on the record button. */
@RunWith(RobolectricTestRunner.class)
public class MstarVideoActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("mstar");

    @Test
    public void recordButtonStopsTheRecording() throws Exception {
        // The machine type the connect step reads (Camera.Menu.MachineType), which the screen reads as the model.
        AppConfig.cameraType = 3;
        AppConfig.model = "X";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MstarVideoActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
        MstarVideoActivity activity = Robolectric.buildActivity(MstarVideoActivity.class, intent).setup().get();
        IjkVideoView video = activity.video_view;
        StandInRule.waitFor(() -> video.getCurrentPosition() > 0 && standIn.camera.isRecording());
        assertTrue(video.getCurrentPosition() > 0);
        assertTrue(standIn.camera.isRecording());

        activity.findViewById(R.id.ijk_video_ready).performClick();
        StandInRule.waitFor(() -> !standIn.camera.isRecording());
        assertFalse(standIn.camera.isRecording());
    }
}
