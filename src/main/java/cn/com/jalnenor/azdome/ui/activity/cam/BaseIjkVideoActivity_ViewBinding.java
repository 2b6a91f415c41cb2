/*
 * Looks up every view that BaseIjkVideoActivity's @BindView fields need under a root view and
 * assigns each one straight to the activity's package-visible field; unbind nulls the same fields.
 * All 28 bound fields are filled here and cleared in unbind. No click listeners are attached, so
 * the base screen's controls get no handlers from this binding. Each lookup throws
 * IllegalStateException naming the field when the id is missing or, for the AsType variant, when
 * the view has the wrong type.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

public class BaseIjkVideoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; a null value means the bindings have already been cleared.
     */
    private BaseIjkVideoActivity target;

    /**
     * The parameter is typed as the abstract BaseIjkVideoActivity, so any subclass instance can be
     * passed, and its inherited fields are filled.
     */
    public BaseIjkVideoActivity_ViewBinding(BaseIjkVideoActivity BaseVideoActivity, View source) {
        this.target = BaseVideoActivity;

        // Lookups are independent of each other. The first missing view stops the constructor,
        // leaving the later fields unassigned.
        BaseVideoActivity.video_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
        BaseVideoActivity.progress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        BaseVideoActivity.ic_snapshot_img = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ic_snapshot_img, "field 'ic_snapshot_img'", ImageView.class);
        BaseVideoActivity.ijk_snap_shot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
        BaseVideoActivity.img_ijk_mode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
        BaseVideoActivity.ijk_back = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        BaseVideoActivity.ijk_settings = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
        BaseVideoActivity.ijk_gallery = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
        BaseVideoActivity.rl_mode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
        BaseVideoActivity.ijk_horizontal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
        BaseVideoActivity.app_bar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        // ijk_view and ijk_view_top are declared as plain View, so the untyped findRequiredView
        // needs no cast.
        BaseVideoActivity.ijk_view = butterknife.internal.Utils.findRequiredView(source, R.id.ijk_view, "field 'ijk_view'");
        BaseVideoActivity.ijk_control = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_control, "field 'ijk_control'", LinearLayout.class);
        BaseVideoActivity.ijk_snap_img_start = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
        BaseVideoActivity.ijk_snap_img_stop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
        BaseVideoActivity.ijk_img_capture = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
        BaseVideoActivity.img_ijk_switch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
        BaseVideoActivity.gifImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'gifImageView'", GifImageView.class);
        BaseVideoActivity.tv_rec = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_rec, "field 'tv_rec'", TextView.class);
        BaseVideoActivity.ijk_record = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
        BaseVideoActivity.ijk_rel_record = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
        BaseVideoActivity.ijk_img_sd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
        BaseVideoActivity.ijk_view_top = butterknife.internal.Utils.findRequiredView(source, R.id.ijk_view_top, "field 'ijk_view_top'");
        // frameLayout must be bound before initView reads its layout-params height.
        BaseVideoActivity.frameLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        BaseVideoActivity.vlc_video = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
        BaseVideoActivity.mTimer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mTimer, "field 'mTimer'", Chronometer.class);
        BaseVideoActivity.captureRL_horizontal = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.captureRL_horizontal, "field 'captureRL_horizontal'", RelativeLayout.class);
        BaseVideoActivity.ijk_switch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ijk_switch, "field 'ijk_switch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing target before nulling the fields makes a second unbind throw instead of
        // silently repeating.
        BaseIjkVideoActivity BaseVideoActivity = this.target;
        if (BaseVideoActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these assignments, helpers such as showProgress or setControlsVisibility throw
        // NullPointerException, so nothing may touch the views once unbind has run.
        BaseVideoActivity.video_view = null;
        BaseVideoActivity.progress = null;
        BaseVideoActivity.ic_snapshot_img = null;
        BaseVideoActivity.ijk_snap_shot = null;
        BaseVideoActivity.img_ijk_mode = null;
        BaseVideoActivity.ijk_back = null;
        BaseVideoActivity.ijk_settings = null;
        BaseVideoActivity.ijk_gallery = null;
        BaseVideoActivity.rl_mode = null;
        BaseVideoActivity.ijk_horizontal = null;
        BaseVideoActivity.app_bar = null;
        BaseVideoActivity.ijk_view = null;
        BaseVideoActivity.ijk_control = null;
        BaseVideoActivity.ijk_snap_img_start = null;
        BaseVideoActivity.ijk_snap_img_stop = null;
        BaseVideoActivity.ijk_img_capture = null;
        BaseVideoActivity.img_ijk_switch = null;
        BaseVideoActivity.gifImageView = null;
        BaseVideoActivity.tv_rec = null;
        BaseVideoActivity.ijk_record = null;
        BaseVideoActivity.ijk_rel_record = null;
        BaseVideoActivity.ijk_img_sd = null;
        BaseVideoActivity.ijk_view_top = null;
        BaseVideoActivity.frameLayout = null;
        BaseVideoActivity.vlc_video = null;
        BaseVideoActivity.mTimer = null;
        BaseVideoActivity.captureRL_horizontal = null;
        BaseVideoActivity.ijk_switch = null;
    }
}
