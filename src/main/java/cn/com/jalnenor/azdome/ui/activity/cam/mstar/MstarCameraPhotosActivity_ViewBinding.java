/*
 * Connects the activity's annotated fields to views in its layout and sends clicks on the back and
 * select buttons to onViewClicked. The constructor looks up each required view by id and casts it;
 * a missing view makes it throw. unbind clears the fields and listeners, so any view access after
 * it sees null. Both click listeners are debouncing, so clicks that arrive in quick succession are
 * dropped rather than each running onViewClicked.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class MstarCameraPhotosActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as already cleared.
     */
    private MstarCameraPhotosActivity target;

    /**
     * Kept only so unbind can remove the click listeners it attached.
     */
    private View imgBackView;
    private View reSelectView;

    public MstarCameraPhotosActivity_ViewBinding(final MstarCameraPhotosActivity target, View source) {
        this.target = target;

        View view;
        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tlTabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vpFragment, "field 'vpFragment'", BanViewPager.class);
        view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        imgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
        target.re_select = Utils.castView(view, R.id.re_select, "field 're_select'", RelativeLayout.class);
        reSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'", LinearLayout.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
    }

    @Override
    public void unbind() {
        MstarCameraPhotosActivity target = this.target;
        // A second call throws instead of silently clearing an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlTabs = null;
        target.vpFragment = null;
        target.img_back = null;
        target.re_select = null;
        target.txt_select = null;
        target.line_display = null;
        target.text_digital = null;
        target.base_text = null;

        // Removing the listeners stops the views from calling into the activity after unbinding.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        reSelectView.setOnClickListener(null);
        reSelectView = null;
    }
}
