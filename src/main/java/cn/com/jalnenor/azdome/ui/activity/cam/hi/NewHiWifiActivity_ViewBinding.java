/*
 * Wires a NewHiWifiActivity to its inflated layout. The constructor looks up the back row, the
 * settings title, the SSID and password rows and their value texts by id, stores each in the
 * activity's fields, and sends clicks on the three rows to the activity's onViewClicked. The three
 * clickable views are also kept here so that unbind can detach their listeners. unbind works once:
 * it clears the activity's fields and the listeners, and a second call throws.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class NewHiWifiActivity_ViewBinding implements Unbinder {
  private NewHiWifiActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the back row. ssidSetView and
   * passwordSetView serve the same purpose for their rows.
   */
  private View backView;

  private View passwordSetView;

  private View ssidSetView;

  public NewHiWifiActivity_ViewBinding(final NewHiWifiActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws when the id is absent, and the description string
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    backView = view;
    // A debouncing listener filters rapid repeated taps, so one burst of taps reaches
    // onViewClicked as a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
    target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
    ssidSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
    target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
    passwordSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHiWifiActivity target = this.target;
    // Guards against a second unbind: target is nulled just below, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.hi_setting_text = null;
    target.hi_ssid_set = null;
    target.hi_ssid_get = null;
    target.hi_password_set = null;
    target.hi_ssid_pass_get = null;

    // Listeners are removed before the references are dropped, so the rows no longer hold the
    // activity through the anonymous listeners.
    backView.setOnClickListener(null);
    backView = null;
    ssidSetView.setOnClickListener(null);
    ssidSetView = null;
    passwordSetView.setOnClickListener(null);
    passwordSetView = null;
  }
}
