/*
 * Binds DashCameraFragment's view fields to views found by id in the inflated layout, and routes
 * taps on the download and delete views to the fragment's onViewClicked through debounced click
 * listeners. The constructor does every lookup and fails if a required view is missing or has the
 * wrong type. unbind reverses this by clearing the fields and detaching both listeners.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DashCameraFragment_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind, which uses null to detect a second call.
     */
    private DashCameraFragment target;

    /**
     * Kept so that unbind can remove the click listener later.
     */
    private View lienDownView;
    private View lienDelView;

    @UiThread
    public DashCameraFragment_ViewBinding(final DashCameraFragment f, View view) {
        target = f;

        f.rv_ijk_camera = Utils.findRequiredViewAsType(view, R.id.rv_ijk_camera, "field 'rv_ijk_camera'", RecyclerView.class);
        f.rv_ijk_preview = Utils.findRequiredViewAsType(view, R.id.rv_ijk_preview, "field 'rv_ijk_preview'", LinearLayout.class);
        f.rv_ijk_error = Utils.findRequiredViewAsType(view, R.id.rv_ijk_error, "field 'rv_ijk_error'", LinearLayout.class);
        f.rv_ijk_null = Utils.findRequiredViewAsType(view, R.id.rv_ijk_null, "field 'rv_ijk_null'", LinearLayout.class);
        f.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
        f.line_heading = Utils.findRequiredViewAsType(view, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        // Looked up as a plain View first, since the same view fills lien_down and also receives
        // the click listener.
        View view2 = Utils.findRequiredView(view, R.id.lien_down, "field 'lien_down' and method 'onViewClicked'");
        f.lien_down = Utils.castView(view2, R.id.lien_down, "field 'lien_down'", LinearLayout.class);
        lienDownView = view2;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                f.onViewClicked(view3);
            }
        });

        view2 = Utils.findRequiredView(view, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        f.lien_del = Utils.castView(view2, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        lienDelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view3) {
                f.onViewClicked(view3);
            }
        });
    }

    @Override
    @UiThread
    public void unbind() {
        final DashCameraFragment f = target;
        if (f == null) {
            // A second unbind throws instead of silently running again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        f.rv_ijk_camera = null;
        f.rv_ijk_preview = null;
        f.rv_ijk_error = null;
        f.rv_ijk_null = null;
        f.mRefreshLayout = null;
        f.line_heading = null;
        f.lien_down = null;
        f.lien_del = null;

        // Removing the listeners stops the views from calling into the fragment after unbind.
        lienDownView.setOnClickListener(null);
        lienDownView = null;
        lienDelView.setOnClickListener(null);
        lienDelView = null;
    }
}
