/*
 * Binds LocalVideoFragment's view fields to the views of its inflated layout, and releases them
 * again. The constructor looks up each view by its numeric id in source and casts it to the
 * field's type. unbind() nulls the same six fields and may run only once.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.domestic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Copies the fragment's bound views (the ids of its @BindView fields) into its fields and clears
 * them on unbind.
 */
public class LocalVideoFragment_ViewBinding implements Unbinder {
  private LocalVideoFragment target;

  public LocalVideoFragment_ViewBinding(LocalVideoFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view has another type, so the layout and these fields must change together.
    target.rv_local = Utils.findRequiredViewAsType(source, 2131297268, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, 2131297266, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131297274, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, 2131297060, "field 'line_heading'", LinearLayout.class);
    target.rv_ijk_loading = Utils.findRequiredViewAsType(source, 2131297264, "field 'rv_ijk_loading'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, 2131296972, "field 'lien_del'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LocalVideoFragment target = this.target;
    // A second unbind() throws, because the first one cleared target.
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
