/*
 * Looks up HelpActivity's card and back image, stores the card in its field and routes taps on
 * both views to onViewClicked; unbind reverses all of this.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Kept only so unbind can detach the listener; the back image has no activity field, only the
   * reference below.
   */
  private View cvDomesticTip2View;

  private View backView;

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cv_domestic_tip2, "field 'cvDomesticTip2' and method 'onViewClicked'");
    target.cvDomesticTip2 = Utils.castView(view, R.id.cv_domestic_tip2, "field 'cvDomesticTip2'", CardView.class);
    cvDomesticTip2View = view;
    // The debouncing listener ignores a repeat click that comes before the main thread has cycled,
    // so a quick double tap starts the settings screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_test_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvDomesticTip2 = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // finished activity.
    cvDomesticTip2View.setOnClickListener(null);
    cvDomesticTip2View = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
