/*
 * Binds the layout's two status text views and the toolbar to the fragment's fields and routes
 * clicks on both text views to onViewClicked; unbind reverses this and may run only once.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.R;

public class CamFragment_ViewBinding implements Unbinder {
  private CamFragment target;

  private View viewIsOnline;

  private View viewCamLink;

  public CamFragment_ViewBinding(final CamFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing, using the description to
    // name the field and method.
    view = Utils.findRequiredView(source, R.id.isOnline, "field 'isOnline' and method 'onViewClicked'");
    target.isOnline = Utils.castView(view, R.id.isOnline, "field 'isOnline'", TextView.class);
    viewIsOnline = view;
    // The debouncing listener ignores repeat clicks until the main thread posts its reset, so a
    // fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.cam_link, "field 'cam_link' and method 'onViewClicked'");
    target.cam_link = Utils.castView(view, R.id.cam_link, "field 'cam_link'", TextView.class);
    viewCamLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isOnline = null;
    target.toolbar = null;
    target.cam_link = null;

    // Removing the listeners drops their reference to the fragment along with the stored views.
    viewIsOnline.setOnClickListener(null);
    viewIsOnline = null;
    viewCamLink.setOnClickListener(null);
    viewCamLink = null;
  }
}
