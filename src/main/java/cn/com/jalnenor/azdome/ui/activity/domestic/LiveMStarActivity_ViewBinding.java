/*
 * Puts the views of a LiveMStarActivity layout into 34 activity fields and sends taps on 17 views
 * to the activity's onViewClicked, using ButterKnife's helpers. The constructor finds each view by
 * id under source, casts it to the field's type, stores it on the target and, for clickable views,
 * adds a debouncing listener and keeps the view in a private field. This binding also fills six
 * TextViews under tv_live_*_data ids. unbind clears every field it set and removes every listener,
 * and it can succeed only once.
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

import pl.droidsonroids.gif.GifImageView;

/**
 * Seven activity fields here also take clicks: frameLayout, tivRecordH, tvRes, llMicH, tivSnap,
 * cvGalley and llShot. Ten more views take clicks without any field.
 */
public class LiveMStarActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being filled. unbind sets it to null, and that null is how a repeated
   * unbind is caught.
   */
  private LiveMStarActivity target;

  /**
   * Each of these 17 View fields keeps a clickable view so unbind can remove its listener. For the
   * ten views bound only to the method (tiv_resolution_v through cv_pip), this is the only
   * reference kept.
   */
  private View viewFlMicrophone;

  private View viewTivRecordH;

  private View viewTivRes;

  private View viewLlMicH;

  private View viewTivSnapshot;

  private View viewCvGalley;

  private View viewLlShot;

  private View viewTivResolutionV;

  private View viewRecTimeV;

  private View viewTivSettingH;

  private View viewTivTimerV;

  private View viewIvDataCardH;

  private View viewCvRecord;

  private View viewCvShot;

  private View viewCvRes;

  private View viewCvVoice;

  private View viewCvPip;

  /**
   * target is final because each anonymous listener captures it. The listeners keep the activity
   * reachable until unbind detaches them.
   */
  public LiveMStarActivity_ViewBinding(final LiveMStarActivity target, View source) {
    this.target = target;

    // This variable is reused for every clickable view, so each one is looked up once and then
    // both cast into its field and given a listener.
    View view;
    // A missing id or a view of an unexpected class makes ButterKnife throw IllegalStateException,
    // with the quoted description naming the field. When that happens, the fields bound before the
    // failing line stay set.
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_function, "field 'mFunction'", ConstraintLayout.class);
    // This view is bound to the frameLayout field and also to onViewClicked. Unlike the
    // LiveJlActivity binding, here it is the first view to get a listener.
    view = Utils.findRequiredView(source, R.id.fl_microphone, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.fl_microphone, "field 'frameLayout'", FrameLayout.class);
    viewFlMicrophone = view;
    // The enabled flag of DebouncingOnClickListener is shared by every such listener and is
    // restored only by a post to the main thread. A tap on any debounced view before that reset is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same onViewClicked with the tapped view, so the handler
        // has to branch on the view's id.
        target.onViewClicked(v);
      }
    });
    target.mLive = Utils.findRequiredViewAsType(source, R.id.ll_live_view, "field 'mLive'", LinearLayout.class);
    target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'mLinearHead'", LinearLayout.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLinearBottom'", LinearLayout.class);
    target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.mic_pic, "field 'mMic_pic'", LinearLayout.class);
    target.video_view = Utils.findRequiredViewAsType(source, R.id.player, "field 'video_view'", IjkVideoView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.ivProgress, "field 'mProgress'", ImageView.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", ImageView.class);
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd_no, "field 'ijk_img_sd_no'", TextImageView.class);
    // tiv_record_v is bound as a field only and gets no listener, while tiv_record_h, bound next,
    // gets both a field and a listener.
    target.tivRecordV = Utils.findRequiredViewAsType(source, R.id.tiv_record_v, "field 'tivRecordV'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.tiv_record_h, "field 'tivRecordH' and method 'onViewClicked'");
    target.tivRecordH = Utils.castView(view, R.id.tiv_record_h, "field 'tivRecordH'", TextImageView.class);
    viewTivRecordH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mTimer'", Chronometer.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_iv, "field 'gifImageView'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.tiv_res, "field 'tvRes' and method 'onViewClicked'");
    target.tvRes = Utils.castView(view, R.id.tiv_res, "field 'tvRes'", TextImageView.class);
    viewTivRes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.live_video_time_h, "field 'mLiveVideoTimeH'", Chronometer.class);
    // tv_res goes into mRes here, while tiv_res above goes into tvRes. These are two separate ids.
    target.mRes = Utils.findRequiredViewAsType(source, R.id.tv_res, "field 'mRes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mic_h, "field 'llMicH' and method 'onViewClicked'");
    target.llMicH = Utils.castView(view, R.id.ll_mic_h, "field 'llMicH'", LinearLayout.class);
    viewLlMicH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tiv_galley is a field only. Taps for the gallery come through cv_galley, which gets both a
    // field and a listener below.
    target.tivGalley = Utils.findRequiredViewAsType(source, R.id.tiv_galley, "field 'tivGalley'", TextImageView.class);
    target.tivMicV = Utils.findRequiredViewAsType(source, R.id.tiv_mic_v, "field 'tivMicV'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.tiv_snapshot, "field 'tivSnap' and method 'onViewClicked'");
    target.tivSnap = Utils.castView(view, R.id.tiv_snapshot, "field 'tivSnap'", TextImageView.class);
    viewTivSnapshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The id is used exactly as spelled, tiv_swicth_cam, and must match the layout's resource
    // name. This view gets no listener here.
    target.tivSwitchCam = Utils.findRequiredViewAsType(source, R.id.tiv_swicth_cam, "field 'tivSwitchCam'", TextImageView.class);
    target.tivPIP = Utils.findRequiredViewAsType(source, R.id.tiv_pip, "field 'tivPIP'", TextImageView.class);
    target.ivCapture = Utils.findRequiredViewAsType(source, R.id.iv_capture, "field 'ivCapture'", ImageView.class);
    // This view is stored both as the activity's cvGalley and in viewCvGalley. Both references
    // point to the same View.
    view = Utils.findRequiredView(source, R.id.cv_galley, "field 'cvGalley' and method 'onViewClicked'");
    target.cvGalley = Utils.castView(view, R.id.cv_galley, "field 'cvGalley'", CardView.class);
    viewCvGalley = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shot, "field 'llShot' and method 'onViewClicked'");
    target.llShot = Utils.castView(view, R.id.ll_shot, "field 'llShot'", LinearLayout.class);
    viewLlShot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_cam_id, "field 'ivCamId'", ImageView.class);
    target.ivMicH = Utils.findRequiredViewAsType(source, R.id.iv_mic_h, "field 'ivMicH'", ImageView.class);
    // These six TextViews under tv_live_*_data ids are bound as fields only. This binding never
    // touches their text.
    target.mTvLiveGalleyData = Utils.findRequiredViewAsType(source, R.id.tv_live_img_data, "field 'mTvLiveGalleyData'", TextView.class);
    target.mTvLiveRecordData = Utils.findRequiredViewAsType(source, R.id.tv_live_rec_data, "field 'mTvLiveRecordData'", TextView.class);
    target.mTvLiveMicData = Utils.findRequiredViewAsType(source, R.id.tv_live_mic_data, "field 'mTvLiveMicData'", TextView.class);
    target.mTvLiveModeData = Utils.findRequiredViewAsType(source, R.id.tv_live_model_data, "field 'mTvLiveModeData'", TextView.class);
    target.mTvLiveCameraData = Utils.findRequiredViewAsType(source, R.id.tv_live_camera_data, "field 'mTvLiveCameraData'", TextView.class);
    target.mTvLiveResolutionData = Utils.findRequiredViewAsType(source, R.id.tv_live_resolution_data, "field 'mTvLiveResolutionData'", TextView.class);
    // From here on, views get a listener but no activity field. The description names only the
    // method, so no cast is made.
    view = Utils.findRequiredView(source, R.id.tiv_resolution_v, "method 'onViewClicked'");
    viewTivResolutionV = view;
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
    view = Utils.findRequiredView(source, R.id.tiv_setting_h, "method 'onViewClicked'");
    viewTivSettingH = view;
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
    view = Utils.findRequiredView(source, R.id.iv_data_card_h, "method 'onViewClicked'");
    viewIvDataCardH = view;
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
    view = Utils.findRequiredView(source, R.id.cv_res, "method 'onViewClicked'");
    viewCvRes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_voice, "method 'onViewClicked'");
    viewCvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_pip, "method 'onViewClicked'");
    viewCvPip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * This method is the only place that undoes the constructor's changes to the activity and to the
   * views.
   */
  @Override
  public void unbind() {
    // target is read into a local and then this.target is cleared. A second call therefore finds
    // null and throws IllegalStateException instead of clearing things twice.
    LiveMStarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 34 fields filled by the constructor are nulled, including the six tv_live_*_data
    // TextViews, so the activity no longer holds views from its old layout.
    target.mFunction = null;
    target.frameLayout = null;
    target.mLive = null;
    target.mLinearHead = null;
    target.mLinearBottom = null;
    target.mMic_pic = null;
    target.video_view = null;
    target.mProgress = null;
    target.ijk_img_sd = null;
    target.ijk_img_sd_no = null;
    target.tivRecordV = null;
    target.tivRecordH = null;
    target.mTimer = null;
    target.gifImageView = null;
    target.tvRes = null;
    target.mLiveVideoTimeH = null;
    target.mRes = null;
    target.llMicH = null;
    target.tivGalley = null;
    target.tivMicV = null;
    target.tivSnap = null;
    target.tivSwitchCam = null;
    target.tivPIP = null;
    target.ivCapture = null;
    target.cvGalley = null;
    target.llShot = null;
    target.ivCamId = null;
    target.ivMicH = null;
    target.mTvLiveGalleyData = null;
    target.mTvLiveRecordData = null;
    target.mTvLiveMicData = null;
    target.mTvLiveModeData = null;
    target.mTvLiveCameraData = null;
    target.mTvLiveResolutionData = null;

    // Removing each listener drops the anonymous object and, with it, the captured activity
    // reference. After that, this binding's own reference to the view is cleared.
    viewFlMicrophone.setOnClickListener(null);
    viewFlMicrophone = null;
    viewTivRecordH.setOnClickListener(null);
    viewTivRecordH = null;
    viewTivRes.setOnClickListener(null);
    viewTivRes = null;
    viewLlMicH.setOnClickListener(null);
    viewLlMicH = null;
    viewTivSnapshot.setOnClickListener(null);
    viewTivSnapshot = null;
    viewCvGalley.setOnClickListener(null);
    viewCvGalley = null;
    viewLlShot.setOnClickListener(null);
    viewLlShot = null;
    viewTivResolutionV.setOnClickListener(null);
    viewTivResolutionV = null;
    viewRecTimeV.setOnClickListener(null);
    viewRecTimeV = null;
    viewTivSettingH.setOnClickListener(null);
    viewTivSettingH = null;
    viewTivTimerV.setOnClickListener(null);
    viewTivTimerV = null;
    viewIvDataCardH.setOnClickListener(null);
    viewIvDataCardH = null;
    viewCvRecord.setOnClickListener(null);
    viewCvRecord = null;
    viewCvShot.setOnClickListener(null);
    viewCvShot = null;
    viewCvRes.setOnClickListener(null);
    viewCvRes = null;
    viewCvVoice.setOnClickListener(null);
    viewCvVoice = null;
    // cv_pip is the last of the 17 listener views. Once it is cleared, this binding holds no views
    // and no activity.
    viewCvPip.setOnClickListener(null);
    viewCvPip = null;
  }
}
