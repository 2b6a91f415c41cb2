/*
 * Wires MstarCameraImageBrowseActivity to its layout. The constructor binds the pager and hint by
 * id and binds the download and delete buttons. Clicks on both buttons go to the activity's
 * onViewClicked, which branches on the view id. unbind runs once: it nulls the four fields,
 * detaches both listeners and throws if called again.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

public class MstarCameraImageBrowseActivity_ViewBinding implements Unbinder {
  private MstarCameraImageBrowseActivity target;

  /**
   * Held only so unbind can detach the download button's listener; delView does the same for the
   * delete button.
   */
  private View downView;

  private View delView;

  public MstarCameraImageBrowseActivity_ViewBinding(final MstarCameraImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", BanViewPager.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.mHint, "field 'mHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mDown, "field 'mDown' and method 'onViewClicked'");
    target.mDown = Utils.castView(view, R.id.mDown, "field 'mDown'", TextView.class);
    downView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not open two
    // download dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mDel, "field 'mDel' and method 'onViewClicked'");
    target.mDel = Utils.castView(view, R.id.mDel, "field 'mDel'", TextView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MstarCameraImageBrowseActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of failing on the
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    // Listeners are removed before the references are dropped, so the buttons stop holding the
    // activity.
    downView.setOnClickListener(null);
    downView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
