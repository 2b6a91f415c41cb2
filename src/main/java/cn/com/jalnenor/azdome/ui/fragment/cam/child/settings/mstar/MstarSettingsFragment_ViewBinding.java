/*
 * Wires the four tap targets of MstarSettingsFragment (resolution, exposure, SSID and format) to
 * its onViewClicked through debouncing listeners, and undoes that once in unbind. No fragment
 * fields are bound; the views are kept here only so unbind can detach their listeners.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class MstarSettingsFragment_ViewBinding implements Unbinder {
    private MstarSettingsFragment target;

    public MstarSettingsFragment_ViewBinding(MstarSettingsFragment target, View source) {
        this.target = target;

        // findRequiredView throws at construction if the layout lacks this id, naming the method
        // in the message.
        View view2131297103 = Utils.findRequiredView(source, R.id.tv_resolution, "method 'onViewClicked'");
        this.view2131297103 = view2131297103;
        // Repeat taps that arrive before the previous one has been dispatched are dropped, so a
        // double tap does not call onViewClicked twice.
        view2131297103.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2131297101 = Utils.findRequiredView(source, R.id.tv_exposure, "method 'onViewClicked'");
        this.view2131297101 = view2131297101;
        view2131297101.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2131297110 = Utils.findRequiredView(source, R.id.tv_ssid, "method 'onViewClicked'");
        this.view2131297110 = view2131297110;
        view2131297110.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2131297102 = Utils.findRequiredView(source, R.id.tv_format, "method 'onViewClicked'");
        this.view2131297102 = view2131297102;
        view2131297102.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is the bound flag: a second unbind throws, while the first clears it and then
        // removes all four listeners.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        view2131297103.setOnClickListener(null);
        this.view2131297103 = null;
        view2131297101.setOnClickListener(null);
        this.view2131297101 = null;
        view2131297110.setOnClickListener(null);
        this.view2131297110 = null;
        view2131297102.setOnClickListener(null);
        this.view2131297102 = null;
    }

    /**
     * These views are held only for unbind; the fragment itself has no fields for them.
     */
    private View view2131297103;

    private View view2131297101;

    private View view2131297110;

    private View view2131297102;


}
