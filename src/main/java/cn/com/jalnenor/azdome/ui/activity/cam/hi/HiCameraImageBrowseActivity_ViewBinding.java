/*
 * Binds the browse activity's pager, counter text, and download and delete views from the source
 * view, and routes clicks on both buttons to onViewClicked through debouncing listeners. unbind
 * clears the target's view fields and detaches both listeners. A second call to unbind throws
 * IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

public class HiCameraImageBrowseActivity_ViewBinding implements Unbinder {
  private HiCameraImageBrowseActivity target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View mDownView;

  private View mDelView;

  public HiCameraImageBrowseActivity_ViewBinding(final HiCameraImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", BanViewPager.class);
    target.mHint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    // The local view is reused for both clickable views, so each one is stored in its field before
    // view is reassigned.
    view = Utils.findRequiredView(source, R.id.down, "field 'mDown' and method 'onViewClicked'");
    target.mDown = Utils.castView(view, R.id.down, "field 'mDown'", TextView.class);
    mDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del, "field 'mDel' and method 'onViewClicked'");
    target.mDel = Utils.castView(view, R.id.del, "field 'mDel'", TextView.class);
    mDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HiCameraImageBrowseActivity target = this.target;
    // target serves as the bound flag; it is set to null before the fields are cleared, so a
    // repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mHint = null;
    target.mDown = null;
    target.mDel = null;

    mDownView.setOnClickListener(null);
    mDownView = null;
    mDelView.setOnClickListener(null);
    mDelView = null;
  }
}
