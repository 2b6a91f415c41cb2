/*
 * Fills the @BindView fields of JlCameraPhotosActivity from the inflated layout and routes clicks
 * on img_back and re_select to its onViewClicked. Those two views are also kept here as plain
 * Views, so unbind can detach their listeners after it nulls the activity's fields.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class JlCameraPhotosActivity_ViewBinding implements Unbinder {
  private JlCameraPhotosActivity target;

  private View imgBackView;

  private View reSelectView;

  /**
   * Any missing id or mismatched view class throws IllegalStateException, naming the quoted
   * member, during the bind itself.
   */
  public JlCameraPhotosActivity_ViewBinding(JlCameraPhotosActivity target, View source) {
    this.target = target;

    target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
    target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);
    View view;
    // Found and cast in two steps, so that one view supplies both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
    imgBackView = view;
    // The debouncing listener ignores a click that arrives before clicks are re-enabled on the
    // main thread, which stops a double tap from toggling selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
    target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
    target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
    target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
    reSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
  }

  /**
   * A second call throws, because target is already null.
   */
  @Override
  public void unbind() {
    JlCameraPhotosActivity target = this.target;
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

    // The listeners capture the activity, so detaching them is what releases it from these views.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    reSelectView.setOnClickListener(null);
    reSelectView = null;
  }
}
