/*
 * Binds DashVideoFragment's view fields from the inflated layout and routes clicks on both the
 * lien_down and lien_del views to the fragment's onViewClicked. That method tells the two apart by
 * view id. unbind clears the fields and detaches both listeners, and throws if called a second
 * time.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DashVideoFragment_ViewBinding implements Unbinder {
  private DashVideoFragment target;

  /**
   * Both views with listeners are kept here so unbind can detach them after the fragment's own
   * fields are nulled.
   */
  private View lienDownClickListenerView;

  private View lienDelClickListenerView;

  public DashVideoFragment_ViewBinding(final DashVideoFragment fragment, View source) {
    this.target = fragment;

    fragment.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    fragment.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    fragment.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    fragment.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    fragment.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    View view;
    // findRequiredView fails on a missing view. The message text names the field and the method,
    // which is why the view is looked up first and cast separately.
    view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
    fragment.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
    lienDownClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // The same debounced route as lien_down. onViewClicked then picks the delete path by view id.
    view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    fragment.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    lienDelClickListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied before this.target is nulled, and that null is what makes a second call
    // throw.
    DashVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.lien_down = null;
    target.lien_del = null;

    // Removing both listeners drops the anonymous classes that capture the fragment, so the views
    // no longer hold it.
    lienDownClickListenerView.setOnClickListener(null);
    lienDownClickListenerView = null;
    lienDelClickListenerView.setOnClickListener(null);
    lienDelClickListenerView = null;
  }
}
