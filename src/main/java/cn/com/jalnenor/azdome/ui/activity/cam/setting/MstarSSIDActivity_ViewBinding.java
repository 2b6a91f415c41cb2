/*
 * Fills seven view fields of MstarSSIDActivity and routes clicks on the back and settings views to
 * its onViewClicked method through Butter Knife's debouncing listener. The two clickable views are
 * kept in fields so that unbind can detach their listeners. unbind also nulls every bound field
 * and throws if it is called a second time.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class MstarSSIDActivity_ViewBinding implements Unbinder {
  private MstarSSIDActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View backView;

  private View settingsView;

  public MstarSSIDActivity_ViewBinding(final MstarSSIDActivity target, View source) {
    this.target = target;

    // Reused for the two clickable views, which need only a View and no cast.
    View view;
    target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
    target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
    target.ssid_toast_text = Utils.findRequiredViewAsType(source, R.id.ssid_toast_text, "field 'ssid_toast_text'", TextView.class);
    target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
    target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'tvComplete'", TextView.class);
    // The quoted text names the target method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.ssid_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssid_settings, "method 'onViewClicked'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MstarSSIDActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssid_edit_pass = null;
    target.ssid_text_pass = null;
    target.ssid_toast_text = null;
    target.ssid_edit_renew = null;
    target.ssid_text_renew = null;
    target.tvTitle = null;
    target.tvComplete = null;

    // Listeners are removed before the views are released, so the views no longer hold a callback
    // into the unbound activity.
    backView.setOnClickListener(null);
    backView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
