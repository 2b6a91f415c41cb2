/*
 * Binds FlashActivity's splash ImageView from the given root view in the constructor and clears it
 * in unbind. The target reference is nulled on the first unbind, so a second call throws
 * IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

/**
 * @desc ButterKnife
 */
public class FlashActivity_ViewBinding implements Unbinder {
    private FlashActivity target;

    public FlashActivity_ViewBinding(FlashActivity target, View source) {
        this.target = target;

        target.flash_img = Utils.findRequiredViewAsType(source, R.id.flash_img, "field 'flash_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        FlashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.flash_img = null;
    }
}
