/*
 * Connects a PersonalSettingActivity to its layout by finding the back and language rows under the
 * source view, storing them in the activity's fields and routing their clicks to onViewClicked.
 * The constructor must run before any click can be handled. unbind reverses everything exactly
 * once: it nulls the activity's fields, then detaches and drops the listeners held in this object.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  /**
   * Held separately from the activity's field so the listener can still be removed after that
   * field is nulled.
   */
  private View backView;

  private View languageView;

  public PersonalSettingActivity_ViewBinding(final PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    backView = view;
    // A debounced listener, so a burst of rapid taps results in only one call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_language, "field 'settings_language' and method 'onViewClicked'");
    target.settings_language = Utils.castView(view, R.id.settings_language, "field 'settings_language'", RelativeLayout.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the guard above and throws.
    this.target = null;

    target.ijk_back = null;
    target.settings_language = null;

    backView.setOnClickListener(null);
    backView = null;
    languageView.setOnClickListener(null);
    languageView = null;
  }
}
