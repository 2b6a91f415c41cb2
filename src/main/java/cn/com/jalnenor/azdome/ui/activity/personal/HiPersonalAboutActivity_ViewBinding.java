/*
 * Binds HiPersonalAboutActivity's five header and info views from the inflated layout into its
 * fields and clears them on unbind; no click listeners are attached here, because the activity
 * sets its own back listener.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class HiPersonalAboutActivity_ViewBinding implements Unbinder {
  private HiPersonalAboutActivity target;

  /**
   * Any id missing from source, or bound to a view of a different type, makes the lookup throw an
   * error naming the field.
   */
  public HiPersonalAboutActivity_ViewBinding(HiPersonalAboutActivity target, View source) {
    this.target = target;

    target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    target.hi_about_model = Utils.findRequiredViewAsType(source, R.id.hi_about_model, "field 'hi_about_model'", TextView.class);
    target.hi_about_softversion = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion, "field 'hi_about_softversion'", TextView.class);
  }

  @Override
  public void unbind() {
    HiPersonalAboutActivity target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_select = null;
    target.base_text = null;
    target.img_back = null;
    target.hi_about_model = null;
    target.hi_about_softversion = null;
  }
}
