/*
 * Connects six views of a LocalEmerFragment's layout to the fragment's fields and clears them
 * again. The constructor finds each view by id under the given root view and casts it to the
 * field's type; unbind nulls the same six fields and may be called only once.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.domestic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.internal.Utils;

public class LocalEmerFragment_ViewBinding implements Unbinder {
  private LocalEmerFragment target;

  public LocalEmerFragment_ViewBinding(LocalEmerFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException naming the field, so the
    // layout must keep all six ids.
    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    target.rv_ijk_loading = Utils.findRequiredViewAsType(source, R.id.rv_ijk_loading, "field 'rv_ijk_loading'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LocalEmerFragment target = this.target;
    // A second call fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_local = null;
    target.rv_ijk_preview = null;
    target.mRefreshLayout = null;
    target.line_heading = null;
    target.rv_ijk_loading = null;
    target.lien_del = null;
  }
}
