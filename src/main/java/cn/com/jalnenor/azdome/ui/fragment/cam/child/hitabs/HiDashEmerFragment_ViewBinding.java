package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import b1.a_2;
import b1.b_2;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

import jd.j_2;

public class HiDashEmerFragment_ViewBinding implements Unbinder {
    private HiDashEmerFragment target;
    private View view2131296972;
    private View view2131296973;

    /**
     * Both buttons route to onViewClicked, which tells them apart by view id.
     */
    public HiDashEmerFragment_ViewBinding(final HiDashEmerFragment target, View source) {
        this.target = target;
        target.rv_ijk_camera = b_2.c(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = b_2.c(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = b_2.c(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = b_2.c(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = b_2.c(source, R.id.rl_refreshLayout, "field 'mRefreshLayout'", j_2.class);
        target.line_heading = b_2.c(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View view = b_2.b(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        target.lien_down = b_2.a(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        // The clickable views are kept so unbind can detach their listeners.
        this.view2131296973 = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = b_2.b(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = b_2.a(view2, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        this.view2131296972 = view2;
        view2.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Fields are nulled so the fragment holds no views after its view is destroyed.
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
            // Listeners are removed so the views no longer point back at the fragment.
            this.view2131296973.setOnClickListener(null);
            this.view2131296973 = null;
            this.view2131296972.setOnClickListener(null);
            this.view2131296972 = null;
            return;
        }
        // A second unbind call fails, since target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
