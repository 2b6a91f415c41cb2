/*
 * Binds GsLicensePlateActivity's fields to views inside source and sends clicks on hi_complete and
 * hi_back to its onViewClicked through debouncing listeners. The two clickable views are kept so
 * that unbind can remove their listeners after clearing the fields; a second unbind throws.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class GsLicensePlateActivity_ViewBinding implements Unbinder {
  private GsLicensePlateActivity target;

  private View completeView;

  private View backView;

  public GsLicensePlateActivity_ViewBinding(final GsLicensePlateActivity target, View source) {
    this.target = target;

    View view;
    // A missing hi_complete or hi_back id makes findRequiredView throw IllegalStateException,
    // naming both the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.hi_complete, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, R.id.hi_complete, "field 'mComplete'", RelativeLayout.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.hi_back, "field 'mBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
  }

  @Override
  public void unbind() {
    GsLicensePlateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplete = null;
    target.mBack = null;
    target.input_edit = null;
    target.edit_text = null;

    // Detaching the listeners stops these views from reaching the activity through this binding.
    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
