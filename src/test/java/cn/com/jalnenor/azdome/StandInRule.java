package cn.com.jalnenor.azdome;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import com.kongzue.dialog.v3.TipDialog;
import connection.ConnectionManager;
import dashcam.DashCamStandIn;
import rxbus.RxBus;

/**
 * Starts the dash-cam stand-in on a free loopback port and points the camera address setting (the
 * JVM's HTTP and SOCKS proxy) at it, as the README's start does.
 */
public class StandInRule extends ExternalResource {
    private final String family;
    private final TemporaryFolder folder = new TemporaryFolder();
    public DashCamStandIn camera;

    public StandInRule(String family) {
        this.family = family;
    }

    @Override
    protected void before() throws Throwable {
        folder.create();
        camera = DashCamStandIn.start(0, family, folder.getRoot());
        String port = String.valueOf(camera.getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", port);
        // ButterKnife's click debouncing is a static flag re-armed by a main-looper post; a test
        // that ends right after a click leaves it off, and the next test's first click is dropped.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Robolectric never destroys the activities a test leaves open, and RxBus is a static: a
        // screen of an earlier test would still get this test's camera notices.
        Field subscribers = RxBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((Map<?, ?>) subscribers.get(RxBus.getDefault())).clear();
    }

    @Override
    protected void after() {
        // The tip dialog and the loading overlay are kept in statics; one left from this test
        // can't be closed in the next.
        TipDialog.dismiss();
        ConnectionManager.hideLoading();
        camera.stop();
        folder.delete();
    }

    /** Runs the main looper (its clock too) until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
