/*
 * Binds the XRecyclerView with id rv_dynamic into MstarDynamicSettingFragment.mRecyclerView and
 * throws at construction if it is missing or of another type; unbind clears that field once.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MstarDynamicSettingFragment_ViewBinding implements Unbinder {
    private MstarDynamicSettingFragment target;

    public MstarDynamicSettingFragment_ViewBinding(MstarDynamicSettingFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mRecyclerView'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        MstarDynamicSettingFragment binder = this.target;
        // target doubles as the bound flag, so a second unbind throws.
        if (binder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        binder.mRecyclerView = null;
    }
}
