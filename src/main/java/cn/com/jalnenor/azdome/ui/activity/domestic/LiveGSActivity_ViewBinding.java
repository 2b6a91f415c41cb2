/*
 * Connects LiveGSActivity to the views of its inflated layout. The constructor looks up each
 * required id under source, casts the view to its widget class and stores it in a field of target.
 * For each clickable control it also attaches a debouncing listener that forwards to
 * target.onViewClicked. Every view that gets a listener is also kept in a private field of this
 * binder, so unbind can detach it later, even for views the activity holds no field for. The
 * layout must already be in place under source when the constructor runs, and unbind may run only
 * once.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Implements ButterKnife's Unbinder, so the activity releases its views and click listeners
 * through a single unbind call.
 */
public class LiveGSActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. Its null value is how unbind detects
   * that it has already been called.
   */
  private LiveGSActivity activity;

  /**
   * Each ...ClickView field keeps a view that received a listener in the constructor, only so that
   * unbind can remove that listener. There are seventeen, one for each setOnClickListener call
   * below.
   */
  private View mHorizontalClickView;

  private View mVerticalClickView;

  private View frameLayoutClickView;

  private View mGalleyClickView;

  private View mRecordClickView;

  private View mVoiceClickView;

  private View mSwitchClickView;

  private View mPicInPicClickView;

  private View mResolutionClickView;

  private View mSettingsClickView;

  private View tvResClickView;

  private View mLiveBackClickView;

  private View tvSnapshotClickView;

  private View liveSnapshotClickView;

  private View mLiveRecordHClickView;

  /**
   * The activity has no field for ivBackLive or ivBack. These binder fields are the only
   * references unbind has for detaching their listeners.
   */
  private View ivBackLiveClickView;

  private View ivBackClickView;

  /**
   * Every id used here must exist under source. findRequiredView throws IllegalStateException,
   * quoting the description string, when an id is missing, and castView throws when the view is
   * not the requested class. A layout that drops or retypes any of these views therefore fails at
   * bind time rather than leaving a null field.
   */
  public LiveGSActivity_ViewBinding(final LiveGSActivity target, View source) {
    // The activity is stored before any lookup. If a lookup below throws, the constructor never
    // completes and the caller gets no binder to unbind.
    this.activity = target;

    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // One local is reused for every clickable view. Each one is looked up, cast into its activity
    // field, remembered in its binder field and then given its listener, in that order.
    View view;
    view = Utils.findRequiredView(source, R.id.m_horizontal, "field 'mHorizontal' and method 'onViewClicked'");
    target.mHorizontal = Utils.castView(view, R.id.m_horizontal, "field 'mHorizontal'", LinearLayout.class);
    mHorizontalClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. All seventeen
    // listeners call the same onViewClicked and pass the clicked view as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final parameter target, so each clickable view keeps
        // a reference to the activity until unbind removes the listener.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_vertical, "field 'mVertical' and method 'onViewClicked'");
    target.mVertical = Utils.castView(view, R.id.m_vertical, "field 'mVertical'", LinearLayout.class);
    mVerticalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only with findRequiredViewAsType get no listener. They need no binder field, and
    // unbind only nulls them on the activity.
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.m_function, "field 'mFunction'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    frameLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLive = Utils.findRequiredViewAsType(source, R.id.m_live, "field 'mLive'", LinearLayout.class);
    target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'mLinearHead'", LinearLayout.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.m_mic_pic, "field 'mMic_pic'", LinearLayout.class);
    // The layout must declare the player library's IjkVideoView at this id, or the cast fails
    // during binding.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
    view = Utils.findRequiredView(source, R.id.m_galley, "field 'mGalley' and method 'onViewClicked'");
    target.mGalley = Utils.castView(view, R.id.m_galley, "field 'mGalley'", CardView.class);
    mGalleyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_record, "field 'mRecord' and method 'onViewClicked'");
    target.mRecord = Utils.castView(view, R.id.m_record, "field 'mRecord'", CardView.class);
    mRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_voice, "field 'mVoice' and method 'onViewClicked'");
    target.mVoice = Utils.castView(view, R.id.m_voice, "field 'mVoice'", CardView.class);
    mVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.m_resolution, "field 'mResolution' and method 'onViewClicked'");
    target.mResolution = Utils.castView(view, R.id.m_resolution, "field 'mResolution'", CardView.class);
    mResolutionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name differs from the id here (progress becomes mProgress). A rename on either
    // side must keep this id-to-field pairing.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", ImageView.class);
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd_no, "field 'ijk_img_sd_no'", TextImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", TextImageView.class);
    target.mTvLiveRecordData = Utils.findRequiredViewAsType(source, R.id.tv_live_record_data, "field 'mTvLiveRecordData'", TextView.class);
    // mTimer is cast only to TextView in this activity, so the layout may use any TextView
    // subclass at this id.
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.m_timer, "field 'mTimer'", TextView.class);
    target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_rec, "field 'linear_rec'", LinearLayout.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'gifImageView'", GifImageView.class);
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.ijk_voice, "field 'ijk_voice'", TextImageView.class);
    // The id ijk_live_res feeds the field mLiveResolution, which is a different view from the
    // clickable mResolution card bound above.
    target.mLiveResolution = Utils.findRequiredViewAsType(source, R.id.ijk_live_res, "field 'mLiveResolution'", TextImageView.class);
    // The id rb_settings is a RelativeLayout bound to mSettings. It is both stored and wired to
    // the shared click handler.
    view = Utils.findRequiredView(source, R.id.rb_settings, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.rb_settings, "field 'mSettings'", RelativeLayout.class);
    mSettingsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_res, "field 'tvRes' and method 'onViewClicked'");
    target.tvRes = Utils.castView(view, R.id.tv_res, "field 'tvRes'", TextImageView.class);
    tvResClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id iv_mic maps to the field mMicImage. It is display-only and has no listener.
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'mMicImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.m_live_back, "field 'mLiveBack' and method 'onViewClicked'");
    target.mLiveBack = Utils.castView(view, R.id.m_live_back, "field 'mLiveBack'", LinearLayout.class);
    mLiveBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_snapshot, "field 'tvSnapshot' and method 'onViewClicked'");
    target.tvSnapshot = Utils.castView(view, R.id.tv_snapshot, "field 'tvSnapshot'", TextImageView.class);
    tvSnapshotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_snapshot, "field 'liveSnapshot' and method 'onViewClicked'");
    target.liveSnapshot = Utils.castView(view, R.id.live_snapshot, "field 'liveSnapshot'", LinearLayout.class);
    liveSnapshotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id tv_live_record maps to mLiveRecordH, which is clickable. This is a separate view from
    // the non-clickable ijk_record bound earlier.
    view = Utils.findRequiredView(source, R.id.tv_live_record, "field 'mLiveRecordH' and method 'onViewClicked'");
    target.mLiveRecordH = Utils.castView(view, R.id.tv_live_record, "field 'mLiveRecordH'", TextImageView.class);
    mLiveRecordHClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.tv_live_video_time_h, "field 'mLiveVideoTimeH'", TextView.class);
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.m_resolution_text, "field 'mResolutionText'", TextView.class);
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tv_live_text, "field 'mTvLiveText'", TextImageView.class);
    target.mTvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextImageView.class);
    target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_cam_id, "field 'ivCamId'", ImageView.class);
    // There is no cast and no activity field here, because this view is needed only as a click
    // source. The description string accordingly names just the method.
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
  }

  @Override
  public void unbind() {
    // The activity is copied to a local so the field can be cleared before anything else. A second
    // call then sees null and throws IllegalStateException instead of clearing twice.
    LiveGSActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Clearing each view field stops the activity from reaching views of the released layout. Any
    // activity code that runs after unbind will find these fields null.
    target.app_bar = null;
    target.mHorizontal = null;
    target.mVertical = null;
    target.mFunction = null;
    target.frameLayout = null;
    target.mLive = null;
    target.mLinearHead = null;
    target.mLinearBottom = null;
    target.mMic_pic = null;
    target.video_view = null;
    target.mGalley = null;
    target.mRecord = null;
    target.mVoice = null;
    target.mSwitch = null;
    target.mPicInPic = null;
    target.mResolution = null;
    target.mProgress = null;
    target.ijk_img_sd = null;
    target.ijk_img_sd_no = null;
    target.ijk_record = null;
    target.mTvLiveRecordData = null;
    target.mTimer = null;
    target.linear_rec = null;
    target.gifImageView = null;
    target.ijk_voice = null;
    target.mLiveResolution = null;
    target.mSettings = null;
    target.tvRes = null;
    target.mMicImage = null;
    target.mLiveBack = null;
    target.tvSnapshot = null;
    target.liveSnapshot = null;
    target.mLiveRecordH = null;
    target.mLiveVideoTimeH = null;
    target.mResolutionText = null;
    target.mTvLiveText = null;
    target.mTvModel = null;
    target.ivCamId = null;

    // Removing each listener drops its captured reference to the activity before the binder field
    // is cleared. All seventeen fields were set in the constructor, so none of these calls meets
    // null on the first unbind.
    mHorizontalClickView.setOnClickListener(null);
    mHorizontalClickView = null;
    mVerticalClickView.setOnClickListener(null);
    mVerticalClickView = null;
    frameLayoutClickView.setOnClickListener(null);
    frameLayoutClickView = null;
    mGalleyClickView.setOnClickListener(null);
    mGalleyClickView = null;
    mRecordClickView.setOnClickListener(null);
    mRecordClickView = null;
    mVoiceClickView.setOnClickListener(null);
    mVoiceClickView = null;
    mSwitchClickView.setOnClickListener(null);
    mSwitchClickView = null;
    mPicInPicClickView.setOnClickListener(null);
    mPicInPicClickView = null;
    mResolutionClickView.setOnClickListener(null);
    mResolutionClickView = null;
    mSettingsClickView.setOnClickListener(null);
    mSettingsClickView = null;
    tvResClickView.setOnClickListener(null);
    tvResClickView = null;
    mLiveBackClickView.setOnClickListener(null);
    mLiveBackClickView = null;
    tvSnapshotClickView.setOnClickListener(null);
    tvSnapshotClickView = null;
    liveSnapshotClickView.setOnClickListener(null);
    liveSnapshotClickView = null;
    mLiveRecordHClickView.setOnClickListener(null);
    mLiveRecordHClickView = null;
    ivBackLiveClickView.setOnClickListener(null);
    ivBackLiveClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
