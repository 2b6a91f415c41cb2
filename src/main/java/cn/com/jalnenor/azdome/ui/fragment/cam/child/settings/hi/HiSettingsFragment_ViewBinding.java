/*
 * Wires a settings fragment to the views of its layout through ButterKnife's internal helpers. The
 * constructor looks up each required view in the given root by resource id, casts it to its
 * declared widget type and stores it in a field of the fragment. Fourteen row layouts also get a
 * debounced click listener that forwards to the fragment's single onViewClicked method, and this
 * object keeps a reference to each of those rows. unbind reverses all of that once: it nulls the
 * fragment's fields, detaches the fourteen listeners and clears its own references, so it must run
 * before the views are discarded and never twice.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import cn.com.jalnenor.azdome.R;

/**
 * One instance serves one fragment and one inflated view tree; rebinding after a new view is
 * created needs a new instance.
 */
public class HiSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses null here as its marker that the
   * bindings were already cleared.
   */
  private HiSettingsFragment target;

  /**
   * Kept only so unbind can remove the listener from this row; the other thirteen fields below
   * serve the same purpose for the other clickable rows.
   */
  private View resolutionSetView;

  private View videoSetView;

  private View sleepSetView;

  private View sensSetView;

  private View ssidSetView;

  private View passwordSetView;

  private View formatSetView;

  private View resetSetView;

  private View timeSetView;

  private View aboutView;

  private View monitorSetView;

  private View reductionSetView;

  private View durationSetView;

  private View sdSetView;

  /**
   * Binding order follows the layout fields, not the screen. If any lookup throws partway, the
   * fields and listeners bound before it stay in place, because nothing here rolls them back.
   */
  public HiSettingsFragment_ViewBinding(final HiSettingsFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredView throws when the id is not found under source. The description string only
    // feeds that error message and names both the field and the click method that depend on this
    // view.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_resolution_set, "field 'hi_resolution_set' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout, so a layout change to another widget
    // type fails here at bind time instead of at first use.
    fragment.hi_resolution_set = butterknife.internal.Utils.castView(view, R.id.hi_resolution_set, "field 'hi_resolution_set'", RelativeLayout.class);
    resolutionSetView = view;
    // The listener captures the final fragment parameter, so the view keeps the fragment reachable
    // until unbind removes it. DebouncingOnClickListener suppresses clicks that arrive in quick
    // succession before calling doClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        // Every clickable row calls the same fragment method with the clicked view, so the
        // fragment receives the view itself rather than a per-row callback.
        fragment.onViewClicked(view15);
      }
    });
    // findRequiredViewAsType does lookup and cast in one step. These text views only display
    // values, so no listener and no kept reference are needed for them.
    fragment.hi_resolution_get = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_video_set, "field 'hi_video_set' and method 'onViewClicked'");
    fragment.hi_video_set = butterknife.internal.Utils.castView(view, R.id.hi_video_set, "field 'hi_video_set'", RelativeLayout.class);
    videoSetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
    fragment.hi_video_get = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
    // The switches are bound as plain fields only; this class attaches no listener to them, so any
    // toggle handling must come from the fragment itself.
    fragment.hi_ldc_set = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
    fragment.hi_record_set = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
    fragment.hi_osd_set = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_sleep_set, "field 'hi_sleep_set' and method 'onViewClicked'");
    fragment.hi_sleep_set = butterknife.internal.Utils.castView(view, R.id.hi_sleep_set, "field 'hi_sleep_set'", RelativeLayout.class);
    sleepSetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
    fragment.hi_sleep_get = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_sens_set, "field 'hi_sens_set' and method 'onViewClicked'");
    fragment.hi_sens_set = butterknife.internal.Utils.castView(view, R.id.hi_sens_set, "field 'hi_sens_set'", RelativeLayout.class);
    sensSetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
    fragment.hi_sens_get = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    fragment.hi_ssid_set = butterknife.internal.Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    ssidSetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
    fragment.hi_ssid_get = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    // The password row is clickable, but its display text view is bound much later, at
    // hi_pass_get, not right after the row as with the other pairs.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    fragment.hi_password_set = butterknife.internal.Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    passwordSetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
    // The format, reset, time and about rows are clickable but have no paired text view bound
    // here.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_format_set, "field 'hi_format_set' and method 'onViewClicked'");
    fragment.hi_format_set = butterknife.internal.Utils.castView(view, R.id.hi_format_set, "field 'hi_format_set'", RelativeLayout.class);
    formatSetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_reset_set, "field 'hi_reset_set' and method 'onViewClicked'");
    fragment.hi_reset_set = butterknife.internal.Utils.castView(view, R.id.hi_reset_set, "field 'hi_reset_set'", RelativeLayout.class);
    resetSetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
    fragment.hi_time_set = butterknife.internal.Utils.castView(view, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
    timeSetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_about, "field 'hi_about' and method 'onViewClicked'");
    fragment.hi_about = butterknife.internal.Utils.castView(view, R.id.hi_about, "field 'hi_about'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
    // Another switch bound without a listener, placed between the about row and the monitor row in
    // binding order.
    fragment.hi_dashcam_set = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_dashcam_set, "field 'hi_dashcam_set'", SwitchCompat.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
    fragment.hi_monitor_set = butterknife.internal.Utils.castView(view, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
    monitorSetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
    fragment.hi_monitor_get = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
    fragment.hi_reduction_set = butterknife.internal.Utils.castView(view, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
    reductionSetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
    fragment.hi_reduction_get = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_duration_set, "field 'hi_duration_set' and method 'onViewClicked'");
    fragment.hi_duration_set = butterknife.internal.Utils.castView(view, R.id.hi_duration_set, "field 'hi_duration_set'", RelativeLayout.class);
    durationSetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
    fragment.hi_duration_get = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
    // These two row containers are looked up and cast to RelativeLayout but get no click listener,
    // unlike the other RelativeLayout rows.
    fragment.mLdc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_ldc_rl, "field 'mLdc'", RelativeLayout.class);
    fragment.mOsd = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_osd_rl, "field 'mOsd'", RelativeLayout.class);
    fragment.hi_pass_get = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
    // The last required lookup. A missing hi_sd_set leaves every earlier field and listener bound
    // while the constructor throws.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.hi_sd_set, "field 'hi_sd_set' and method 'onViewClicked'");
    fragment.hi_sd_set = butterknife.internal.Utils.castView(view, R.id.hi_sd_set, "field 'hi_sd_set'", RelativeLayout.class);
    sdSetView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view15) {
        fragment.onViewClicked(view15);
      }
    });
  }

  /**
   * Must be called at most once per instance. Removing the fragment's view references and the
   * listeners lets the old view tree and the fragment be released independently.
   */
  @Override
  public void unbind() {
    HiSettingsFragment fragment = this.target;
    // The target is cleared before any field is touched, so a second call fails fast with this
    // exception instead of reaching the listener fields, which would already be null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field, including the switches and text views that have no listener,
    // leaves the fragment without stale references to a destroyed view tree.
    fragment.hi_resolution_set = null;
    fragment.hi_resolution_get = null;
    fragment.hi_video_set = null;
    fragment.hi_video_get = null;
    fragment.hi_ldc_set = null;
    fragment.hi_record_set = null;
    fragment.hi_osd_set = null;
    fragment.hi_sleep_set = null;
    fragment.hi_sleep_get = null;
    fragment.hi_sens_set = null;
    fragment.hi_sens_get = null;
    fragment.hi_ssid_set = null;
    fragment.hi_ssid_get = null;
    fragment.hi_password_set = null;
    fragment.hi_format_set = null;
    fragment.hi_reset_set = null;
    fragment.hi_time_set = null;
    fragment.hi_about = null;
    fragment.hi_dashcam_set = null;
    fragment.hi_monitor_set = null;
    fragment.hi_monitor_get = null;
    fragment.hi_reduction_set = null;
    fragment.hi_reduction_get = null;
    fragment.hi_duration_set = null;
    fragment.hi_duration_get = null;
    fragment.mLdc = null;
    fragment.mOsd = null;
    fragment.hi_pass_get = null;
    fragment.hi_sd_set = null;

    // Detaching each listener matters because every listener holds the fragment. Each kept row is
    // then nulled, so this object retains nothing either.
    resolutionSetView.setOnClickListener(null);
    resolutionSetView = null;
    videoSetView.setOnClickListener(null);
    videoSetView = null;
    sleepSetView.setOnClickListener(null);
    sleepSetView = null;
    sensSetView.setOnClickListener(null);
    sensSetView = null;
    ssidSetView.setOnClickListener(null);
    ssidSetView = null;
    passwordSetView.setOnClickListener(null);
    passwordSetView = null;
    formatSetView.setOnClickListener(null);
    formatSetView = null;
    resetSetView.setOnClickListener(null);
    resetSetView = null;
    timeSetView.setOnClickListener(null);
    timeSetView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    monitorSetView.setOnClickListener(null);
    monitorSetView = null;
    reductionSetView.setOnClickListener(null);
    reductionSetView = null;
    durationSetView.setOnClickListener(null);
    durationSetView = null;
    // The order of removal does not matter, but the list must match the listeners attached in the
    // constructor. A row given a listener there and left out here would keep referencing the
    // fragment.
    sdSetView.setOnClickListener(null);
    sdSetView = null;
  }
}
