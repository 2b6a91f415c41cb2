package cn.com.jalnenor.azdome.ui.activity.domestic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import adapter.TabPagerAdapter;
import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import utils.FileUtils;

/** The domestic album (with a parking tab once there are parking recordings) plays a recording. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("none");

    /** Downloads left by other tests would show in the album. */
    @Before
    public void emptyTheDownloadFolders() throws Exception {
        if (new File(FileUtils.rootPath).exists()) {
            try (Stream<Path> paths = Files.walk(Paths.get(FileUtils.rootPath))) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    @Test
    public void anEmergencyRecordingOpensInThePlayer() throws Exception {
        File event = new File(FileUtils.rootPath + "/Event", "2024_0501_120000_003.MP4");
        event.getParentFile().mkdirs();
        event.createNewFile();
        File parking = new File(FileUtils.rootPath + "/Parking", "2024_0501_130000_004.MP4");
        parking.getParentFile().mkdirs();
        parking.createNewFile();
        LocalVideoActivity album = Robolectric.buildActivity(LocalVideoActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) album.findViewById(R.id.tlTabs)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = album.findViewById(R.id.vpFragment);
        View page = ((Fragment) ((TabPagerAdapter) pager.getAdapter()).getItem(2)).getView();
        RecyclerView list = page.findViewById(R.id.rv_local);
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = shadowOf(album).getNextStartedActivity();
        assertEquals(NewIjkPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(event.getPath(), play.getStringExtra("arg_key_file_browse_local"));
        assertEquals("Ro", play.getStringExtra("arg_key_file_browse_file"));
        NewIjkPlayerActivity player = Robolectric.buildActivity(NewIjkPlayerActivity.class, play).setup().get();
        assertEquals(event.getName(), ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
    }
}
