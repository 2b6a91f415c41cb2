/*
 * Binds LocalImageBrowseActivity's pager and title views and routes the delete, back and edit
 * buttons to onViewClicked through debouncing click listeners. The three button views are kept
 * here only so unbind can remove their listeners. unbind clears everything and throws if called
 * again.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

public class LocalImageBrowseActivity_ViewBinding implements Unbinder {
    private LocalImageBrowseActivity target;
    private View viewDelete;
    private View viewBack;
    private View viewEdit;
    public LocalImageBrowseActivity_ViewBinding(final LocalImageBrowseActivity target, View source) {
        this.target = target;
        View view;
        // Throws, naming the field, if either view is missing or has another type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", BanViewPager.class);
        target.mLocalName = Utils.findRequiredViewAsType(source, R.id.mLocalName, "field 'mLocalName'", TextView.class);
        // Buttons without an activity field are only found as plain Views for their listeners.
        view = Utils.findRequiredView(source, R.id.lienDelete, "method 'onViewClicked'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lienBack, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lienEdit, "method 'onViewClicked'");
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
    @Override
    public void unbind() {
        LocalImageBrowseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind hit the check above.
        this.target = null;
        target.mViewPager = null;
        target.mLocalName = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
    }
}
