/*
 * Wires NewJlWifiActivity's six views and its three clickable rows. Each row is looked up, cast to
 * RelativeLayout, stored in both the activity field and a private view field, and given a
 * debouncing listener that forwards to onViewClicked. unbind nulls the activity fields and then
 * uses the kept view references to remove the listeners, which still works after those fields are
 * cleared.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class NewJlWifiActivity_ViewBinding implements Unbinder {
  private NewJlWifiActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view; the same holds for the two
   * view fields below.
   */
  private View ijkBackView;

  private View hiSsidSetView;

  private View hiPasswordSetView;

  public NewJlWifiActivity_ViewBinding(final NewJlWifiActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier bound click has been
    // cleared on the main thread, so a quick double tap is handled as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    hiSsidSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    hiPasswordSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
  }

  @Override
  public void unbind() {
    NewJlWifiActivity target = this.target;
    // Calling unbind twice throws here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.hi_setting_text = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_ssid_pass_get = null;

    // Listeners are removed through the saved views after the activity fields are cleared, and
    // those references are then dropped as well.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    hiSsidSetView.setOnClickListener(null);
    hiSsidSetView = null;
    hiPasswordSetView.setOnClickListener(null);
    hiPasswordSetView = null;
  }
}
