/*
 * Binds LiveHiActivity to the views under source. The constructor resolves each required id, casts
 * the view to its widget class and assigns it to an activity field. For seventeen controls it
 * attaches a debouncing listener that passes the clicked view to target.onViewClicked. Eleven of
 * those controls are bound only for clicks and are never stored on the activity, so the binder's
 * own ...ClickView fields are the only handles unbind has to detach them. unbind may be called
 * once; it nulls the activity's view fields and removes every listener.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ButterKnife's Unbinder, so the activity's views and click listeners are released
 * through one unbind call.
 */
public class LiveHiActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads it to reject a second call.
   */
  private LiveHiActivity activity;

  /**
   * Seventeen fields, one for each view given a listener below, are kept only so unbind can clear
   * those listeners. The first six also have activity fields.
   */
  private View frameLayoutClickView;

  private View mSwitchClickView;

  private View mPicInPicClickView;

  private View tvResClickView;

  private View tvSnapshotClickView;

  private View mLiveRecordHClickView;

  /**
   * From here on, the views are attached to listeners without being stored on the activity. These
   * binder fields are their only reference.
   */
  private View mHorizontalClickView;

  private View mVerticalClickView;

  private View mGalleyClickView;

  private View mRecordClickView;

  private View mVoiceClickView;

  private View mResolutionClickView;

  private View mSettingsClickView;

  private View ivBackLiveClickView;

  private View ivBackClickView;

  private View mLiveBackClickView;

  private View liveSnapshotClickView;

  /**
   * Each id must be present under source, or findRequiredView throws IllegalStateException quoting
   * the description. castView and findRequiredViewAsType also throw when a view is not the
   * expected class, so layout mismatches surface while binding.
   */
  public LiveHiActivity_ViewBinding(final LiveHiActivity target, View source) {
    // Assigned before the lookups. If any lookup throws, construction fails and no binder reaches
    // the caller.
    this.activity = target;

    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.m_function, "field 'mFunction'", ConstraintLayout.class);
    // A single local is reused for each clickable view: lookup, optional cast into the activity,
    // then the binder field, then the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    frameLayoutClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks. Every listener in this class routes
    // to the same onViewClicked and passes the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures target, so the view references the activity until unbind removes
        // the listener.
        target.onViewClicked(v);
      }
    });
    target.mLive = Utils.findRequiredViewAsType(source, R.id.m_live, "field 'mLive'", LinearLayout.class);
    target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'mLinearHead'", LinearLayout.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.m_mic_pic, "field 'mMic_pic'", LinearLayout.class);
    // The layout must hold an IjkVideoView at this id for the cast to succeed.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
    view = Utils.findRequiredView(source, R.id.m_switch, "field 'mSwitch' and method 'onViewClicked'");
    target.mSwitch = Utils.castView(view, R.id.m_switch, "field 'mSwitch'", CardView.class);
    mSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_pic_in_pic, "field 'mPicInPic' and method 'onViewClicked'");
    target.mPicInPic = Utils.castView(view, R.id.m_pic_in_pic, "field 'mPicInPic'", CardView.class);
    mPicInPicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", ImageView.class);
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd_no, "field 'ijk_img_sd_no'", TextImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", TextImageView.class);
    // Unlike LiveGSActivity, where mTimer is a TextView, this one is cast to Chronometer, so the
    // layout must place a Chronometer at m_timer.
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.m_timer, "field 'mTimer'", Chronometer.class);
    target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_rec, "field 'linear_rec'", LinearLayout.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'gifImageView'", GifImageView.class);
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.ijk_voice, "field 'ijk_voice'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_res, "field 'tvRes' and method 'onViewClicked'");
    target.tvRes = Utils.castView(view, R.id.tv_res, "field 'tvRes'", TextImageView.class);
    tvResClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'mMicImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_snapshot, "field 'tvSnapshot' and method 'onViewClicked'");
    target.tvSnapshot = Utils.castView(view, R.id.tv_snapshot, "field 'tvSnapshot'", TextImageView.class);
    tvSnapshotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_record, "field 'mLiveRecordH' and method 'onViewClicked'");
    target.mLiveRecordH = Utils.castView(view, R.id.tv_live_record, "field 'mLiveRecordH'", TextImageView.class);
    mLiveRecordHClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is also a Chronometer here, so the view at tv_live_video_time_h must be one, or binding
    // fails.
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.tv_live_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.m_resolution_text, "field 'mResolutionText'", TextView.class);
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_text, "field 'mTvLiveText'", TextImageView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextImageView.class);
    // mVideo_Id and the six ...Data text views below exist only in this activity's binding. They
    // are display-only and get no listener.
    target.mVideo_Id = Utils.findRequiredViewAsType(source, R.id.m_video_id, "field 'mVideo_Id'", ImageView.class);
    target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_cam_id, "field 'ivCamId'", ImageView.class);
    target.mTvLiveGalleyData = Utils.findRequiredViewAsType(source, R.id.tv_live_galley_data, "field 'mTvLiveGalleyData'", TextView.class);
    target.mTvLiveRecordData = Utils.findRequiredViewAsType(source, R.id.tv_live_record_data, "field 'mTvLiveRecordData'", TextView.class);
    target.mTvLiveMicData = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_data, "field 'mTvLiveMicData'", TextView.class);
    target.mTvLiveModeData = Utils.findRequiredViewAsType(source, R.id.tv_live_mode_data, "field 'mTvLiveModeData'", TextView.class);
    target.mTvLiveCameraData = Utils.findRequiredViewAsType(source, R.id.tv_live_camera_data, "field 'mTvLiveCameraData'", TextView.class);
    target.mTvLiveResolutionData = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution_data, "field 'mTvLiveResolutionData'", TextView.class);
    // The description names only the method because m_horizontal gets no activity field. The same
    // holds for every remaining lookup down to live_snapshot.
    view = Utils.findRequiredView(source, R.id.m_horizontal, "method 'onViewClicked'");
    mHorizontalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_vertical, "method 'onViewClicked'");
    mVerticalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_galley, "method 'onViewClicked'");
    mGalleyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_record, "method 'onViewClicked'");
    mRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_voice, "method 'onViewClicked'");
    mVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_resolution, "method 'onViewClicked'");
    mResolutionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Here the id rb_settings is only a click source, with no field assignment or cast.
    view = Utils.findRequiredView(source, R.id.rb_settings, "method 'onViewClicked'");
    mSettingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_live, "method 'onViewClicked'");
    ivBackLiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_live_back, "method 'onViewClicked'");
    mLiveBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last of the seventeen listeners. Every one of them must be matched by a removal
    // in unbind.
    view = Utils.findRequiredView(source, R.id.live_snapshot, "method 'onViewClicked'");
    liveSnapshotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing the field first makes any later call hit the null check and
    // throw.
    LiveHiActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Nulls every view field the constructor set on the activity, so it no longer holds the
    // released views. Activity code running after unbind must expect nulls.
    target.app_bar = null;
    target.mFunction = null;
    target.frameLayout = null;
    target.mLive = null;
    target.mLinearHead = null;
    target.mLinearBottom = null;
    target.mMic_pic = null;
    target.video_view = null;
    target.mSwitch = null;
    target.mPicInPic = null;
    target.mProgress = null;
    target.ijk_img_sd = null;
    target.ijk_img_sd_no = null;
    target.ijk_record = null;
    target.mTimer = null;
    target.linear_rec = null;
    target.gifImageView = null;
    target.ijk_voice = null;
    target.tvRes = null;
    target.mMicImage = null;
    target.tvSnapshot = null;
    target.mLiveRecordH = null;
    target.mLiveVideoTimeH = null;
    target.mResolutionText = null;
    target.mTvLiveText = null;
    target.mTvModel = null;
    target.mVideo_Id = null;
    target.ivCamId = null;
    target.mTvLiveGalleyData = null;
    target.mTvLiveRecordData = null;
    target.mTvLiveMicData = null;
    target.mTvLiveModeData = null;
    target.mTvLiveCameraData = null;
    target.mTvLiveResolutionData = null;

    // Each listener is removed before its binder field is cleared, which drops the captured
    // activity reference. All seventeen fields were set in the constructor, so none is null on the
    // first unbind.
    frameLayoutClickView.setOnClickListener(null);
    frameLayoutClickView = null;
    mSwitchClickView.setOnClickListener(null);
    mSwitchClickView = null;
    mPicInPicClickView.setOnClickListener(null);
    mPicInPicClickView = null;
    tvResClickView.setOnClickListener(null);
    tvResClickView = null;
    tvSnapshotClickView.setOnClickListener(null);
    tvSnapshotClickView = null;
    mLiveRecordHClickView.setOnClickListener(null);
    mLiveRecordHClickView = null;
    // The click-only views are detached through the binder's fields alone, because the activity
    // never held them.
    mHorizontalClickView.setOnClickListener(null);
    mHorizontalClickView = null;
    mVerticalClickView.setOnClickListener(null);
    mVerticalClickView = null;
    mGalleyClickView.setOnClickListener(null);
    mGalleyClickView = null;
    mRecordClickView.setOnClickListener(null);
    mRecordClickView = null;
    mVoiceClickView.setOnClickListener(null);
    mVoiceClickView = null;
    mResolutionClickView.setOnClickListener(null);
    mResolutionClickView = null;
    mSettingsClickView.setOnClickListener(null);
    mSettingsClickView = null;
    ivBackLiveClickView.setOnClickListener(null);
    ivBackLiveClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    mLiveBackClickView.setOnClickListener(null);
    mLiveBackClickView = null;
    liveSnapshotClickView.setOnClickListener(null);
    liveSnapshotClickView = null;
  }
}
