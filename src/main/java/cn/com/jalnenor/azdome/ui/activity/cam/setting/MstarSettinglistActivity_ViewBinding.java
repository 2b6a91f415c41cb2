/*
 * Binds the three views of MstarSettinglistActivity's layout into its fields by resource id, and
 * unbind clears them again. Each lookup throws at bind time if the id is missing from the view
 * tree or the view is not of the declared type.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class MstarSettinglistActivity_ViewBinding implements Unbinder {
  private MstarSettinglistActivity target;

  public MstarSettinglistActivity_ViewBinding(MstarSettinglistActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.mstar_setting_rv, "field 'rv'", RecyclerView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.mstar_setting_text = Utils.findRequiredViewAsType(source, R.id.mstar_setting_text, "field 'mstar_setting_text'", TextView.class);
  }

  @Override
  public void unbind() {
    MstarSettinglistActivity target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.ijk_back = null;
    target.mstar_setting_text = null;
  }
}
