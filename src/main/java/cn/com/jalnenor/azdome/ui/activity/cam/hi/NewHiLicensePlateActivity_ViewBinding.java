/*
 * Copies the four plate-entry views into the activity's fields as the binding is built, and
 * unbind() reverses each step, so unbind must come after construction and runs only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

/**
 * Binds the plate-entry views of NewHiLicensePlateActivity (the ids HiLicensePlateActivity uses).
 * Clicks on the complete and back views both go to onViewClicked, which tells them apart by id.
 */
public class NewHiLicensePlateActivity_ViewBinding implements Unbinder {
  private NewHiLicensePlateActivity target;

  private View completeView;

  private View backView;

  public NewHiLicensePlateActivity_ViewBinding(final NewHiLicensePlateActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when source has no view with this id.
    view = Utils.findRequiredView(source, 2131296840, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, 2131296840, "field 'mComplete'", RelativeLayout.class);
    // Kept here so unbind can still reach the view to detach its listener after mComplete is
    // nulled.
    completeView = view;
    // The debouncing listener drops a click that arrives before the last one has been handled, so
    // a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296829, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, 2131296829, "field 'mBack'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.input_edit = Utils.findRequiredViewAsType(source, 2131296873, "field 'input_edit'", EditText.class);
    target.edit_text = Utils.findRequiredViewAsType(source, 2131296657, "field 'edit_text'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHiLicensePlateActivity target = this.target;
    // A second unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplete = null;
    target.mBack = null;
    target.input_edit = null;
    target.edit_text = null;

    completeView.setOnClickListener(null);
    completeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
