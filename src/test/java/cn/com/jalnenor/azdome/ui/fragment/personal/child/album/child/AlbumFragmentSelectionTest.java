package cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import adapter.FileAdapter;
import adapter.TabPagerAdapter;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import utils.FileUtils;

/** The home album's selection: the header's cancel clears it, and the counter shows only counts. */
@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentSelectionTest {
    @Rule
    public StandInRule standIn = new StandInRule("none");

    @Before
    public void emptyTheDownloadFolders() throws Exception {
        if (new File(FileUtils.rootPath).exists()) {
            try (Stream<Path> paths = Files.walk(Paths.get(FileUtils.rootPath))) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    private static File put(String folder, String name) throws Exception {
        File file = new File(FileUtils.rootPath + "/" + folder, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(1714557600000L);
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView list(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.vpFragment);
        RecyclerView list = ((Fragment) ((TabPagerAdapter) pager.getAdapter()).getItem(index)).getView().findViewById(R.id.rv_local);
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 1600);
        return list;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void cancelClearsTheVideoSelectionAndTheCounterShowsOnlyCounts() throws Exception {
        put("Video", "2024_0501_120000_001.MP4");
        put("Video", "2024_0501_120100_002.MP4");
        File event = put("Event", "2024_0501_120000_003.MP4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1));
        TextView counter = main.findViewById(R.id.text_digital);
        List<String> shown = new ArrayList<>();
        counter.addTextChangedListener(new TextWatcher() {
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
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tlTabs)).getChildAt(0);

        // Video page: pick both recordings, then the header's cancel unpicks them.
        click(tabs.getChildAt(1));
        click(main.findViewById(R.id.re_select));
        RecyclerView videos = list(main, 1);
        click(videos.findViewHolderForAdapterPosition(1).itemView);
        click(videos.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("2", counter.getText().toString());
        click(main.findViewById(R.id.lien_bf));
        assertEquals("0", counter.getText().toString());
        for (DashCamFileLocal row : ((FileAdapter) videos.getAdapter()).getItems()) {
            assertFalse(row.isSelected());
        }
        click(main.findViewById(R.id.re_select));

        // Emergency page: pick the recording and delete it with the page's delete button.
        click(tabs.getChildAt(2));
        click(main.findViewById(R.id.re_select));
        click(list(main, 2).findViewHolderForAdapterPosition(1).itemView);
        View emerPage = ((Fragment) ((TabPagerAdapter) ((ViewPager) main.findViewById(R.id.vpFragment)).getAdapter()).getItem(2)).getView();
        emerPage.findViewById(R.id.lien_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(event.exists());
        assertEquals(main.getString(R.string.text_select), ((TextView) main.findViewById(R.id.txt_select)).getText().toString());
        assertTrue(shown.toString(), !shown.contains("9999") && !shown.contains("8888"));
        assertEquals("0", counter.getText().toString());
    }
}
