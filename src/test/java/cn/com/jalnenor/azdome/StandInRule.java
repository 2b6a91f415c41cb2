package cn.com.jalnenor.azdome;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import butterknife.internal.DebouncingOnClickListener;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.kongzue.dialog.v3.TipDialog;
import connection.ConnectionManager;
import dashcam.DashCamStandIn;
import rxbus.RxBus;
import utils.FileUtils;

/**
 * Starts the dash-cam stand-in on a free loopback port and points the camera address setting (the
 * JVM's HTTP and SOCKS proxy) at it, as the README's start does, and trusts its sign-in server's certificate.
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
        System.setProperty("javax.net.ssl.trustStore", DashCamStandIn.signInKeyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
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
        // What is due runs even when the condition already holds (ButterKnife re-arms clicks so).
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits out a screen's repeated-tap guard (it reads the wall clock), as a user pauses before tapping again. */
    public static void waitOutTapGuard(long millis) throws InterruptedException {
        long tapAllowed = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > tapAllowed);
    }

    /** Puts the phone on the camera's Wi-Fi, as CamFragment's status text checks it. */
    public static void onCameraWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Taps the status text on the home screen (CamFragment) on the camera's Wi-Fi; the live view's intent it starts. */
    public static Intent openLiveView() throws InterruptedException {
        onCameraWifi();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.isOnline).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Empties the app's download folders: downloads left by other tests would show in the album. */
    public static void emptyDownloads() throws Exception {
        if (new File(FileUtils.rootPath).exists()) {
            try (Stream<Path> paths = Files.walk(Paths.get(FileUtils.rootPath))) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    /** An empty file in a download folder (Video, Event, Parking, …), modified at that time (0: now). */
    public static File putDownload(String folder, String name, long modified) throws Exception {
        File file = new File(FileUtils.rootPath + "/" + folder, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        if (modified != 0) {
            file.setLastModified(modified);
        }
        return file;
    }

    /** Taps a file browser's tab at position; the file names the page then shown lists. */
    public static List<String> namesUnderTab(CommonTabLayout tabs, ViewPager pager, int position) throws InterruptedException {
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView()
                .findViewById(R.id.rv_ijk_camera);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof FrameLayout) {
                names.add(((TextView) ((FrameLayout) grid.getChildAt(i)).getChildAt(1)).getText().toString());
            }
        }
        return names;
    }

    /** The settings list's row whose name is that string (the new Hi settings' rows). */
    public static View row(RecyclerView list, int name) {
        String label = list.getContext().getString(name);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.name_text);
            if (text != null && label.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Every text the view shows from now on, in order. */
    public static List<String> textsShown(TextView view) {
        List<String> shown = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        return shown;
    }
}
