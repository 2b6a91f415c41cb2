/*
 * Wires MstarDashCameraFragment's layout to its fields and clicks. The constructor looks up six
 * views by id inside the inflated source view and stores them into the fragment. It then attaches
 * debounced listeners to the two action buttons, and both call onViewClicked. unbind must follow
 * exactly once to drop these references, and a second call throws. Each lookup throws if its id is
 * missing or the view has another type.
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

public class MstarDashCameraFragment_ViewBinding implements Unbinder {
  private MstarDashCameraFragment target;

  /**
   * Kept so that unbind can detach the listener from the select-or-delete button.
   */
  private View view2131296973;

  /**
   * Kept for the same purpose for the download-select button.
   */
  private View view2131296972;

  public MstarDashCameraFragment_ViewBinding(final MstarDashCameraFragment target, View source) {
    this.target = target;

    View view;
    // The quoted field names are what ButterKnife reports in its error when a view is missing or
    // has the wrong type.
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_file_select_or_delete, "method 'onViewClicked'");
    view2131296973 = view;
    // The debouncing listener drops rapid repeat taps, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_file_download_select, "method 'onViewClicked'");
    view2131296972 = view;
    // The second button uses the same handler, and onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MstarDashCameraFragment target = this.target;
    // target is cleared just below, so any later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;

    // Detaching the listeners drops their references to the fragment.
    view2131296973.setOnClickListener(null);
    view2131296973 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
  }
}
