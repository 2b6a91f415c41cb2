/*
 * Builds album contents by writing small JPEGs, or files from StandInRule.putDownload, into
 * per-kind folders under FileUtils.rootPath, then opens the album tab and drives its pager pages.
 * Each page's list is a RecyclerView with a date header at position 0 and rows from position 1.
 * The list is measured and laid out at a fixed size before view holders are asked for, then
 * clicked to select, delete or open files. The browser and editor are built from the intents the
 * album starts. Every test starts from empty download folders so that counts depend only on the
 * files it writes.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import java.io.FileOutputStream;
import java.util.List;

import adapter.FileAdapter;
import adapter.TabPagerAdapter;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.album.EditImageActivity;
import cn.com.jalnenor.azdome.ui.activity.album.LocalImageBrowseActivity;
import utils.FileUtils;

/**
 * The home screen's album lists the downloads by kind, deletes picked files, and opens a photo; the
 * header's cancel clears a selection, and the counter shows only counts.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {
    @Rule
    public StandInRule standIn = new StandInRule("none");

    /** Downloads left by other tests would show in the album (StandInRule re-arms ButterKnife's clicks). */
    @Before
    public void emptyTheDownloadFolders() throws Exception {
        // Item counts such as 3 and 2 below hold only if the folders start empty.
        StandInRule.emptyDownloads();
    }

    /** A small JPEG in the download folder, modified that many seconds after a fixed time. */
    private static File put(String folder, String name, int seconds) throws Exception {
        // Missing folders are created; the 8×8 bitmap gives a real, decodable JPEG.
        File file = new File(FileUtils.rootPath + "/" + folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The time is a fixed base plus the given offset in milliseconds: 60 gives base + 60000.
        // The 1000L keeps the multiplication in long. The offsets set the newest-first order the
        // lists show.
        file.setLastModified(1714557600000L + seconds * 1000L);
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity openAlbum() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        idle();
        return main;
    }

    private static View page(Activity main, int index) {
        ViewPager pager = main.findViewById(R.id.vpFragment);
        // Reaches the page's view through the fragment the pager adapter returns for that index: 0
        // photos, 1 videos, 2 emergency.
        return ((Fragment) ((TabPagerAdapter) pager.getAdapter()).getItem(index)).getView();
    }

    private static RecyclerView list(View page) {
        return laidOut(page.findViewById(R.id.rv_local));
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so without this
     * findViewHolderForAdapterPosition would find nothing. The exact 900×1600 size is enough to
     * hold every row these tests use.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 1600);
        return list;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Used for dialogs whose buttons are reached by label rather than through getButton.
     */
    private static void press(Dialog dialog, String text) {
        ViewGroup root = (ViewGroup) dialog.getWindow().getDecorView();
        find(root, text).performClick();
        idle();
    }

    /**
     * Depth-first search for the first Button whose text equals the label; contentEquals compares
     * any CharSequence, styled text included. It returns null when no button matches.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return child;
            }
            View found = child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listsByKindAndDeletesThePickedPhoto() throws Exception {
        // Two photos 60 seconds apart and one video, so each page gets its own counts.
        File older = put("Photo", "2024_0501_120000_001.JPG", 0);
        File newer = put("Photo", "2024_0501_120100_002.JPG", 60);
        put("Video", "2024_0501_120000_001.MP4", 0);
        MainActivity main = openAlbum();
        // A date header, then the photos newest first.
        RecyclerView photos = list(page(main, 0));
        // 3 = one date header + 2 photos.
        assertEquals(3, photos.getAdapter().getItemCount());

        // Tapping the video tab shows the video page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tlTabs)).getChildAt(0);
        // Inside the tab strip, child 1 is the video tab.
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vpFragment)).getCurrentItem());
        // 2 = one date header + the one video.
        assertEquals(2, list(page(main, 1)).getAdapter().getItemCount());
        tabs.getChildAt(0).performClick();
        idle();

        // Select, pick the newest photo, delete it.
        main.findViewById(R.id.re_select).performClick();
        idle();
        // Position 1 is the first row after the header, which is the newest photo, the file named
        // newer.
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("1", ((TextView) main.findViewById(R.id.text_digital)).getText().toString());
        page(main, 0).findViewById(R.id.lien_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        // 2 = the header + the older photo that remains.
        assertEquals(2, list(page(main, 0)).getAdapter().getItemCount());
    }

    @Test
    public void aPhotoOpensInTheBrowserWhichEditsAndDeletes() throws Exception {
        File older = put("Photo", "2024_0501_120000_001.JPG", 0);
        File newer = put("Photo", "2024_0501_120100_002.JPG", 60);
        MainActivity main = openAlbum();
        // Position 1 is the newer photo, so the browser opens on it.
        list(page(main, 0)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(LocalImageBrowseActivity.class.getName(), browse.getComponent().getClassName());

        LocalImageBrowseActivity browser = Robolectric.buildActivity(LocalImageBrowseActivity.class, browse).setup().get();
        ViewPager pager = browser.findViewById(R.id.mViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 1 of the browser is the older photo, as the name text confirms.
        pager.setCurrentItem(1);
        assertEquals(older.getName(), ((TextView) browser.findViewById(R.id.mLocalName)).getText().toString());

        click(browser, R.id.lienEdit);
        Intent edit = shadowOf(browser).getNextStartedActivity();
        // The editor receives the older photo's path under this extra.
        assertEquals(older.getPath(), edit.getStringExtra("arg_key_image_browse_url"));
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup().get();
        // ButterKnife takes one click per main-loop pass.
        click(editor, R.id.lienFilter);
        // The filter list must be laid out before a holder exists; position 2 is its third row.
        laidOut(editor.findViewById(R.id.mFilterListView)).findViewHolderForAdapterPosition(2).itemView.performClick();
        click(editor, R.id.mEditComplete);
        click(editor, R.id.mEditSave);
        // Saving runs asynchronously, and the share intent it ends with marks completion.
        StandInRule.waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // 3 = the two original photos + the saved edited copy.
        assertEquals(3, new File(FileUtils.rootPath, "Photo").list().length);

        click(browser, R.id.lienDelete);
        press(ShadowDialog.getLatestDialog(), browser.getString(R.string.btn_ok));
        assertFalse(older.exists());
        // Deleting the shown photo closes the browser.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void selectModeWorksWithEmptyPages() throws Exception {
        put("Photo", "2024_0501_120000_001.JPG", 0);
        MainActivity main = openAlbum();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tlTabs)).getChildAt(0);
        // Visits the video and emergency tabs, then returns to photos, so every page is created,
        // the empty ones included, before select mode is toggled.
        for (int tab : new int[]{1, 2, 0}) {
            tabs.getChildAt(tab).performClick();
            idle();
        }
        main.findViewById(R.id.re_select).performClick();
        idle();
        // The second press leaves select mode, and the label must return to text_select.
        main.findViewById(R.id.re_select).performClick();
        idle();
        assertEquals(main.getString(R.string.text_select), ((TextView) main.findViewById(R.id.txt_select)).getText().toString());
    }

    /** The selection: the header's cancel clears it, and the counter shows only counts. */
    @Test
    public void cancelClearsTheVideoSelectionAndTheCounterShowsOnlyCounts() throws Exception {
        StandInRule.putDownload("Video", "2024_0501_120000_001.MP4", 1714557600000L);
        StandInRule.putDownload("Video", "2024_0501_120100_002.MP4", 1714557600000L);
        // Kept so the test can check that the delete removed it from disk.
        File event = StandInRule.putDownload("Event", "2024_0501_120000_003.MP4", 1714557600000L);
        MainActivity main = openAlbum();
        TextView counter = main.findViewById(R.id.text_digital);
        // Records every text the counter takes, so the final check covers values that were shown
        // only briefly.
        List<String> shown = StandInRule.textsShown(counter);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tlTabs)).getChildAt(0);

        // Video page: pick both recordings, then the header's cancel unpicks them.
        click(tabs.getChildAt(1));
        click(main.findViewById(R.id.re_select));
        RecyclerView videos = list(page(main, 1));
        // Positions 1 and 2 are the two recordings under the header, giving the count of 2.
        click(videos.findViewHolderForAdapterPosition(1).itemView);
        click(videos.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("2", counter.getText().toString());
        // The header's cancel must both zero the counter and unmark every row in the adapter's
        // items.
        click(main.findViewById(R.id.lien_bf));
        assertEquals("0", counter.getText().toString());
        for (DashCamFileLocal row : ((FileAdapter) videos.getAdapter()).getItems()) {
            assertFalse(row.isSelected());
        }
        // Leaves select mode before switching tabs, so the emergency page starts unselected.
        click(main.findViewById(R.id.re_select));

        // Emergency page: pick the recording and delete it with the page's delete button.
        click(tabs.getChildAt(2));
        click(main.findViewById(R.id.re_select));
        click(list(page(main, 2)).findViewHolderForAdapterPosition(1).itemView);
        View emerPage = page(main, 2);
        emerPage.findViewById(R.id.lien_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(event.exists());
        // After the delete, the header label returns to text_select.
        assertEquals(main.getString(R.string.text_select), ((TextView) main.findViewById(R.id.txt_select)).getText().toString());
        // Neither of the two checked texts appeared at any point; the recorded list is the failure
        // message.
        assertTrue(shown.toString(), !shown.contains("9999") && !shown.contains("8888"));
        assertEquals("0", counter.getText().toString());
    }
}
