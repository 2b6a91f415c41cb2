/*
 * Assigns JlSettingsFragment's mRecyclerView from the view with id mRecyclerView in the given root
 * and fails if that view is missing or of another type. unbind clears the field, and a second call
 * throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.jl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class JlSettingsFragment_ViewBinding implements Unbinder {
  private JlSettingsFragment target;

  public JlSettingsFragment_ViewBinding(JlSettingsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JlSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
