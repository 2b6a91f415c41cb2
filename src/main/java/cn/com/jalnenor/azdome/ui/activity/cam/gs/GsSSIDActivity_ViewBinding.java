/*
 * Connects GsSSIDActivity's annotated fields and its click handler to views in the inflated
 * layout, and undoes that wiring in unbind. The constructor looks up each view by id in source and
 * assigns it to the matching target field. The two clickable views get listeners that forward to
 * onViewClicked, and they are kept in fields so unbind can detach those listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class GsSSIDActivity_ViewBinding implements Unbinder {
    private GsSSIDActivity target;

    /**
     * Held only so unbind can remove the listeners set on these views.
     */
    private View view2131297356;
    private View view2131297368;

    public GsSSIDActivity_ViewBinding(final GsSSIDActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup requires a view with this id and type to exist, so a missing one fails here
        // instead of leaving a null field.
        target.ssid_edit_pass = Utils.findRequiredViewAsType(source, 2131297359, "field 'ssid_edit_pass'", EditText.class);
        target.ssid_text_pass = Utils.findRequiredViewAsType(source, 2131297370, "field 'ssid_text_pass'", TextView.class);
        target.ssid_toast_text = Utils.findRequiredViewAsType(source, 2131297365, "field 'ssid_toast_text'", TextView.class);

        target.ssid_edit_renew = Utils.findRequiredViewAsType(source, 2131297360, "field 'ssid_edit_renew'", EditText.class);
        target.ssid_text_renew = Utils.findRequiredViewAsType(source, 2131297371, "field 'ssid_text_renew'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, 2131297578, "field 'tvTitle'", TextView.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, 2131297577, "field 'tvComplete'", TextView.class);

        view = Utils.findRequiredView(source, 2131297356, "method 'onViewClicked'");
        view2131297356 = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double
        // tap leads to a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297368, "method 'onViewClicked'");
        view2131297368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        GsSSIDActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ssid_edit_pass = null;
        target.ssid_text_pass = null;
        target.ssid_toast_text = null;
        target.ssid_edit_renew = null;
        target.ssid_text_renew = null;
        target.tvTitle = null;
        target.tvComplete = null;

        // Removing the listeners drops their references to the activity.
        view2131297356.setOnClickListener(null);
        view2131297356 = null;
        view2131297368.setOnClickListener(null);
        view2131297368 = null;
    }
}
