/*
 * Binds CameraLinkActivity's back control to its field and forwards taps on it to onViewClicked
 * through a ButterKnife DebouncingOnClickListener, which drops a tap that arrives while an earlier
 * one is still being dispatched. unbind detaches the listener and nulls both references.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class CameraLinkActivity_ViewBinding implements Unbinder {
    private CameraLinkActivity target;

    /**
     * Kept so unbind can still remove the listener after the activity's field has been set to
     * null.
     */
    private View ijkBackView;

    public CameraLinkActivity_ViewBinding(CameraLinkActivity CameraLinkActivity, View source) {
        this.target = CameraLinkActivity;

        // The description names both the field and the method, so a missing view reports both in
        // its IllegalStateException.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        CameraLinkActivity.ijk_back = butterknife.internal.Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijkBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                CameraLinkActivity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CameraLinkActivity CameraLinkActivity = this.target;
        if (CameraLinkActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw IllegalStateException.
        this.target = null;

        CameraLinkActivity.ijk_back = null;

        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
    }
}
