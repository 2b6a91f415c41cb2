/*
 * Connects CameraSettingsActivity's bound fields and its tv_exit click handler to views under
 * source, and unbind undoes that. unbind may be called only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class CameraSettingsActivity_ViewBinding implements Unbinder {
  private CameraSettingsActivity target;

  private View onClickView;

  public CameraSettingsActivity_ViewBinding(final CameraSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field, if the view is missing or has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exit, "method 'onClick'");
    onClickView = view;
    // Clicks that come too soon after an earlier one are dropped, so a quick double tap does not
    // start two exits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraSettingsActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTitle = null;

    // The listener is removed so the view no longer refers to the activity.
    onClickView.setOnClickListener(null);
    onClickView = null;
  }
}
