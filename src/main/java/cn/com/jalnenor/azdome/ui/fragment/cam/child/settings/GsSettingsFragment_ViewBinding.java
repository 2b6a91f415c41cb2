/*
 * Binds GsSettingsFragment's RecyclerView field from the inflated layout and clears it again on
 * unbind. findRequiredViewAsType fails if the view id is missing or the view has another type.
 * unbind may run only once; a second call throws.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class GsSettingsFragment_ViewBinding implements Unbinder {
    private GsSettingsFragment target;

    public GsSettingsFragment_ViewBinding(GsSettingsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GsSettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
