/*
 * Binds the fragment's RecyclerView field to the view with id mRecyclerView in the given layout
 * and clears it on unbind. Because the target reference is nulled on the first unbind, a second
 * unbind throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class NewHiSettingsFragment_ViewBinding implements Unbinder {
    private NewHiSettingsFragment target;

    public NewHiSettingsFragment_ViewBinding(NewHiSettingsFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NewHiSettingsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
