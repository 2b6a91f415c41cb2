/*
 * Links PasswordForgetActivity's phone field, code field, countdown view and commit button to
 * views under a root view. Clicks on the countdown view and on the commit button go to onClick
 * through debouncing listeners. Both clickable views are kept so unbind can remove their
 * listeners. unbind clears all four target fields and throws if it is called a second time.
 */
package cn.com.jalnenor.azdome.test;

import cn.com.jalnenor.azdome.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class PasswordForgetActivity_ViewBinding implements Unbinder {
  private PasswordForgetActivity target;

  private View countdownView;

  private View commitView;

  public PasswordForgetActivity_ViewBinding(final PasswordForgetActivity target, View source) {
    this.target = target;

    View view;
    // The two text fields have no click binding, so each is found and cast in one call.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_pwforget_phone, "field 'mPhoneView'", EditText.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_pwforget_code, "field 'mCodeView'", EditText.class);
    // The countdown view is both a field and a click source, so it is found untyped, kept for
    // unbind, then cast.
    view = Utils.findRequiredView(source, R.id.cv_pwforget_countdownview, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_pwforget_countdownview, "field 'mCountdownView'", CountdownView.class);
    countdownView = view;
    // Debouncing stops a quick second tap from issuing a second send-code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pwforget_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.bt_pwforget_commit, "field 'mCommitView'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordForgetActivity target = this.target;
    // Target is nulled before the fields, so a repeated unbind throws instead of working on
    // cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCodeView = null;
    target.mCountdownView = null;
    target.mCommitView = null;

    countdownView.setOnClickListener(null);
    countdownView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
