/*
 * Holds the views of the Wi-Fi guide layout, each found once by id after inflation: an image, a
 * plain view, a row, a check box and two buttons.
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

/** View binding for layout/activity_wifi_guide.xml. */
public final class ActivityWifiGuideBinding implements ViewBinding {
    private final View root;
    public final ImageView ivPowerImg;
    public final View vWiwiwiwi;
    public final LinearLayout llPowerLl;
    public final CheckBox cbWifi;
    public final Button btnPowerGo1;
    public final Button btnNext;

    /**
     * Reached only through inflate; every field is looked up in this one root, so an id absent
     * from the layout leaves its field null.
     */
    private ActivityWifiGuideBinding(View root) {
        this.root = root;
        ivPowerImg = root.findViewById(R.id.iv_power_img);
        vWiwiwiwi = root.findViewById(R.id.v_wiwiwiwi);
        llPowerLl = root.findViewById(R.id.ll_power_ll);
        cbWifi = root.findViewById(R.id.cb_wifi);
        btnPowerGo1 = root.findViewById(R.id.btn_power_go1);
        btnNext = root.findViewById(R.id.btn_next);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place getRoot() into its
     * window itself.
     */
    public static ActivityWifiGuideBinding inflate(LayoutInflater inflater) {
        return new ActivityWifiGuideBinding(inflater.inflate(R.layout.activity_wifi_guide, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
