/*
 * Connects ApActivity's annotated fields to views found under a given root view, and routes clicks
 * on the access-point button and the back control to ApActivity.onViewClicked; unbind undoes all
 * of this. Both listeners are ButterKnife DebouncingOnClickListener instances, which drop a click
 * that arrives while an earlier click is still being dispatched. The constructor must run before
 * the activity touches any bound field, and unbind may be called only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class ApActivity_ViewBinding implements Unbinder {
    private ApActivity target;

    /**
     * The clickable views are kept separately from the activity's fields so unbind can still
     * detach their listeners after the fields are nulled.
     */
    private View btnRemoteApView;
    private View ijkBackView;

    public ApActivity_ViewBinding(ApActivity ApActivity, View source) {
        this.target = ApActivity;

        // The AsType lookup throws when the id is missing or the view has a different type, and
        // the message names the field it was meant for.
        ApActivity.etRemotessid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_remotessid, "field 'etRemotessid'", EditText.class);
        ApActivity.etRemotepass = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_remotepass, "field 'etRemotepass'", EditText.class);
        // One lookup serves both the field and the click source, so the description string names
        // both; a missing view reports each.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_remote_ap, "field 'btnRemoteAp' and method 'onViewClicked'");
        ApActivity.btnRemoteAp = butterknife.internal.Utils.castView(view, R.id.btn_remote_ap, "field 'btnRemoteAp'", Button.class);
        btnRemoteApView = view;
        // Clicks go to the same onViewClicked the back control uses, and ApActivity tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ApActivity.onViewClicked(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        ApActivity.ijk_back = butterknife.internal.Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijkBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ApActivity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nulling target first makes a second unbind throw IllegalStateException instead of
        // clearing already-null references again.
        ApActivity ApActivity = this.target;
        if (ApActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        ApActivity.etRemotessid = null;
        ApActivity.etRemotepass = null;
        ApActivity.btnRemoteAp = null;
        ApActivity.ijk_back = null;

        // Listeners are removed before the references are dropped so the views stop pointing back
        // at the activity.
        btnRemoteApView.setOnClickListener(null);
        btnRemoteApView = null;
        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
    }
}
