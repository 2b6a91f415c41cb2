package cn.com.jalnenor.azdome.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.azdome.StartApp;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

/** The splash screen routes by the build channel and remembers it under "Domestic". */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    private int storedChannel() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getInt("Domestic", -1);
    }

    @Test
    public void theManifestChannelOpensTheMainScreen() throws Exception {
        Intent next = StartApp.splash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, storedChannel());
    }

    @Test
    public void domesticAndKaCamChannelsOpenTheDomesticScreen() throws Exception {
        StartApp.setChannel("Domestic");
        assertEquals(DomesticMainActivity.class.getName(), StartApp.splash().getComponent().getClassName());
        assertEquals(1, storedChannel());
        StartApp.setChannel("KaCam");
        assertEquals(DomesticMainActivity.class.getName(), StartApp.splash().getComponent().getClassName());
        assertEquals(2, storedChannel());
    }
}
