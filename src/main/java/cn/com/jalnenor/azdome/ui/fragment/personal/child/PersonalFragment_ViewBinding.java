/*
 * Butter Knife binder for PersonalFragment. The constructor looks up the three rows in the
 * inflated view, assigns them to the fragment's fields and attaches click listeners that forward
 * to onViewClicked. It keeps its own references to those views so that unbind can detach the
 * listeners and clear both its references and the fragment's fields. The binder is single-use,
 * because a second unbind throws.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PersonalFragment target;

  private View personalSettingView;

  private View personalAboutView;

  private View settingsLogView;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.personal_setting, "field 'personal_setting' and method 'onViewClicked'");
    target.personal_setting = Utils.castView(view, R.id.personal_setting, "field 'personal_setting'", RelativeLayout.class);
    personalSettingView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_about, "field 'personal_about' and method 'onViewClicked'");
    target.personal_about = Utils.castView(view, R.id.personal_about, "field 'personal_about'", RelativeLayout.class);
    personalAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_log, "field 'settings_log' and method 'onViewClicked'");
    target.settings_log = Utils.castView(view, R.id.settings_log, "field 'settings_log'", TextView.class);
    settingsLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind fails at once instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personal_setting = null;
    target.personal_about = null;
    target.settings_log = null;

    // Each listener is removed before its reference is dropped, so the view can no longer call
    // back into the fragment.
    personalSettingView.setOnClickListener(null);
    personalSettingView = null;
    personalAboutView.setOnClickListener(null);
    personalAboutView = null;
    settingsLogView.setOnClickListener(null);
    settingsLogView = null;
  }
}
