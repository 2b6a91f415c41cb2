/*
 * Binds a PersonalSettingLanguageActivity's RecyclerView and back control from the source view,
 * and routes back clicks to onViewClicked. The RecyclerView has no listener here, because row
 * clicks are handled by the adapter that the activity sets up. unbind clears both fields and the
 * back listener, and it throws if it is called twice.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;

public class PersonalSettingLanguageActivity_ViewBinding implements Unbinder {
  private PersonalSettingLanguageActivity target;

  private View backView;

  public PersonalSettingLanguageActivity_ViewBinding(final PersonalSettingLanguageActivity target,
      View source) {
    this.target = target;

    View view;
    // This must be bound before initData runs, which configures this RecyclerView directly.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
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
    PersonalSettingLanguageActivity target = this.target;
    // The guard stops a second unbind call, which would otherwise use a backView that has already
    // been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ijk_back = null;

    // Removing the listener releases its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
