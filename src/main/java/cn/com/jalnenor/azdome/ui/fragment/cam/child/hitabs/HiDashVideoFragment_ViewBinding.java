/*
 * Binds the fragment's view fields and its two button click handlers from an inflated layout, and
 * undoes both on unbind. The constructor looks up each view by id, failing with an exception if a
 * required one is absent. It routes clicks on lien_down and lien_del through debouncing listeners
 * to onViewClicked. The two clickable views are kept so unbind can detach their listeners.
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

public class HiDashVideoFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private HiDashVideoFragment target;

    /**
     * Held only so unbind can remove the lien_down click listener.
     */
    private View view2131296973;

    /**
     * Held only so unbind can remove the lien_del click listener.
     */
    private View view2131296972;

    public HiDashVideoFragment_ViewBinding(HiDashVideoFragment target, View source) {
        this.target = target;

        target.rv_ijk_camera = Utils.findRequiredViewAsType(source, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        target.rv_ijk_preview = Utils.findRequiredViewAsType(source, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        target.rv_ijk_error = Utils.findRequiredViewAsType(source, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        target.rv_ijk_null = Utils.findRequiredViewAsType(source, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", RefreshLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        View view;
        // One lookup serves both the field and the click listener, so the view is found once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        target.lien_down = Utils.castView(view, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        view2131296973 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, which keeps the delete dialog or download from starting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        view2131296972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HiDashVideoFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field leaves the fragment holding no views after unbind.
        target.rv_ijk_camera = null;
        target.rv_ijk_preview = null;
        target.rv_ijk_error = null;
        target.rv_ijk_null = null;
        target.mRefreshLayout = null;
        target.line_heading = null;
        target.lien_down = null;
        target.lien_del = null;

        // Listeners are removed so the views no longer call back into the fragment.
        view2131296973.setOnClickListener(null);
        view2131296973 = null;
        view2131296972.setOnClickListener(null);
        view2131296972 = null;

    }
}
