/*
 * Shows a camera's live video stream and lets the user control recording, the microphone,
 * resolution, camera selection, snapshots and fullscreen, talking to the camera over HTTP through
 * ApiClient and a Retrofit CamApi. initData and initView start many asynchronous queries whose
 * callbacks write into AppConfig and AppConfig.CameraSettings and update the views; onStart sends
 * a record start and calls bindSettings, whose ordered query chains are matched to settings by
 * position counters. Socket events arrive through RxBus as JSON and become message codes that
 * CameraHandler turns into UI and timer work. Two Chronometers show elapsed recording time, and an
 * Rx interval restarts them at each split boundary; the recording flag, the countdown disposable
 * and the counters are shared by all these paths. Leaving the page unregisters the client, then
 * stops the Wi-Fi monitor service and finishes.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import api.ApiClient;
import api.ResponseCallback;
import listeners.PopupListener;
import config.AppConfig;
import connection.ConnectionManager;
import helper.ActivityUtil;
import com.kongzue.dialog.v3.MessageDialog;
import time.TimeFormat;
import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import utils.ModelChecker;
import utils.QueryParser;
import picker.OptionDialog;
import api.CamApi;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import utils.AnimationUtils;
import utils.Logger;
import utils.SettingsStore;
import utils.ToastUtils;
import api.ApiFactory;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Hisilicon 实时浏览
 */
public class LiveHiActivity extends LiveActivity {

    /**
     * Shown by showProgress when initPlayer starts. Hidden by hideProgress when the player reports
     * play state 3.
     */
    @BindView(R.id.iv_play)
    ImageView mProgress;

    /**
     * Stream address taken from the intent extra "arg_key_file_browse_url". playVideo and the
     * preview-camera callbacks call setUrl only when it is non-null.
     */
    private String browseUrl;
    /**
     * Created in initData. Holds REC_SPLIT_TIME as a string of seconds and the SCREENDORMANT
     * registration flag.
     */
    private SettingsStore settingsStore;
    /**
     * Camera id string from the previewcamid field. "0" selects one icon pair and any other value
     * the other, and Integer.parseInt turns it into the argument for setPreviewCamera.
     */
    private String previewCamId;
    /**
     * Obtained in initView. Its current LiveData carries the microphone state from the AUDIO query
     * in applyModeParams to onMicStateChanged.
     */
    private HiViewModel viewModel;
    /**
     * True in the normal layout and false while toggleFullScreen has the screen in landscape. It
     * decides which view groups the visibility helpers and toggleControls touch, and what the back
     * key does.
     */
    private boolean portraitMode = true;

    @BindView(R.id.gifImageView)
    GifImageView gifImageView;
    @BindView(R.id.video_view)
    IjkVideoView video_view;

    @BindView(R.id.linear_rec)
    LinearLayout linear_rec;
    /**
     * Height of frameLayout captured in initView and restored when fullscreen is left. While it is
     * 0 the restore step is skipped and the frame keeps its MATCH_PARENT height.
     */
    private int savedFrameHeight = 0;
    @BindView(R.id.ijk_record)
    TextImageView ijk_record;
    @BindView(R.id.mTvLiveRecordData)
    TextView mTvLiveRecordData;//录影状态

    @BindView(R.id.tv_model)
    TextImageView mTvModel;

    @BindView(R.id.mTvLiveCameraData)
    TextView mTvLiveCameraData;

    @BindView(R.id.mTvLiveGalleyData)
    TextView mTvLiveGalleyData;

    @BindView(R.id.mPicInPic)
    CardView mPicInPic; //画中画

    @BindView(R.id.mTvLiveText)
    TextImageView mTvLiveText; //画中画文字

    @BindView(R.id.switch_back)
    CardView mSwitch;

    @BindView(R.id.mMicImage)
    ImageView mMicImage; //录音

    @BindView(R.id.mTvLiveMicData)
    TextView mTvLiveMicData;

    @BindView(R.id.mTvLiveResolutionData)
    TextView mTvLiveResolutionData; //分辨率

