/*
 * Wires BaseHiSettingsFragment to its layout the way ButterKnife does. The constructor looks up
 * each annotated view and stores it in the fragment's field. Each clickable row gets a debouncing
 * listener that forwards to onViewClicked, and each of those rows is also kept in a private field.
 * unbind uses the stored rows to remove the listeners and then nulls all fields, so the fragment
 * no longer holds views.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

/**
 * Instances are created per bound view hierarchy; the Unbinder contract makes unbind the single
 * teardown point.
 */
public class BaseHiSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind sees null and throws.
   */
  private BaseHiSettingsFragment target;

  /**
   * source is the inflated fragment_hi_settings root. findRequiredView fails with the quoted field
   * or method description if an id is missing or of the wrong type.
   */
  public BaseHiSettingsFragment_ViewBinding(BaseHiSettingsFragment target, View source) {
    this.target = target;

    // One local is reused for each view that needs both a field assignment and a click listener.
    View view;
    target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
    target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
    target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
    target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
    target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
    target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
    target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    // hi_time_set is both a field and a click target, so it is found once, cast for the field, and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
    target.hi_time_set = Utils.castView(view, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
    // Stored so unbind can clear this listener after the fragment fields are nulled.
    timeSetView = view;
    // DebouncingOnClickListener drops repeat clicks in quick succession before passing the view to
    // the single onViewClicked switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_dashcam_set = Utils.findRequiredViewAsType(source, R.id.hi_dashcam_set, "field 'hi_dashcam_set'", SwitchCompat.class);
    // The monitor row follows the same pattern: field, stored reference and forwarding listener.
    view = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
    target.hi_monitor_set = Utils.castView(view, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
    monitorSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
    // The reduction row is bound the same way as the monitor row.
    view = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
    target.hi_reduction_set = Utils.castView(view, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
    reductionSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
    target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
    // mLdc and mOsd are only looked up; the binding attaches no listener to them.
    target.mLdc = Utils.findRequiredViewAsType(source, R.id.ldc, "field 'mLdc'", RelativeLayout.class);
    target.mOsd = Utils.findRequiredViewAsType(source, R.id.osd, "field 'mOsd'", RelativeLayout.class);
    target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
    // From here on the rows are click targets with no fragment field, so only the stored reference
    // and listener are kept.
    view = Utils.findRequiredView(source, R.id.hi_resolution, "method 'onViewClicked'");
    resolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_ssid, "method 'onViewClicked'");
    ssidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_sensitivity, "method 'onViewClicked'");
    sensitivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_password, "method 'onViewClicked'");
    passwordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_video, "method 'onViewClicked'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_sleep, "method 'onViewClicked'");
    sleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_format, "method 'onViewClicked'");
    formatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_reset, "method 'onViewClicked'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_duration, "method 'onViewClicked'");
    durationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the fourteen click bindings, matching the ids in the fragment's @OnClick list.
    view = Utils.findRequiredView(source, R.id.hi_sg, "method 'onViewClicked'");
    sgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseHiSettingsFragment target = this.target;
    // Taking and clearing target first makes a repeated unbind fail fast instead of touching views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every injected field stops the fragment from referencing views after its view is
    // destroyed.
    target.hi_resolution_get = null;
    target.hi_video_get = null;
    target.hi_ldc_set = null;
    target.hi_record_set = null;
    target.hi_osd_set = null;
    target.hi_sleep_get = null;
    target.hi_sens_get = null;
    target.hi_ssid_get = null;
    target.hi_time_set = null;
    target.hi_dashcam_set = null;
    target.hi_monitor_set = null;
    target.hi_monitor_get = null;
    target.hi_reduction_set = null;
    target.hi_reduction_get = null;
    target.hi_duration_get = null;
    target.mLdc = null;
    target.mOsd = null;
    target.hi_pass_get = null;

    // Each listener is removed before its reference is dropped, so the rows stop calling into the
    // fragment.
    timeSetView.setOnClickListener(null);
    timeSetView = null;
    monitorSetView.setOnClickListener(null);
    monitorSetView = null;
    reductionSetView.setOnClickListener(null);
    reductionSetView = null;
    resolutionView.setOnClickListener(null);
    resolutionView = null;
    ssidView.setOnClickListener(null);
    ssidView = null;
    sensitivityView.setOnClickListener(null);
    sensitivityView = null;
    passwordView.setOnClickListener(null);
    passwordView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    sleepView.setOnClickListener(null);
    sleepView = null;
    formatView.setOnClickListener(null);
    formatView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    durationView.setOnClickListener(null);
    durationView = null;
    sgView.setOnClickListener(null);
    sgView = null;
  }

  /**
   * Click-target views kept only for unbind. They are set in the constructor and nulled when
   * listeners are cleared.
   */
  private View timeSetView;
  private View monitorSetView;
  private View reductionSetView;
  private View resolutionView;
  private View ssidView;
  private View sensitivityView;
  private View passwordView;
  private View videoView;
  private View sleepView;
  private View formatView;
  private View resetView;
  private View aboutView;
  private View durationView;
  private View sgView;
}
