/*
 * Checks that the old Hi settings switches reflect the audio, boot-sound, LDC and OSD values the
 * Hi live view read into the static fields of AppConfig.CameraSettings. It also checks that a
 * switch change goes back to the camera. The live view runs first and its mic button is toggled
 * twice. The settings activity is then built from the same static state and its audio switch is
 * tapped.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import config.AppConfig;

/** The old Hi settings' audio and boot-sound switches show what the live view read from the camera. */
@RunWith(RobolectricTestRunner.class)
public class HiAudioSwitchTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    @Test
    public void switchesShowTheLiveViewsAudioBootSoundLdcAndOsd() throws Exception {
        // All four cached flags start false, so any true value later can only come from the live
        // view's reads.
        AppConfig.CameraSettings.audioEnabled = false;
        AppConfig.CameraSettings.dashcamEnabled = false;
        AppConfig.CameraSettings.ldcEnabled = false;
        AppConfig.CameraSettings.osdEnabled = false;
        AppConfig.cameraType = 1;
        AppConfig.model = "GS63E-Xblitz";
        AppConfig.ip = "192.168.0.100";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveHiActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.168.0.1:554/12");
        LiveHiActivity live = Robolectric.buildActivity(LiveHiActivity.class, intent).setup().get();
        // Waits until the live view has read the camera's boot-sound and audio values into the
        // cache.
        StandInRule.waitFor(() -> AppConfig.CameraSettings.dashcamEnabled && AppConfig.CameraSettings.audioEnabled);
        // Mic off, then on again: the cached value follows the camera's AUDIO each time.
        live.findViewById(R.id.m_voice).performClick();
        // Waits on both the camera's AUDIO and the cached flag, so the cache is known to follow
        // the camera.
        StandInRule.waitFor(() -> "0".equals(standIn.camera.getSettings().get("AUDIO")) && !AppConfig.CameraSettings.audioEnabled);
        assertFalse(AppConfig.CameraSettings.audioEnabled);
        live.findViewById(R.id.m_voice).performClick();
        StandInRule.waitFor(() -> "1".equals(standIn.camera.getSettings().get("AUDIO")) && AppConfig.CameraSettings.audioEnabled);
        assertTrue(AppConfig.CameraSettings.audioEnabled);

        // As the Hi connect step leaves it for this model (see OldHiSettingsTest).
        AppConfig.CameraSettings.resolutionList = new String[]{"1440P30", "1080P30", "720P30"};
        // Built with no extras, so it works from the static values the live view left.
        CameraSettingsActivity settings = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        SwitchCompat audio = settings.findViewById(R.id.hi_record_set);
        SwitchCompat bootSound = settings.findViewById(R.id.hi_dashcam_set);
        assertTrue(audio.isChecked());
        assertTrue(bootSound.isChecked());
        // LDC and OSD as the live view read them from the camera.
        assertTrue(((SwitchCompat) settings.findViewById(R.id.hi_ldc_set)).isChecked());
        assertTrue(((SwitchCompat) settings.findViewById(R.id.hi_osd_set)).isChecked());

        audio.performClick();
        StandInRule.waitFor(() -> "0".equals(standIn.camera.getSettings().get("AUDIO")));
        assertEquals("0", standIn.camera.getSettings().get("AUDIO"));
        // The tap changes the camera's AUDIO and the cached flag together.
        assertFalse(AppConfig.CameraSettings.audioEnabled);
    }
}
