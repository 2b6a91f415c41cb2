/*
 * Binds the click handlers of eleven buttons in the Hi video screen's layout, on top of whatever
 * the base binding class attaches. Every button forwards its click to the activity's
 * onViewClicked, which has to tell the buttons apart by view id. The constructor calls super
 * before looking up any view. unbind removes each listener, drops the stored view, and only then
 * calls super.unbind, so teardown runs in the reverse order of setup.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class HiVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
  /**
   * Kept so that unbind can tell a second call from the first. The listeners capture the
   * constructor parameter rather than this field, so nulling the field alone does not stop them.
   */
  private HiVideoActivity target;

  private View ijkSettingsView;

  private View ijkSnapShotView;

  private View ijkGalleryView;

  private View rlModeView;

  private View ijkHorizontalView;

  private View ijkBackView;

  private View ijkImgCaptureView;

  private View ijkRelRecordView;

  private View imgIjkModeView;

  private View captureHorizontalView;

  private View imgIjkShareView;

  /**
   * Utils.findRequiredView throws IllegalStateException when an id is absent from source, and the
   * quoted text names the member in its message. A layout that lacks any of these ids therefore
   * fails while binding, not later on a click.
   */
  public HiVideoActivity_ViewBinding(HiVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    ijkSettingsView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
    ijkSnapShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
    ijkGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
    rlModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
    ijkHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
    ijkImgCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
    ijkRelRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
    imgIjkModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.captureRL_horizontal, "method 'onViewClicked'");
    captureHorizontalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_share, "method 'onViewClicked'");
    imgIjkShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws, because the first call has already nulled target.
   */
  @Override
  public void unbind() {
    HiVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener holds a strong reference to the activity, so it is detached before its view
    // reference is cleared.
    ijkSettingsView.setOnClickListener(null);
    ijkSettingsView = null;
    ijkSnapShotView.setOnClickListener(null);
    ijkSnapShotView = null;
    ijkGalleryView.setOnClickListener(null);
    ijkGalleryView = null;
    rlModeView.setOnClickListener(null);
    rlModeView = null;
    ijkHorizontalView.setOnClickListener(null);
    ijkHorizontalView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    ijkImgCaptureView.setOnClickListener(null);
    ijkImgCaptureView = null;
    ijkRelRecordView.setOnClickListener(null);
    ijkRelRecordView = null;
    imgIjkModeView.setOnClickListener(null);
    imgIjkModeView = null;
    captureHorizontalView.setOnClickListener(null);
    captureHorizontalView = null;
    imgIjkShareView.setOnClickListener(null);
    imgIjkShareView = null;

    // Runs last so the base bindings outlive this class's own bindings during teardown.
    super.unbind();
  }
}
