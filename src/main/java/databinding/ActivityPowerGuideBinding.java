/*
 * Holds the views of the power guide layout, each found once by id after inflation: an image, a
 * toggle row, a check box and two buttons.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.com.jalnenor.azdome.R;

/** View binding for layout/activity_power_guide.xml. */
public final class ActivityPowerGuideBinding implements ViewBinding {
    private final View root;
    public final ImageView ivPowerImg;
    public final LinearLayout llPowerToggle;
    public final CheckBox cbPower;
    public final Button btnPowerGo1;
    public final Button btnPowerGo2;

    /**
     * Reached only through inflate; every field is looked up in this root, so a view missing from
     * the layout leaves its field null.
     */
    private ActivityPowerGuideBinding(View root) {
        this.root = root;
        ivPowerImg = root.findViewById(R.id.iv_power_img);
        llPowerToggle = root.findViewById(R.id.ll_power_toggle);
        cbPower = root.findViewById(R.id.cb_power);
        btnPowerGo1 = root.findViewById(R.id.btn_power_go1);
        btnPowerGo2 = root.findViewById(R.id.btn_power_go2);
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds getRoot() to its window
     * itself.
     */
    public static ActivityPowerGuideBinding inflate(LayoutInflater inflater) {
        return new ActivityPowerGuideBinding(inflater.inflate(R.layout.activity_power_guide, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
