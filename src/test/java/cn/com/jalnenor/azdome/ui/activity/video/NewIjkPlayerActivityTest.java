/*
 * Robolectric tests of NewIjkPlayerActivity, built from the intents that the Hi camera list and
 * the local list send, against the rule's camera. The IjkVideoView's private url and playState
 * fields are read through field(), and the clip and share tests check the last command that
 * RxFFmpegInvoke reports along with the toasts and dialogs. Clip tests go through
 * clipFiveToThirtyFive, which advances the main looper's clock between two taps on the
 * controller's mark button so the marks fall 5 and 35 seconds in. Local tests write a 64-byte file
 * with localVideo, and localIntent gives it a stated length in seconds, which decides how sharing
 * goes.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import io.microshow.rxffmpeg.RxFFmpegInvoke;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.StartApp;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import config.AppConfig;
import utils.FileUtils;

/**
 * The player gets a camera video tapped in the Hi list, and deletes it on the camera; it also plays a local file,
 * clips a marked range, shares and shows the KaCam map.
 */
@RunWith(RobolectricTestRunner.class)
public class NewIjkPlayerActivityTest {
    /** Files are shared through the app's FileProvider, under their full path. */
    private static final String SHARED = "content://cn.com.jalnenor.azdome.fileprovider/root";

    /**
     * Each test reads and changes the camera through this rule's camera field.
     */
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    @Test
    public void playsAndDeletesACameraVideo() throws Exception {
        // Set before the list is built so its setup reads it.
        AppConfig.cameraType = 1;
        ActivityController<HiCameraPhotosActivity> list = Robolectric.buildActivity(HiCameraPhotosActivity.class).setup();
        ((ViewPager) list.get().findViewById(R.id.vp_fragment)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // get() throws if no HiDashVideoFragment is attached, which fails the test early.
        View tab = list.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HiDashVideoFragment).findFirst().get().getView();
        RecyclerView grid = tab.findViewById(R.id.rv_ijk_camera);
        // The grid gets its adapter only once the camera's file list has loaded.
        StandInRule.waitFor(() -> grid.getAdapter() != null);
        // 0 is an UNSPECIFIED measure spec, so the grid sizes itself; the layout then gives it
        // 1000 by 2000.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // The second row of the grid; its intent is what the list starts.
        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(list.get()).getNextStartedActivity();

        ActivityController<NewIjkPlayerActivity> player = Robolectric.buildActivity(NewIjkPlayerActivity.class, opened).setup();
        NewIjkPlayerActivity activity = player.get();
        IjkVideoView video = activity.findViewById(R.id.videoView);
        // The player is playing that camera file's URL, read from the view's private field.
        assertEquals("http://192.168.0.1/sd/norm/2024_01_01_120600_01.MP4", field(video, "url"));

        activity.findViewById(R.id.video_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInRule.waitFor(activity::isFinishing);
        // The player finishes with result code -8 after the delete.
        assertEquals(-8, shadowOf(activity).getResultCode());
        // The camera's "normal" folder has two files left.
        assertEquals(2, standIn.camera.getFiles("normal").size());
        // Player first, then the list under it.
        player.destroy();
        list.pause().stop().destroy();
    }

    @Test
    public void playsALocalFile() throws Exception {
        File local = new File(FileUtils.rootPath, "Video/2024_01_01_120000_01.MP4");
        local.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(local)) {
            // 64 zero bytes, so the file exists and is not empty.
            out.write(new byte[64]);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewIjkPlayerActivity.class)
                .putExtra("arg_key_device", 1).putExtra("arg_key_file_browse_local", local.getPath())
                .putExtra("arg_key_file_browse_videotime", 60).putExtra("arg_key_file_browse_file", "Video");
        ActivityController<NewIjkPlayerActivity> player = Robolectric.buildActivity(NewIjkPlayerActivity.class, intent).setup();
        IjkVideoView video = player.get().findViewById(R.id.videoView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file://" + local.getPath(), field(video, "url"));
        assertEquals(IjkVideoView.STATE_PLAYING, field(video, "playState"));
        player.pause().stop().destroy();
    }

    @Test
    public void clipsTheMarkedRangeOfACameraVideo() throws Exception {
        String url = "http://192.168.0.1/sd/norm/2024_01_01_120600_01.MP4";
        ActivityController<NewIjkPlayerActivity> player = clipFiveToThirtyFive(url);
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        StandInRule.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("CLIP_"));

        String[] command = RxFFmpegInvoke.getInstance().getLastCommand();
        // Elements 2 to 7 of the command give the start and length: marks at 5 s and 35 s give -ss
        // 00:00:05 and -t 00:00:30 (35 − 5), read straight from the camera URL.
        assertArrayEquals(new String[]{"-ss", "00:00:05", "-t", "00:00:30", "-i", url}, Arrays.copyOfRange(command, 2, 8));
        // The toast text is the clip's file path.
        File clip = new File(ShadowToast.getTextOfLatestToast());
        assertEquals(command[command.length - 1], clip.getPath());
        // The clip goes under the app's external Download folder, in Dashvault/Movie, named from
        // CLIP_.
        assertTrue(clip.getPath().startsWith(player.get().getExternalFilesDir("Download") + "/Dashvault/Movie/CLIP_"));
        assertTrue(clip.length() > 0);
        // The loading dialog is closed and playback has resumed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(IjkVideoView.STATE_PLAYING, field(player.get().findViewById(R.id.videoView), "playState"));
        player.pause().stop().destroy();
    }

