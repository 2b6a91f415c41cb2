package cn.com.jalnenor.azdome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.azdome.ui.activity.FlashActivity;

/**
 * The start (the host's part, not a test): launches the app from FlashActivity under Robolectric with
 * the dash-cam stand-in running and the camera address setting pointing at it, then prints the screen
 * that opens after the splash and its visible texts. -Dchannel picks the build channel (default the
 * manifest's), -Dfamily the camera the stand-in plays (default hi).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public StandInRule standIn = new StandInRule(System.getProperty("family", "hi"));

    @Test
    public void start() throws Exception {
        String channel = System.getProperty("channel");
        if (channel != null && !channel.isEmpty()) {
            setChannel(channel);
        }
        Intent next = splash();
        System.out.println("After the splash: " + (next == null ? "nothing opened" : next.getComponent().getClassName()));
        if (next == null) return;
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        StandInRule.waitFor(() -> false);
        print(home.getWindow().getDecorView());
    }

    /** Gives the build the channel that FlashActivity reads from the manifest meta-data. */
    public static void setChannel(String channel) throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        ApplicationInfo app = info.applicationInfo;
        app.metaData = app.metaData == null ? new Bundle() : app.metaData;
        app.metaData.putString("channel", channel);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the splash screen and returns the intent of the screen it opens (null: none). */
    public static Intent splash() throws InterruptedException {
        Activity flash = Robolectric.setupActivity(FlashActivity.class);
        StandInRule.waitFor(() -> shadowOf(flash).peekNextStartedActivity() != null);
        return shadowOf(flash).getNextStartedActivity();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
