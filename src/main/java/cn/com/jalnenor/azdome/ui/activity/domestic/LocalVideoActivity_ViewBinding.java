/*
 * Fills the eight view fields of a LocalVideoActivity from an inflated layout and clears them
 * again. No click listeners are set here; the activity attaches its own in initData, so unbind
 * only nulls fields.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class LocalVideoActivity_ViewBinding implements Unbinder {
    private LocalVideoActivity target;

    /**
     * Each lookup throws IllegalStateException when the id is missing or has the wrong type,
     * ending the constructor with earlier fields already set.
     */
    public LocalVideoActivity_ViewBinding(LocalVideoActivity target, View source) {
        this.target = target;

        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tlTabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vpFragment, "field 'vpFragment'", BanViewPager.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is nulled first, so a second unbind finds null and throws instead of clearing the
        // fields again.
        LocalVideoActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        activity.tlTabs = null;
        activity.vpFragment = null;
        activity.line_display = null;
        activity.re_select = null;
        activity.txt_select = null;
        activity.text_digital = null;
        activity.img_back = null;
        activity.base_text = null;
    }
}
