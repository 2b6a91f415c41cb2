/*
 * Binds GsDashEmerFragment to its layout for ButterKnife. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and routes clicks on lien_download to
 * onViewClicked through a debouncing listener. unbind reverses this by nulling those fields and
 * removing the listener, after which the fragment's delayed callbacks find mRefreshLayout null and
 * return early.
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

public class GsDashEmerFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private GsDashEmerFragment target;

    private View butterknifeview98;

    public GsDashEmerFragment_ViewBinding(final GsDashEmerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if a view is missing or has another type, naming the field
        // in the message.
        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lien_download, "method 'onViewClicked'");
        // Kept so that unbind can remove its click listener.
        this.butterknifeview98 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        GsDashEmerFragment target = this.target;
        // A second unbind throws IllegalStateException instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_ijk_camera = null;
        target.rv_ijk_preview = null;
        target.rv_ijk_error = null;
        target.rv_ijk_null = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        target.lien_del = null;

        butterknifeview98.setOnClickListener(null);
        butterknifeview98 = null;
    }
}