    @BindView(R.id.mTvLiveModeData)
    TextView mTvLiveModeData; //模式

    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;//没有SD卡时的卡标

    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;//有SD卡时的卡标
    @BindView(R.id.ijk_voice)
    TextImageView ijk_voice;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.top_function)
    ConstraintLayout mFunction;

    @BindView(R.id.live_bottom)
    LinearLayout mLive;

    @BindView(R.id.bottom_one_half)
    LinearLayout mLinearBottom;
    @BindView(R.id.mMic_pic)
    LinearLayout mMic_pic;

    @BindView(R.id.live_head)
    LinearLayout mLinearHead;

    @BindView(R.id.video_id)
    ImageView mVideo_Id;
    @BindView(R.id.tv_snapshot)
    TextImageView tvSnapshot;

    @BindView(R.id.tv_res)
    TextImageView tvRes;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.ivCamId)
    ImageView ivCamId;
    @BindView(R.id.mLiveRecordH)
    TextImageView mLiveRecordH;
    @BindView(R.id.mLiveVideoTimeH)
    Chronometer mLiveVideoTimeH;
    @BindView(R.id.mResolutionText)
    TextView mResolutionText;
    @BindView(R.id.mTimer)
    Chronometer mTimer;

    private final ApiClient apiClient = new ApiClient();
    /**
     * Begins as ten null slots. loadResolution replaces it with the comma-split capability list,
     * and index 0 may then hold a display label instead of a camera value. resolutionIndex, the
     * option dialog and requestResolution all index into this array.
     */
    private String[] resolutions = new String[10];//分辨率选择单元

    /**
     * CameraHandler created in initData; rxBusEvent posts socket events to it, and initData posts
     * the delayed recording query through it.
     */
    private Handler handler;
    /**
     * Starts as true. It is refreshed from the brecing field, from record command results and from
     * socket events. While it is true the gallery and settings buttons show a toast instead of
     * proceeding, and the resolution dialog shows a warning.
     */
    private boolean recording = true;//是否正在录像
    /**
     * Set from the emrrecord field. While it is true the record button only shows a toast.
     */
    private boolean emrRecording = false; //是否正在锁定录像
    /**
     * Read only in onPlayStateChanged, where it can stand in for AppConfig.recording when deciding
     * whether to load the animated indicator.
     */
    private boolean gif = false;//显示gif图
    /**
     * Elapsed recording seconds from recordTimeCouter. startTimers uses it as the offset for both
     * chronometers.
     */
    private int recordElapsed = 0;//录影时间
    /**
     * Position in resolutions of the current MEDIAMODE. onResolutionSelected returns without a
     * request when the user picks this same index.
     */
    private int resolutionIndex = 0;
    /**
     * Position counters for the concat chains. Each handler pre-increments its counter, so the
     * first emission after a reset lands in case 1. cameraNum is shared by applyCameraParams and
     * applyModeParams.
     */
    private int wifiNum = 0;//已处理的查询结果序号
    private int cameraNum = 0;//已处理的查询结果序号
    private int modeNum = 0;//已处理的查询结果序号

    /**
     * Seconds used by subtractTick in onTriggerClick; with 1 and a one-tick interval the mapped
     * value is 1 minus 0.
     */
    protected int countdown = 1; //秒
    /**
     * Holds the split-countdown subscription. Each new countdown overwrites it, so only the latest
     * one can be disposed. resetRecordingUi, the fullscreen toggle, handler cases and onDestroy
     * dispose it.
     */
    private Disposable disposable;  //定时器

    /**
     * Guards the snapshot trigger. It is false while a request is pending and true again after a
     * success, or one second after a non-success response. onError leaves it false, so the next
     * tap takes the else branch, which sets it back to true and shows a warning.
     */
    private boolean reset = true;
    /**
     * Cleared before leaving for camera settings. While it is true, play state -1 also refreshes
     * the view once and then clears it.
     */
    private boolean is_first = true;
    /**
     * Ensures the state listener is added to video_view once, although initPlayer runs on every
     * resume and after every play state -1.
     */
    private boolean listener = true;
    /**
     * Current MEDIAMODE value stored by loadResolution. It stays null until the first
     * loadResolution success.
     */
    private String mediaMode;
    /**
     * Set by bindSettings from the settings entry with cmd 1017. Handler case 5 uses it to choose
     * between resetTimerDisplay and only showing the elapsed time.
     */
    private boolean cmd1017_on; //命令 1017 的当前值是否为开

    /**
     * Flipped on each tap of the video frame by toggleControls, which picks the animation from its
     * current value.
     */
    private boolean controlsVisible = true;
    private boolean isSwitch = false;
    /**
     * False in initView. The first play state 3 sets it, so hideTip runs there only once per
     * activity instance.
     */
    private boolean isTransferring = false;
    /**
     * When true, camera switching and camera settings are refused with a warning.
     */
    private boolean is_open = false;
    /**
     * True when BLACK_VIEW reports OFF, or when the initView response contains "2222". While it is
     * true onCaptureClick only shows a warning.
     */
    private boolean is_switchable = false;
    private boolean is_mDown = true;
    private boolean mUp = true;
    /**
     * Current microphone state; toggleMic branches on it and the failure paths restore it through
     * onMicStateChanged.
     */
    private boolean micIsOpen = true;
    /**
     * Seconds per recorded segment, set by the REC_SPLIT_TIME query in initData. Every caller
     * skips the split countdown while it is 0, which is its value until that query succeeds.
     */
    private int splitTime = 0;

    /**
     * Key of a boolean in settingsStore. Once a registerClient call succeeds it is stored as true,
     * and later onResume calls skip registration.
     */
    private final static String SCREENDORMANT = "hai_si_screen_on";

    // 依次处理 LDC、MEDIAMODE、OSD、ENC_PAYLOAD_TYPE 的查询结果
    private void applyCameraParams(String s) {
        // Pre-increment maps the four concat emissions from goToCameraSettings to cases 1 to 4.
        // goToCameraSettings resets cameraNum to 0 just before subscribing. Emissions beyond the
        // fourth match no case and are ignored.
        switch (++cameraNum) {
            case 1:
                if (ModelChecker.getValue(s) != null) {
                    switch (ModelChecker.getValue(s)) {
                        case "ON":
                            AppConfig.CameraSettings.ldcEnabled = true;
                            break;
                        case "OFF":
                            AppConfig.CameraSettings.ldcEnabled = false;
                            break;
                    }
                }
                break;
            case 2:
                // Stores the raw value, which may be null, before the list lookup below.
                AppConfig.CameraSettings.mediaMode = ModelChecker.getValue(s);
                // The list of known resolutions depends on the model prefix. One prefix uses this
                // activity's loaded list and copies its resolutionIndex; the others use
                // string-array resources. If the first prefix matches but the nested check fails,
                // the list stays null and the lookup is skipped.
                String[] resolutions = null;
                if (AppConfig.model.startsWith("GS63S-ZX")) {
                    if (AppConfig.model.startsWith("GS63S")) {
                        resolutions = getApplicationContext().getResources().getStringArray(2130903083);
                    }
                } else if (AppConfig.model.startsWith("GS63E-Xblitz")) {
                    resolutions = this.resolutions;
                    AppConfig.CameraSettings.resolutionIndex = resolutionIndex;
                } else {
                    resolutions = getApplicationContext().getResources().getStringArray(2130903086);
                }
                // Finds the reported value in the chosen list, and the first match sets the index.
                // For example, with the list [A, B, C] and the value B the index becomes 1. With
                // no match the previous index is kept.
                if (ModelChecker.getValue(s) != null && resolutions != null) {
                    for (int i = 0; resolutions.length > i; i++) {
                        if (resolutions[i].equals(ModelChecker.getValue(s))) {
                            AppConfig.CameraSettings.resolutionIndex = i;
                            break;
                        }
                    }
                }
                break;
            case 3:
                if (ModelChecker.getValue(s) != null) {
                    switch (ModelChecker.getValue(s)) {
                        case "0":
                            AppConfig.CameraSettings.osdEnabled = false;
                            break;
                        case "1":
                            AppConfig.CameraSettings.osdEnabled = true;
                            break;
                    }
                }
                break;
            case 4:
                // Values other than H264 and H265 leave videoCodecIndex unchanged.
                if (ModelChecker.getValue(s) != null) {
                    switch (ModelChecker.getValue(s)) {
                        case "H264":
                            AppConfig.CameraSettings.videoCodecIndex = 0;
                            break;
                        case "H265":
                            AppConfig.CameraSettings.videoCodecIndex = 1;
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Stops only the Wi-Fi monitor service. The MessageService started in startServices is not
     * stopped here.
     */
    private void exitActivity() {
        stopWifiService();
        finish();
    }

    /**
     * Shows or hides the portrait-mode chrome. linear_rec is changed only while portraitMode is
     * still true, which is the case when entering fullscreen because toggleFullScreen flips the
     * flag afterwards.
     */
    private void setChromeVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        if (portraitMode) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * Shows or hides the landscape overlays. On entering fullscreen it runs right after
     * setChromeVisibility(GONE) while portraitMode is still true, so linear_rec ends up visible
     * again. On leaving fullscreen neither helper touches linear_rec.
     */
    private void setPortraitVisibility(int visibility) {
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
        if (portraitMode) {
            linear_rec.setVisibility(visibility);
        }
    }

    private void startTimers(int elapsed) {
        // A base of now minus elapsed milliseconds makes a Chronometer display the elapsed time;
        // for example, 75 gives a base 75000 ms in the past and a display of 01:15. The product is
        // computed in int before widening, so it overflows for elapsed above 2147483 seconds.
        long offset = elapsed * -1000;
        mTimer.setBase(SystemClock.elapsedRealtime() + offset);
        mTimer.start();
        mLiveVideoTimeH.setBase(offset + SystemClock.elapsedRealtime());
        mLiveVideoTimeH.start();
    }

    private void stopTimers() {
        // Setting the base to now before stopping leaves both displays at 00:00.
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    /**
     * Puts the record controls into the idle look, hides the animated indicator, zeroes the timers
     * and cancels the split countdown. The recording flag is left to callers, which set it
     * themselves where needed.
     */
    private void resetRecordingUi() {
        ijk_record.setDrawableTop(ijk_record, 2131623988);
        mTvLiveRecordData.setText(2131820925);
        gifImageView.setVisibility(View.GONE);
        stopTimers();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    //黑屏状态
    private void loadBlackViewState() {
        // Queries BLACK_VIEW. OFF clears AppConfig.rearCamera, marks switching as unavailable and
        // greys the picture-in-picture control; any other value enables it. The loading tip is
        // dismissed on success and on error.
        showLoading(getResources().getString(2131821097));
        apiClient.getParameter("NORM_REC", "BLACK_VIEW", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                Map<String, String> params = new TreeMap<>();
                QueryParser.parse(response, params);
                if (Objects.equals(params.get("value"), "OFF")) {
                    AppConfig.rearCamera = false;
                    is_switchable = true;
                    mPicInPic.setEnabled(false);
                    mTvLiveText.setTextColor(getResources().getColor(2131099905));
                    ivCamId.setImageResource(2131624035);
                } else {
                    mPicInPic.setEnabled(true);
                    mTvLiveText.setTextColor(getResources().getColor(2131099702));
                    is_switchable = false;
                }
                TipDialog.dismiss();
            }

            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
            }
        });
        // Runs right after the request is sent, not when the response arrives, so this icon is set
        // whatever the result is.
        mTvLiveText.setDrawableTop(mTvLiveText, 2131623974);
    }

    private void startSplitCounter(int times) {
        // Ticks once per second for times ticks. Mapped values are not used; only completion
        // matters. For example, with splitTime 60 and 45 seconds elapsed, times is 15: after 15
        // seconds both timers restart at 00:00 and a new 60-tick countdown begins. take(0)
        // completes at once, and take rejects a negative count with IllegalArgumentException.
        Observable.interval(1L, TimeUnit.SECONDS).take(times).map(tick -> subtractFromCountdown(times, tick))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the subscription lets resetRecordingUi, onDestroy and the
                        // handler cancel the countdown.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        stopTimers();
                    }

                    @Override
                    public void onComplete() {
                        // Restarting at 0 and recursing with the full splitTime makes the timers
                        // reset at each segment boundary for as long as nothing disposes the
                        // chain.
                        startTimers(0);
                        startSplitCounter(splitTime);
                    }
                });
    }

    private void onTriggerClick() {
        // Does nothing unless the card is ready. The reset flag keeps a second tap from sending
        // another trigger while one is pending.
        if (AppConfig.sdReady) {
            if (reset) {
                reset = false;
                showLoading(getResources().getString(2131820954));
                apiClient.controlRecord("trigger", new ResponseCallback<String>() {
                    @Override
                    protected void onError(Throwable e) {
                        Logger.debug(String.valueOf(e));
                        hideTip();
                        // A timeout and any other error show different toasts.
                        if (e instanceof SocketTimeoutException) {
                            ToastUtils.show(2131820695);
                        } else {
                            ToastUtils.show(2131820713);
                        }
                    }

                    @Override
                    protected void onSuccess(String response) {
                        // Success is decided by a substring match on the raw response text.
                        if (response.contains("Success")) {
                            showTip(getResources().getString(2131820905), TipDialog.TYPE.SUCCESS);
                            reset = true;
                        } else {
                            showTip(getResources().getString(2131820904), TipDialog.TYPE.ERROR);
                            // On a non-success response a single one-second tick delays hiding the
                            // error tip and reopening the guard. The value from subtractTick is
                            // ignored.
                            Observable.interval(1L, TimeUnit.SECONDS).take(1L).map(this::subtractTick).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<Long>() {
                                @Override
                                public void onSubscribe(final Disposable d) {
                                }

                                @Override
                                public void onNext(final Long aLong) {
                                }

                                @Override
                                public void onError(final Throwable e) {
                                }

                                @Override
                                public void onComplete() {
                                    hideTip();
                                    reset = true;
                                }
                            });
                        }
                    }

                    private Long subtractTick(Long i) {
                        return countdown - i;
                    }
                });
            } else {
                reset = true;
                showTip(getResources().getString(2131820694), TipDialog.TYPE.WARNING);
            }
        }
    }

    private void showRecordingUi() {
        // The status text changes only when both the local flag and AppConfig.recording are true.
        // The indicator and icon are set in every case.
        if (recording && AppConfig.recording) {
            mTvLiveRecordData.setText(2131820926);
        }
        gifImageView.setVisibility(View.VISIBLE);
        ijk_record.setDrawableTop(ijk_record, 2131623989);
    }

    private void onStopClick() {
        // Leaves fullscreen first so the next page opens from the portrait layout.
        if (!portraitMode) {
            toggleFullScreen();
        }
        if (AppConfig.model != null) {
            // String.valueOf turns a null status into "null", which falls to the default branch
            // and does nothing. "1" and "5" continue to the gallery; "0" and "2" to "4" only warn.
            switch (String.valueOf(AppConfig.sdStatus)) {
                case "0":
                    showTip(getResources().getString(2131820910), TipDialog.TYPE.WARNING);
                    break;
                case "1":
                case "5":
                    showLoading(getResources().getString(2131820954));
                    // Models without either prefix send stop directly and then navigate. The break
                    // below sits inside this if, so models with either prefix skip it and run
                    // queryRecording instead.
                    if (!AppConfig.model.startsWith("V380") && !AppConfig.model.startsWith("KPT")) {
                        apiClient.controlRecord("stop", new ResponseCallback<String>() {
                            @Override
                            protected void onError(Throwable e) {
                                hideTip();
                                if (e instanceof SocketTimeoutException) {
                                    showTip(getResources().getString(2131820695), TipDialog.TYPE.WARNING);
                                } else {
                                    showTip(getResources().getString(2131820713), TipDialog.TYPE.ERROR);
                                }
                            }

                            @Override
                            protected void onSuccess(String s) {
                                // Models that ModelChecker does not support go through
                                // openPlaybackPage. Supported ones set APP_SET_PAGE to 1 and then
                                // open the photos page.
                                if (!ModelChecker.isSupported(AppConfig.model) && !ModelChecker.isSupported(AppConfig.model)) {
                                    openPlaybackPage();
                                } else {
                                    apiClient.setParameter("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                                        @Override
                                        protected void onSuccess(String s) {
                                            hideTip();
                                            launchActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            overridePendingTransition(2130772036, 2130772038);
                                        }

                                        @Override
                                        protected void onError(Throwable e) {
                                            showTip(getResources().getString(2131820713), TipDialog.TYPE.ERROR);
                                        }
                                    });
                                }
                            }
                        });
                        break;
                    }
                    // Stops recording only if the camera reports brecing as true; otherwise it
                    // navigates straight away, with the same page choice as above.
                    apiClient.queryRecording(new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            Map<String, String> params = new TreeMap<>();
                            QueryParser.parse(response, params);
                            if (Objects.equals(params.get("brecing"), "true")) {
                                apiClient.controlRecord("stop", new ResponseCallback<String>() {
                                    @Override
                                    protected void onSuccess(String s) {
                                        // Navigation after stopping happens only when the stop
                                        // response contains "Success".
                                        if (s.contains("Success")) {
                                            if (ModelChecker.isSupported(AppConfig.model)) {
                                                apiClient.setParameter("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                                                    @Override
                                                    protected void onSuccess(String s) {
                                                        hideTip();
                                                        launchActivity(HiCameraPhotosActivity.class);
                                                        finish();
                                                        overridePendingTransition(2130772036, 2130772038);
                                                    }

                                                    @Override
                                                    protected void onError(Throwable e) {
                                                        showTip(getResources().getString(2131820713), TipDialog.TYPE.ERROR);
                                                    }
                                                });
                                            } else {
                                                openPlaybackPage();
                                            }
                                        }
                                    }

                                    @Override
                                    protected void onError(Throwable throwable) {

                                    }
                                });
                            } else if (ModelChecker.isSupported(AppConfig.model)) {
                                apiClient.setParameter("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                                    @Override
                                    protected void onSuccess(String s) {
                                        hideTip();
                                        launchActivity(HiCameraPhotosActivity.class);
                                        finish();
                                        overridePendingTransition(2130772036, 2130772038);
                                    }

                                    @Override
                                    protected void onError(Throwable e) {
                                        showTip(getResources().getString(2131820713), TipDialog.TYPE.ERROR);
                                    }
                                });
                            } else {
                                openPlaybackPage();
                            }
                        }

                        @Override
                        protected void onError(Throwable throwable) {

                        }
                    });
                    break;
                case "2":
                case "3":
                case "4":
                    showTip(getResources().getString(2131821092), TipDialog.TYPE.WARNING);
                    break;
                default:
                    break;
            }
        }
    }

    private void onCaptureClick() {
        // Switches the live camera in a chain: switchCamera, then setPreviewCamera with the
        // reported camera, then the stream URL is reset and the resolution reloaded. It is refused
        // while is_open or is_switchable is set.
        Logger.debug(AppConfig.model);
        if (!is_open) {
            showLoading(getResources().getString(2131820954));
            if (!is_switchable) {
                // The toast only informs; the switch request is sent anyway.
                if (AppConfig.model.contains("LS01-M6") && mediaMode.contains("1080P60")) {
                    ToastUtils.show(2131820913);
                }
                apiClient.switchCamera(new ResponseCallback<String>() {

                    @Override
                    protected void onSuccess(String response) {
                        if (response.contains("Success")) {
                            Map<String, String> params = new TreeMap<>();
                            QueryParser.parse(response, params);
                            // Camera "1" sets AppConfig.rearCamera. "0" selects one icon pair and any
                            // other value selects the other.
                            AppConfig.rearCamera = Objects.equals(params.get("camera"), "1");
                            if (params.get("camera").equals("0")) {
                                mTvLiveText.setDrawableTop(mTvLiveText, 2131623974);
                                ivCamId.setImageResource(2131624035);
                            } else {
                                mTvLiveText.setDrawableTop(mTvLiveText, 2131623975);
                                ivCamId.setImageResource(2131624038);
                            }
                            // Sets the preview to the camera that switchCamera reports, which must
                            // be an integer string for parseInt to succeed.
                            apiClient.setPreviewCamera(Integer.parseInt(Objects.requireNonNull(params.get("camera"))), new ResponseCallback<String>() {
                                @Override
                                protected void onSuccess(String response) {
                                    if (browseUrl != null) {
                                        video_view.setUrl(browseUrl);
                                    }
                                    hideTip();
                                    loadResolution();
                                }

                                @Override
                                protected void onError(Throwable throwable) {
                                    hideTip();
                                }
                            });
                        } else {
                            hideTip();
                            showTip(getResources().getString(2131820713), TipDialog.TYPE.ERROR);
                        }
                    }

                    @Override
                    protected void onError(Throwable throwable) {
                        hideTip();
                    }
                });
            } else {
                hideTip();
                showTip(getResources().getString(2131820909), TipDialog.TYPE.WARNING);
            }
        } else {
            showTip(getResources().getString(2131820923), TipDialog.TYPE.WARNING);
        }
    }

    private void startRecordTimer() {
        // Reloads the resolution, then asks the camera for elapsed seconds and starts both timers
        // from them. When splitTime is non-zero the countdown covers what remains of the current
        // segment; for example, a stored "180" with 50 elapsed gives 130 ticks.
        loadResolution();
        apiClient.queryRecordTime(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                Map<String, String> params = new TreeMap<>();
                QueryParser.parse(response, params);
                int recordElapsed = Integer.parseInt(Objects.requireNonNull(params.get("recordTimeCouter")));
                startTimers(recordElapsed);
                if (splitTime != 0) {
                    // Reads the stored REC_SPLIT_TIME string instead of splitTime. initData writes
                    // both with the same value, so they agree once that query has succeeded.
                    startSplitCounter(Integer.parseInt(settingsStore.getString("REC_SPLIT_TIME", "0")) - recordElapsed);
                }
            }

            @Override
            protected void onError(Throwable throwable) {

            }
        });
    }

    private void startServices() {
        // Both services are started on every onStart.
        Intent wifiMonitorService = new Intent(this, WiFiMonitorService.class);
        wifiMonitorService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(wifiMonitorService);
        Intent messageService = new Intent(this, MessageService.class);
        messageService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(messageService);
    }

    private void toggleFullScreen() {
        // While recording, the countdown is cancelled and the timers are set again from the
        // camera's count. The synchronous startTimers calls below use the previous recordElapsed
        // until this response arrives.
        if (recording) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            apiClient.queryRecordTime(new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    Map<String, String> params = new TreeMap<>();
                    QueryParser.parse(response, params);
                    recordElapsed = Integer.parseInt(Objects.requireNonNull(params.get("recordTimeCouter")));
                    startTimers(recordElapsed);
                    if (splitTime != 0) {
                        startSplitCounter(splitTime - recordElapsed);
                    }
                }

                @Override
                protected void onError(Throwable throwable) {

                }
            });
        }

        // Entering landscape: fullscreen flag, sensor landscape, and the frame filling the window.
        // resetRecordingUi clears the timers and the countdown; the timers are then restarted from
        // recordElapsed if recording.
        if (portraitMode) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setChromeVisibility(View.GONE);
            setPortraitVisibility(View.VISIBLE);
            resetRecordingUi();
            if (recording) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, 2131623989);
                startTimers(recordElapsed);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, 2131623988);
            }

            // portraitMode is true in this branch, so this sets it to false.
            portraitMode = !portraitMode;
        } else {
            setChromeVisibility(View.VISIBLE);
            setPortraitVisibility(View.GONE);
            // Leaving landscape restores the portrait chrome and the recording indicator before
            // changing the orientation back.
            showRecordingUi();

            if (recording) {
                ijk_record.setDrawableTop(ijk_record, 2131623989);
                startTimers(recordElapsed);
            } else {
                ijk_record.setDrawableTop(ijk_record, 2131623988);
            }
            // Blocks the calling thread for 700 ms before clearing the fullscreen flag and
            // requesting portrait.
            SystemClock.sleep(700L);  //设置休眠的时间
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The saved height is restored only if initView captured a non-zero value.
            if (savedFrameHeight != 0) {
                frameLayout.getLayoutParams().height = savedFrameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            portraitMode = true;
        }
    }

    private void toggleControls() {
        // Each tap alternates between the two animations, each lasting 300 ms. Portrait mode
        // animates only the bottom bar; landscape animates the mic column, the header and the
        // bottom group together.
        if (portraitMode) {
            if (controlsVisible) {
                AnimationUtils.getInstance().fadeIn(mLive, 300L);
            } else {
                AnimationUtils.getInstance().fadeOut(mLive, 300L);
            }
            controlsVisible = !controlsVisible;
        } else {
            if (controlsVisible) {
                AnimationUtils.getInstance().showFromSide(mMic_pic, 300L);
                AnimationUtils.getInstance().showFromTop(mLinearHead, 300L);
                AnimationUtils.getInstance().fadeIn(mLinearBottom, 300L);
            } else {
                AnimationUtils.getInstance().hideToSide(mMic_pic, 300L);
                AnimationUtils.getInstance().hideToTop(mLinearHead, 300L);
                AnimationUtils.getInstance().fadeOut(mLinearBottom, 300L);
            }
            controlsVisible = !controlsVisible;
        }
    }

    private void showResolutionDialog() {
        // The picker opens only when not recording. With the rear camera it offers the single
        // fixed option 1080P30 and ignores the choice; otherwise it lists resolutions with the
        // current index selected.
        if (!recording) {
            if (!AppConfig.rearCamera) {
                // The button's level animation runs while the dialog is open and is reversed in
                // onDismiss.
                tvRes.animateLevel(getApplicationContext(), tvRes, true);
                new OptionDialog.OptionDialogBuilder(LiveHiActivity.this)
                        .setDismissListener(new PopupListener() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onDismiss() {
                                tvRes.animateLevel(getApplicationContext(), tvRes, false);
                            }
                        }
                        )
                        .setWidth(600)
                        .setHeight(580)
                        .setItems(resolutions, resolutionIndex, 2131099870, this::onResolutionSelected)
                        .show();
            } else {
                tvRes.animateLevel(getApplicationContext(), tvRes, true);
                new OptionDialog.OptionDialogBuilder(LiveHiActivity.this).setDismissListener(new PopupListener() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        tvRes.animateLevel(getApplicationContext(), tvRes, false);
                    }
                })
                        .setWidth(600)
                        .setHeight(580)
                        .setItems(new String[]{"1080P30"}, 0, 2131099870, LiveHiActivity::ignoreSelection)
                        .show();
            }

        } else {
            showTip(getResources().getString(2131820917), TipDialog.TYPE.WARNING);
        }
    }

    private void toggleMic() {
        // The icons switch to the new state before the request is sent. On failure
        // onMicStateChanged restores the previous icons and micIsOpen, and on success micIsOpen
        // and AppConfig audioEnabled are updated. For example, with the mic open the icons go to
        // off and AUDIO is set to "0"; an error calls onMicStateChanged(true) to show on again.
        showLoading(getResources().getString(2131820954));
        if (micIsOpen) {
            ijk_voice.setDrawableTop(ijk_voice, 2131623977);
            mMicImage.setImageDrawable(getResources().getDrawable(2131623978));
            apiClient.setParameter("AUDIO", "0", new ResponseCallback<String>() {
                @Override
                protected void onError(Throwable throwable) {
                    hideTip();
                    onMicStateChanged(true);
                    ToastUtils.show(2131820713);
                }

                @Override
                protected void onSuccess(String s) {
                    hideTip();
                    if (s.contains("Success")) {
                        ijk_record.setSelected(true);
                        AppConfig.CameraSettings.audioEnabled = false;
                        micIsOpen = !micIsOpen;
                    } else {
                        // A response without "Success" reverts the icons and shows both a tip and
                        // a toast.
                        onMicStateChanged(true);
                        showTip(getResources().getString(2131820713), TipDialog.TYPE.ERROR);
                        ToastUtils.show(2131820713);
                    }
                }
            });
        } else {
            ijk_voice.setDrawableTop(ijk_voice, 2131623979);
            mMicImage.setImageDrawable(getResources().getDrawable(2131623980));
            apiClient.setParameter("AUDIO", "1", new ResponseCallback<String>() {
                @Override
                protected void onError(Throwable throwable) {
                    hideTip();
                    onMicStateChanged(false);
                    ToastUtils.show(2131820713);
                }

                @Override
                protected void onSuccess(String s) {
                    hideTip();
                    if (s.contains("Success")) {
                        ijk_record.setSelected(false);
                        AppConfig.CameraSettings.audioEnabled = true;
                        micIsOpen = true;
                    } else {
                        onMicStateChanged(false);
                        showTip(getResources().getString(2131820713), TipDialog.TYPE.ERROR);
                        ToastUtils.show(getResources().getString(2131820713));
                    }
                }
            });
        }
    }

    private void toggleRecord(boolean lock) {
        // lock is the current recording state: true sends stop and false sends start. Only status
        // "1" sends a command. Status "5" only marks the page as not recording and warns.
        switch (String.valueOf(AppConfig.sdStatus)) {
            case "0":
                showTip(getResources().getString(2131820910), TipDialog.TYPE.WARNING);
                break;
            case "1":
                showLoading(getResources().getString(2131820954));
                if (lock) {
                    sendRecordCommand("stop");
                    break;
                }
                sendRecordCommand("start");
                break;
            case "2":
            case "3":
            case "4":
                showTip(getResources().getString(2131821092), TipDialog.TYPE.WARNING);
                break;
            case "5":
                recording = false;
                resetRecordingUi();
                showTip(getResources().getString(2131821099), TipDialog.TYPE.WARNING);
                break;
            default:
                break;
        }
    }

    /**
     * Restarts playback of the stored URL with the same scale setting as initPlayer. Nothing
     * happens when there is no URL.
     */
    private void playVideo() {
        if (browseUrl != null) {
            video_view.setUrl(browseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    // 依次处理设备信息、MEDIAMODE、SCREEN_DORMANT、GSR_SENSITIVITY 的查询结果
    private void applyWifiParams(String s) {
        // bindSettings resets wifiNum and then feeds the info, MEDIAMODE, SCREEN_DORMANT and
        // GSR_SENSITIVITY results in that order, so they reach cases 1 to 4.
        switch (++wifiNum) {
            case 1:
                Map<String, String> params = new TreeMap<>();
                // The response is parsed before the null check, and the three Wi-Fi fields are
                // copied into ApiFactory.wifiConfig.
                QueryParser.parse(s, params);
                if (s != null) {
                    ApiFactory.wifiConfig.setWifissid(params.get("wifissid"));
                    ApiFactory.wifiConfig.setWifiPassword(params.get("wifikey"));
                    ApiFactory.wifiConfig.setWifichannel(params.get("wifichannel"));
                }
                break;
            case 2:
                if (ModelChecker.getValue(s) != null) {
                    // Matches the MEDIAMODE value against the resolution array, and the first
                    // match sets resolutionIndex.
                    List<String> resolutions = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(2130903086));
                    for (int i = 0; resolutions.size() > i; i++) {
                        if (resolutions.get(i).equals(ModelChecker.getValue(s))) {
                            AppConfig.CameraSettings.resolutionIndex = i;
                            break;
                        }
                    }
                }
                // 继续执行 case 3 的匹配
            case 3:
                // On entry from case 2 the MEDIAMODE value is also looked up in this list and
                // changes sensitivityIndex only if it equals an entry. The direct third emission
                // is the SCREEN_DORMANT result.
                if (ModelChecker.getValue(s) != null) {
                    List<String> sensitivityList = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(2130903072));
                    for (int i = 0; sensitivityList.size() > i; i++) {
                        if (sensitivityList.get(i).equals(ModelChecker.getValue(s))) {
                            AppConfig.CameraSettings.sensitivityIndex = i;
                            break;
                        }
                    }
                }
                break;
            case 4:
                // The loop has no break, so if the value appears more than once the last matching
                // position becomes qualityIndex.
                if (ModelChecker.getValue(s) != null) {
                    List<String> qualityList = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(2130903089));
                    for (int i = 0; qualityList.size() > i; i++) {
                        if (qualityList.get(i).equals(ModelChecker.getValue(s))) {
                            AppConfig.CameraSettings.qualityIndex = i;
                        }
                    }
                }
                break;
        }
    }

    // 依次处理 LDC、OSD、AUDIO 的查询结果
    private void applyModeParams(HiViewModel viewModel, String s) {
        // Receives the LDC, OSD and AUDIO results in that order from bindSettings' second chain.
        // The counter is shared with applyCameraParams.
        switch (++cameraNum) {
            case 1:
                if (ModelChecker.getValue(s) != null) {
                    switch (ModelChecker.getValue(s)) {
                        case "ON":
                            AppConfig.CameraSettings.ldcEnabled = true;
                            break;
                        case "OFF":
                            AppConfig.CameraSettings.ldcEnabled = false;
                            break;
                    }
                }
                break;
            case 2:
                if (ModelChecker.getValue(s) != null) {
                    switch (ModelChecker.getValue(s)) {
                        case "0":
                            AppConfig.CameraSettings.osdEnabled = false;
                            break;
                        case "1":
                            AppConfig.CameraSettings.osdEnabled = true;
                            break;
                    }
                }
                break;
            case 3:
                if (ModelChecker.getValue(s) != null) {
                    // Posts true only for "1" and false for any other non-null value. The observer
                    // registered in initView then updates the mic icons through onMicStateChanged.
                    viewModel.getCurrent().setValue(ModelChecker.getValue(s).equals("1"));
                    switch (ModelChecker.getValue(s)) {
                        case "0":
                            AppConfig.CameraSettings.audioEnabled = false;
                            break;
                        case "1":
                            AppConfig.CameraSettings.audioEnabled = true;
                            break;
                    }
                }
                break;
        }
    }

    // 依次处理 ENC_PAYLOAD_TYPE、BOOTSOUND、GSR_PARKING、LAPSE_INTERVAL 的查询结果
    private void applyEncodingParams(String s) {
        // Receives the ENC_PAYLOAD_TYPE, BOOTSOUND, GSR_PARKING and LAPSE_INTERVAL results in that
        // order, so case 2 sets dashcamEnabled from BOOTSOUND and case 3 sets wdrIndex from
        // GSR_PARKING.
        switch (++modeNum) {
            case 1:
                if (ModelChecker.getValue(s) != null) {
                    switch (ModelChecker.getValue(s)) {
                        case "H264":
                            AppConfig.CameraSettings.videoCodecIndex = 0;
                            break;
                        case "H265":
                            AppConfig.CameraSettings.videoCodecIndex = 1;
                            break;
                    }
                }
                break;
            case 2:
                if (ModelChecker.getValue(s) != null) {
                    switch (ModelChecker.getValue(s)) {
                        case "0":
                            AppConfig.CameraSettings.dashcamEnabled = false;
                            break;
                        case "1":
                            AppConfig.CameraSettings.dashcamEnabled = true;
                            break;
                    }
                }
                break;
            case 3:
                if (ModelChecker.getValue(s) != null) {
                    // Searches the same array resource as qualityIndex in applyWifiParams. Without
                    // a break the last match wins.
                    List<String> resolutions = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(2130903089));
                    for (int i = 0; resolutions.size() > i; i++) {
                        if (resolutions.get(i).equals(ModelChecker.getValue(s))) {
                            AppConfig.CameraSettings.wdrIndex = i;
                        }
                    }
                }
                break;
            case 4:
                if (ModelChecker.getValue(s) != null) {
                    List<String> lapseList = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(2130903076));
                    for (int i = 0; lapseList.size() > i; i++) {
                        if (lapseList.get(i).equals(ModelChecker.getValue(s))) {
                            AppConfig.CameraSettings.recSplitTimeIndex = i;
                        }
                    }
                }
                break;
        }
    }

    private void onResolutionSelected(int i, String s) {
        // Picking the current entry sends no request.
        if (resolutionIndex == i) {
            return;
        }
        showLoading(getResources().getString(2131821351));
        // For models with this prefix, loadResolution has replaced the top entry with the label
        // "4K UHD", so that label is sent to the camera as "2160P30". Other entries are sent as
        // listed.
        if (AppConfig.model.startsWith("KPT")) {
            if (resolutions[i].equals("4K UHD")) {
                requestResolution(i, "2160P30");
            } else {
                requestResolution(i, resolutions[i]);
            }
        } else {
            requestResolution(i, resolutions[i]);
        }
    }

    private void onMicStateChanged(Boolean isOn) {
        // A null value is ignored. Otherwise the icons and micIsOpen follow the value; AppConfig
        // audioEnabled is not touched.
        if (isOn != null) {
            if (isOn) {
                ijk_voice.setDrawableTop(ijk_voice, 2131623979);
                mMicImage.setImageDrawable(getResources().getDrawable(2131623980));
            } else {
                ijk_voice.setDrawableTop(ijk_voice, 2131623977);
                mMicImage.setImageDrawable(getResources().getDrawable(2131623978));
            }
            micIsOpen = isOn;
        }
    }

    @Override
    protected void initData() {
        // Sets up the RxBus subscription, the handler, the settings store, the stream URL and the
        // player, then reads REC_SPLIT_TIME and the resolution, and after 1300 ms the recording
        // state.
        super.initData();
        RxBus.getDefault().register(this);
        handler = new CameraHandler(this);

        settingsStore = new SettingsStore(DashCamApplication.getInstance(), true);
        int type = settingsStore.getInt("Domestic", 0);

        // Only types 1 and 2 set the flag; other values leave AppConfig.isDomestic as it was.
        if (type == 1 || type == 2) {
            AppConfig.isDomestic = true;
        }
        browseUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        initPlayer();
        apiClient.getParameter("REC_SPLIT_TIME", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(final String s) {
                if (ModelChecker.getValue(s) == null) {
                    return;
                }
                // Maps the camera's split setting to seconds and stores it as a string. For
                // example, "3MIN" or "3MINS" gives 180. Any other value gives 311040000 seconds,
                // which is 3600 days, so no split restart happens during a session.
                switch (ModelChecker.getValue(s)) {
                    case "1MIN":
                        splitTime = 60;
                        settingsStore.putString("REC_SPLIT_TIME", "60");
                        break;
                    case "3MIN":
                    case "3MINS":
                        splitTime = 180;
                        settingsStore.putString("REC_SPLIT_TIME", "180");
                        break;
                    case "5MIN":
                    case "5MINS":
                        splitTime = 300;
                        settingsStore.putString("REC_SPLIT_TIME", "300");
                        break;
                    case "10MIN":
                    case "10MINS":
                        splitTime = 600;
                        settingsStore.putString("REC_SPLIT_TIME", "600");
                        break;
                    default:
                        splitTime = 311040000;
                        settingsStore.putString("REC_SPLIT_TIME", "311040000");
                        break;
                }
            }

            @Override
            protected void onError(Throwable throwable) {

            }
        });

        loadResolution();

        // The recording query runs 1300 ms later through the handler; onDestroy removes it if it
        // is still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                apiClient.queryRecording(new ResponseCallback<String>() {
                    @Override
                    protected void onError(Throwable throwable) {
                        // On error it falls back to the cached recording flag, which starts as
                        // true, and starts the timers only when the card status is "1".
                        if ("1".equals(AppConfig.sdStatus) && recording) {
                            startRecordTimer();
                        }
                    }

                    @Override
                    protected void onSuccess(String response) {
                        Map<String, String> params = new TreeMap<>();
                        QueryParser.parse(response, params);
                        recording = Objects.equals(params.get("brecing"), "true");
                        emrRecording = Objects.equals(params.get("emrrecord"), "true");
                        // In an event recording the progress dialog is shown for every model. One
                        // model only stops the timers; the others still start them when the card
                        // is ready and recording.
                        if (emrRecording) {
                            if ("GS63Pro".equals(AppConfig.model)) {
                                stopTimers();
                                if (disposable != null) {
                                    disposable.dispose();
                                }
                            } else if ("1".equals(AppConfig.sdStatus) && recording) {
                                startRecordTimer();
                            }
                            SYSDiaLogUtils.showProgressDialog(LiveHiActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(2131820923));
                        } else if ("1".equals(AppConfig.sdStatus) && recording) {
                            startRecordTimer();
                        }
                    }
                });
            }
        }, 1300L);
    }

    @Override
    protected void initImmersionBar() {
        // Light status-bar text on a fixed colour resource, with fitsSystemWindows so content
        // stays below the bar.
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(2131099831)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The frame height is captured before any fullscreen change so toggleFullScreen can
        // restore it.
        savedFrameHeight = frameLayout.getLayoutParams().height;
        mSwitch.setEnabled(false);
        isTransferring = false;
        showLoading(getResources().getString(2131820954));
        // For supported models the two chronometers are made invisible but keep their layout
        // space.
        if (ModelChecker.isSupported(AppConfig.model)) {
            mTimer.setVisibility(View.INVISIBLE);
            mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        }

        ivCamId.setVisibility(View.VISIBLE);

        // For models whose name contains this substring, the icon is hidden when the
        // LAPSE_INTERVAL value contains "OFF" and shown otherwise.
        if (AppConfig.model.contains("LS01-TRCH7")) {
            apiClient.getParameter("LAPSE_INTERVAL", new ResponseCallback<String>() {

                @Override
                protected void onSuccess(String response) {
                    mVideo_Id.setVisibility(ModelChecker.getValue(response).contains("OFF") ? View.GONE : View.VISIBLE);
                }

                @Override
                protected void onError(Throwable throwable) {

                }
            });
        }

        mTvModel.setTextColor(getResources().getColor(2131099905));

        // 建立view与viewModel的绑定关系
        viewModel = ViewModelProviders.of(this).get(HiViewModel.class);
        // Reads the current preview camera and sets the same camera again, whose success resets
        // the stream URL and reloads the resolution. The icon pair is chosen from the read id at
        // once, without waiting for the set call.
        apiClient.getPreviewCamera(new ResponseCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                Map<String, String> params = new TreeMap<>();
                QueryParser.parse(response, params);
                previewCamId = params.get("previewcamid");

                apiClient.setPreviewCamera(Integer.parseInt(previewCamId), new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        if (browseUrl != null) {
                            video_view.setUrl(browseUrl);
                        }
                        hideTip();
                        loadResolution();
                    }

                    @Override
                    protected void onError(Throwable throwable) {
                        hideTip();
                    }
                });

                if (previewCamId.equals("0")) {
                    mTvLiveText.setDrawableTop(mTvLiveText, 2131623974);
                    ivCamId.setImageResource(2131624035);
                } else {
                    mTvLiveText.setDrawableTop(mTvLiveText, 2131623975);
                    ivCamId.setImageResource(2131624038);
                }
            }

            @Override
            protected void onError(Throwable throwable) {

            }
        });

        apiClient.getSdStatus(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                Map<String, String> params = new TreeMap<>();
                QueryParser.parse(response, params);
                // The raw status is stored in AppConfig even when null, before the switch.
                String sdStatus = params.get("sdstatus");
                Logger.debug(sdStatus + " 正常");
                AppConfig.sdStatus = sdStatus;
                if (sdStatus != null) {
                    // "0" means no card and "2" to "4" a card that cannot be used. "1" is ready,
                    // and "5" is the state that handler case 16 sets on a full card: the card is
                    // kept as ready but recording is off.
                    switch (sdStatus) {
                        case "0":
                            AppConfig.sdReady = false;
                            AppConfig.hasSdCard = false;
                            recording = false;
                            resetRecordingUi();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            mTvLiveRecordData.setText(2131820925);
                            ijk_record.setDrawableTop(ijk_record, 2131623988);
                            tvSnapshot.setTextColor(getResources().getColor(2131099905));
                            showTip(getResources().getString(2131820910), TipDialog.TYPE.WARNING);
                            break;
                        case "1":
                            AppConfig.sdReady = true;
                            AppConfig.hasSdCard = true;
                            showRecordingUi();
                            ijk_img_sd_no.setVisibility(View.GONE);
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                        case "3":
                        case "4":
                            AppConfig.sdReady = false;
                            AppConfig.hasSdCard = true;
                            recording = false;
                            resetRecordingUi();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            mTvLiveRecordData.setText(2131820925);
                            ijk_record.setDrawableTop(ijk_record, 2131623988);
                            tvSnapshot.setTextColor(getResources().getColor(2131099905));
                            showTip(getResources().getString(2131821092), TipDialog.TYPE.WARNING);
                            break;
                        case "5":
                            AppConfig.sdReady = true;
                            AppConfig.hasSdCard = true;
                            recording = false;
                            resetRecordingUi();
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            mTvLiveRecordData.setText(2131820925);
                            ijk_record.setDrawableTop(ijk_record, 2131623988);
                            tvSnapshot.setTextColor(getResources().getColor(2131099905));
                            showTip(getResources().getString(2131821099), TipDialog.TYPE.WARNING);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            protected void onError(Throwable throwable) {

            }
        });

        // Links the AUDIO value posted in applyModeParams to the icon update.
        viewModel.getCurrent().observe(this, this::onMicStateChanged);
        apiClient.getParameter("NORM_REC", "BLACK_VIEW", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // A response containing "2222" is treated the same as a value of OFF.
                if (response.contains("2222")) {
                    is_switchable = true;
                    mPicInPic.setEnabled(false);
                    mTvLiveText.setTextColor(getResources().getColor(2131099905));
                } else {
                    Map<String, String> params = new TreeMap<>();
                    QueryParser.parse(response, params);
                    if (Objects.equals(params.get("value"), "OFF")) {
                        is_switchable = true;
                        mPicInPic.setEnabled(false);
                        mTvLiveText.setTextColor(getResources().getColor(2131099905));
                    } else {
                        is_switchable = false;
                    }
                }
            }

            @Override
            protected void onError(Throwable throwable) {
            }
        });
        // 摄像头能力集:capability 获取摄像头的能力集
        apiClient.getCapability(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // Clears the three type lists, then sorts each comma-separated capability,
                // ignoring case: "photo" first, then "norm", then emr, protected, locked or event.
                // Entries matching none are kept only in AppConfig.capabilities.
                if (response != null) {
                    AppConfig.photoTypes.clear();
                    AppConfig.normalTypes.clear();
                    AppConfig.emrTypes.clear();
                    Map<String, String> params = new TreeMap<>();
                    QueryParser.parse(response, params);
                    AppConfig.capabilities = params.get("capability").split(",");
                    Logger.debug("文件列表: " + params.get("capability"));
                    for (int i = 0; i < AppConfig.capabilities.length; i++) {
                        if (AppConfig.capabilities[i].toLowerCase().contains("photo")) {
                            AppConfig.photoTypes.add(AppConfig.capabilities[i]);
                        } else if (AppConfig.capabilities[i].toLowerCase().contains("norm") || AppConfig.capabilities[i].toLowerCase().contains("normal")) {
                            AppConfig.normalTypes.add(AppConfig.capabilities[i]);
                        } else if (AppConfig.capabilities[i].toLowerCase().contains("emr") || AppConfig.capabilities[i].toLowerCase().contains("protected") ||
                                AppConfig.capabilities[i].toLowerCase().contains("locked") || AppConfig.capabilities[i].toLowerCase().contains("event")) {
                            AppConfig.emrTypes.add(AppConfig.capabilities[i]);
                        }
                    }
                } else {
                    // On a null response or an error, a six-entry default is used; split drops the
                    // trailing empty entry. The type lists are not refilled on these paths.
                    AppConfig.capabilities = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                AppConfig.capabilities = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
            }
        });
    }

    @SuppressLint("CheckResult")
    public void goToCameraSettings() {
        if (!is_open) {
            recording = true;
            if (AppConfig.model != null) {
                AppConfig.CameraSettings.resolutionList = resolutions;
                showLoading(getResources().getString(2131820954));
                if (ModelChecker.isSupported(AppConfig.model)) {
                    final CamApi camApi = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class);
                    // Resetting the counter makes the first of the four results land in case 1 of
                    // applyCameraParams.
                    cameraNum = 0;
                    // concat subscribes to each request only after the previous one completes,
                    // which keeps the order the counter depends on.
                    Observable.concat(camApi.getParameter("NORM_REC", "LDC"),
                            camApi.getParameter("NORM_REC", "MEDIAMODE"),
                            camApi.getParameter("NORM_REC", "OSD"),
                            camApi.getParameter("NORM_REC", "ENC_PAYLOAD_TYPE"))
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(this::applyCameraParams, LiveHiActivity::logConnectionError);

                    apiClient.getParameter("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            if (ModelChecker.getValue(s) != null) {
                                if (!AppConfig.model.startsWith("GS63E-Xblitz")) {
                                    List<String> resolutions = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(2130903086));
                                    for (int i = 0; resolutions.size() > i; i++) {
                                        if (resolutions.get(i).equals(ModelChecker.getValue(s))) {
                                            AppConfig.CameraSettings.resolutionIndex = i;
                                            break;
                                        }
                                    }
                                } else {
                                    AppConfig.CameraSettings.resolutionIndex = resolutionIndex;
                                }
                            }
                        }

                        @Override
                        protected void onError(Throwable throwable) {

                        }
                    });

                    // As in onStopClick, models with either prefix check the recording state
                    // before stopping; the others stop directly.
                    if (!AppConfig.model.startsWith("V380") && !AppConfig.model.startsWith("KPT")) {
                        apiClient.controlRecord("stop", new ResponseCallback<String>() {
                            @Override
                            protected void onError(Throwable throwable) {
                                hideTip();
                                ToastUtils.show(2131820713);
                            }

                            @Override
                            protected void onSuccess(String s) {
                                hideTip();
                                is_first = false;
                                launchActivity(CameraSettingsActivity.class);
                                LiveHiActivity.this.finish();
                                LiveHiActivity.this.overridePendingTransition(2130772036, 2130772038);
                            }
                        });
                    } else {
                        apiClient.queryRecording(new ResponseCallback<String>() {
                            @Override
                            protected void onError(Throwable throwable) {

                            }

                            @Override
                            protected void onSuccess(String response) {
                                // The first query's response is not used; the second query decides
                                // whether a stop is sent before navigating.
                                apiClient.queryRecording(new ResponseCallback<String>() {
                                    @Override
                                    protected void onSuccess(String response) {
                                        Map<String, String> params = new TreeMap<>();
                                        QueryParser.parse(response, params);
                                        if (Objects.equals(params.get("brecing"), "true")) {
                                            apiClient.controlRecord("stop", new ResponseCallback<String>() {
                                                @Override
                                                protected void onError(Throwable throwable) {
                                                    hideTip();
                                                    ToastUtils.show(2131820713);
                                                }

                                                @Override
                                                protected void onSuccess(String s) {
                                                    hideTip();
                                                    is_first = false;
                                                    launchActivity(CameraSettingsActivity.class);
                                                    LiveHiActivity.this.finish();
                                                    LiveHiActivity.this.overridePendingTransition(2130772036, 2130772038);
                                                }
                                            });
                                        } else {
                                            hideTip();
                                            is_first = false;
                                            launchActivity(CameraSettingsActivity.class);
                                            LiveHiActivity.this.finish();
                                            LiveHiActivity.this.overridePendingTransition(2130772036, 2130772038);
                                        }
                                    }

                                    @Override
                                    protected void onError(Throwable throwable) {

                                    }
                                });
                            }
                        });
                    }
                } else {
                    apiClient.controlRecord("stop", new ResponseCallback<String>() {
                        @Override
                        protected void onError(Throwable throwable) {
                            hideTip();
                            ToastUtils.show(2131820713);
                        }

                        @Override
                        protected void onSuccess(String s) {
                            apiClient.getAllSettings(new ResponseCallback<HiGetSettingBean>() {
                                @Override
                                protected void onError(Throwable throwable) {
                                    hideTip();
                                    ToastUtils.show(2131820713);
                                }

                                @Override
                                protected void onSuccess(HiGetSettingBean hiGetSettingBean) {
                                    hideTip();
                                    // The old values are cleared first, so a null bean leaves an
                                    // empty list.
                                    DashCamApplication.settingValues.clear();
                                    if (hiGetSettingBean != null) {
                                        DashCamApplication.settingValues = hiGetSettingBean.getCurrentValues();
                                    }
                                    is_first = false;
                                    launchActivity(CameraSettingsActivity.class);
                                    LiveHiActivity.this.finish();
                                    LiveHiActivity.this.overridePendingTransition(2130772036, 2130772038);
                                }
                            });
                        }
                    });
                }
            }
        } else {
            ToastUtils.show(getResources().getString(2131820923));
        }
    }

    @SuppressLint("CheckResult")
    public void bindSettings(HiViewModel viewModel) {
        // Builds eleven single-parameter requests into three concat chains. Each chain runs its
        // requests in order, which fixes the case each result reaches; the three chains run
        // independently. The method then reads the split-time index, the setting topics and all
        // setting values.
        final CamApi camApi = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class);
        Observable<String> info = camApi.getInfoStream();
        Observable<String> mode = camApi.getParameter("NORM_REC", "MEDIAMODE");
        Observable<String> dormant = camApi.getParameter("SCREEN_DORMANT");
        Observable<String> sensitivity = camApi.getParameter("GSR_SENSITIVITY");
        Observable<String> ldc = camApi.getParameter("NORM_REC", "LDC");
        Observable<String> osd = camApi.getParameter("NORM_REC", "OSD");
        Observable<String> audio = camApi.getParameter("AUDIO");
        Observable<String> encFormat = camApi.getParameter("NORM_REC", "ENC_PAYLOAD_TYPE");
        Observable<String> bootSound = camApi.getParameter("BOOTSOUND");
        Observable<String> parking = camApi.getParameter("GSR_PARKING");
        Observable<String> lapseInterval = camApi.getParameter("LAPSE_INTERVAL");

        Observable<String> modeReq = Observable.concat(info, mode, dormant, sensitivity);
        Observable<String> optionsReq = Observable.concat(ldc, osd, audio);
        Observable<String> settingsReq = Observable.concat(encFormat, bootSound, parking, lapseInterval);

        // wifiNum, cameraNum and modeNum restart at zero on every call, so when onStart calls this
        // method again the new results are matched to their cases from the first one.
        wifiNum = 0;
        cameraNum = 0;
        modeNum = 0;
        modeReq.compose(RxSchedulers.applySchedulers()).subscribe(this::applyWifiParams, LiveHiActivity::logModeError);
        optionsReq.compose(RxSchedulers.applySchedulers()).subscribe(s -> applyModeParams(viewModel, s), LiveHiActivity::logOptionsError);
        settingsReq.compose(RxSchedulers.applySchedulers()).subscribe(this::applyEncodingParams, LiveHiActivity::logSettingsError);

        apiClient.getParameter("REC_SPLIT_TIME", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (ModelChecker.getValue(s) != null) {
                    // REC_SPLIT_TIME is looked up in the same array resource that applyWifiParams
                    // uses for sensitivityIndex. The last match wins.
                    List<String> videos_split_time = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(2130903072));
                    for (int i = 0; videos_split_time.size() > i; i++) {
                        if (videos_split_time.get(i).equals(ModelChecker.getValue(s))) {
                            AppConfig.CameraSettings.recSplitTimeIndex = i;
                        }
                    }
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                ToastUtils.show(2131820713);
            }
        });

        apiClient.querySettingList(new ResponseCallback<HiSettingListBean>() {
            @Override
            protected void onError(Throwable throwable) {
                Logger.error(String.valueOf(throwable));
            }

            @Override
            protected void onSuccess(HiSettingListBean hiSettingListBean) {
                if (hiSettingListBean != null) {
                    DashCamApplication.settingTopics = hiSettingListBean.getMainTopic();
                }
            }
        });

        apiClient.getAllSettings(new ResponseCallback<HiGetSettingBean>() {
            @Override
            protected void onSuccess(HiGetSettingBean hiGetSettingBean) {
                if (hiGetSettingBean != null) {
                    DashCamApplication.settingValues = hiGetSettingBean.getCurrentValues();
                }
                // The loop runs over settingValues even when the bean is null, using whatever list
                // is already there. cmd1017_on is false only for an id equal to "off" in any case;
                // with several 1017 entries the last one wins.
                for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.settingValues) {
                    if (bean.getCmd() == 1017) {
                        if (bean.getId().toLowerCase().equals("off")) {
                            cmd1017_on = false;
                        } else {
                            cmd1017_on = true;
                        }
                    }
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                Logger.error(String.valueOf(throwable));
            }
        });
    }

    protected void hideProgress() {
        // Visibility is written only when it differs from the wanted state.
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    protected void initPlayer() {
        // Builds a new IjkPlayer with AppConfig.cameraType and a SurfaceView, then starts the
        // stored URL. onResume, onPlayStateChanged -1 and initData all call it, so each call
        // replaces the player configuration.
        showProgress();

        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppConfig.cameraType);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build());
        video_view.setUrl(browseUrl);
        video_view.start();
        video_view.setScreenScale(3);
        if (listener) {
            video_view.addOnVideoViewStateChangeListener(this);
            listener = !listener;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops rxBusEvent deliveries, and removing the handler callbacks drops the
        // delayed recording query and any pending delayed message. The countdown is disposed so it
        // cannot restart the timers after the views are gone.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        tvRes.cancelAnimation();
        handler.removeCallbacksAndMessages(null);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back leaves fullscreen when in landscape and unregisters and exits in portrait. super is
        // not called for back, so the page closes only through exitActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!portraitMode) {
                toggleFullScreen();
            } else {
                unregisterAndExit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume builds a new player through initPlayer after this release.
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // State -1 releases and rebuilds the player, and also refreshes once while is_first is
        // set. State 5 refreshes, 1 shows the loading tip and 2 dismisses it. State 3 hides the
        // tip once, hides the progress image and may load the animated indicator.
        Logger.debug(String.valueOf(playState));
        switch (playState) {
            case -1:
                video_view.stopPlayback();
                video_view.release();
                initPlayer();
                if (is_first) {
                    video_view.refresh();
                    is_first = !is_first;
                }
                break;
            case 5:
                video_view.refresh();
                break;
            case 1:
                ActivityUtil.showLoading(this, getResources().getString(2131820954));
                break;
            case 2:
                TipDialog.dismiss();
                break;
            case 3:
                if (!isTransferring) {
                    hideTip();
                    isTransferring = true;
                }
                hideProgress();
                // The animated indicator is loaded only with a ready card and either
                // AppConfig.recording or the gif flag set. A failed load is only printed.
                if (AppConfig.sdReady && (AppConfig.recording || gif)) {
                    try {
                        GifDrawable gifFromResource = new GifDrawable(getResources(), 2131230989);
                        gifImageView.setImageDrawable(gifFromResource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recording indicator is shown whenever the card status is "1", before the player is
        // rebuilt.
        if ("1".equals(AppConfig.sdStatus)) {
            showRecordingUi();
        }
        // The client is registered until one registration succeeds. The player starts after either
        // result of registerClient, and at once when no registration is needed.
        if (!settingsStore.getBoolean(SCREENDORMANT, false)) {
            apiClient.registerClient("register", AppConfig.ip, new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    settingsStore.putBoolean(SCREENDORMANT, true);
                    initPlayer();
                }

                @Override
                protected void onError(Throwable throwable) {
                    initPlayer();
                }
            });
        } else {
            initPlayer();
        }
    }

    @Override
    protected void onStart() {
        // Starts the services and asks the camera to start recording, then loads the settings and
        // resumes playback.
        super.onStart();
        startServices();
        apiClient.controlRecord("start", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String string) {
                // Drops the first 14 characters, splits on double quotes and tests whether the
                // second piece ends with "ready". A shorter response makes substring throw, and
                // one without a quote makes the index throw. A match marks the card as not ready
                // but present and resets the record UI.
                if (string.substring(14).split("\"")[1].endsWith("ready")) {
                    AppConfig.sdReady = false;
                    AppConfig.hasSdCard = true;
                    resetRecordingUi();
                } else if (string.contains("sd space is not enough")) {
                    resetRecordingUi();
                    recording = false;
                } else {
                    showRecordingUi();
                    recording = true;
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                resetRecordingUi();
            }
        });
        // bindSettings resets its counters itself, so it can run on every start.
        bindSettings(viewModel);
        if ("1".equals(AppConfig.sdStatus)) {
            showRecordingUi();
        }
        playVideo();
    }

    @OnClick({2131296587, 2131296588, 2131296589, 2131296590, 2131296591, 2131296736, 2131296829,
            2131296840, 2131297003, 2131297004, 2131297012, 2131297019, 2131297020, 2131297539,
            2131297542, 2131297547})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_galley:
            case 2131296587:
                // The fast-click filter applies to the gallery, record, switch and settings
                // buttons only.
                if (isFastClick()) {
                    return;
                }
                if (recording) {
                    ToastUtils.show(2131820917);
                    break;
                }
                onStopClick();
                break;
            case R.id.m_voice:
            case 2131296588:
            case 2131297019:
                toggleMic();
                break;
            case R.id.m_record:
            case 2131296589:
            case 2131297539:
                if (isFastClick()) {
                    return;
                }
                if (!AppConfig.sdReady) {
                    ToastUtils.show(getResources().getString(2131820910));
                    return;
                }
                // The camera's state is read first, so toggleRecord decides from fresh brecing and
                // emrrecord values. During an event recording only a toast is shown. On error the
                // cached flag is used.
                apiClient.queryRecording(new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        Map<String, String> params = new TreeMap<>();
                        QueryParser.parse(response, params);
                        LiveHiActivity.this.recording = Objects.equals(params.get("brecing"), "true");
                        LiveHiActivity.this.emrRecording = Objects.equals(params.get("emrrecord"), "true");
                        if (emrRecording) {
                            ToastUtils.show(2131820907);
                            return;
                        }
                        toggleRecord(recording);
                    }

                    @Override
                    protected void onError(Throwable throwable) {
                        toggleRecord(recording);
                    }
                });
                break;
            case R.id.m_resolution:
            case R.id.tv_res:
            case 2131296590:
            case 2131297542:
                showResolutionDialog();
                break;
            case R.id.m_switch:
            case 2131296591:
                if (isFastClick()) {
                    return;
                }
                onCaptureClick();
                break;
            case R.id.frameLayout:
            case 2131296736:
                toggleControls();
                break;
            case R.id.m_live_back:
            case 2131296829:
                unregisterAndExit();
                break;
            case R.id.rb_settings:
            case 2131296840:
                if (isFastClick()) {
                    return;
                }
                if (recording) {
                    ToastUtils.show(2131820917);
                    break;
                }
                goToCameraSettings();
                break;
            case 2131297003:
            case 2131297004:
            case 2131297012:
                toggleFullScreen();
                break;
            case R.id.live_snapshot:
            case R.id.tv_snapshot:
            case 2131297020:
            case 2131297547:
                // Snapshots are not sent for models whose name contains "S12".
                if (!AppConfig.model.contains("S12")) {
                    onTriggerClick();
                }
                break;
            default:
                break;
        }
    }

    @RxSubscribe(code = 9002)
    public void rxBusEvent(String msg) {
        if (msg.contains("BindException")) {
            MessageService.bindError = true;
            MessageDialog.show(this,
                    getResources().getString(2131820618),
                    getResources().getString(2131821467),
                    getResources().getString(2131820642))
                    .setOnOkButtonClickListener(this::onRestartDialogConfirm);
        }
        Logger.debug(msg);
        HiSocketMessage hiSocketMessage = new Gson().fromJson(msg, HiSocketMessage.class);
        Logger.debug(hiSocketMessage.getEventid());
        // Socket events are turned into handler message codes so the UI work runs in
        // CameraHandler.
        switch (hiSocketMessage.getEventid()) {
            case "STATEMNG_AUDIO_STATE":
                Message msg3 = new Message();
                msg3.what = 18;
                msg3.obj = hiSocketMessage.getArg1();
                handler.sendMessage(msg3);
                break;
            case "RECMNG_FILE_END":
                // The file-end event is acted on only for one model, 1000 ms later as message 19.
                if ("GS63Pro".equals(AppConfig.model)) {
                    handler.sendEmptyMessageDelayed(19, 1000L);
                }
                break;
            case "AHDMNG_PLUG_CHANGE":
                handler.sendEmptyMessage(7);
                break;
            case "STORAGEMNG_DEV_UNPLUGED":
                handler.sendEmptyMessage(8);
                break;
            case "STATEMNG_SYSTEM_REBOOT":
                handler.sendEmptyMessage(1);
                break;
            case "STATEMNG_STOP":
                handler.sendEmptyMessage(4);
                break;
            case "STATEMNG_SD_FORMAT":
                handler.sendEmptyMessage(17);
                break;
            case "STATEMNG_EMR_BEGIN":
                handler.sendEmptyMessage(5);
                break;
            case "STATEMNG_START":
                handler.sendEmptyMessage(3);
                break;
            case "MD_MOTIONSTATE_CHANGE":
                Message msg1 = new Message();
                msg1.what = 9;
                msg1.obj = hiSocketMessage.getArg1();
                handler.sendMessage(msg1);
                break;
            case "STATEMNG_EMR_END":
                handler.sendEmptyMessage(6);
                break;
            case "FILEMNG_SPACE_FULL":
                Message msg2 = new Message();
                msg2.what = 16;
                msg2.obj = hiSocketMessage.getArg1();
                handler.sendMessage(msg2);
                break;
            default:
                break;
        }
    }

    private static void logConnectionError(Throwable t) {
        Logger.error(t.toString());
    }

    private void stopWifiService() {
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    private void requestResolution(final int i, final String value) {
        // Sends the camera value, but on success the labels show resolutions[i], so the display
        // label such as "4K UHD" appears even when "2160P30" was sent. resolutionIndex changes
        // only on success.
        apiClient.setSectionParam("NORM_REC", "MEDIAMODE", value, new ResponseCallback<String>() {

            @Override
            protected void onSuccess(final String s) {
                if (s.contains("Success")) {
                    mResolutionText.setText(resolutions[i]);
                    tvRes.setText(resolutions[i]);
                    resolutionIndex = i;
                    showTip(getResources().getString(2131821098), TipDialog.TYPE.SUCCESS);
                } else {
                    showTip(getResources().getString(2131820713), TipDialog.TYPE.ERROR);
                }
            }

            @Override
            protected void onError(Throwable e) {
                showTip(getResources().getString(2131820713), TipDialog.TYPE.ERROR);
            }
        });
    }

    private void loadResolution() {
        // Reads the current MEDIAMODE, then the list of allowed values. A capability of exactly
        // "1080P30" marks the rear camera and shows it as the only label. Otherwise the list is
        // split and the current mode's position becomes resolutionIndex. For example,
        // "2160P30,1440P30" with mode "1440P30" gives index 1.
        apiClient.getParameter("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                Logger.debug(ModelChecker.getValue(response));
                mediaMode = ModelChecker.getValue(response);
                apiClient.getParameterCapability("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String respond) {
                        Map<String, String> params = new TreeMap<>();
                        QueryParser.parse(respond, params);
                        Logger.debug(params.get("capability"));
                        if (Objects.equals(params.get("capability"), "1080P30")) {
                            AppConfig.rearCamera = true;
                            mResolutionText.setText(params.get("capability"));
                            tvRes.setText(params.get("capability"));
                        } else {
                            AppConfig.rearCamera = false;
                            resolutions = null;
                            resolutions = Objects.requireNonNull(params.get("capability")).split(",");
                            for (int i = 0; i < resolutions.length; i++) {
                                if (resolutions[i].equals(mediaMode)) {
                                    resolutionIndex = i;
                                    if (AppConfig.model.startsWith("KPT")) {
                                        if (resolutions[i].equals("2160P30")) {
                                            mResolutionText.setText("4K UHD");
                                            tvRes.setText("4K UHD");
                                        } else {
                                            mResolutionText.setText(resolutions[i]);
                                            tvRes.setText(resolutions[i]);
                                        }
                                    } else {
                                        mResolutionText.setText(resolutions[i]);
                                        tvRes.setText(resolutions[i]);
                                    }
                                }
                            }
                            // For models with this prefix, index 0 is overwritten with the display
                            // label whatever its value was, and onResolutionSelected translates
                            // that label back.
                            if (AppConfig.model.startsWith("KPT")) {
                                resolutions[0] = "4K UHD";
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable throwable) {

                    }
                });
            }

            @Override
            protected void onError(Throwable throwable) {
            }
        });
    }

    private void unregisterAndExit() {
        // Unregisters this client from the camera. On success event 10008 with value 6 is posted
        // on RxBus before exiting; on error it exits without posting.
        apiClient.registerClient("unregister", AppConfig.ip, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String string) {
                RxBus.getDefault().post(10008, 6);
                exitActivity();
            }

            @Override
            protected void onError(Throwable throwable) {
                exitActivity();
            }
        });
    }

    private void openPlaybackPage() {
        // Switches the camera to PLAYBACK, sets APP_SET_PAGE to 1 and only then opens the photos
        // page. A failure at either step shows an error toast and stays here.
        apiClient.setWorkMode("PLAYBACK", new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable e) {
                hideTip();
                ToastUtils.show(2131820713);
            }

            @Override
            protected void onSuccess(final String s) {
                apiClient.setParameter("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                    @Override
                    protected void onError(Throwable e) {
                        ToastUtils.show(2131820713);
                        ConnectionManager.hideLoading();
                    }

                    @Override
                    protected void onSuccess(final String s) {
                        hideTip();
                        launchActivity(HiCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(2130772036, 2130772038);
                    }
                });
            }
        });
    }

    private void showLoading(String loading) {
        ActivityUtil.showLoading(this, loading);
    }

    private void showTip(String txt, TipDialog.TYPE type) {
        TipDialog.show(this, txt, type);
    }

    private void hideTip() {
        TipDialog.dismiss();
    }

    private void sendRecordCommand(final String command) {
        // Success follows the command: start sets recording, starts the timers and shows the
        // indicator, while stop clears recording and resets the UI. On error the flag and icons
        // are set to the state before the command, so a failed start shows idle and a failed stop
        // still shows recording.
        apiClient.controlRecord(command, new ResponseCallback<String>() {
            @Override
            protected void onError(final Throwable e) {
                showTip(getResources().getString(2131820713), TipDialog.TYPE.ERROR);
                if (command.equals("start")) {
                    recording = false;
                    mTvLiveRecordData.setText(2131820925);
                    ijk_record.setDrawableTop(ijk_record, 2131623988);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, 2131623988);
                } else {
                    recording = true;
                    mTvLiveRecordData.setText(2131820926);
                    ijk_record.setDrawableTop(ijk_record, 2131623989);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, 2131623989);
                }
            }

            @Override
            protected void onSuccess(final String s) {
                hideTip();
                if (command.equals("start")) {
                    recording = true;
                    startRecordTimer();
                    showRecordingUi();
                } else {
                    recording = false;
                    resetRecordingUi();
                }
            }
        });
    }

    private static Long subtractFromCountdown(int countdown, Long i) {
        // Remaining ticks in a countdown of the given length; for example, a total of 15 at tick 4
        // gives 11. Subscribers ignore the value.
        return countdown - i;
    }

    private static void logSettingsError(Throwable t) {
        Logger.error(t.toString());
    }

    private static void logModeError(Throwable t) {
        Logger.error(t.toString());
    }

    private static void logOptionsError(Throwable t) {
        Logger.error(t.toString());
    }

    /**
     * Selection listener for the fixed single-option dialog; choosing the option has no effect.
     */
    private static void ignoreSelection(int i, String s) {
    }

    private boolean onRestartDialogConfirm(BaseDialog dialog, View v) {
        // The confirm button unregisters from the camera and exits.
        unregisterAndExit();
        return false;
    }

    @Override
    public void onPlayerStateChanged(int state) {
    }

    @Override
    protected int getLayoutId() {
        return 2131492942;
    }

    /**
     * Runs socket-event work on the looper of the thread that created it in initData. Messages
     * come from rxBusEvent, and the activity is reached through the weak reference.
     */
    public static class CameraHandler extends Handler {
        /**
         * Used as the Context for the reboot dialog intent and the event progress dialog.
         */
        Activity context;
        WeakReference<LiveHiActivity> activityWeakReference;

        CameraHandler(LiveHiActivity a) {
            context = a;
            activityWeakReference = new WeakReference<>(a);
        }

        /**
         * Shows 00:00 at once and cancels the countdown, then reads the elapsed seconds from the
         * camera and restarts the timers. When a split is set, the countdown runs for the
         * remainder of the segment using the stored seconds string.
         */
        private void resetTimerDisplay() {
            activityWeakReference.get().mTimer.setText("00:00");
            activityWeakReference.get().mLiveVideoTimeH.setText("00:00");
            if (activityWeakReference.get().disposable != null) {
                activityWeakReference.get().disposable.dispose();
            }
            activityWeakReference.get().apiClient.queryRecordTime(new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    Map<String, String> params = new TreeMap<>();
                    QueryParser.parse(response, params);
                    int recordElapsed = Integer.parseInt(Objects.requireNonNull(params.get("recordTimeCouter")));
                    activityWeakReference.get().startTimers(recordElapsed);
                    if (activityWeakReference.get().splitTime != 0) {
                        activityWeakReference.get().startSplitCounter(Integer.parseInt(activityWeakReference.get().settingsStore.getString("REC_SPLIT_TIME", "0")) - recordElapsed);
                    }
                }

                @Override
                protected void onError(Throwable throwable) {

                }
            });
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes are the values rxBusEvent assigns: 1 reboot, 3 start, 4 stop, 5 and 6 event
            // recording begin and end, 7 plug change, 8 card removed, 9 motion, 16 space full, 17
            // format, 18 audio state, 19 file end.
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(context, DialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activityWeakReference.get().startActivity(intent);
                    break;
                case 3:
                    activityWeakReference.get().recording = true;
                    activityWeakReference.get().showRecordingUi();
                    break;
                case 4:
                    activityWeakReference.get().recording = false;
                    activityWeakReference.get().resetRecordingUi();
                    break;
                case 5:
                    // Acts only with a ready card. Models other than one get either a full timer
                    // reset or just the current elapsed time as static text, depending on
                    // cmd1017_on. Every model with a ready card gets the progress dialog, which
                    // case 6 dismisses.
                    if (AppConfig.sdReady) {
                        if (!"GS63Pro".equals(AppConfig.model)) {
                            if (activityWeakReference.get().cmd1017_on) {
                                resetTimerDisplay();
                            } else {
                                activityWeakReference.get().apiClient.queryRecordTime(new ResponseCallback<String>() {
                                    @Override
                                    protected void onSuccess(String response) {
                                        Map<String, String> params = new TreeMap<>();
                                        QueryParser.parse(response, params);
                                        activityWeakReference.get().recordElapsed = Integer.parseInt(Objects.requireNonNull(params.get("recordTimeCouter")));
                                        String time = TimeFormat.format(activityWeakReference.get().recordElapsed);
                                        activityWeakReference.get().mTimer.setText(time);
                                        activityWeakReference.get().mLiveVideoTimeH.setText(time);
                                    }

                                    @Override
                                    protected void onError(Throwable throwable) {

                                    }
                                });
                            }
                        }
                        SYSDiaLogUtils.showProgressDialog(context, SYSDiaLogUtils.SYSDiaLogType.IosType, activityWeakReference.get().getResources().getString(2131820923));
                    }
                    break;
                case 6:
                    // When the event recording ends, the timers are cleared, then set again from
                    // the camera's count with the split countdown, the dialog is closed and the
                    // recording indicator shown.
                    activityWeakReference.get().stopTimers();
                    if (activityWeakReference.get().disposable != null) {
                        activityWeakReference.get().disposable.dispose();
                    }
                    activityWeakReference.get().apiClient.queryRecordTime(new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            Map<String, String> params = new TreeMap<>();
                            QueryParser.parse(response, params);
                            activityWeakReference.get().recordElapsed = Integer.parseInt(Objects.requireNonNull(params.get("recordTimeCouter")));
                            activityWeakReference.get().startTimers(activityWeakReference.get().recordElapsed);
                            if (activityWeakReference.get().splitTime != 0) {
                                activityWeakReference.get().startSplitCounter(activityWeakReference.get().splitTime - activityWeakReference.get().recordElapsed);
                            }
                        }

                        @Override
                        protected void onError(Throwable throwable) {

                        }
                    });
                    SYSDiaLogUtils.dismissProgress();
                    activityWeakReference.get().showRecordingUi();
                    break;
                case 7:
                    // Acts only with a ready card. It reloads the black-view state and resolution,
                    // then restarts the timers from 0 when already recording; otherwise it marks
                    // recording and starts the timer from the camera's count. The break inside the
                    // if ends the case.
                    if (AppConfig.sdReady) {
                        activityWeakReference.get().loadBlackViewState();
                        activityWeakReference.get().loadResolution();
                        ToastUtils.show(2131821097);
                        if (activityWeakReference.get().recording) {
                            activityWeakReference.get().stopTimers();
                            if (activityWeakReference.get().disposable != null) {
                                activityWeakReference.get().disposable.dispose();
                            }
                            activityWeakReference.get().apiClient.queryRecordTime(new ResponseCallback<String>() {
                                @Override
                                protected void onSuccess(String response) {
                                    QueryParser.parse(response, new TreeMap<>());
                                    // The response is parsed into a discarded map and the elapsed
                                    // time is forced to 0 whatever the camera reports.
                                    activityWeakReference.get().recordElapsed = 0;
                                    activityWeakReference.get().startTimers(activityWeakReference.get().recordElapsed);
                                    if (activityWeakReference.get().splitTime != 0) {
                                        activityWeakReference.get().startSplitCounter(activityWeakReference.get().splitTime - activityWeakReference.get().recordElapsed);
                                    }
                                }

                                @Override
                                protected void onError(Throwable throwable) {

                                }
                            });
                            break;
                        }
                        activityWeakReference.get().recording = true;
                        activityWeakReference.get().showRecordingUi();
                        activityWeakReference.get().startRecordTimer();
                    }
                    break;
                case 8:
                    // toggleRecord reads AppConfig.sdStatus, which this case does not change, so a
                    // stop is sent only if the status is still "1". The page is then marked as
                    // having no card.
                    if (activityWeakReference.get().recording) {
                        activityWeakReference.get().toggleRecord(activityWeakReference.get().recording);
                    }
                    AppConfig.sdReady = false;
                    AppConfig.hasSdCard = false;
                    activityWeakReference.get().resetRecordingUi();
                    activityWeakReference.get().ijk_img_sd.setVisibility(View.GONE);
                    activityWeakReference.get().ijk_img_sd_no.setVisibility(View.VISIBLE);
                    activityWeakReference.get().mTvLiveRecordData.setText(2131820925);
                    activityWeakReference.get().ijk_record.setDrawableTop(activityWeakReference.get().ijk_record, 2131623988);
                    activityWeakReference.get().tvSnapshot.setTextColor(activityWeakReference.get().getResources().getColor(2131099905));
                    activityWeakReference.get().showTip(activityWeakReference.get().getResources().getString(2131820910), TipDialog.TYPE.WARNING);
                    break;
                case 9:
                    // Only "1" shows the recording indicator; any other value resets the record
                    // UI. The recording flag is not changed here.
                    if (msg.obj.equals("1")) {
                        activityWeakReference.get().showRecordingUi();
                    } else {
                        activityWeakReference.get().resetRecordingUi();
                    }
                    break;

                case 16:
                    // Only these two values are handled. Setting sdStatus to "5" puts the page in
                    // the same state that initView uses for status "5".
                    if (msg.obj.equals("SD_SPACE_TOTALFULL") || msg.obj.equals("SD_SPACE_MOVIEFULL")) {
                        AppConfig.sdReady = true;
                        AppConfig.sdStatus = "5";
                        AppConfig.hasSdCard = true;
                        activityWeakReference.get().recording = false;
                        activityWeakReference.get().resetRecordingUi();
                        activityWeakReference.get().ijk_img_sd.setVisibility(View.VISIBLE);
                        activityWeakReference.get().ijk_img_sd_no.setVisibility(View.GONE);
                        activityWeakReference.get().mTvLiveRecordData.setText(2131820925);
                        activityWeakReference.get().ijk_record.setDrawableTop(activityWeakReference.get().ijk_record, 2131623988);
                        activityWeakReference.get().tvSnapshot.setTextColor(activityWeakReference.get().getResources().getColor(2131099905));
                        activityWeakReference.get().showTip(activityWeakReference.get().getResources().getString(2131821099), TipDialog.TYPE.WARNING);
                    }
                    break;
                case 17:
                    activityWeakReference.get().stopTimers();
                    if (activityWeakReference.get().disposable != null) {
                        activityWeakReference.get().disposable.dispose();
                    }
                    activityWeakReference.get().apiClient.queryRecordTime(new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            Map<String, String> params = new TreeMap<>();
                            QueryParser.parse(response, params);
                            activityWeakReference.get().recordElapsed = Integer.parseInt(Objects.requireNonNull(params.get("recordTimeCouter")));
                            activityWeakReference.get().startTimers(activityWeakReference.get().recordElapsed);
                            if (activityWeakReference.get().splitTime != 0) {
                                activityWeakReference.get().startSplitCounter(activityWeakReference.get().splitTime - activityWeakReference.get().recordElapsed);
                            }
                        }

                        @Override
                        protected void onError(Throwable throwable) {

                        }
                    });
                    break;
                case 18:
                    // Only "On" or "ON" count as open; any other value closes. The icons match
                    // onMicStateChanged, and AppConfig audioEnabled is not changed.
                    if (msg.obj.equals("On") || msg.obj.equals("ON")) {
                        activityWeakReference.get().micIsOpen = true;
                        activityWeakReference.get().ijk_voice.setDrawableTop(activityWeakReference.get().ijk_voice, 2131623979);
                        activityWeakReference.get().mMicImage.setImageDrawable(activityWeakReference.get().getResources().getDrawable(2131623980));
                    } else {
                        activityWeakReference.get().micIsOpen = false;
                        activityWeakReference.get().ijk_voice.setDrawableTop(activityWeakReference.get().ijk_voice, 2131623977);
                        activityWeakReference.get().mMicImage.setImageDrawable(activityWeakReference.get().getResources().getDrawable(2131623978));
                    }
                    break;
                case 19:
                    // Acts only with a ready card while recording. It switches the camera and
                    // resets the timers when the camera reports "0", the response lacks "Success"
                    // or the request fails. A report of "1" only updates AppConfig.rearCamera.
                    if (AppConfig.sdReady && activityWeakReference.get().recording) {
                        activityWeakReference.get().apiClient.switchCamera(new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                if (response.contains("Success")) {
                                    Map<String, String> params = new TreeMap<>();
                                    QueryParser.parse(response, params);
                                    AppConfig.rearCamera = Objects.equals(params.get("camera"), "1");
                                    if (params.get("camera").equals("0")) {
                                        resetTimerDisplay();
                                    }
                                } else {
                                    resetTimerDisplay();
                                }
                            }

                            @Override
                            protected void onError(Throwable throwable) {
                                resetTimerDisplay();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
