/*
 * Binds the eight annotated fields of GsPersonalAboutActivity to views inside source. No click
 * listeners are attached here because the activity sets its own on img_back, so unbind only nulls
 * the fields.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class GsPersonalAboutActivity_ViewBinding implements Unbinder {
  private GsPersonalAboutActivity target;

  public GsPersonalAboutActivity_ViewBinding(GsPersonalAboutActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when its id is missing from
    // source, so a layout without any of these ids fails during binding.
    target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    target.hi_about_model = Utils.findRequiredViewAsType(source, R.id.hi_about_model, "field 'hi_about_model'", TextView.class);
    target.hi_about_softversion = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion, "field 'hi_about_softversion'", TextView.class);
    target.hi_about_softversion_ = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion_, "field 'hi_about_softversion_'", TextView.class);
    target.hi_about_edg = Utils.findRequiredViewAsType(source, R.id.hi_about_edg, "field 'hi_about_edg'", LinearLayout.class);
    target.hi_about_kernel = Utils.findRequiredViewAsType(source, R.id.hi_about_kernel, "field 'hi_about_kernel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GsPersonalAboutActivity target = this.target;
    // The stored target marks the binding as live; a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.re_select = null;
    target.base_text = null;
    target.img_back = null;
    target.hi_about_model = null;
    target.hi_about_softversion = null;
    target.hi_about_softversion_ = null;
    target.hi_about_edg = null;
    target.hi_about_kernel = null;
  }
}
