/*
 * Binds the pager and hint fields of CameraImageBrowseActivity by id. For the download and delete
 * buttons it sets the field and adds a DebouncingOnClickListener that passes clicks to
 * onViewClicked, which ignores quick repeat taps. The views are kept so that unbind can remove the
 * listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.tabs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

public class CameraImageBrowseActivity_ViewBinding implements Unbinder {
    private CameraImageBrowseActivity target;

    /**
     * These fields hold the clicked views so unbind can remove their listeners after the
     * activity's fields have been cleared.
     */
    private View downView;
    private View deleteView;

    public CameraImageBrowseActivity_ViewBinding(CameraImageBrowseActivity target, View source) {
        this.target = target;

        target.mViewPager= Utils.findRequiredViewAsType(source, 2131297637, "field 'mViewPager'", BanViewPager.class);
        target.mHint= Utils.findRequiredViewAsType(source, 2131296854, "field 'mHint'", TextView.class);

        // The view is found once and used both for the field cast and for the click listener.
        View downRoot = Utils.findRequiredView(source, R.id.tv_down, "field 'mDown' and method 'onViewClicked'");
        target.mDown = Utils.castView(downRoot, R.id.tv_down, "field 'mDown'", TextView.class);
        downView = downRoot;
        downRoot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both buttons send their clicks to the same method, which tells them apart by
                // view id.
                target.onViewClicked(v);
            }
        });

        View deleteRoot = Utils.findRequiredView(source, R.id.tv_del, "field 'mDel' and method 'onViewClicked'");
        target.mDel = Utils.castView(deleteRoot, R.id.tv_del, "field 'mDel'", TextView.class);
        deleteView = deleteRoot;
        deleteRoot.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        CameraImageBrowseActivity target = this.target;
        // A second unbind throws, because the target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mHint = null;
        target.mDown = null;
        target.mDel = null;

        // Removing the listeners breaks the link from the views back to the activity through the
        // anonymous listeners.
        downView.setOnClickListener(null);
        downView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
