/*
 * Robolectric tests of LocalVideoActivity that work on recording files written into the download
 * folders through StandInRule.putDownload, which are emptied before each test. Each test builds
 * the album, taps the third tab to reach the emergency page and runs the main looper so the page
 * loads. The page's RecyclerView is then measured and laid out by hand at 900 by 1600, which makes
 * view holders available for clicks and long presses. The checks cover the intent the player gets,
 * the day headers, deletion through the confirm dialog with the selection counter, and reloading
 * by a pull gesture.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import adapter.FileAdapter;
import adapter.TabPagerAdapter;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import utils.FileUtils;

/**
 * The domestic album (with a parking tab once there are parking recordings) plays a recording; its
 * emergency page shows one header per day and deletes picked recordings.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {
    /**
     * Each test gets a fresh rule.
     */
    @Rule
    public StandInRule standIn = new StandInRule("none");

    /** Downloads left by other tests would show in the album. */
    @Before
    public void emptyTheDownloadFolders() throws Exception {
        // Without this, files from earlier tests would change the row and tab counts asserted
        // below.
        StandInRule.emptyDownloads();
    }

    @Test
    public void anEmergencyRecordingOpensInThePlayer() throws Exception {
        // Arguments are folder, file name and modification time; a time of 0 is enough where day
        // grouping does not matter.
        File event = StandInRule.putDownload("Event", "2024_0501_120000_003.MP4", 0);
        StandInRule.putDownload("Parking", "2024_0501_130000_004.MP4", 0);
        LocalVideoActivity album = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) album.findViewById(R.id.tlTabs)).getChildAt(0);
        // A parking recording exists, so the tab strip has four tabs.
        assertEquals(4, tabs.getChildCount());
        // Index 2 is the third tab, the emergency page.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = album.findViewById(R.id.vpFragment);
        // The pager's adapter holds the fragments, and the page's views come from the fragment's
        // view.
        View page = ((Fragment) ((TabPagerAdapter) pager.getAdapter()).getItem(2)).getView();
        RecyclerView list = page.findViewById(R.id.rv_local);
        // Without a measure and layout, no rows are bound and findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 1600);
        // One day with one file gives two rows, a header and the file, so the file is at position
        // 1.
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the file's full path and the label "Ro".
        assertEquals(event.getPath(), play.getStringExtra("arg_key_file_browse_local"));
        assertEquals("Ro", play.getStringExtra("arg_key_file_browse_file"));
        // Building the player from that intent shows it accepts the extras and titles the video
        // with the file name.
        NewIjkPlayerActivity player = Robolectric.buildActivity(NewIjkPlayerActivity.class, play).setup().get();
        assertEquals(event.getName(), ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
    }

    /**
     * Every file this helper writes goes to the "Event" folder, with the given modification time.
     */
    private static File put(String name, long modified) throws Exception {
        return StandInRule.putDownload("Event", name, modified);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The emergency page: one header per day, and picked recordings deleted. */
    @Test
    public void emergencyRecordingsGroupByDayAndThePickedOneIsDeleted() throws Exception {
        // A base time in milliseconds; the others are one minute later (60,000) and two days later
        // (2 × 86,400,000).
        long may1 = 1714557600000L;
        File first = put("2024_0501_120000_001.MP4", may1);
        put("2024_0501_120100_002.MP4", may1 + 60_000);
        put("2024_0503_120000_003.MP4", may1 + 2 * 86_400_000L);
        LocalVideoActivity album = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        // counter collects the texts the counter view shows, which are checked at the end of the
        // test.
        List<String> counter = StandInRule.textsShown(album.findViewById(R.id.text_digital));
        ((ViewGroup) ((ViewGroup) album.findViewById(R.id.tlTabs)).getChildAt(0)).getChildAt(2).performClick();
        idle();
        // The page's load ends the waiting spinner.
        Dialog latest = ShadowDialog.getLatestDialog();
        // A null latest dialog also passes, for when no spinner was ever shown.
        assertTrue(latest == null || !latest.isShowing());
        ViewPager pager = album.findViewById(R.id.vpFragment);
        View page = ((Fragment) ((TabPagerAdapter) pager.getAdapter()).getItem(2)).getView();
        RecyclerView list = page.findViewById(R.id.rv_local);
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 1600);
        // Newest day first: a header, its file, a header, its two files.
        List<DashCamFileLocal> rows = ((FileAdapter) list.getAdapter()).getItems();
        // Two days give two headers: the later day has one file and the earlier day has two, so 1
        // + 1 + 1 + 2 = 5 rows.
        assertEquals(5, rows.size());
        assertTrue(rows.get(0).isHeader());
        assertTrue(rows.get(2).isHeader());
        // The header at row 2 carries the date of the first file under it.
        assertEquals(rows.get(3).getDate(), rows.get(2).getDate());

        // A long press starts the selection with the oldest recording picked.
        list.findViewHolderForAdapterPosition(4).itemView.performLongClick();
        // Running the looper lets the selection update the counter view.
        idle();
        // One recording is picked.
        assertEquals("1", ((TextView) album.findViewById(R.id.text_digital)).getText().toString());
        page.findViewById(R.id.lien_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Row 4 was the earliest file, so this is the one removed from disk.
        assertFalse(first.exists());
        // The two other emergency files remain.
        assertEquals(2, new File(FileUtils.rootPath, "Event").list().length);
        // With the selection over, the select button shows its plain label again.
        assertEquals(album.getString(R.string.select), ((TextView) album.findViewById(R.id.txt_select)).getText().toString());
        // The counter only ever showed counts.
        assertFalse(counter.toString(), counter.contains("9999") || counter.contains("8888"));
        // The last text the counter showed is zero, after the deletion.
        assertEquals("0", counter.get(counter.size() - 1));
    }

    /**
     * The event is at x 100 and the given y, with no meta keys; recycle returns it to the
     * MotionEvent pool.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pullingTheEmergencyPageShowsANewDownload() throws Exception {
        long may1 = 1714557600000L;
        put("2024_0501_120000_001.MP4", may1);
        LocalVideoActivity album = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) album.findViewById(R.id.tlTabs)).getChildAt(0)).getChildAt(2).performClick();
        idle();
        // Pulling is on once the page has left the selection mode.
        album.findViewById(R.id.re_select).performClick();
        idle();
        album.findViewById(R.id.re_select).performClick();
        idle();
        // The file is added after the page has loaded, so only a reload can show it.
        put("2024_0503_120000_002.MP4", may1 + 2 * 86_400_000L);
        ViewPager pager = album.findViewById(R.id.vpFragment);
        View page = ((Fragment) ((TabPagerAdapter) pager.getAdapter()).getItem(2)).getView();
        View refresh = page.findViewById(R.id.mRefreshLayout);
        // Down at y 10, move to 800, up at 800: a 790-pixel downward drag.
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 800);
        touch(refresh, MotionEvent.ACTION_UP, 800);
        // Advancing the looper clock by 1100 ms runs the refresh work that is posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        RecyclerView list = page.findViewById(R.id.rv_local);
        // Two days with one file each gives two headers and two files, 4 rows.
        assertEquals(4, list.getAdapter().getItemCount());
        // The pull has ended: a second one starts a second reload.
        put("2024_0503_120100_003.MP4", may1 + 2 * 86_400_000L + 60_000);
        album.findViewById(R.id.re_select).performClick();
        idle();
        album.findViewById(R.id.re_select).performClick();
        idle();
        touch(refresh, MotionEvent.ACTION_DOWN, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 800);
        touch(refresh, MotionEvent.ACTION_UP, 800);
        // Only a second reload picks up the third file, which shows the first pull ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(5, list.getAdapter().getItemCount());
    }
}
