/*
 * Butter Knife binding for NovaWifiActivity: finds six views by id and, for the back, SSID and
 * password rows, also sets a DebouncingOnClickListener that forwards to onViewClicked. Those three
 * views are kept in fields so that unbind can remove their listeners after clearing the activity's
 * references.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class NovaWifiActivity_ViewBinding implements Unbinder {
  private NovaWifiActivity target;

  private View ijkBackView;

  private View hiSsidSetView;

  private View hiPasswordSetView;

  public NovaWifiActivity_ViewBinding(final NovaWifiActivity activity, View source) {
    this.target = activity;

    View view;
    // The message names both the field and the click method, so a missing id points to both in the
    // exception.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    activity.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // The debouncing listener ignores further clicks until its posted re-enable has run on the
    // main thread, so rapid repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    activity.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    hiSsidSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    activity.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    hiPasswordSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
  }

  @Override
  public void unbind() {
    NovaWifiActivity target = this.target;
    // Unbinding twice throws, because the first call clears target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.hi_setting_text = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_ssid_pass_get = null;

    // Listeners are removed so the views no longer hold a path back to the activity.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    hiSsidSetView.setOnClickListener(null);
    hiSsidSetView = null;
    hiPasswordSetView.setOnClickListener(null);
    hiPasswordSetView = null;
  }
}
