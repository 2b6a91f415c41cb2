/*
 * Looks up MainActivity's seven bound views by id in the given root view and assigns them to its
 * fields; unbind reverses this by setting each field to null. The target reference is cleared at
 * the start of unbind, so a second call throws IllegalStateException instead of touching a
 * released activity.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BottomBar;

/**
 * @desc ButterKnife
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view has another type, so the layout must
        // contain all seven views.
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
        target.dl_root = Utils.findRequiredViewAsType(source, R.id.dl_root, "field 'dl_root'", FrameLayout.class);
        target.line_heading = Utils.findRequiredViewAsType(source, R.id.line_heading, "field 'line_heading'", LinearLayout.class);
        target.lien_share = Utils.findRequiredViewAsType(source, R.id.lien_share, "field 'lien_share'", LinearLayout.class);
        target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        target.lien_bf = Utils.findRequiredViewAsType(source, R.id.lien_bf, "field 'lien_bf'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binder no longer holds the activity.
        this.target = null;

        target.fl_container = null;
        target.bottomBar = null;
        target.dl_root = null;
        target.line_heading = null;
        target.lien_share = null;
        target.lien_del = null;
        target.lien_bf = null;
    }
}
