/*
 * Runs FlashActivity under Robolectric and checks where it routes, reading the channel number it
 * stores as an int under "Domestic" in the "settings" preferences. The manifest's own channel
 * stores 3 and opens the guide on a first run, then MainActivity on later runs; Domestic stores 1
 * and KaCam 2, both opening DomesticMainActivity. A third test has the splash delete a half
 * download recorded in preferences, show a notice and start MessageService.
 */
package cn.com.jalnenor.azdome.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StartApp;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

/** The splash screen routes by the build channel and remembers it under "Domestic". */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    private int storedChannel() {
        // Gives -1 when the splash stored nothing.
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getInt("Domestic", -1);
    }

    @Test
    public void theFirstRunShowsTheGuideThenTheManifestChannelOpensTheMainScreen() throws Exception {
        Intent next = StartApp.splash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, storedChannel());
        // The guide is built from the splash's own intent, as the app starts it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.ll_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // A second splash skips the guide, so the first run's guide is shown once.
        assertEquals(MainActivity.class.getName(), StartApp.splash().getComponent().getClassName());
    }

    @Test
    public void domesticAndKaCamChannelsOpenTheDomesticScreen() throws Exception {
        // setChannel changes the manifest meta-data the splash reads; each splash call builds a
        // new FlashActivity, so each channel is read afresh.
        StartApp.setChannel("Domestic");
        assertEquals(DomesticMainActivity.class.getName(), StartApp.splash().getComponent().getClassName());
        assertEquals(1, storedChannel());
        StartApp.setChannel("KaCam");
        assertEquals(DomesticMainActivity.class.getName(), StartApp.splash().getComponent().getClassName());
        assertEquals(2, storedChannel());
    }

    @Test
    public void startRemovesAHalfDownloadShowsTheNoticeAndStartsMessageService() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An empty file in the cache folder stands in for the half download, found by the path
        // stored under the key below.
        File partial = new File(app.getCacheDir(), "2024_0101_120000_001.MP4");
        assertTrue(partial.createNewFile());
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("arg_key_dashcam_setting_video_down", partial.getPath()).commit();
        // setupActivity runs create through resume at once, so the deletion, notice and service
        // start are checked with no wait.
        Robolectric.setupActivity(FlashActivity.class);
        assertFalse(partial.exists());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        // The notice is matched by its whole message text.
        assertEquals(app.getString(R.string.dialog_activity_gps_tips), shadowOf(notice).getMessage().toString());
        assertEquals(MessageService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
