/*
 * Binds VersionDataActivity's two view fields to views looked up by id in the given root. unbind
 * nulls them so the activity no longer holds the views.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VersionDataActivity_ViewBinding implements Unbinder {
    private VersionDataActivity target;

    public VersionDataActivity_ViewBinding(VersionDataActivity target, View source) {
        this.target = target;

        // These are ButterKnife's required lookups, so a missing or wrongly typed view fails here
        // rather than later.
        target.tvVersionData = Utils.findRequiredViewAsType(source, 2131297594, "field 'tvVersionData'", TextView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, 2131296829, "field 'ijk_back'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VersionDataActivity target = this.target;
        // The target is cleared after the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVersionData = null;
        target.ijk_back = null;
    }
}
