/*
 * Links LoginActivity's annotated fields and its click handler to views under a root view. It
 * finds each required view by id, casts it to the field's type, and points the commit button and
 * the forget link at onViewClicked through debouncing listeners. It keeps both clickable views so
 * unbind can detach their listeners and clear every target field; unbind works once, and a second
 * call throws.
 */
package cn.com.jalnenor.azdome.test;

import cn.com.jalnenor.azdome.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View commitView;

  private View forgetView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.bt_login_commit, "field 'mCommit' and method 'onViewClicked'");
    target.mCommit = Utils.castView(view, R.id.bt_login_commit, "field 'mCommit'", Button.class);
    commitView = view;
    // DebouncingOnClickListener drops a click that comes too close after the previous one, so a
    // double tap does not send two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'tv_login_forget' and method 'onViewClicked'");
    target.tv_login_forget = Utils.castView(view, R.id.tv_login_forget, "field 'tv_login_forget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mPhoneView'", ClearEditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mPassword'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Because target is cleared first, a second unbind fails at once instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommit = null;
    target.tv_login_forget = null;
    target.mPhoneView = null;
    target.mPassword = null;

    // Listeners are removed as well as references, so the views no longer point back at the
    // activity.
    commitView.setOnClickListener(null);
    commitView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
