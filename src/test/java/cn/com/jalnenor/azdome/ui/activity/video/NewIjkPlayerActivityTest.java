package cn.com.jalnenor.azdome.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.IjkVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import config.AppConfig;
import utils.FileUtils;

/** The player gets a camera video tapped in the Hi list, and deletes it on the camera; it also plays a local file. */
@RunWith(RobolectricTestRunner.class)
public class NewIjkPlayerActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule("hi");

    @Test
    public void playsAndDeletesACameraVideo() throws Exception {
        AppConfig.cameraType = 1;
        ActivityController<HiCameraPhotosActivity> list = Robolectric.buildActivity(HiCameraPhotosActivity.class).setup();
        ((ViewPager) list.get().findViewById(R.id.vp_fragment)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View tab = list.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HiDashVideoFragment).findFirst().get().getView();
        RecyclerView grid = tab.findViewById(R.id.rv_ijk_camera);
        StandInRule.waitFor(() -> grid.getAdapter() != null);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(1).performClick();
        Intent opened = shadowOf(list.get()).getNextStartedActivity();

        ActivityController<NewIjkPlayerActivity> player = Robolectric.buildActivity(NewIjkPlayerActivity.class, opened).setup();
        NewIjkPlayerActivity activity = player.get();
        IjkVideoView video = activity.findViewById(R.id.videoView);
        assertEquals("http://192.168.0.1/sd/norm/2024_01_01_120600_01.MP4", field(video, "url"));

        activity.findViewById(R.id.video_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInRule.waitFor(activity::isFinishing);
        assertEquals(-8, shadowOf(activity).getResultCode());
        assertEquals(2, standIn.camera.getFiles("normal").size());
        player.destroy();
        list.pause().stop().destroy();
    }

    @Test
    public void playsALocalFile() throws Exception {
        File local = new File(FileUtils.rootPath, "Video/2024_01_01_120000_01.MP4");
        local.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(local)) {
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

    private static Object field(Object target, String name) throws Exception {
        Field field = IjkVideoView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
