/*
 * Links HiDashEmerFragment's view fields to views found under the given root and sends clicks on
 * the download and delete buttons to onViewClicked. The constructor fills the fields and keeps
 * both button views. unbind clears the fields and listeners, and it can succeed only once because
 * the first call nulls the target.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HiDashEmerFragment_ViewBinding implements Unbinder {
    private HiDashEmerFragment target;
    private View view2131296972;
    private View view2131296973;

    /**
     * Each required lookup throws if the id is missing or the view has the wrong type, so the
     * layout must contain all eight views.
     */
    public HiDashEmerFragment_ViewBinding(final HiDashEmerFragment target, View source) {
        this.target = target;
        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        this.view2131296973 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(view2, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        this.view2131296972 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HiDashEmerFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.rv_ijk_camera = null;
            target.rv_ijk_preview = null;
            target.rv_ijk_error = null;
            target.rv_ijk_null = null;
            target.mRefreshLayout = null;
            target.line_heading = null;
            target.lien_down = null;
            target.lien_del = null;
            // Listeners are removed so the retained button views no longer reach the fragment.
            this.view2131296973.setOnClickListener(null);
            this.view2131296973 = null;
            this.view2131296972.setOnClickListener(null);
            this.view2131296972 = null;
            return;
        }
        // A second unbind reaches this line because target was already nulled by the first.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
