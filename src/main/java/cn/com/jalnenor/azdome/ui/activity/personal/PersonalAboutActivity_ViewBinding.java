/*
 * Wires PersonalAboutActivity's views from the inflated layout. It assigns each bound field and
 * gives every view that needs taps a debouncing listener that forwards to onViewClicked.
 * References to those views are kept here so that unbind can detach the listeners and null the
 * activity's fields, after which this binding cannot be used again.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class PersonalAboutActivity_ViewBinding implements Unbinder {
  private PersonalAboutActivity target;

  /**
   * Each of these nine fields holds one view that got a listener, kept only so unbind can remove
   * it.
   */
  private View ijkBackView;

  private View aboutDeviceView;

  private View aboutClearView;

  private View aboutPrivacyPolicyView;

  private View aboutUpgradeView;

  private View aboutHelpView;

  private View logView;

  private View userAgreementView;

  private View privacyAgreementView;

  public PersonalAboutActivity_ViewBinding(PersonalAboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, and castView checks
    // the view type before the view is stored in the activity field.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // Every forwarding listener calls the same onViewClicked, which tells taps apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Gets a listener even though initView later hides this row.
    view = Utils.findRequiredView(source, R.id.about_device, "field 'about_device' and method 'onViewClicked'");
    target.about_device = Utils.castView(view, R.id.about_device, "field 'about_device'", RelativeLayout.class);
    aboutDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get a field but no listener.
    target.p_version = Utils.findRequiredViewAsType(source, R.id.p_version, "field 'p_version'", TextView.class);
    target.p_cam_version = Utils.findRequiredViewAsType(source, R.id.p_cam_version, "field 'p_cam_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_clear, "field 'about_clear' and method 'onViewClicked'");
    target.about_clear = Utils.castView(view, R.id.about_clear, "field 'about_clear'", RelativeLayout.class);
    aboutClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.about_clear_size = Utils.findRequiredViewAsType(source, R.id.about_clear_size, "field 'about_clear_size'", TextView.class);
    // Taps here reach onViewClicked, whose about_privacy_policy case opens AboutProtocolActivity
    // with click 3.
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "field 'about_privacy_policy' and method 'onViewClicked'");
    target.about_privacy_policy = Utils.castView(view, R.id.about_privacy_policy, "field 'about_privacy_policy'", RelativeLayout.class);
    aboutPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_upgrade, "field 'about_upgrade' and method 'onViewClicked'");
    target.about_upgrade = Utils.castView(view, R.id.about_upgrade, "field 'about_upgrade'", RelativeLayout.class);
    aboutUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nova_version = Utils.findRequiredViewAsType(source, R.id.nova_version, "field 'nova_version'", LinearLayout.class);
    target.about_central = Utils.findRequiredViewAsType(source, R.id.about_central, "field 'about_central'", LinearLayout.class);
    // From here on the views have no activity field; only the local reference and the listener are
    // kept.
    view = Utils.findRequiredView(source, R.id.help_device, "method 'onViewClicked'");
    aboutHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_usage_log, "method 'onViewClicked'");
    logView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_privacy_agreement, "method 'onViewClicked'");
    privacyAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target before anything else, so a second call throws; it then nulls the fields and
   * removes each listener, so the views no longer reach the activity.
   */
  @Override
  public void unbind() {
    PersonalAboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.about_device = null;
    target.p_version = null;
    target.p_cam_version = null;
    target.about_clear = null;
    target.about_clear_size = null;
    target.about_privacy_policy = null;
    target.about_upgrade = null;
    target.nova_version = null;
    target.about_central = null;

    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    aboutDeviceView.setOnClickListener(null);
    aboutDeviceView = null;
    aboutClearView.setOnClickListener(null);
    aboutClearView = null;
    aboutPrivacyPolicyView.setOnClickListener(null);
    aboutPrivacyPolicyView = null;
    aboutUpgradeView.setOnClickListener(null);
    aboutUpgradeView = null;
    aboutHelpView.setOnClickListener(null);
    aboutHelpView = null;
    logView.setOnClickListener(null);
    logView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    privacyAgreementView.setOnClickListener(null);
    privacyAgreementView = null;
  }
}
