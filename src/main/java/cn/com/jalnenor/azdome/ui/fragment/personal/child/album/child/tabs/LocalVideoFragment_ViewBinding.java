/*
 * Copies the three required views from the inflated layout into the fragment's fields and sets
 * them back to null on unbind. findRequiredViewAsType throws, naming the field, if a view is
 * missing or has another type.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.tabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LocalVideoFragment_ViewBinding implements Unbinder {
  private LocalVideoFragment target;

  public LocalVideoFragment_ViewBinding(LocalVideoFragment target, View source) {
    this.target = target;

    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    LocalVideoFragment target = this.target;
    // The first unbind nulls target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
  }
}
