/*
 * Links PasswordResetActivity's two password fields and its commit button to views under a root
 * view, and sends commit clicks to onClick through a debouncing listener. Only the commit view is
 * kept, so unbind can detach its listener after clearing the three target fields. A second unbind
 * throws.
 */
package cn.com.jalnenor.azdome.test;

import cn.com.jalnenor.azdome.R;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class PasswordResetActivity_ViewBinding implements Unbinder {
  private PasswordResetActivity target;

  private View commitView;

  public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
    this.target = target;

    View view;
    // Fields without click bindings are found and cast in one call.
    target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_pwreset_password1, "field 'mPasswordView1'", EditText.class);
    target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_pwreset_password2, "field 'mPasswordView2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_pwreset_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.bt_pwreset_commit, "field 'mCommitView'", Button.class);
    commitView = view;
    // Debouncing keeps a double tap from sending two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordResetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordView1 = null;
    target.mPasswordView2 = null;
    target.mCommitView = null;

    // Removing the listener drops the view's reference back to the activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
