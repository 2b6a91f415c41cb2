/*
 * Binds the back control of a PersonalAboutDeviceActivity from the source view and sends its
 * clicks to onViewClicked. unbind clears the activity's field and removes the listener, and it can
 * be called only once.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class PersonalAboutDeviceActivity_ViewBinding implements Unbinder {
  private PersonalAboutDeviceActivity target;

  private View backView;

  public PersonalAboutDeviceActivity_ViewBinding(final PersonalAboutDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if ijk_back is absent from the layout; the message names both the field and the
    // handler method.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalAboutDeviceActivity target = this.target;
    // Reaching this line means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
