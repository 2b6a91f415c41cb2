/*
 * Holds the views of the mobile data layout, found once by id after inflation, so the screen can
 * use its image and its two buttons directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import cn.com.jalnenor.azdome.R;

/** View binding for layout/activity_mobile_data.xml. */
public final class ActivityMobileDataBinding implements ViewBinding {
    private final View root;
    public final ImageView ivPowerImg;
    public final Button btnOpenSettings;
    public final Button btnClose;

    /**
     * Reached only through inflate, which passes in the freshly inflated root.
     */
    private ActivityMobileDataBinding(View root) {
        this.root = root;
        ivPowerImg = root.findViewById(R.id.iv_power_img);
        btnOpenSettings = root.findViewById(R.id.btn_open_settings);
        btnClose = root.findViewById(R.id.btn_close);
    }

    /**
     * Inflates with no parent and without attaching; the caller must place getRoot() itself.
     */
    public static ActivityMobileDataBinding inflate(LayoutInflater inflater) {
        return new ActivityMobileDataBinding(inflater.inflate(R.layout.activity_mobile_data, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
