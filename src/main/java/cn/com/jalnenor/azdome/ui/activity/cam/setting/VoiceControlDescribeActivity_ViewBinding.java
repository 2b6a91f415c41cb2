/*
 * Binds the list, back button and title fields of VoiceControlDescribeActivity to views found by
 * id in the given root. The three lookups are required, so a layout missing any of them fails when
 * the binding is made. unbind then releases all three fields.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VoiceControlDescribeActivity_ViewBinding implements Unbinder {
    private VoiceControlDescribeActivity target;

    public VoiceControlDescribeActivity_ViewBinding(VoiceControlDescribeActivity target, View source) {
        this.target = target;

        target.rv_recycler = Utils.findRequiredViewAsType(source, 2131297260, "field 'rv_recycler'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, 2131296829, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findRequiredViewAsType(source, 2131296805, "field 'hi_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        VoiceControlDescribeActivity target = this.target;
        // Nulling the target first makes a second unbind throw instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the activity from holding the view tree after unbinding.
        target.rv_recycler = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
    }
}
