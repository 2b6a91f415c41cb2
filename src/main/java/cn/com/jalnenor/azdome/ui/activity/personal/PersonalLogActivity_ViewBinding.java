/*
 * Binds the toolbar, view pager, centre layout and two text views of a PersonalLogActivity to
 * views found under the given source view, and sends clicks on the login and register views to the
 * activity's onViewClicked. The constructor does all lookups and listener setup; unbind undoes
 * them once, nulling the activity's fields and detaching both listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;

public class PersonalLogActivity_ViewBinding implements Unbinder {
  private PersonalLogActivity target;

  /**
   * The login view is kept here so that unbind can remove its listener after the activity's field
   * has already been cleared.
   */
  private View loginView;

  private View regView;

  public PersonalLogActivity_ViewBinding(final PersonalLogActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", BanViewPager.class);
    target.relative_center = Utils.findRequiredViewAsType(source, R.id.relative_center, "field 'relative_center'", RelativeLayout.class);
    // Throws with this description if the id is missing from the layout, so a renamed id fails at
    // bind time.
    view = Utils.findRequiredView(source, R.id.mlogin, "field 'mlogin' and method 'onViewClicked'");
    target.mlogin = Utils.castView(view, R.id.mlogin, "field 'mlogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.mreg, "field 'mReg' and method 'onViewClicked'");
    target.mReg = Utils.castView(view, R.id.mreg, "field 'mReg'", TextView.class);
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalLogActivity target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mViewPager = null;
    target.relative_center = null;
    target.mlogin = null;
    target.mReg = null;

    loginView.setOnClickListener(null);
    loginView = null;
    regView.setOnClickListener(null);
    regView = null;
  }
}
