/*
 * A Robolectric test that opens the language page from PersonalSettingActivity, lays out its
 * three-row list by hand, taps the first language and checks the stored choice and the restart
 * through FlashActivity; a setup step first forces ButterKnife's click guard back on.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.activity.FlashActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import utils.SettingsStore;

/** The settings menu's language page lists three languages; a pick is stored and the app restarts. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    /** ButterKnife takes no click until its re-enable message runs; a test that ended first leaves it off. */
    @Before
    public void acceptClicks() throws Exception {
        // The field is static, which is why setBoolean below passes null as the target.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void pickingALanguageStoresItAndRestartsTheApp() {
        // setupActivity builds the screen and takes it through to resumed.
        PersonalSettingActivity settings = Robolectric.setupActivity(PersonalSettingActivity.class);
        settings.findViewById(R.id.settings_language).performClick();
        // The menu's intent is used to build the language page as the app would.
        Intent next = shadowOf(settings).getNextStartedActivity();
        PersonalSettingLanguageActivity page = Robolectric.buildActivity(PersonalSettingLanguageActivity.class, next).setup().get();
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        // The list is laid out by hand so that its row views exist.
        list.layout(0, 0, 900, 1600);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Idling the main looper runs the work the row click posts, including the store and the
        // restart.
        shadowOf(Looper.getMainLooper()).idle();
        // The default of 1 means a reading of 0 can only come from the value the pick stored.
        assertEquals(0, new SettingsStore(page, true).getInt("Language", 1));
        assertEquals(FlashActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
