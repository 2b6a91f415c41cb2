/*
 * Assigns GsSettinglistActivity's three view fields from the inflated layout and clears them again
 * in unbind. No click listeners are bound here; the activity sets its own in code.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.gs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class GsSettinglistActivity_ViewBinding implements Unbinder {
    private GsSettinglistActivity target;

    public GsSettinglistActivity_ViewBinding(GsSettinglistActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and type to exist.
        target.rv = Utils.findRequiredViewAsType(source, 2131297260, "field 'rv'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, 2131296829, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findRequiredViewAsType(source, 2131296805, "field 'hi_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        GsSettinglistActivity target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
    }
}
