/*
 * Connects a LiveNovaActivity to the views of an inflated layout and later disconnects it. The
 * constructor looks up each view by resource id under the given root, casts it to the type of the
 * matching activity field and stores it there. Seventeen of the views also get a debouncing click
 * listener that forwards the click to the activity's single onViewClicked method, and those
 * seventeen views are kept in this object's own fields so unbind can take the listeners off again.
 * unbind may succeed only once per binding: it nulls each activity field set here, detaches the
 * listeners and drops its reference to the activity.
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
 * Implements Unbinder so the owner can hold this object and release every binding through one
 * unbind call.
 */
public class LiveNovaActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind; a null value here is how a second
     * unbind call is detected.
     */
    private LiveNovaActivity target;

    /**
     * Each of these fields keeps a view that received a click listener, so unbind can detach it;
     * the activity's own fields are cleared separately.
     */
    private View mHorizontalView;
    private View mVerticalView;
    private View frameLayoutView;
    private View mGalleyView;
    private View mRecordView;
    private View mVoiceView;
    private View mSwitchView;
    private View mPicInPicView;
    private View mResolutionView;
    private View mSettingsView;
    private View tvResView;
    private View mLiveBackView;
    private View tvSnapshotView;
    private View liveSnapshotView;
    private View mLiveRecordHView;
    /**
     * btnRecord and deleteImage have no field on the activity, so these two references are the
     * only handle this object keeps for clearing their listeners.
     */
    private View firstUnboundClickView;
    private View secondUnboundClickView;

    /**
     * source is the root searched for every id. Each lookup throws IllegalStateException, with the
     * quoted description in its message, when the id is absent or the view has another type. A
     * throw stops the constructor part way, so fields and listeners assigned before the failing
     * lookup stay set.
     */
    public LiveNovaActivity_ViewBinding(LiveNovaActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds and casts in one step; it is used for the views that need
        // no click listener.
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);

        // Views that are also clickable are first fetched as plain View, so the same object can be
        // cast into the activity field, kept in this class for unbind and given its listener.
        View horizonSreenClickView = Utils.findRequiredView(source, R.id.mHorizontal, "field 'mHorizontal' and method 'onViewClicked'");
        target.mHorizontal = Utils.castView(horizonSreenClickView,R.id.mHorizontal, "field 'mHorizontal'", LinearLayout.class);
        mHorizontalView = horizonSreenClickView;
        // DebouncingOnClickListener drops a click that arrives before the listener re-enables
        // itself on the main thread after the previous click. The anonymous listener captures
        // target, so while it is attached the view keeps the activity reachable.
        horizonSreenClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener in this constructor calls the same method, so the view argument
                // is the only thing that tells the controls apart.
                target.onViewClicked(view);
            }
        });

        View verticalSreenClickView = Utils.findRequiredView(source, R.id.mVertical, "field 'mVertical' and method 'onViewClicked'");
        target.mVertical = Utils.castView(verticalSreenClickView,R.id.mVertical, "field 'mVertical'", LinearLayout.class);
        mVerticalView = verticalSreenClickView;
        verticalSreenClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // mFunction is looked up but gets no listener, so clicks on it are not forwarded.
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.mFunction, "field 'mFunction'", ConstraintLayout.class);


        // The frameLayout container is clickable in its own right and reports through the same
        // onViewClicked as the buttons.
        View frameLayoutClickView = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
        target.frameLayout = Utils.castView(frameLayoutClickView,R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        frameLayoutView = frameLayoutClickView;
        frameLayoutClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mLive = Utils.findRequiredViewAsType(source, R.id.mLive, "field 'mLive'", LinearLayout.class);
        target.mLinearHead = Utils.findRequiredViewAsType(source, R.id.linear_head, "field 'mLinearHead'", LinearLayout.class);
        target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'mLinearBottom'", LinearLayout.class);
        target.mMic_pic = Utils.findRequiredViewAsType(source, R.id.mMic_pic, "field 'mMic_pic'", LinearLayout.class);
        // The layout must hold an IjkVideoView under video_view; any other class there makes the
        // cast throw.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);

        // This block and the five after it cast to CardView, so each of these ids must belong to a
        // CardView in the layout.
        View galleyClickView = Utils.findRequiredView(source, R.id.mGalley, "field 'mGalley' and method 'onViewClicked'");
        target.mGalley = Utils.castView(galleyClickView,R.id.mGalley, "field 'mGalley'", CardView.class);
        mGalleyView = galleyClickView;
        galleyClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View recordClickView = Utils.findRequiredView(source, R.id.mRecord, "field 'mRecord' and method 'onViewClicked'");
        target.mRecord = Utils.castView(recordClickView,R.id.mRecord, "field 'mRecord'", CardView.class);
        mRecordView = recordClickView;
        recordClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View voiceClickView = Utils.findRequiredView(source, R.id.mVoice, "field 'mVoice' and method 'onViewClicked'");
        target.mVoice = Utils.castView(voiceClickView,R.id.mVoice, "field 'mVoice'", CardView.class);
        mVoiceView = voiceClickView;
        voiceClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View switchClickView = Utils.findRequiredView(source, R.id.mSwitch, "field 'mSwitch' and method 'onViewClicked'");
        target.mSwitch = Utils.castView(switchClickView,R.id.mSwitch, "field 'mSwitch'", CardView.class);
        mSwitchView = switchClickView;
        switchClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View picClickView = Utils.findRequiredView(source, R.id.mPicInPic, "field 'mPicInPic' and method 'onViewClicked'");
        target.mPicInPic = Utils.castView(picClickView,R.id.mPicInPic, "field 'mPicInPic'", CardView.class);
        mPicInPicView = picClickView;
        picClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View resolutionClickView = Utils.findRequiredView(source, R.id.mResolution, "field 'mResolution' and method 'onViewClicked'");
        target.mResolution = Utils.castView(resolutionClickView,R.id.mResolution, "field 'mResolution'", CardView.class);
        mResolutionView = resolutionClickView;
        resolutionClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // From here to ijk_voice the views are display-only; none of them gets a click listener.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.mProgress, "field 'mProgress'", ImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", ImageView.class);
        target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd_no, "field 'ijk_img_sd_no'", TextImageView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", TextImageView.class);
        // mTimer is one of two Chronometers bound here; the other is mLiveVideoTimeH.
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.mTimer, "field 'mTimer'", Chronometer.class);
        target.linear_rec = Utils.findRequiredViewAsType(source, R.id.linear_rec, "field 'linear_rec'", LinearLayout.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gifImageView, "field 'gifImageView'", GifImageView.class);
        target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.ijk_voice, "field 'ijk_voice'", TextImageView.class);

        // mLiveResolution is display-only, unlike the clickable mResolution card and tvRes.
        target.mLiveResolution = Utils.findRequiredViewAsType(source, R.id.mLiveResolution, "field 'mLiveResolution'", TextImageView.class);

        // mSettings is cast to RelativeLayout, not CardView like the other function buttons.
        View settingsClickView = Utils.findRequiredView(source, R.id.mSettings, "field 'mSettings' and method 'onViewClicked'");
        target.mSettings = Utils.castView(settingsClickView,R.id.mSettings, "field 'mSettings'", RelativeLayout.class);
        mSettingsView = settingsClickView;
        settingsClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // tvRes is clickable and cast to TextImageView.
        View resClickView = Utils.findRequiredView(source, R.id.tvRes, "field 'tvRes' and method 'onViewClicked'");
        target.tvRes = Utils.castView(resClickView,R.id.tvRes, "field 'tvRes'", TextImageView.class);
        tvResView = resClickView;
        resClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mMicImage = Utils.findRequiredViewAsType(source, R.id.mMicImage, "field 'mMicImage'", ImageView.class);

        // mLiveBack is a clickable LinearLayout and forwards to the same onViewClicked.
        View liveBackClickView = Utils.findRequiredView(source, R.id.mLiveBack, "field 'mLiveBack' and method 'onViewClicked'");
        target.mLiveBack = Utils.castView(liveBackClickView,R.id.mLiveBack, "field 'mLiveBack'", LinearLayout.class);
        mLiveBackView = liveBackClickView;
        liveBackClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // tvSnapshot and liveSnapshot are two separate clickable views, a TextImageView and a
        // LinearLayout, and both forward to onViewClicked.
        View tvSnapshotClickView = Utils.findRequiredView(source, R.id.tvSnapshot, "field 'tvSnapshot' and method 'onViewClicked'");
        target.tvSnapshot = Utils.castView(tvSnapshotClickView,R.id.tvSnapshot, "field 'tvSnapshot'", TextImageView.class);
        tvSnapshotView = tvSnapshotClickView;
        tvSnapshotClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        View liveSnapshotClickView = Utils.findRequiredView(source, R.id.liveSnapshot, "field 'liveSnapshot' and method 'onViewClicked'");
        target.liveSnapshot = Utils.castView(liveSnapshotClickView,R.id.liveSnapshot, "field 'liveSnapshot'", LinearLayout.class);
        liveSnapshotView = liveSnapshotClickView;
        liveSnapshotClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // mLiveRecordH is clickable, while mLiveVideoTimeH below is display-only.
        View liveRecordHClickView = Utils.findRequiredView(source, R.id.mLiveRecordH, "field 'mLiveRecordH' and method 'onViewClicked'");
        target.mLiveRecordH = Utils.castView(liveRecordHClickView,R.id.mLiveRecordH, "field 'mLiveRecordH'", TextImageView.class);
        mLiveRecordHView = liveRecordHClickView;
        liveRecordHClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.mLiveVideoTimeH, "field 'mLiveVideoTimeH'", Chronometer.class);
        target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.mResolutionText, "field 'mResolutionText'", TextView.class);
        target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.mTvLiveText, "field 'mTvLiveText'", TextImageView.class);
        target.mTvModel = Utils.findRequiredViewAsType(source, R.id.mTvModel, "field 'mTvModel'", TextImageView.class);
        target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_camId, "field 'ivCamId'", ImageView.class);
        // These seven TextViews are display-only and need no listener.
        target.mTvLiveGalleyData = Utils.findRequiredViewAsType(source, R.id.mTvLiveGalleyData, "field 'mTvLiveGalleyData'", TextView.class);
        target.mTvLiveRecordData = Utils.findRequiredViewAsType(source, R.id.mTvLiveRecordData, "field 'mTvLiveRecordData'", TextView.class);
        target.mTvLiveMicData = Utils.findRequiredViewAsType(source, R.id.mTvLiveMicData, "field 'mTvLiveMicData'", TextView.class);
        target.mTvLiveModeData = Utils.findRequiredViewAsType(source, R.id.mTvLiveModeData, "field 'mTvLiveModeData'", TextView.class);
        target.mTvLiveCameraData = Utils.findRequiredViewAsType(source, R.id.mTvLiveCameraData, "field 'mTvLiveCameraData'", TextView.class);
        target.mTvLiveResolutionData = Utils.findRequiredViewAsType(source, R.id.mTvLiveResolutionData, "field 'mTvLiveResolutionData'", TextView.class);

        // The description names only the method because no field is bound. The lookup is still
        // required, so a layout without btnRecord throws here.
        View firstClickView = Utils.findRequiredView(source, R.id.btnRecord, "method 'onViewClicked'");
        firstUnboundClickView = firstClickView;
        firstClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // deleteImage follows the same pattern as btnRecord: required in the layout, listened to,
        // but not stored on the activity.
        View secondClickView = Utils.findRequiredView(source, R.id.deleteImage, "method 'onViewClicked'");
        secondUnboundClickView = secondClickView;
        secondClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Must run at most once after a completed constructor; the listener-clearing steps below
     * dereference fields that only a finished constructor has set.
     */
    @Override
    public void unbind() {
        // target is read into a local and nulled before anything else, so a second call finds null
        // and throws IllegalStateException instead of clearing twice.
        LiveNovaActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each activity field assigned in the constructor is nulled here, so after unbind the
        // activity holds no reference to these views.
        activity.app_bar = null;
        activity.mHorizontal = null;
        activity.mVertical = null;
        activity.mFunction = null;
        activity.frameLayout = null;
        activity.mLive = null;
        activity.mLinearHead = null;
        activity.mLinearBottom = null;
        activity.mMic_pic = null;
        activity.video_view = null;
        activity.mGalley = null;
        activity.mRecord = null;
        activity.mVoice = null;
        activity.mSwitch = null;
        activity.mPicInPic = null;
        activity.mResolution = null;
        activity.mProgress = null;
        activity.ijk_img_sd = null;
        activity.ijk_img_sd_no = null;
        activity.ijk_record = null;
        activity.mTimer = null;
        activity.linear_rec = null;
        activity.gifImageView = null;
        activity.ijk_voice = null;
        activity.mLiveResolution = null;
        activity.mSettings = null;
        activity.tvRes = null;
        activity.mMicImage = null;
        activity.mLiveBack = null;
        activity.tvSnapshot = null;
        activity.liveSnapshot = null;
        activity.mLiveRecordH = null;
        activity.mLiveVideoTimeH = null;
        activity.mResolutionText = null;
        activity.mTvLiveText = null;
        activity.mTvModel = null;
        activity.ivCamId = null;
        activity.mTvLiveGalleyData = null;
        activity.mTvLiveRecordData = null;
        activity.mTvLiveMicData = null;
        activity.mTvLiveModeData = null;
        activity.mTvLiveCameraData = null;
        activity.mTvLiveResolutionData = null;

        // Listeners are removed before the references are dropped, because a view can outlive this
        // binding while its listener still points at the activity.
        mHorizontalView.setOnClickListener(null);
        mHorizontalView = null;
        mVerticalView.setOnClickListener(null);
        mVerticalView = null;
        frameLayoutView.setOnClickListener(null);
        frameLayoutView = null;
        mGalleyView.setOnClickListener(null);
        mGalleyView = null;
        mRecordView.setOnClickListener(null);
        mRecordView = null;
        mVoiceView.setOnClickListener(null);
        mVoiceView = null;
        mSwitchView.setOnClickListener(null);
        mSwitchView = null;
        mPicInPicView.setOnClickListener(null);
        mPicInPicView = null;
        mResolutionView.setOnClickListener(null);
        mResolutionView = null;
        mSettingsView.setOnClickListener(null);
        mSettingsView = null;
        tvResView.setOnClickListener(null);
        tvResView = null;
        mLiveBackView.setOnClickListener(null);
        mLiveBackView = null;
        tvSnapshotView.setOnClickListener(null);
        tvSnapshotView = null;
        liveSnapshotView.setOnClickListener(null);
        liveSnapshotView = null;
        mLiveRecordHView.setOnClickListener(null);
        mLiveRecordHView = null;
        // The two views with no activity field are cleared the same way as the rest.
        firstUnboundClickView.setOnClickListener(null);
        firstUnboundClickView = null;
        secondUnboundClickView.setOnClickListener(null);
        secondUnboundClickView = null;
    }
}
