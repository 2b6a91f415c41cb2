/*
 * Binds the thumbnail list, progress icon, video view and layout views of a VideoShareActivity,
 * and routes clicks on the share action and back button to its onViewClicked. The two clickable
 * views are not stored on the activity. They are kept only here, so that unbind can remove their
 * listeners. unbind may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;

public class VideoShareActivity_ViewBinding implements Unbinder {
  private VideoShareActivity target;

  /**
   * These two views exist only in this binding, so unbind relies on these fields to reach the
   * listeners.
   */
  private View videoShareView;

  private View ijkBackView;

  public VideoShareActivity_ViewBinding(final VideoShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id or type does not match the
    // layout.
    target.mVideoThumbRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'mVideoThumbRecyclerView'", RecyclerView.class);
    target.mRedProgressIcon = Utils.findRequiredViewAsType(source, R.id.video_red_progress, "field 'mRedProgressIcon'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", ZVideoView.class);
    target.mVideoShootTipTv = Utils.findRequiredViewAsType(source, R.id.tv_video_shoot_tip, "field 'mVideoShootTipTv'", TextView.class);
    target.mLinearVideo = Utils.findRequiredViewAsType(source, R.id.linear_video, "field 'mLinearVideo'", RelativeLayout.class);
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekbar_layout, "field 'mSeekBarLayout'", LinearLayout.class);
    // The description names only the method because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.action_video_share, "method 'onViewClicked'");
    videoShareView = view;
    // Both listeners call the same onViewClicked with the clicked view, so the handler must tell
    // them apart using v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoShareActivity target = this.target;
    // A repeated unbind throws here, before the listener fields, which are already null, are used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoThumbRecyclerView = null;
    target.mRedProgressIcon = null;
    target.mVideoView = null;
    target.mVideoShootTipTv = null;
    target.mLinearVideo = null;
    target.mSeekBarLayout = null;

    // Detaching the listeners releases their captured reference to the activity.
    videoShareView.setOnClickListener(null);
    videoShareView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
