/*
 * Connects DomesticHiSSIDActivity's eleven @BindView fields to views in its layout, and clears
 * them again when unbound. The constructor looks up each id in the given root view, and unbind
 * nulls every field. unbind can succeed only once per binding.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class DomesticHiSSIDActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind. A null value here is how a repeated unbind is
     * detected.
     */
    private DomesticHiSSIDActivity target;

    public DomesticHiSSIDActivity_ViewBinding(DomesticHiSSIDActivity target, View source) {

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so a layout mismatch fails at bind time rather than later with a null field.
        target.ssid_relat = Utils.findRequiredViewAsType(source, R.id.ssid_relat, "field 'ssid_relat'", RelativeLayout.class);

        target.ssid_pass_relat = Utils.findRequiredViewAsType(source, R.id.ssid_pass_relat, "field 'ssid_pass_relat'", RelativeLayout.class);

        target.ssid_edit = Utils.findRequiredViewAsType(source, R.id.ssid_edit, "field 'ssid_edit'", EditText.class);

        target.ssid_edit_text = Utils.findRequiredViewAsType(source, R.id.ssid_edit_text, "field 'ssid_edit_text'", TextView.class);

        target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);

        target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);

        target.ssid_back = Utils.findRequiredViewAsType(source, R.id.ssid_back, "field 'ssid_back'", RelativeLayout.class);

        target.ssid_settings = Utils.findRequiredViewAsType(source, R.id.ssid_settings, "field 'ssid_settings'", RelativeLayout.class);

        target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);

        target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);

        target.ssid_default = Utils.findRequiredViewAsType(source, R.id.ssid_default, "field 'ssid_default'", TextView.class);

    }

    @Override
    public void unbind() {

        DomesticHiSSIDActivity target = this.target;

        // A second unbind call throws instead of doing nothing, so double unbinding is caught.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;


        // Nulling each field leaves the activity holding none of its views once unbound.
        target.ssid_relat = null;

        target.ssid_pass_relat = null;

        target.ssid_edit = null;

        target.ssid_edit_text = null;

        target.ssid_edit_pass = null;

        target.ssid_text_pass = null;

        target.ssid_back = null;

        target.ssid_settings = null;

        target.ssid_edit_renew = null;

        target.ssid_text_renew = null;

        target.ssid_default = null;

    }
}
