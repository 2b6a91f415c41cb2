/*
 * Binds NewLocalImageBrowseActivity's toolbar, image view and delete button, and routes delete
 * clicks to onViewClicked through a debouncing listener. unbind clears the fields and the listener
 * and throws if called twice.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class NewLocalImageBrowseActivity_ViewBinding implements Unbinder {
    private NewLocalImageBrowseActivity target;
    private View viewDel;
    public NewLocalImageBrowseActivity_ViewBinding(final NewLocalImageBrowseActivity target, View source) {
        this.target = target;
        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // The delete button is both a field and a click target, so the found view is cast for the
        // field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
        target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
        viewDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
    @Override
    public void unbind() {
        NewLocalImageBrowseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail on the check above.
        this.target = null;
        target.toolbar = null;
        target.imageView = null;
        target.lien_del = null;
        viewDel.setOnClickListener(null);
        viewDel = null;
    }
}
