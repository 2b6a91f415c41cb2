/*
 * Looks up every view that the IjkVideoActivity layout needs, writes each one into the matching
 * activity field, and wires ten of them to the activity's single onViewClicked handler. Views that
 * are only displayed are fetched and cast in one call. Clickable views are fetched as plain Views
 * first, then cast into the field, and the plain reference is kept here so its listener can be
 * removed later. unbind nulls the activity fields first and then strips the listeners, leaving the
 * activity with no view references after teardown.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

public class IjkVideoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null value marks the bindings as already cleared.
   */
  private IjkVideoActivity target;

  /**
   * These fields hold the clickable views as plain View references solely so unbind can call
   * setOnClickListener(null) on them.
   */
  private View ijkSnapShotView;

  private View imgIjkModeView;

  private View ijkBackView;

  private View ijkSettingsView;

  private View ijkGalleryView;

  private View rlModeView;

  private View ijkHorizontalView;

  private View ijkImgCaptureView;

  private View ijkRelRecordView;

  private View captureHorizontalView;

  /**
   * Every lookup is required: a missing id, or a view whose class does not match, throws
   * IllegalStateException with the quoted field or method name, so the activity fails while
   * binding.
   */
  public IjkVideoActivity_ViewBinding(IjkVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast to the field's declared type in a
    // single step.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_video, "field 'video_view'", IjkVideoView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.ic_snapshot_img = Utils.findRequiredViewAsType(source, R.id.ic_snapshot_img, "field 'ic_snapshot_img'", ImageView.class);
    View view;
    // The lookup and the cast are separate steps here because the same view has to serve both as
    // the typed field and as the owner of the click listener. The description names both uses, so
    // an error message points at either one.
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "field 'ijk_snap_shot' and method 'onViewClicked'");
    target.ijk_snap_shot = Utils.castView(view, R.id.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
    ijkSnapShotView = view;
    // Captures the constructor's target parameter, so the listener keeps calling the activity
    // until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "field 'img_ijk_mode' and method 'onViewClicked'");
    target.img_ijk_mode = Utils.castView(view, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
    imgIjkModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'ijk_settings' and method 'onViewClicked'");
    target.ijk_settings = Utils.castView(view, R.id.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
    ijkSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "field 'ijk_gallery' and method 'onViewClicked'");
    target.ijk_gallery = Utils.castView(view, R.id.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
    ijkGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "field 'rl_mode' and method 'onViewClicked'");
    target.rl_mode = Utils.castView(view, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
    rlModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "field 'ijk_horizontal' and method 'onViewClicked'");
    target.ijk_horizontal = Utils.castView(view, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
    ijkHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // Stored without a cast, because the field is a plain View.
    target.ijk_view = Utils.findRequiredView(source, R.id.ijk_view, "field 'ijk_view'");
    target.ijk_control = Utils.findRequiredViewAsType(source, R.id.ijk_control, "field 'ijk_control'", LinearLayout.class);
    target.ijk_snap_img_start = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
    target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "field 'ijk_img_capture' and method 'onViewClicked'");
    target.ijk_img_capture = Utils.castView(view, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
    ijkImgCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img_ijk_switch = Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.ijk_gif_image, "field 'gifImageView'", GifImageView.class);
    target.tv_rec = Utils.findRequiredViewAsType(source, R.id.tv_rec, "field 'tv_rec'", TextView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "field 'ijk_rel_record' and method 'onViewClicked'");
    target.ijk_rel_record = Utils.castView(view, R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
    ijkRelRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
    // Also stored uncast, as a plain View.
    target.ijk_view_top = Utils.findRequiredView(source, R.id.ijk_view_top, "field 'ijk_view_top'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.vlc_video = Utils.findRequiredViewAsType(source, R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.mTimer, "field 'mTimer'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.captureRL_horizontal, "field 'captureRL_horizontal' and method 'onViewClicked'");
    target.captureRL_horizontal = Utils.castView(view, R.id.captureRL_horizontal, "field 'captureRL_horizontal'", RelativeLayout.class);
    captureHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The second call throws, because target is nulled before any other field is cleared.
   */
  @Override
  public void unbind() {
    IjkVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds views from the layout after unbind.
    target.video_view = null;
    target.progress = null;
    target.ic_snapshot_img = null;
    target.ijk_snap_shot = null;
    target.img_ijk_mode = null;
    target.ijk_back = null;
    target.ijk_settings = null;
    target.ijk_gallery = null;
    target.rl_mode = null;
    target.ijk_horizontal = null;
    target.app_bar = null;
    target.ijk_view = null;
    target.ijk_control = null;
    target.ijk_snap_img_start = null;
    target.ijk_snap_img_stop = null;
    target.ijk_img_capture = null;
    target.img_ijk_switch = null;
    target.gifImageView = null;
    target.tv_rec = null;
    target.ijk_record = null;
    target.ijk_rel_record = null;
    target.ijk_img_sd = null;
    target.ijk_view_top = null;
    target.frameLayout = null;
    target.vlc_video = null;
    target.mTimer = null;
    target.captureRL_horizontal = null;

    // The listeners are removed after the fields are cleared. Each one still refers to the
    // activity through its captured parameter, so this step is what breaks that link.
    ijkSnapShotView.setOnClickListener(null);
    ijkSnapShotView = null;
    imgIjkModeView.setOnClickListener(null);
    imgIjkModeView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    ijkSettingsView.setOnClickListener(null);
    ijkSettingsView = null;
    ijkGalleryView.setOnClickListener(null);
    ijkGalleryView = null;
    rlModeView.setOnClickListener(null);
    rlModeView = null;
    ijkHorizontalView.setOnClickListener(null);
    ijkHorizontalView = null;
    ijkImgCaptureView.setOnClickListener(null);
    ijkImgCaptureView = null;
    ijkRelRecordView.setOnClickListener(null);
    ijkRelRecordView = null;
    captureHorizontalView.setOnClickListener(null);
    captureHorizontalView = null;
  }
}
