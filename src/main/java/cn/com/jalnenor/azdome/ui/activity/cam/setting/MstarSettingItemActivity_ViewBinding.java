/*
 * Finds three required views by id inside the source view and stores them in the activity's bound
 * fields; unbind clears them.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class MstarSettingItemActivity_ViewBinding implements Unbinder {
    private MstarSettingItemActivity target;

    public MstarSettingItemActivity_ViewBinding(MstarSettingItemActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is absent or of another type, and names the
        // quoted field in its message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBackRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout_back, "field 'mBackRelativeLayout'", RelativeLayout.class);
        target.mSettingTextView = Utils.findRequiredViewAsType(source, R.id.mstar_setting_text, "field 'mSettingTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        MstarSettingItemActivity target = this.target;
        // Bindings clear only once: the target reference is dropped first, so a second unbind call
        // finds null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mBackRelativeLayout = null;
        target.mSettingTextView = null;
    }
}
