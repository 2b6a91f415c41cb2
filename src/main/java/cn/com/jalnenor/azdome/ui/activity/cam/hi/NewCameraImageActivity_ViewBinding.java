/*
 * ButterKnife binding for NewCameraImageActivity. The constructor finds each annotated view in
 * source by its ID, casts it into the matching activity field, and gives the download, delete and
 * back views debounced click listeners that all call onViewClicked. That handler tells the three
 * apart by view ID, so the IDs used here must match its cases. unbind clears the fields, detaches
 * the listeners, and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import com.github.chrisbanes.photoview.PhotoView;

public class NewCameraImageActivity_ViewBinding implements Unbinder {
  private NewCameraImageActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View imageDownView;

  private View imageDelView;

  private View backView;

  public NewCameraImageActivity_ViewBinding(final NewCameraImageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, 2131297473, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, 2131296858, "field 'imageView'", PhotoView.class);
    view = Utils.findRequiredView(source, 2131296852, "field 'image_down' and method 'onViewClicked'");
    target.image_down = Utils.castView(view, 2131296852, "field 'image_down'", LinearLayout.class);
    imageDownView = view;
    // The debouncing listener drops repeat taps that arrive before the first has been handled, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296851, "field 'image_del' and method 'onViewClicked'");
    target.image_del = Utils.castView(view, 2131296851, "field 'image_del'", LinearLayout.class);
    imageDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbPicBrowse = Utils.findRequiredViewAsType(source, 2131297179, "field 'pbPicBrowse'", ProgressBar.class);
    target.imageViewdown = Utils.findRequiredViewAsType(source, 2131296853, "field 'imageViewdown'", TextImageView.class);
    target.ijk_path_name = Utils.findRequiredViewAsType(source, 2131296837, "field 'ijk_path_name'", TextView.class);
    view = Utils.findRequiredView(source, 2131296829, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, 2131296829, "field 'ijk_back'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewCameraImageActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageView = null;
    target.image_down = null;
    target.image_del = null;
    target.pbPicBrowse = null;
    target.imageViewdown = null;
    target.ijk_path_name = null;
    target.ijk_back = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // stop referencing it.
    imageDownView.setOnClickListener(null);
    imageDownView = null;
    imageDelView.setOnClickListener(null);
    imageDelView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
