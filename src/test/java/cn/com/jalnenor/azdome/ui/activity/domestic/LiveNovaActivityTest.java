package cn.com.jalnenor.azdome.ui.activity.domestic;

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

/** The Nova live view plays the camera's stream, starts recording and stops it on the record button. */
@RunWith(RobolectricTestRunner.class)
public class LiveNovaActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("nova");

    @Test
    public void recordButtonStopsTheRecording() throws Exception {
        // As DomesticMainActivity leaves them after the camera's 3024 reply (card in).
        AppConfig.cameraType = 2;
        AppConfig.hasSdCard = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveNovaActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.1.254/xxx.mov");
        LiveNovaActivity activity = Robolectric.buildActivity(LiveNovaActivity.class, intent).setup().get();
        IjkVideoView video = activity.video_view;
        StandInRule.waitFor(() -> video.getCurrentPosition() > 0 && standIn.camera.isRecording());
        assertTrue(video.getCurrentPosition() > 0);
        assertTrue(standIn.camera.isRecording());

        activity.findViewById(R.id.mRecord).performClick();
        StandInRule.waitFor(() -> !standIn.camera.isRecording());
        assertFalse(standIn.camera.isRecording());
    }
}
