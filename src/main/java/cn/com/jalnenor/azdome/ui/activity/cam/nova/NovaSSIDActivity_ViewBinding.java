/*
 * Butter Knife binding for NovaSSIDActivity: the constructor looks up each of its twelve view
 * fields by id in the source view and casts it, and unbind clears them again. A lookup throws an
 * exception naming the field when the id is absent or the view has another type. No listeners are
 * attached here; the activity wires its back and save rows itself in initView.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class NovaSSIDActivity_ViewBinding implements Unbinder {
  private NovaSSIDActivity target;

  /**
   * This must run before initData or initView touch any field, because every bound field starts
   * out null.
   */
  public NovaSSIDActivity_ViewBinding(NovaSSIDActivity target, View source) {
    this.target = target;

    target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", TextView.class);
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
    target.tv_wifiPrefix = Utils.findRequiredViewAsType(source, R.id.tv_wifiPrefix, "field 'tv_wifiPrefix'", TextView.class);
  }

  @Override
  public void unbind() {
    NovaSSIDActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of a layout that is going away.
    target.settingTitle = null;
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
    target.tv_wifiPrefix = null;
  }
}
