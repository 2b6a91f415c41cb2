/*
 * Binds CameraPhotosActivity's annotated fields to views in the inflated layout and routes clicks
 * on img_back and re_select to onViewClicked. Each required lookup fails if its id is missing or
 * has the wrong type. unbind clears every field, detaches both listeners and can run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class CameraPhotosActivity_ViewBinding implements Unbinder {
  private CameraPhotosActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backClickView;

  private View selectClickView;

  public CameraPhotosActivity_ViewBinding(final CameraPhotosActivity target, View source) {
    this.target = target;

    View view;
    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    // One lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    backClickView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
    target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
    selectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraPhotosActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTabs = null;
    target.vpFragment = null;
    target.img_back = null;
    target.txt_select = null;
    target.line_display = null;
    target.text_digital = null;
    target.re_select = null;
    target.base_text = null;

    // Removing the listeners drops their reference to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    selectClickView.setOnClickListener(null);
    selectClickView = null;
  }
}
