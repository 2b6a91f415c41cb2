/*
 * Holds the views of the location guide layout, each looked up once by its id after inflation, so
 * the screen can use its image and two buttons directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import cn.com.jalnenor.azdome.R;

/** View binding for layout/activity_location_guide.xml. */
public final class ActivityLocationGuideBinding implements ViewBinding {
    private final View root;
    public final ImageView ivPowerImg;
    public final Button btnPermission;
    public final Button btnLocationSettings;

    /**
     * Reached only through inflate, which hands over the freshly inflated root.
     */
    private ActivityLocationGuideBinding(View root) {
        this.root = root;
        ivPowerImg = root.findViewById(R.id.iv_power_img);
        btnPermission = root.findViewById(R.id.btn_permission);
        btnLocationSettings = root.findViewById(R.id.btn_location_settings);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to its
     * window itself.
     */
    public static ActivityLocationGuideBinding inflate(LayoutInflater inflater) {
        return new ActivityLocationGuideBinding(inflater.inflate(R.layout.activity_location_guide, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
