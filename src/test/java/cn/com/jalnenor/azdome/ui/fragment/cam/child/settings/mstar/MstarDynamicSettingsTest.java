/*
 * Tests the Mstar settings screen for the 1856_Dynamic model. In this list, displayMenus entries
 * sit between one header row and a footer. open sets the model, builds CameraSettingsActivity, and
 * waits until the Flicker row shows 50HZ, which means the camera's values have arrived. Rows are
 * reached by adapter position: rowAt scrolls and lays out the list, then collect, clickable and
 * switchIn search a row's view tree for texts, a click target or a switch. Pickers run as separate
 * activities, and receiveResult hands their result back so the settings row refreshes.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.StandInRule;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettingItemActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import config.AppConfig;

/** The Mstar Dynamic settings screen: rows built from the camera's menu, marked with its values. */
@RunWith(RobolectricTestRunner.class)
public class MstarDynamicSettingsTest {
    /**
     * The "mstar" rule supplies the camera whose settings map and files the tests inspect.
     */
    @Rule
    public StandInRule standIn = new StandInRule("mstar");

    /**
     * These fields are set by open. Every test calls open first, so the helpers use them without
     * null checks.
     */
    private CameraSettingsActivity activity;
    private MstarDynamicSettingFragment fragment;

    private void open() throws Exception {
        // AppConfig is static state that the settings screen reads when it starts, so model and
        // ssid are set before buildActivity.
        AppConfig.cameraType = 3;
        AppConfig.ssid = "1856_Dynamic";
        AppConfig.model = "1856_Dynamic";
        activity = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        // The fragment in R.id.container is cast directly, so any other fragment type fails here
        // with ClassCastException.
        fragment = (MstarDynamicSettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // rowText returns an empty list while the Flicker row is not built yet, so this call keeps
        // polling instead of throwing.
        StandInRule.waitFor(() -> rowText("Flicker").contains("50HZ"));
    }

    private View show(int position) {
        return rowAt(activity.findViewById(R.id.rv_dynamic), position);
    }

    /** Scrolls a list to an adapter position and returns its row view, or null. */
    private static View rowAt(RecyclerView list, int position) {
        // scrollToPosition only requests the scroll. The measure and the 1080x1920 layout pass
        // bind the holder for that position. A position that still has no holder yields null.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row of the menu entry with this id (the list has one header row). */
    private View row(String id) {
        // Menu index i sits at adapter position i + 1 because of the header row. For example, the
        // third entry, index 2, is position 3. An id that is not in the menu returns null.
        for (int i = 0; i < fragment.displayMenus.size(); i++) {
            if (id.equals(fragment.displayMenus.get(i).getId())) {
                return show(i + 1);
            }
        }
        return null;
    }

    /** The footer, below the menu rows. */
    private View footer() {
        // With five menu entries the footer is position 6: one header plus five rows.
        return show(fragment.displayMenus.size() + 1);
    }

    /**
     * The result is never null: a missing row gives an empty list, which lets waitFor conditions
     * keep polling.
     */
    private List<String> rowText(String id) {
        List<String> texts = new ArrayList<>();
        View row = row(id);
        if (row != null) {
            collect(row, texts);
        }
        return texts;
    }

    /**
     * Walks the tree depth-first, parent before children, so texts are collected in layout order.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Returns the first view with a click listener in depth-first order, checking the view itself
     * first, so a row's own listener wins over its children. Returns null if no view has one.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SwitchCompat switchIn(View view) {
        if (view instanceof SwitchCompat) {
            return (SwitchCompat) view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SwitchCompat found = switchIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheCameraValuesSwitchesAndPicksAnItem() throws Exception {
        open();
        // SoundRecord starts checked, and a click turns the camera's value to "OFF".
        SwitchCompat sound = switchIn(row("SoundRecord"));
        assertTrue(sound.isChecked());
        sound.performClick();
        StandInRule.waitFor(() -> "OFF".equals(standIn.camera.getSettings().get("SoundRecord")));
        assertEquals("OFF", standIn.camera.getSettings().get("SoundRecord"));

        // Tapping the Flicker row must start MstarSettingItemActivity. Option position 1 sets
        // Flicker to "60HZ", and the picker then shows the prompt_set_success tip.
        clickable(row("Flicker")).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(MstarSettingItemActivity.class.getName(), request.getComponent().getClassName());
        MstarSettingItemActivity picker = Robolectric.buildActivity(MstarSettingItemActivity.class, request).setup().get();
        clickable(rowAt(picker.findViewById(R.id.recycler_view), 1)).performClick();
        StandInRule.waitFor(() -> "60HZ".equals(standIn.camera.getSettings().get("Flicker")));
        assertEquals("60HZ", standIn.camera.getSettings().get("Flicker"));
        String done = picker.getString(R.string.prompt_set_success);
        StandInRule.waitFor(() -> done.equals(MstarModelSettingsTest.tip(picker)));
        // Back closes the picker. receiveResult passes its result code and intent to the settings
        // activity, and after that the row is expected to show 60HZ.
        picker.findViewById(R.id.relativeLayout_back).performClick();
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(rowText("Flicker").contains("60HZ"));
    }

    /** A language without its own label, German here, shows its name in the option list and in the row. */
    @Test
    public void languageWithoutALabelShowsItsName() throws Exception {
        open();
        clickable(row("addLanguage")).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        MstarSettingItemActivity picker = Robolectric.buildActivity(MstarSettingItemActivity.class, request).setup().get();
        // German sits at option position 1. Its texts are collected before the tap, so the label
        // check does not depend on the value change.
        View german = rowAt(picker.findViewById(R.id.recycler_view), 1);
        List<String> options = new ArrayList<>();
        collect(german, options);
        assertTrue(options.toString(), options.contains("German"));
        clickable(german).performClick();
        StandInRule.waitFor(() -> "German".equals(standIn.camera.getSettings().get("addLanguage")));
        String done = picker.getString(R.string.prompt_set_success);
        StandInRule.waitFor(() -> done.equals(MstarModelSettingsTest.tip(picker)));
        picker.findViewById(R.id.relativeLayout_back).performClick();
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(rowText("addLanguage").toString(), rowText("addLanguage").contains("German"));
    }

    @Test
    public void voiceControlShowsTheCameraPhrases() throws Exception {
        open();
        // The voice control row must start VoiceControlDescribeActivity, which lists three
        // phrases. Rows 0 and 2 are checked for the first and last phrase.
        clickable(row("VoiceControlDescribe")).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceControlDescribeActivity.class.getName(), next.getComponent().getClassName());
        Activity voice = Robolectric.buildActivity(VoiceControlDescribeActivity.class, next).setup().get();
        RecyclerView phrases = voice.findViewById(R.id.rv);
        assertEquals(3, phrases.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        collect(rowAt(phrases, 0), texts);
        collect(rowAt(phrases, 2), texts);
        assertTrue(texts.toString(), texts.contains("Take a photo") && texts.contains("Turn off Wi-Fi"));
    }

    @Test
    public void formatsAndResets() throws Exception {
        open();
        // The format control is in the footer, and button1 is the dialog's positive button. The
        // camera's "normal" files are empty once the format completes.
        footer().findViewById(R.id.rl_format).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        StandInRule.waitFor(() -> standIn.camera.getFiles("normal").isEmpty());
        assertTrue(standIn.camera.getFiles("normal").isEmpty());

        // Confirming reset must end on DomesticMainActivity. The intent is captured inside the
        // poll because getNextStartedActivity removes what it returns.
        footer().findViewById(R.id.tv_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        Intent[] next = new Intent[1];
        StandInRule.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DomesticMainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void aFailedSwitchShowsTheFailure() throws Exception {
        open();
        // With the camera's family set to "none", the switch write fails. The activity's tip bar
        // then shows device_set_failed, read through MstarModelSettingsTest.tip.
        standIn.camera.setFamily("none");
        switchIn(row("SoundRecord")).performClick();
        String failed = activity.getString(R.string.device_set_failed);
        StandInRule.waitFor(() -> failed.equals(MstarModelSettingsTest.tip(activity)));
        assertEquals(failed, MstarModelSettingsTest.tip(activity));
    }
}
