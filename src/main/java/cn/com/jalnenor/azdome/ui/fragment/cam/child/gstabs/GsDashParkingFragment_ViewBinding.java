/*
 * Looks up six required views in the source view, stores them in the fragment's fields, and sends
 * taps on the more and delete views to the fragment's onViewClicked. The constructor does all of
 * the binding. unbind undoes it once by nulling the fields and detaching both listeners, and a
 * second call throws IllegalStateException. The two clickable views are kept in this object's own
 * fields so unbind can still reach them after the fragment's fields are cleared.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class GsDashParkingFragment_ViewBinding implements Unbinder {
  private GsDashParkingFragment target;

  private View moreView;

  private View deleteView;

  public GsDashParkingFragment_ViewBinding(final GsDashParkingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when the id is missing or has the wrong type,
    // and the quoted description names the field in that error, so a layout without one of these
    // ids cannot be bound.
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    // The result is held in the shared local view only long enough to attach a listener, then
    // saved in moreView for unbind.
    view = Utils.findRequiredView(source, R.id.more, "method 'onViewClicked'");
    moreView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GsDashParkingFragment target = this.target;
    // A null target means unbind has already run, because it clears target before it touches any
    // view.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so even if a later step throws, a repeated call fails at the check
    // above instead of half-unbinding again.
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it alive.
    moreView.setOnClickListener(null);
    moreView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
