/*
 * Assigns the fragment's required list view by id when constructed and clears it on unbind.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NovaSettingsFragment_ViewBinding implements Unbinder {
    private NovaSettingsFragment target;

    public NovaSettingsFragment_ViewBinding(NovaSettingsFragment target, View source) {
        this.target = target;

        target.rv_setting = Utils.findRequiredViewAsType(source, R.id.rv_setting, "field 'rv_setting'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        NovaSettingsFragment target = this.target;
        // Unbind can run only once, since the target reference is cleared here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_setting = null;

    }
}
