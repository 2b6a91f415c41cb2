/*
 * Abstract base for live-video camera screens. It binds the preview layout, builds an
 * IjkPlayer-backed IjkVideoView that plays the URL passed in the launching intent, and offers
 * helpers that subclasses call to swap the progress, recording and control-bar views. initData
 * copies the presenter, registers with RxBus, reads the URL, starts the player and prepares a
 * loading dialog. onDestroy releases the player and unregisters from RxBus. The WiFi monitor
 * service is started on every onStart, and presenter callbacks such as onRecordStateChanged switch
 * the recording indicators, while empty hooks are left for subclasses.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.library.base.activity.BaseMVPCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import listener.ActivityListener;

import utils.SettingsStore;

import dialog.LoadingDialog;

import config.AppConfig;

import pl.droidsonroids.gif.GifImageView;

import api.ApiClient;

import presenters.BaseViewPresenter;
import contract.PlayerView;

import rxbus.RxBus;

import connection.ConnectionManager;

import factory.LivePresenterFactory;

import mvp.Presenter;

public abstract class BaseIjkVideoActivity extends BaseMVPCompatActivity<BaseViewPresenter> implements PlayerView, OnVideoViewStateChangeListener {

    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;
    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;
    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;
    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;
    @BindView(R.id.ijk_record)
    ImageView ijk_record;
    @BindView(R.id.ijk_view)
    View ijk_view;
    @BindView(R.id.ijk_view_top)
    View ijk_view_top;
    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;
    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;
    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;
    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.captureRL_horizontal)
    RelativeLayout captureRL_horizontal;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;
    @BindView(R.id.mTimer)
    Chronometer mTimer;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ic_snapshot_img)
    ImageView ic_snapshot_img;
    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;
    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;
    @BindView(R.id.ijk_switch)
    LinearLayout ijk_switch;
    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;


    @BindView(R.id.gifImageView)
    GifImageView gifImageView;
    @BindView(R.id.tv_rec)
    TextView tv_rec;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;

    protected int CONTROLS_HIDE_DELAY = 5;
    protected int SCREEN_MODE_VIDEO = 1;

    protected boolean snapshotEnabled = true;
    protected boolean recordEnabled = true;

    protected boolean galleryEnabled = true;
    protected boolean settingsEnabled = true;

    /**
     * Starts true; in this class only onRecordStateChanged changes it, setting it false when the
     * reported state is not "1".
     */
    protected boolean isPlaying = true;
    protected boolean isRecording = false;

    protected String fileUrl;
    protected String pageTitle;

    protected boolean isCapturing = false;
    /**
     * True means the state listener has not been added yet; initPlayer adds it once and then flips
     * this to false.
     */
    protected boolean playerInitialized = true;
    protected boolean isLandscape = false;
    protected boolean controlsVisible = true;

    protected int currentMode = 0;

    /**
     * Each activity instance builds its own ApiClient when the object is created, before any
     * lifecycle method runs.
     */
    protected ApiClient requestHelper = new ApiClient();


    protected LoadingDialog loadingDialog;
    /**
     * Stays 0 until initView stores the frame's layout-params height, which can be a sentinel such
     * as MATCH_PARENT (-1) instead of pixels.
     */
    protected int frameHeight = 0;

    protected SettingsStore wiFiHelper;
    protected HiViewModel hiViewModel;
    /** The presenter (mPresenter), under the name the screens use. */
    protected BaseViewPresenter cameraApi;
    protected boolean isFullScreen;
    protected int settingsIndex;
    protected String previewCamId;

    /**
     * super.initData must run first so mPresenter exists before it is copied into cameraApi, and
     * fileUrl must be read before initPlayer hands it to setUrl. initPlayer also needs video_view
     * and progress to be bound already.
     */
    @Override
    protected void initData() {
        super.initData();
        cameraApi = mPresenter;
        RxBus.getDefault().register(this);
        // When the extra is absent, fileUrl is null and initPlayer passes that null to setUrl;
        // only resumePlayback checks for null.
        fileUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        initPlayer();
        initLoadingDialog();
        wiFiHelper = new SettingsStore(DashCamApplication.getAppContext(), true);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(2131099889).init();
    }

    @Override
    protected int getLayoutId() {
        return 2131492938;
    }

    /**
     * Sets up the preview before the base initView runs: the switch row, timer and VLC surface are
     * hidden, and the Ijk view is shown and keeps the screen on.
     */
    @Override
    protected void initView(Bundle state) {

        ijk_switch.setVisibility(View.GONE);
        video_view.setKeepScreenOn(true);
        // The frame height is stored here, before anything else changes the layout, so later code
        // can restore it.
        frameHeight = frameLayout.getLayoutParams().height;
        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        vlc_video.setVisibility(View.GONE);

        super.initView(state);
    }

    /**
     * 防止重复点击 true 重复点击
     *
     * @return true 表示重复点击
     */
    @Override
    protected boolean isDoubleClick() {
        // Worked example: lastClickTime starts at 0, so the first click gives a huge lTime,
        // returns false and records the time. A click 800 ms later gives lTime 800 and returns
        // true without updating lastClickTime, so a click 1600 ms after the accepted one passes. A
        // zero or negative gap, as when the clock moves back, also counts as a new click.
        long time = System.currentTimeMillis();
        long lTime = time - lastClickTime;
        if (0 < lTime && lTime < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    protected long lastClickTime;


    /**
     * Shows the message through ConnectionManager.showLoading, the same indicator ApActivity uses,
     * and not through an Android Toast.
     */
    protected void showToast(String message) {
        ConnectionManager.showLoading(this, message, false);
    }

    protected void showErrorTip(String message) {
        TipDialog.show(this, message, TipDialog.TYPE.ERROR);
    }

    /**
     * Swaps the progress bar in for the horizontal button. The visibility check makes repeated
     * calls no-ops.
     */
    protected void showProgress() {
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showProgress, and brings ijk_horizontal back only if the progress bar was actually
     * showing.
     */
    protected void hideProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showRecordingUi and resetRecordingUi set the same five views to opposite states, so calling
     * one undoes the other.
     */
    protected void showRecordingUi() {
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    protected void resetRecordingUi() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }


    /**
     * 初始化加载进度条
     */
    public void initLoadingDialog() {
        // Builds a cancelable dialog. An ActivityListener on this activity handles the cancel.
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(BaseIjkVideoActivity.this)
                .setStyle(2)
                .setCancelable(true).build();

        loadingDialog.setCancelListener(new ActivityListener(BaseIjkVideoActivity.this));
    }

    /**
     * initLoadingDialog must have run first; initData calls it, and loadingDialog is null before
     * that.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCameraReady() {

    }

    @Override
    public void onRecordStateChanged(String state) {
        // Only the exact string "1" shows the recording UI; any other value, including an empty
        // string, resets it. A null state throws NullPointerException because equals is called on
        // it.
        if(state.equals("1")){
            showRecordingUi();
        }else{
            isPlaying = false;
            resetRecordingUi();

        }
    }

    @Override
    public void onNavigatePhotos() {
    }

    @Override
    public void onReconnect() {
    }

    protected void stopWiFiMonitor() {
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    /**
     * From Android 8.0 (O), a service started while the app is in the background must be started
     * as a foreground service, which must then call startForeground within a few seconds; older
     * versions use a plain startService.
     */
    protected void startWiFiMonitor(){
        Intent serviceIntent = new Intent(this, WiFiMonitorService.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.startForegroundService(serviceIntent);
        } else {
            this.startService(serviceIntent);
        }
    }

    @Override
    public Presenter createPresenter() {
        // The presenter comes from LivePresenterFactory, and initData later copies the
        // BaseMVPCompatActivity field mPresenter into cameraApi.
        return LivePresenterFactory.newInstance();
    }

    /**
     * Initialize the video player with default settings
     */
    protected void initPlayer() {
        // The progress bar is shown before connecting so the user sees loading until the stream
        // starts.
        showProgress();

        IjkPlayer ijkPlayer = new IjkPlayer(this);
        // The camera type is applied to the IjkPlayer before the player is wrapped into
        // PlayerConfig, so the video view starts with that configuration.
        ijkPlayer.setVideoConfiguration(AppConfig.cameraType);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer).build());
        video_view.setUrl(fileUrl);
        video_view.start();
        video_view.setScreenScale(3);


        // the state listener is only added once
        if (playerInitialized) {
            video_view.addOnVideoViewStateChangeListener(this);
            playerInitialized = !playerInitialized;
        }
    }

    /**
     * Resume player playback
     */
    protected void resumePlayback() {
        // Skips silently when no URL was given. It reuses the player config from initPlayer and
        // does not add the state listener again.
        if (fileUrl != null) {
            video_view.setUrl(fileUrl);
            video_view.start();
            video_view.setScreenScale(3);

        }
    }

    /**
     * Set visibility of control bars
     * @param visibility View.VISIBLE or View.GONE
     */
    protected void setControlsVisibility(int visibility) {
        // app_bar, ijk_view and ijk_view_top always change together; pass View.VISIBLE or
        // View.GONE.
        app_bar.setVisibility(visibility);
        ijk_view.setVisibility(visibility);
        ijk_view_top.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        // The player is released and the RxBus registration is removed only after the base
        // onDestroy has run.
        super.onDestroy();
        video_view.release();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After stopPlayback and release, playback restarts only through a new setUrl and start,
        // which resumePlayback does.
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart. Android keeps a single service instance, so repeat starts deliver
        // new start commands instead of new services.
        startWiFiMonitor();
    }

    /**
     * Empty by default; subclasses override these hooks as needed.
     */
    protected void onSnapshotStart() {
    }

    protected void onSnapshotEnd() {

    }

    protected void onGalleryOpen() {
    }

    protected void onSettingsOpen() {
    }

    protected void onModeChanged() {
    }

    protected void onRecordStart() {
    }

    public void onRecordStopped() {
    }

    protected void onPlayerReady() {
    }

    protected void onPlaybackStart() {
    }

}
