/*
 * Puts the views of a LiveJlActivity layout into the activity's fields and sends taps on seventeen
 * of those views to its one onViewClicked method, using ButterKnife's helpers. The constructor
 * looks up each view by resource id under source, casts it to the field's declared type and stores
 * it on the target. Clickable views also get a debouncing listener and are kept in this object's
 * own View fields. unbind reverses all of this by clearing every target field and detaching every
 * listener, after which the binding cannot be used again. The layout holding all of these ids must
 * already be under source when the constructor runs, and unbind may run at most once.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.Chronometer;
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
 * Twenty-nine activity fields are filled here. Eight of them also take clicks, and nine further
 * views take clicks without any activity field.
 */
public class LiveJlActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being filled. unbind sets it to null, and a second unbind call detects
   * that null and fails.
   */
  private LiveJlActivity target;

  /**
   * Each View field from here down holds a view that was given a click listener, so that unbind
   * can remove the listener later. For the nine views bound only to the method (iv_data_card_h
   * through ll_shot), this reference is the only handle this object keeps.
   */
  private View viewTivSnapshot;

  private View viewCvVoice;

  private View viewTivSettingH;

  private View viewTivRecordH;

  private View viewFlMicrophone;

  private View viewTivRes;

  private View viewCvPip;

  private View viewCvRes;

  private View viewIvDataCardH;

  private View viewTivTimerV;

  private View viewCvGalley;

  private View viewCvRecord;

  private View viewCvShot;

  private View viewTivResolutionV;

  private View viewLlMicH;

  private View viewRecTimeV;

  private View viewLlShot;

  /**
   * target is final because every anonymous listener below captures it. While those listeners stay
   * attached they keep the activity reachable, and unbind is what lets go of it.
   */
  public LiveJlActivity_ViewBinding(final LiveJlActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view. The view is looked up once, then cast into
    // its field, remembered, and given its listener, so the lookup is not repeated.
    View view;
    // If the id is not found under source, or the view found is of another class, ButterKnife
    // throws IllegalStateException, and the quoted description names the field in that message. A
    // failure stops the constructor, leaving earlier fields set and later ones untouched.
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_function, "field 'mFunction'", ConstraintLayout.class);
    target.mLive = Utils.findRequiredViewAsType(source, R.id.ll_live_view, "field 'mLive'", LinearLayout.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.player, "field 'video_view'", IjkVideoView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_iv, "field 'gifImageView'", GifImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.ivProgress, "field 'mProgress'", ImageView.class);
    // The description names both the field and onViewClicked because this one view serves both.
    // The same View object is cast into tvSnapshot and also stored in viewTivSnapshot.
    view = Utils.findRequiredView(source, R.id.tiv_snapshot, "field 'tvSnapshot' and method 'onViewClicked'");
    target.tvSnapshot = Utils.castView(view, R.id.tiv_snapshot, "field 'tvSnapshot'", TextImageView.class);
    viewTivSnapshot = view;
    // The enabled flag of DebouncingOnClickListener is shared by every such listener and is reset
    // only by a post to the main thread. A second tap on any debounced view before that reset is
    // dropped, so doClick runs only for the click that was accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same onViewClicked with the tapped view, so the activity
        // has to tell controls apart by the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_voice, "field 'mVoice' and method 'onViewClicked'");
    target.mVoice = Utils.castView(view, R.id.cv_voice, "field 'mVoice'", CardView.class);
    viewCvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tiv_mic_v, iv_mic_h and tiv_record_v are bound as fields only and get no listener here,
    // unlike tiv_record_h further on.
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tiv_mic_v, "field 'ijk_voice'", TextImageView.class);
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.iv_mic_h, "field 'mMicImage'", ImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tiv_record_v, "field 'ijk_record'", TextImageView.class);
    // tiv_setting_h is cast to RelativeLayout, not TextImageView. If the layout declares another
    // type there, castView fails.
    view = Utils.findRequiredView(source, R.id.tiv_setting_h, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.tiv_setting_h, "field 'mSettings'", RelativeLayout.class);
    viewTivSettingH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_rec, "field 'linear_rec'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tiv_record_h, "field 'mLiveRecordH' and method 'onViewClicked'");
    target.mLiveRecordH = Utils.castView(view, R.id.tiv_record_h, "field 'mLiveRecordH'", TextImageView.class);
    viewTivRecordH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLinearHead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_microphone, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.fl_microphone, "field 'frameLayout'", FrameLayout.class);
    viewFlMicrophone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.mic_pic, "field 'mMic_pic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tiv_res, "field 'tvRes' and method 'onViewClicked'");
    target.tvRes = Utils.castView(view, R.id.tiv_res, "field 'tvRes'", TextImageView.class);
    viewTivRes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.tv_res, "field 'mResolutionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_pip, "field 'mPicInPic' and method 'onViewClicked'");
    target.mPicInPic = Utils.castView(view, R.id.cv_pip, "field 'mPicInPic'", CardView.class);
    viewCvPip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tiv_pip, "field 'mTvLiveText'", TextImageView.class);
    // There are two Chronometer fields, timer and live_video_time_h. Both are only bound here, and
    // nothing here starts or stops them.
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", Chronometer.class);
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.cv_res, "field 'mResolution' and method 'onViewClicked'");
    target.mResolution = Utils.castView(view, R.id.cv_res, "field 'mResolution'", CardView.class);
    viewCvRes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvliveResolution = Utils.findRequiredViewAsType(source, R.id.tiv_resolution_h, "field 'mTvliveResolution'", TextImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", ImageView.class);
    target.iv_live_cam_id = Utils.findRequiredViewAsType(source, R.id.iv_cam_id, "field 'iv_live_cam_id'", ImageView.class);
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd_no, "field 'ijk_img_sd_no'", TextImageView.class);
    // From here to the end of the constructor, each view gets a listener but no activity field.
    // The description names only the method, and no cast is done because the type is never needed.
    view = Utils.findRequiredView(source, R.id.iv_data_card_h, "method 'onViewClicked'");
    viewIvDataCardH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_timer_v, "method 'onViewClicked'");
    viewTivTimerV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_galley, "method 'onViewClicked'");
    viewCvGalley = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_record, "method 'onViewClicked'");
    viewCvRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_shot, "method 'onViewClicked'");
    viewCvShot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_resolution_v, "method 'onViewClicked'");
    viewTivResolutionV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mic_h, "method 'onViewClicked'");
    viewLlMicH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rec_time_v, "method 'onViewClicked'");
    viewRecTimeV = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shot, "method 'onViewClicked'");
    viewLlShot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The constructor and this method are the only places where the target's fields and the
   * listeners change.
   */
  @Override
  public void unbind() {
    // target is copied into a local before this.target is cleared. The first call goes on through
    // the body, and any later call hits the null check and throws IllegalStateException.
    LiveJlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The 29 fields filled by the constructor are nulled so the activity stops holding views from
    // its old layout.
    target.app_bar = null;
    target.mFunction = null;
    target.mLive = null;
    target.video_view = null;
    target.gifImageView = null;
    target.mProgress = null;
    target.tvSnapshot = null;
    target.mVoice = null;
    target.ijk_voice = null;
    target.mMicImage = null;
    target.ijk_record = null;
    target.mSettings = null;
    target.linear_rec = null;
    target.mLiveRecordH = null;
    target.mLinearHead = null;
    target.frameLayout = null;
    target.mLinearBottom = null;
    target.mMic_pic = null;
    target.tvRes = null;
    target.mResolutionText = null;
    target.mPicInPic = null;
    target.mTvLiveText = null;
    target.mTimer = null;
    target.mLiveVideoTimeH = null;
    target.mResolution = null;
    target.mTvliveResolution = null;
    target.ijk_img_sd = null;
    target.iv_live_cam_id = null;
    target.ijk_img_sd_no = null;

    // Removing each listener drops the anonymous listener object and, with it, its captured
    // reference to the activity. After that, this binding's own reference to the view is cleared.
    viewTivSnapshot.setOnClickListener(null);
    viewTivSnapshot = null;
    viewCvVoice.setOnClickListener(null);
    viewCvVoice = null;
    viewTivSettingH.setOnClickListener(null);
    viewTivSettingH = null;
    viewTivRecordH.setOnClickListener(null);
    viewTivRecordH = null;
    viewFlMicrophone.setOnClickListener(null);
    viewFlMicrophone = null;
    viewTivRes.setOnClickListener(null);
    viewTivRes = null;
    viewCvPip.setOnClickListener(null);
    viewCvPip = null;
    viewCvRes.setOnClickListener(null);
    viewCvRes = null;
    viewIvDataCardH.setOnClickListener(null);
    viewIvDataCardH = null;
    viewTivTimerV.setOnClickListener(null);
    viewTivTimerV = null;
    viewCvGalley.setOnClickListener(null);
    viewCvGalley = null;
    viewCvRecord.setOnClickListener(null);
    viewCvRecord = null;
    viewCvShot.setOnClickListener(null);
    viewCvShot = null;
    viewTivResolutionV.setOnClickListener(null);
    viewTivResolutionV = null;
    viewLlMicH.setOnClickListener(null);
    viewLlMicH = null;
    viewRecTimeV.setOnClickListener(null);
    viewRecTimeV = null;
    // ll_shot is the last of the 17 listener views. The listeners are removed in the same order in
    // which the constructor added them.
    viewLlShot.setOnClickListener(null);
    viewLlShot = null;
  }
}
