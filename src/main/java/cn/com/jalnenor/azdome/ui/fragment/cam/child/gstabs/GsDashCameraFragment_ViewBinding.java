/*
 * Binds the file grid, its preview, error and empty panels, the refresh layout and the heading bar
 * to the fragment's fields, and routes clicks on the menu and delete buttons to onViewClicked.
 * unbind clears all of them and throws if called a second time.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.gstabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class GsDashCameraFragment_ViewBinding implements Unbinder {
  private GsDashCameraFragment target;

  /**
   * Kept only so that unbind can remove the click listener; the menu and delete views have no
   * field on the fragment.
   */
  private View viewMenu;

  private View viewDelete;

  public GsDashCameraFragment_ViewBinding(final GsDashCameraFragment target, View source) {
    this.target = target;

    View view;
    target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
    target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
    // findRequiredViewAsType throws if the view is missing or is not a RefreshLayout, so the layout must
    // declare that type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    // findRequiredView throws if the id is missing; the description names the method for that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_ijk_menu, "method 'onViewClicked'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ijk_delete, "method 'onViewClicked'");
    viewDelete = view;
    // Debounced, so repeat taps before the main thread resets the listener are dropped and only
    // one delete dialog opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    GsDashCameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_ijk_camera = null;
    target.rv_ijk_preview = null;
    target.rv_ijk_error = null;
    target.rv_ijk_null = null;
    target.mRefreshLayout = null;
    target.line_heading = null;

    // Clearing the listeners drops the reference to the fragment that the anonymous listener
    // classes hold.
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
