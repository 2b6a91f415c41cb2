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

/** The Hi live view plays the camera's channel, starts recording and stops it on the record button. */
@RunWith(RobolectricTestRunner.class)
public class LiveHiActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    @Test
    public void recordButtonStopsTheRecording() throws Exception {
        // As DomesticMainActivity leaves them after the camera's device attributes.
        AppConfig.cameraType = 1;
        AppConfig.model = "GS63Pro";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveHiActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.0.1:554/12");
        LiveHiActivity activity = Robolectric.buildActivity(LiveHiActivity.class, intent).setup().get();
        IjkVideoView video = activity.video_view;
        StandInRule.waitFor(() -> video.getCurrentPosition() > 0 && standIn.camera.isRecording());
        assertTrue(video.getCurrentPosition() > 0);
        assertTrue(standIn.camera.isRecording());

        activity.findViewById(R.id.m_record).performClick();
        StandInRule.waitFor(() -> !standIn.camera.isRecording());
        assertFalse(standIn.camera.isRecording());
    }
}
