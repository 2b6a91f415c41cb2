/*
 * Binds views from a layout root into the fields of a NewIjkPlayerActivity and sends clicks on
 * four of them to its onViewClicked method. The constructor looks up each view by id, casts it to
 * the field's type and stores it in the activity. It keeps the four clickable views in its own
 * fields so that unbind can detach their listeners later. unbind must run at most once after
 * construction, because it clears the activity's fields and drops the reference to the activity.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.mapbox.mapboxsdk.maps.MapView;

public class NewIjkPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether the bindings are already cleared.
   */
  private NewIjkPlayerActivity target;

  /**
   * This field and the next three hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View videoDelView;

  private View videoDownView;

  private View ijkBackView;

  private View ijkShareView;

  public NewIjkPlayerActivity_ViewBinding(final NewIjkPlayerActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: if the id is missing or the view is of the wrong type, it throws, and the
    // quoted text names the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", IjkVideoView.class);
    target.tvPathName = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvPathName'", TextView.class);
    // Found as a plain View first, so the same reference can be cast into the field and also kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.video_del, "field 'mVideoDel' and method 'onViewClicked'");
    target.mVideoDel = Utils.castView(view, R.id.video_del, "field 'mVideoDel'", RelativeLayout.class);
    videoDelView = view;
    // All four listeners pass the clicked view to the same onViewClicked, so that handler must
    // tell the sources apart using v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_down, "field 'video_down' and method 'onViewClicked'");
    target.video_down = Utils.castView(view, R.id.video_down, "field 'video_down'", RelativeLayout.class);
    videoDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only, with no click listener.
    target.videoViewdown = Utils.findRequiredViewAsType(source, R.id.videoViewdown, "field 'videoViewdown'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.ijk_share, "field 'ijk_share' and method 'onViewClicked'");
    target.ijk_share = Utils.castView(view, R.id.ijk_share, "field 'ijk_share'", RelativeLayout.class);
    ijkShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBoxMapView = Utils.findRequiredViewAsType(source, R.id.box_map, "field 'mBoxMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    NewIjkPlayerActivity target = this.target;
    // A second call fails here instead of reaching the listener views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.videoView = null;
    target.tvPathName = null;
    target.mVideoDel = null;
    target.ijk_back = null;
    target.video_down = null;
    target.videoViewdown = null;
    target.ijk_share = null;
    target.mBoxMapView = null;

    // Clearing the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, reachable.
    videoDelView.setOnClickListener(null);
    videoDelView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    videoDownView.setOnClickListener(null);
    videoDownView = null;
    ijkShareView.setOnClickListener(null);
    ijkShareView = null;
  }
}
