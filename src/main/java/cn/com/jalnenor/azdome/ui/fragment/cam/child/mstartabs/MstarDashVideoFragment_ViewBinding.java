/*
 * Binds the fragment's view fields by resource id inside the inflated source view and connects the
 * save and delete buttons to onViewClicked through debouncing listeners. unbind then undoes this:
 * it nulls the fields and detaches the listeners, and it may run only once.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MstarDashVideoFragment_ViewBinding implements Unbinder {
  private MstarDashVideoFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View viewDeletePhotos;

  private View viewSavePhotos;

  public MstarDashVideoFragment_ViewBinding(final MstarDashVideoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is absent or the view has a different
    // type.
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_deletePhotos, "method 'onViewClicked'");
    viewDeletePhotos = view;
    // A debouncing listener ignores rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_savePhotos, "method 'onViewClicked'");
    viewSavePhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MstarDashVideoFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    // Nulling mRefreshLayout is what the fragment's delayed callbacks test before touching views.
    target.mRefreshLayout = null;
    target.line_heading = null;

    // Listeners are removed so the buttons no longer reference the fragment.
    viewDeletePhotos.setOnClickListener(null);
    viewDeletePhotos = null;
    viewSavePhotos.setOnClickListener(null);
    viewSavePhotos = null;
  }
}