    @Test
    public void aClipOfAVideoTheCameraNoLongerHasShowsTheErrorAndClosesTheLoading() throws Exception {
        // A file name that the camera does not have, so the clip fails.
        String url = "http://192.168.0.1/sd/norm/2024_01_01_235900_01.MP4";
        ActivityController<NewIjkPlayerActivity> player = clipFiveToThirtyFive(url);
        // On failure the toast shows the URL that failed.
        StandInRule.waitFor(() -> url.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(url, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        player.pause().stop().destroy();
    }

    /** After a failed clip playback resumes and two new marks offer and run a new clip. */
    @Test
    public void afterAFailedClipNewMarksClipAgain() throws Exception {
        String url = "http://192.168.0.1/sd/norm/2024_01_01_235900_01.MP4";
        ActivityController<NewIjkPlayerActivity> player = clipFiveToThirtyFive(url);
        StandInRule.waitFor(() -> url.equals(ShadowToast.getTextOfLatestToast()));
        // Playback is running again after the failure.
        assertEquals(IjkVideoView.STATE_PLAYING, field(player.get().findViewById(R.id.videoView), "playState"));

        View mark = markButton(player.get());
        mark.performClick();
        // Ten seconds pass between the two new marks, so the new clip is 10 s long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        mark.performClick();
        // The second mark brings back the confirm dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        String[] command = RxFFmpegInvoke.getInstance().getLastCommand();
        // The -t value follows the -t flag: 00:00:10, from the two new marks.
        assertEquals("00:00:10", command[Arrays.asList(command).indexOf("-t") + 1]);
        // The first toast was the earlier failure; a second one shows the new clip finished.
        StandInRule.waitFor(() -> ShadowToast.shownToastCount() == 2);
        player.pause().stop().destroy();
    }

    /** Opens a Hi camera video as HiDashVideoFragment does, marks 00:05 and 00:35 and confirms the clip. */
    private static ActivityController<NewIjkPlayerActivity> clipFiveToThirtyFive(String url) {
        AppConfig.cameraType = 1;
        // The name is the text after the last '/', for example 2024_01_01_120600_01.MP4.
        String name = url.substring(url.lastIndexOf('/') + 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewIjkPlayerActivity.class)
                .putExtra("arg_key_device", 0).putExtra("arg_key_file_browse_url", url)
                .putExtra("arg_key_file_browse_name", name).putExtra("arg_key_file_browse_local_file", "/sd/norm/" + name)
                .putExtra("arg_key_file_browse_file", "Movie").putExtra("arg_key_file_browse_file_pos", 1);
        // setup() starts playback, so the looper clock below moves the position.
        ActivityController<NewIjkPlayerActivity> player = Robolectric.buildActivity(NewIjkPlayerActivity.class, intent).setup();
        View mark = markButton(player.get());
        // Marks are taken at the clock time: the first 5 s in, the second 30 s later, at 35 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        mark.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        mark.performClick();
        // The dialog's button is found by its "OK" text.
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        return player;
    }

    @Test
    public void sharesAShortLocalVideoThroughTheChooser() throws Exception {
        File local = localVideo();
        // A 10-second video opens the system chooser directly.
        ActivityController<NewIjkPlayerActivity> player = Robolectric.buildActivity(NewIjkPlayerActivity.class, localIntent(local, 10)).setup();
        player.get().findViewById(R.id.ijk_share).performClick();
        Intent chooser = shadowOf(player.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The stream URI is the FileProvider root followed by the file's full path.
        assertEquals(Uri.parse(SHARED + local.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        player.pause().stop().destroy();
    }

    @Test
    public void aLongLocalVideoIsSharedAsItsFirstFifteenSeconds() throws Exception {
        File local = localVideo();
        // With a 60-second length the share goes through VideoShareActivity.
        ActivityController<NewIjkPlayerActivity> player = Robolectric.buildActivity(NewIjkPlayerActivity.class, localIntent(local, 60)).setup();
        player.get().findViewById(R.id.ijk_share).performClick();
        Intent opened = shadowOf(player.get()).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<VideoShareActivity> share = Robolectric.buildActivity(VideoShareActivity.class, opened).setup();
        share.get().findViewById(R.id.action_video_share).performClick();
        // The share screen starts the chooser only after its clip has been cut.
        StandInRule.waitFor(() -> shadowOf(share.get()).peekNextStartedActivity() != null);
        Intent send = shadowOf(share.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String[] command = RxFFmpegInvoke.getInstance().getLastCommand();
        assertEquals(local.getPath(), command[Arrays.asList(command).indexOf("-i") + 1]);
        // The shared clip is the first 15 s of the local file.
        assertEquals("00:00:15", command[Arrays.asList(command).indexOf("-t") + 1]);
        // What is shared is the clip, which is the command's last argument.
        assertEquals(Uri.parse(SHARED + command[command.length - 1]), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The share screen is destroyed before the player that opened it.
        share.pause().stop().destroy();
        player.pause().stop().destroy();
    }

    @Test
    public void theKaCamBuildShowsTheTrackMapUnderAPlayingLocalVideo() throws Exception {
        // The channel is set before the build, so the player's setup reads it.
        StartApp.setChannel("KaCam");
        ActivityController<NewIjkPlayerActivity> player = Robolectric.buildActivity(NewIjkPlayerActivity.class, localIntent(localVideo(), 60)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.get().findViewById(R.id.box_map).getVisibility());
        Field overlay = NewIjkPlayerActivity.class.getDeclaredField("mapOverlay");
        overlay.setAccessible(true);
        // The map overlay has been created, which is read from the private field.
        assertNotNull(overlay.get(player.get()));
        player.pause().stop().destroy();
    }

    private static File localVideo() throws Exception {
        // Each call rewrites the same file with 64 zero bytes.
        File local = new File(FileUtils.rootPath, "Video/2024_01_01_120000_01.MP4");
        local.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(local)) {
            out.write(new byte[64]);
        }
        return local;
    }

    /** The extras LocalVideoFragment passes. */
    private static Intent localIntent(File local, int seconds) {
        return new Intent(RuntimeEnvironment.getApplication(), NewIjkPlayerActivity.class)
                .putExtra("arg_key_device", 1).putExtra("arg_key_file_browse_local", local.getPath())
                .putExtra("arg_key_file_browse_videotime", seconds).putExtra("arg_key_file_browse_file", "Video");
    }

    /** The clip mark button of the player's video controller. */
    private static View markButton(NewIjkPlayerActivity activity) {
        // Takes the first child of a StandardVideoController child of the video view; the loop
        // does not break, so if there are several the last one wins, and the result is null if
        // there is none.
        IjkVideoView video = activity.findViewById(R.id.videoView);
        View mark = null;
        for (int i = 0; i < video.getChildCount(); i++) {
            if (video.getChildAt(i) instanceof StandardVideoController) {
                mark = ((ViewGroup) video.getChildAt(i)).getChildAt(0);
            }
        }
        return mark;
    }

    /** The button showing text in the view tree under view (null: none). */
    private static Button button(View view, String text) {
        // contentEquals compares the button's CharSequence text without converting it to a String;
        // the search is depth first.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object field(Object target, String name) throws Exception {
        // The field is always looked up on IjkVideoView, so the target must be one; an int field
        // such as playState comes back boxed and compares equal to the int constant.
        Field field = IjkVideoView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
