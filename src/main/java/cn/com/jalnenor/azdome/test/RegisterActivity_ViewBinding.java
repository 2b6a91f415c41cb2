/*
 * Links RegisterActivity's phone, code and two password fields, its countdown view and its commit
 * button to views under a root view. Clicks on the countdown view and the commit button go to
 * onClick through debouncing listeners. Both clickable views are kept so unbind can remove their
 * listeners. unbind nulls all six target fields, and a second call throws because the target is
 * cleared first.
 */
package cn.com.jalnenor.azdome.test;

import cn.com.jalnenor.azdome.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View countdownView;

  private View commitView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields are found and cast in one call, while the clickable views are found untyped,
    // kept and then cast.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mPhoneView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cv_register_countdownview, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_register_countdownview, "field 'mCountdownView'", CountdownView.class);
    countdownView = view;
    // Debouncing keeps a fast double tap from requesting two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.et_register_register, "field 'mRegister'", EditText.class);
    target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_register_password1, "field 'mPasswordView1'", EditText.class);
    target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_register_password2, "field 'mPasswordView2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_register_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.bt_register_commit, "field 'mCommitView'", Button.class);
    commitView = view;
    // The same debouncing on commit keeps one double tap from sending two register requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // This guard makes unbind work only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCountdownView = null;
    target.mRegister = null;
    target.mPasswordView1 = null;
    target.mPasswordView2 = null;
    target.mCommitView = null;

    // Removing the listeners breaks the link from these views back to the activity.
    countdownView.setOnClickListener(null);
    countdownView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
