/*
 * Binds the six view fields of LocalParkingFragment from the inflated layout when constructed, and
 * sets them back to null in unbind, keeping a reference to the fragment only until then.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.album.child.domestic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LocalParkingFragment_ViewBinding implements Unbinder {
  private LocalParkingFragment target;

  /**
   * Each lookup throws if no view with that id exists or it has another type, naming the field in
   * the message.
   */
  public LocalParkingFragment_ViewBinding(LocalParkingFragment target, View source) {
    this.target = target;

    target.rv_local = Utils.findRequiredViewAsType(source, R.id.rv_local, "field 'rv_local'", RecyclerView.class);
    target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
    target.rv_ijk_loading = Utils.findRequiredViewAsType(source, R.id.rv_ijk_loading, "field 'rv_ijk_loading'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LocalParkingFragment target = this.target;
    // Works once: the target is cleared before the fields are nulled, so a second call throws
    // IllegalStateException.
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
