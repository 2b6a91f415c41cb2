/*
 * Fills the ten annotated view fields of JlSSIDActivity from a root view and clears them again on
 * unbind. Each lookup uses Butter Knife's required-view helper, so a layout without one of these
 * ids fails while binding instead of leaving a null field. No click listeners are set here;
 * JlSSIDActivity attaches its own in initData.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class JlSSIDActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which marks this binding as cleared.
   */
  private JlSSIDActivity target;

  public JlSSIDActivity_ViewBinding(JlSSIDActivity target, View source) {
    this.target = target;

    // Finds the view by id and casts it to the given type. The quoted text names the field in the
    // error raised when the view is missing.
    target.ssid_relat = Utils.findRequiredViewAsType(source, R.id.ssid_relat, "field 'ssid_relat'", RelativeLayout.class);
    target.ssid_pass_relat = Utils.findRequiredViewAsType(source, R.id.ssid_pass_relat, "field 'ssid_pass_relat'", RelativeLayout.class);
    target.ssid_edit = Utils.findRequiredViewAsType(source, R.id.ssid_edit, "field 'ssid_edit'", EditText.class);
    target.ssid_edit_text = Utils.findRequiredViewAsType(source, R.id.ssid_edit_text, "field 'ssid_edit_text'", TextView.class);
    target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
    target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
    target.ssid_back = Utils.findRequiredViewAsType(source, R.id.ssid_back, "field 'ssid_back'", RelativeLayout.class);
    target.ssid_settings = Utils.findRequiredViewAsType(source, R.id.ssid_settings, "field 'ssid_settings'", RelativeLayout.class);
    target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
    target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
  }

  @Override
  public void unbind() {
    JlSSIDActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the activity holding no view references once it is unbound.
    target.ssid_relat = null;
    target.ssid_pass_relat = null;
    target.ssid_edit = null;
    target.ssid_edit_text = null;
    target.ssid_edit_pass = null;
    target.ssid_text_pass = null;
    target.ssid_back = null;
    target.ssid_settings = null;
    target.ssid_edit_renew = null;
    target.ssid_text_renew = null;
  }
}
