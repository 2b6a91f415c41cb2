/*
 * Shows a camera's live RTSP preview in an IjkVideoView and lets the user record, take snapshots,
 * switch camera sources, change resolution, toggle sound recording, and open the gallery or
 * settings screens. On start, loadAllStatus runs the camera queries strictly one after another.
 * Those queries fill shared fields that the click handlers and playback read later: SD state,
 * camera presence flags, resolution lists, stream URL, mic state and recording state. Camera
 * notices arrive through RxBus while the screen is resumed, and rxBusEvent turns them into message
 * codes that LiveStateHandler acts on. startTimer keeps a recording-time counter, re-synced from
 * the camera's RecordTime reply whenever recording starts or is reported, and several results are
 * also published to static fields in AppConfig and DashCamApplication.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsLiveResolutionAvailableBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;
import cn.com.library.base.activity.BaseCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import api.ApiClient;
import api.ResponseCallback;

import config.AppConfig;

import connection.ConnectionManager;

import app.download.DialogHelper;

import helper.ActivityUtil;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;


import io.reactivex.android.schedulers.AndroidSchedulers;

import picker.OptionDialog;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import app.network.RxSchedulers;

import io.reactivex.schedulers.Schedulers;

import time.TimeFormat;

import utils.AnimationUtils;
import utils.Logger;
import utils.SettingsStore;
import utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@SuppressLint("SetTextI18n")
public class LiveGSActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {


    @BindView(R.id.ivCamId)
    ImageView ivCamId;
    @BindView(R.id.iv_live_back)
    LinearLayout mLiveBack;
    @BindView(R.id.live_snapshot)
    LinearLayout liveSnapshot;
    @BindView(R.id.tvSnapshot)
    TextImageView tvSnapshot;
    @BindView(R.id.linear_rec)
    LinearLayout linear_rec;
    private ImmersionBar immersionBar;
    @BindView(R.id.tvRes)
    TextImageView tvRes;
    /**
     * True while in portrait with the normal bars shown. toggleFullscreen enters landscape when
     * this is true and then flips it, and onKeyDown treats false as "back must first leave
     * landscape".
     */
    private boolean fullscreen = true;
    /**
     * Current resolution id as last reported by the camera or set by setResolution.
     * indexOfResolution compares picker entries against it to preselect one.
     */
    private String resolution;
    /**
     * Captured in initView from the preview container's layout params so toggleFullscreen can
     * restore it when leaving landscape; 0 means nothing was captured, and the height is then left
     * unchanged.
     */
    private int portraitHeight = 0;     // 竖屏默认高度
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    @BindView(R.id.ijk_record)
    TextImageView ijk_record;
    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.ijk_voice)
    TextImageView ijk_voice;

    @BindView(R.id.mLiveRecord_h)
    TextImageView mLiveRecordH;

    @BindView(R.id.mLive_video_time_h)
    TextView mLiveVideoTimeH;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.mLinearHead)
    LinearLayout mLinearHead;// 头布局
    @BindView(R.id.mLinearBottom)
    LinearLayout mLinearBottom;// 底布局
    @BindView(R.id.mResolution_text)
    TextView mResolutionText;// 分辨率
    @BindView(R.id.mFunction)
    ConstraintLayout mFunction;// 功能布局
    @BindView(R.id.mTimer)
    TextView mTimer;
    @BindView(R.id.mSettings)
    RelativeLayout mSettings;

    @BindView(R.id.mHorizontal)
    LinearLayout mHorizontal;
    @BindView(R.id.mMic_pic)
    LinearLayout mMic_pic;
    @BindView(R.id.mMic_image)
    ImageView mMicImage;
    @BindView(R.id.mVertical)
    LinearLayout mVertical;
    @BindView(R.id.mTvLiveRecordData)
    TextView mTvLiveRecordData;
    @BindView(R.id.mTvLiveText)
    TextImageView mTvLiveText;
    @BindView(R.id.mTvModel)
    TextImageView mTvModel;
    @BindView(R.id.mLiveResolution)
    TextImageView mLiveResolution;
    @BindView(R.id.mGalley)
    CardView mGalley;// 相册
    @BindView(R.id.mPicInPic)
    CardView mPicInPic;// 画中画（切换摄像头）
    @BindView(R.id.mSwitch)
    CardView mSwitch;// 切换摄像头
    @BindView(R.id.mRecord)
    CardView mRecord;// 录像
    @BindView(R.id.mVoice)
    CardView mVoice;// 声音
    @BindView(R.id.mResolution)
    CardView mResolution;// 分辨率
    @BindView(R.id.mLive)
    LinearLayout mLive;
    @BindView(R.id.mProgress)
    ImageView mProgress;// 中间滚动条（显示隐藏）
    /**
     * Every camera get and set on this screen goes through this one client, which onDestroy
     * releases.
     */
    private ApiClient cameraClient = new ApiClient();// 摄像头命令接口
    @BindView(R.id.gifImageView)
    GifImageView gifImageView;
    /**
     * Starts true so the first startPlayer registers this activity as state listener and flips it
     * to false; later calls, such as the rebuild after a resolution change, skip registering
     * again.
     */
    private boolean listenerAttached = true;// 是否还需添加视频播放监听
    /**
     * Built in initView as a LiveStateHandler. rxBusEvent posts codes to it, delayed tasks are
     * posted on it, and onDestroy clears whatever is still pending.
     */
    private Handler handler;// 获取handler
    /**
     * Read by the click handlers to choose recordon or recordoff and to block gallery, settings,
     * resolution changes and snapshots; a running counter also stops itself once this turns false.
     */
    private boolean recording = true;// 是否正在录像
    /**
     * Holds the subscription of the current startTimer run so the stop paths can cancel it, and so
     * a new run can dispose the old one first.
     */
    private Disposable timerDisposable;// rx计时器
    private boolean autoStartDone = false;

    private boolean rearCamExisted;// 后摄像头是否存在
    private boolean middleCamExisted;// 中摄像头是否存在

    private String[] middleResolutionOptions;// 中摄像头分辨率
    private String[] rearResolutionOptions;// 后摄像头分辨率
    private String[] resolutionOptions;// 前摄像头分辨率
    private boolean controlsVisible = true;// 控件是否可见
    /**
     * True when the camera last reported sound recording ON. toggleMic sends OFF while it is true
     * and ON while it is false, then flips it.
     */
    private boolean micMuted = true;
    /**
     * Set from command 1018 in fetchCameraValues. 0 means unknown, which makes startTimer count up
     * with no segment end.
     */
    private int maxRecordSeconds = 0; //最大录像时长（秒）
    private SettingsStore commandSender;
    /**
     * Last value parsed from the RecordTime reply; startTimer adds it as the offset shown on the
     * labels.
     */
    private int recordSeconds = 0; //录像秒数
    /**
     * Period, in seconds, of both interval observables in startTimer.
     */
    private int tickSeconds = 1; //计时器每次计时间隔
    private String recordType = "record";

    /**
     * Stays null until fetchCamId or switchCamera sets it; while null, playVideo does nothing and
     * the switch and resolution taps are ignored. Its value also decides which source a switch tap
     * moves to next and which resolution list is offered.
     */
    private String fileUrl;// 预览URL
    /**
     * Allows setRecord one automatic resend after a request error; cleared on that resend and set
     * back to true by any reply.
     */
    boolean retryPending = true;

    @Override
    protected int getLayoutId() {
        return 2131492942;
    }


    /**
     * Starts the status query chain with auto-start allowed, creates the settings store that
     * fetchCameraValues mirrors values into, and sets up the player.
     */
    @Override
    protected void initData() {
        super.initData();
        loadAllStatus(false);
        commandSender = new SettingsStore(DashCamApplication.getInstance(), true);
        startPlayer();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(2131100069)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Read before any fullscreen toggle can change the params, so it holds the portrait layout
        // height.
        portraitHeight = frameLayout.getLayoutParams().height;
        // The no-argument Handler constructor binds it to the looper of the thread running
        // initView, which is where the notice codes are then handled.
        handler = new LiveStateHandler(this);

        // Playback is attempted here, but playVideo waits until fileUrl is known.
        autoStartDone = false;
        playVideo();
    }

    /**
     * Handles camera notice codes on the handler's looper. The weak reference is used to reach the
     * activity's fields and methods, and the plain activity field serves as the Context for the
     * loading and progress dialogs.
     */
    public static class LiveStateHandler extends Handler {
        Activity activity;

        LiveStateHandler(LiveGSActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        WeakReference<LiveGSActivity> activityRef;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Stop codes clear the recording flag; stopTimer resets the record button, label
                // and GIF and cancels the running counter.
                case -7: //停止录像状态
                case -11: //停止录像状态
                    Log.i("LiveNovaActivity", String.format("收到通知: %d, 停止录像状态", msg.what));
                    activityRef.get().recording = false;
                    activityRef.get().stopTimer();
                    break;
                // Marks recording and re-reads RecordTime so the counter resumes from the camera's
                // elapsed seconds instead of zero.
                case 1: //录像状态
                    activityRef.get().recording = true;
                    activityRef.get().setRecordingUi(true);
                    activityRef.get().fetchRecordTime();
                    break;
                case 2: //停止录像状态
                    activityRef.get().recording = false;
                    activityRef.get().setRecordingUi(false);
                    break;
                // Card removal clears both SD flags in AppConfig, so later record and gallery taps
                // show the no-card message. It then swaps the card icons and resets all recording
                // UI through showStoppedState, which also zeroes the labels.
                case 3: //SD卡拔出状态
                    AppConfig.sdReady = false;
                    AppConfig.hasSdCard = false;
                    activityRef.get().recording = false;
                    activityRef.get().stopTimer();

                    activityRef.get().ijk_img_sd.setVisibility(View.GONE);
                    activityRef.get().ijk_img_sd_no.setVisibility(View.VISIBLE);

                    activityRef.get().mTvLiveRecordData.setText(2131820925);
                    activityRef.get().ijk_record.setDrawableTop(activityRef.get().ijk_record, 2131623989);
                    activityRef.get().showTip(activityRef.get().getResources().getString(2131820910), TipDialog.TYPE.WARNING);
                    activityRef.get().showStoppedState();
                    break;
                // When fileUrl is known, every branch here requests the front source. The presence
                // flags, current camera id (whose reply restarts playback) and capability lists
                // are then re-read, and any recording indicator shown is reset.
                case 4: //切换摄像头状态
                    if (activityRef.get().fileUrl != null) {
                        if (activityRef.get().middleCamExisted && activityRef.get().rearCamExisted) {
                            if (activityRef.get().fileUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                                activityRef.get().switchCamera("front");
                            } else if (activityRef.get().fileUrl.equals("rtsp://192.168.1.1/liveRTSP/av6")) {
                                activityRef.get().switchCamera("front");
                            } else {
                                activityRef.get().switchCamera("front");
                            }
                        } else if (!activityRef.get().middleCamExisted && activityRef.get().rearCamExisted) {
                            if (activityRef.get().fileUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                                activityRef.get().switchCamera("front");
                            } else {
                                activityRef.get().switchCamera("front");
                            }
                        } else if (activityRef.get().middleCamExisted && !activityRef.get().rearCamExisted) {
                            if (activityRef.get().fileUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                                activityRef.get().switchCamera("front");
                            } else {
                                activityRef.get().switchCamera("front");
                            }
                        }

                        // Passing null runs these fetches on their own, outside the loadAllStatus
                        // chain, so they complete no emitter.
                        activityRef.get().checkRearCam(null);
                        activityRef.get().checkMiddleCam(null);
                        activityRef.get().fetchCamId(null);
                        activityRef.get().fetchCapability(null);
                    }
                    if (activityRef.get().recording) {
                        activityRef.get().recording = false;
                        activityRef.get().setRecordingUi(false);
                    }
                    break;
                // Codes 5 and 6 first set the state before the reported one, so toggleMic shows
                // the reported state and sends that same SoundRecord value back to the camera.
                case 5: //打开麦克风
                    activityRef.get().micMuted = false;
                    activityRef.get().toggleMic();
                    break;
                case 6: //关闭麦克风
                    activityRef.get().micMuted = true;
                    activityRef.get().toggleMic();
                    break;
                case 8: //提示后退出Activity
                case 29: //提示后退出Activity
                    activityRef.get().showDisconnectDialog();
                    break;
                // Emergency recording: the MJPEG status is queried. If the reply already contains
                // EmrRecording, the counter is reset at once; otherwise, and when the query fails,
                // the same reset runs after a one-second delay. In every path a loading dialog is
                // shown, which code 16 hides.
                case 9: //紧急录像开始
                    activityRef.get().cameraClient.get("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
                        @Override
                        protected void onError(Throwable throwable) {
                            // 延时 1 秒再执行
                            activityRef.get().handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Cancelling the old counter and writing 00:00 keeps the
                                    // labels at zero until the RecordTime reply restarts the
                                    // counter.
                                    if (activityRef.get().timerDisposable != null) {
                                        activityRef.get().timerDisposable.dispose();
                                    }
                                    // 计时器清零
                                    activityRef.get().mTimer.setText("00:00");
                                    activityRef.get().mLiveVideoTimeH.setText("00:00");
                                    activityRef.get().fetchRecordTime();

                                    ConnectionManager.showLoading(activity, activityRef.get().getResources().getString(2131820923), false);
                                }
                            }, 1000L);

                        }

                        @Override
                        protected void onSuccess(String data) {
                            TipDialog.dismiss();
                            if (data.contains("EmrRecording")) {//紧急录像状态
                                if (activityRef.get().timerDisposable != null) {
                                    activityRef.get().timerDisposable.dispose();
                                }
                                //计时器清零
                                activityRef.get().mTimer.setText("00:00");
                                activityRef.get().mLiveVideoTimeH.setText("00:00");
                                activityRef.get().fetchRecordTime();
                                ConnectionManager.showLoading(activity, activityRef.get().getResources().getString(2131820923), false);
                            } else {
                                // 延时 1 秒执行
                                activityRef.get().handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activityRef.get().timerDisposable != null) {
                                            activityRef.get().timerDisposable.dispose();
                                        }
                                        // 计时器清零
                                        activityRef.get().mTimer.setText("00:00");
                                        activityRef.get().mLiveVideoTimeH.setText("00:00");
                                        activityRef.get().fetchRecordTime();
                                        ConnectionManager.showLoading(activity, activityRef.get().getResources().getString(2131820923), false);
                                    }
                                }, 1000L);
                            }
                        }
                    });
                    break;
                // Emergency recording ended: the counter is reset and re-synced from RecordTime,
                // and the loading shown for code 9 is hidden.
                case 16://停止紧急录像
                    if (activityRef.get().timerDisposable != null) {
                        activityRef.get().timerDisposable.dispose();
                    }
                    //计时器清零
                    activityRef.get().mTimer.setText("00:00");
                    activityRef.get().mLiveVideoTimeH.setText("00:00");
                    activityRef.get().fetchRecordTime();
                    ConnectionManager.hideLoading();
                    break;
                // Shows a progress dialog, dismissed by code 18 or 19, and clears any recording
                // state shown on screen.
                case 17: //开始格式化SD卡
                    SYSDiaLogUtils.showProgressDialog(
                            activity,
                            SYSDiaLogUtils.SYSDiaLogType.DefaultTpye,
                            activityRef.get().getResources().getString(2131820906)
                    );
                    //重置录像状态
                    if (activityRef.get().recording) {
                        activityRef.get().recording = false;
                        activityRef.get().setRecordingUi(false);
                    }
                    break;
                case 18: //SD卡格式化成功
                case 19: //SD卡格式化失败
                    SYSDiaLogUtils.dismissProgress();
                    break;
                // Code 27 only re-syncs the counter from RecordTime; the recording flag and icons
                // are left as they are.
                case 27: //重新计时
                    Log.i("LiveNovaActivity", "收到通知: 27, 重新计时");
                    activityRef.get().fetchRecordTime();
                    break;
            }
        }
    }

    /**
     * Used as the exit action of the error dialog: it stops both services, finishes, and applies
     * the screen transition animations.
     */
    private void exitActivity() {
        stopServices();
        finish();
        overridePendingTransition(2130772038, 2130772036);
    }

    //关闭服务
    private void stopServices() {
        stopService(new Intent(this, GSMessageService.class));
        stopService(new Intent(this, WiFiMonitorService.class));
    }


    /**
     * Each fetch is wrapped in Observable.create and completes its emitter in its callbacks, so
     * concat subscribes to the next query only after the previous reply. The order matters: SD
     * status is known before the MJPEG step may auto-start recording; ResolutionList fills
     * resolutionOptions before CameraCapability, which fills it only when null; command 1018 sets
     * maxRecordSeconds before RecordTime is read; and the presence flags are set before the camera
     * id picks the switch icon.
     */
    private void loadAllStatus(boolean skipAutoStart) {
        List<Observable<Void>> allObservable = new ArrayList<>();

        Observable<Void> sdStatus = Observable.create(emitter -> fetchSdStatus(emitter));//sd卡状态

        Observable<Void> resolutionList = Observable.create(emitter -> fetchResolutionList(emitter));//所有分辨率

        Observable<Void> rearCam = Observable.create(emitter -> checkRearCam(emitter));//后摄像头状态

        Observable<Void> middleCam = Observable.create(emitter -> checkMiddleCam(emitter));//中摄像头状态

        Observable<Void> cameraValues = Observable.create(emitter -> fetchCameraValues(emitter));//摄像头分辨率：音频，时间

        Observable<Void> videoRes = Observable.create(emitter -> fetchVideoRes(emitter));//当前摄像头分辨率

        Observable<Void> capability = Observable.create(emitter -> fetchCapability(emitter));//所有摄像头分辨率

        Observable<Void> camId = Observable.create(emitter -> fetchCamId(emitter));//当前摄像头

        Observable<Void> mjpeg = Observable.create(emitter -> fetchMjpegStatus(emitter, skipAutoStart));//是否录像，是否自动录像

        // The sources are added in a different order from their creation; this add order is the
        // one concat follows.
        allObservable.add(sdStatus);

        allObservable.add(resolutionList);

        allObservable.add(cameraValues);

        allObservable.add(rearCam);

        allObservable.add(middleCam);

        allObservable.add(videoRes);

        allObservable.add(capability);

        allObservable.add(camId);

        allObservable.add(mjpeg);

        // The sources emit no items, only completion, so the bare subscribe() serves only to start
        // the chain.
        Observable.concat(allObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Reads the SD status as a key=value reply and maps the value to the AppConfig SD flags, card
     * icons and warnings. The value comes from the last line that contains '=' and splits into at
     * least two parts. If no line qualifies, the value stays empty and matches no case, but
     * AppConfig.sdStatus is still overwritten, and checkAndStartRecording reads it later.
     */
    private void fetchSdStatus(Emitter<Void> emitter) {
        cameraClient.get("get", "sdStatus", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // The reply is split on newline only, so a trailing carriage return on the value
                // is removed by the trim below.
                String[] dataArr = data.split("\\n");

                String resultData = "";
                for (String part : dataArr) {
                    if (part.contains("=")) {
                        String[] keyData = part.split("=");
                        if (keyData.length >= 2) { // 确保有 key-value
                            resultData = keyData[1].trim();
                        }
                    }
                }
                AppConfig.sdStatus = resultData;
                if (resultData != null) {
                    switch (resultData) {
                        // Values 0, 3, 4 and 7 only mark the card as present and ready and show
                        // the card icon; 2 does the same and also shows a warning tip.
                        case "0": {
                            Log.d("test", "sd卡状态 " + resultData);
                            AppConfig.sdReady = true;
                            AppConfig.hasSdCard = true;

                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            break;
                        }
                        // Values 1 and 6 keep the card flagged as ready but stop any recording
                        // display and show the warning tip; they differ only in which card icon
                        // stays visible.
                        case "1": {
                            AppConfig.sdReady = true;
                            AppConfig.hasSdCard = true;
                            recording = false;
                            stopTimer();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            mTvLiveRecordData.setText(2131820925);
                            ijk_record.setDrawableTop(ijk_record, 2131623989);
                            showTip(getResources().getString(2131820910), TipDialog.TYPE.WARNING);
                            break;
                        }
                        case "2": {
                            AppConfig.sdReady = true;
                            AppConfig.hasSdCard = true;
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            showTip(getResources().getString(2131820920), TipDialog.TYPE.WARNING);
                            break;
                        }
                        case "3": {
                            AppConfig.sdReady = true;
                            AppConfig.hasSdCard = true;
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            break;
                        }
                        case "4": {
                            AppConfig.sdReady = true;
                            AppConfig.hasSdCard = true;
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            break;
                        }
                        // Value 5 is the only one that clears both SD flags, which blocks the
                        // record and gallery taps.
                        case "5": {
                            AppConfig.sdReady = false;
                            AppConfig.hasSdCard = false;
                            recording = false;
                            stopTimer();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "6": {
                            AppConfig.sdReady = true;
                            AppConfig.hasSdCard = true;
                            recording = false;
                            stopTimer();
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            mTvLiveRecordData.setText(2131820925);
                            ijk_record.setDrawableTop(ijk_record, 2131623989);
                            showTip(getResources().getString(2131820910), TipDialog.TYPE.WARNING);
                            break;
                        }
                        case "7": {
                            AppConfig.sdReady = true;
                            AppConfig.hasSdCard = true;
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            ijk_img_sd_no.setVisibility(View.GONE);
                            break;
                        }
                        // Unknown values leave the flags and icons unchanged.
                        default:
                            break;
                    }
                }
                // Completing on both reply paths is what lets the concat chain in loadAllStatus
                // move on to the next query.
                if (emitter != null) {
                    emitter.onComplete();
                }

            }

            @Override
            protected void onError(Throwable throwable) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Maps an interval tick to a countdown value. With duration 130, tick 0 gives 130 and tick 129
     * gives 1.
     */
    private static Long subtractFromDuration(int duration, Long value) {
        return duration - value;
    }

    /**
     * Parses the ResolutionList JSON with Gson and copies each option id, in reply order, into
     * resolutionOptions, replacing any earlier list. This list feeds the front stream's picker and
     * the settings screen.
     */
    private void fetchResolutionList(Emitter<Void> emitter) {
        cameraClient.get("get", "ResolutionList", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                GsLiveResolutionAvailableBean availableList = new Gson().fromJson(data, GsLiveResolutionAvailableBean.class);
                // The array is sized from the reply, so an empty option list leaves a zero-length
                // array, which the resolution tap treats as unsupported.
                resolutionOptions = new String[availableList.getOption().size()];
                for (int i = 0; i < availableList.getOption().size(); i++) {
                    resolutionOptions[i] = availableList.getOption().get(i).getId();
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Marks the rear camera absent, with a toast, only when the reply contains both OK and -1; any
     * other reply marks it present. On error the flag keeps its previous value, which is false on
     * first load. Any TipDialog is dismissed on both paths.
     */
    private void checkRearCam(Emitter<Void> emitter) {
        cameraClient.get("get", "RearCamExisted", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK") && data.contains("-1")) {
                    //未连接后摄像头
                    showToast(2131820909);
                    rearCamExisted = false;
                } else {
                    rearCamExisted = true;
                }
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                //隐藏所有对话框
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Same rule as checkRearCam, applied to the middle camera with its own toast.
     */
    private void checkMiddleCam(Emitter<Void> emitter) {
        cameraClient.get("get", "MiddleCamExisted", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK") && data.contains("-1")) {
                    //未连接中摄像头
                    showToast(2131820908);
                    middleCamExisted = false;
                } else {
                    middleCamExisted = true;
                }
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }


    /**
     * 根据已连接的摄像头设置切换按钮图标
     *
     * @param textView
     * @param resultData
     */
    private void updateCameraIcon(TextImageView textView, String resultData) {
        // Only one combination gives the second icon: both cameras present and a value containing
        // neither "front" nor "Middle" (case-sensitive). Callers pass either the camera's reply or
        // a switch state, so with both cameras present, switching to rear2 or rear shows the
        // second icon. Every other case shows the first icon.
        if (middleCamExisted && rearCamExisted) {
            if (resultData.contains("front")) {
                textView.setDrawableTop(textView, 2131623974);
            } else if (resultData.contains("Middle")) {
                textView.setDrawableTop(textView, 2131623974);
            } else {
                textView.setDrawableTop(textView, 2131623975);
            }
        } else {
            if (!middleCamExisted && rearCamExisted) {
                if (resultData.contains("front")) {
                    textView.setDrawableTop(textView, 2131623974);
                } else {
                    textView.setDrawableTop(textView, 2131623974);
                }
            } else {
                if (middleCamExisted && !rearCamExisted) {
                    if (resultData.contains("front")) {
                        textView.setDrawableTop(textView, 2131623974);
                    } else {
                        textView.setDrawableTop(textView, 2131623974);
                    }
                } else {
                    if (resultData.contains("front")) {
                        textView.setDrawableTop(textView, 2131623974);
                    } else {
                        textView.setDrawableTop(textView, 2131623974);
                    }
                }
            }
        }
    }

    // gs nova
    private void fetchVideoRes(Emitter<Void> emitter) {
        // Looks for lines holding the Camera.Menu.VideoRes= key and keeps the text after it as the
        // current resolution, updating both labels. If several lines match, the last one wins; if
        // none match, resolution keeps its previous value.
        cameraClient.get("get", "Camera.Menu.VideoRes", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String resultData) {
                if (resultData != null) {
                    String[] dataArr = resultData.split("\\n");
                    for (String part : dataArr) {
                        if (part.contains("Camera.Menu.VideoRes=")) {
                            resolution = part.replace("Camera.Menu.VideoRes=", "");
                            mResolutionText.setText(resolution);
                            tvRes.setText(resolution);
                        }
                    }
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Publishes the current values list to DashCamApplication and mirrors each cmd/id pair into
     * commandSender. It then picks out three commands: 1002 sets the resolution, 1018 sets
     * maxRecordSeconds, and 1009 sets the sound recording state with its two icons.
     */
    private void fetchCameraValues(Emitter<Void> emitter) {
        cameraClient.get("get", "getcameravalues", new ResponseCallback<GsGetSettingBean>() {
            @Override
            protected void onSuccess(GsGetSettingBean data) {
                if (data != null) {
                    DashCamApplication.currentValues = data.getCurrentValues();
                    // The list is shared through DashCamApplication.currentValues, so the settings
                    // screen sees this list without another query.
                    for (int i = 0; i < DashCamApplication.currentValues.size(); i++) {
                        GsGetSettingBean.CurrentValuesBean bean = DashCamApplication.currentValues.get(i);
                        commandSender.putString(
                                DashCamApplication.currentValues.get(i).getCmd(),
                                DashCamApplication.currentValues.get(i).getId()
                        );

                        if ("1002".equals(DashCamApplication.currentValues.get(i).getCmd())) {
                            resolution = bean.getId();
                            mResolutionText.setText(resolution);
                            tvRes.setText(resolution);
                        }

                        if ("1018".equals(DashCamApplication.currentValues.get(i).getCmd())) {
                            // The value starts with digits followed by "MIN", with any "\r"
                            // stripped first. For example, "3MIN\r" becomes 3 and then 180
                            // seconds. Without "MIN", the maximum is treated as unknown (0).
                            String time = bean.getId().replace("\r", "");
                            if (time.contains("MIN")) {
                                int min = Integer.parseInt(time.substring(0, time.indexOf("MIN")));
                                maxRecordSeconds = min * 60;
                            } else {
                                maxRecordSeconds = 0;
                            }


                        }
                        if ("1009".equals(DashCamApplication.currentValues.get(i).getCmd())) {
                            // ON sets micMuted to true, so the next toggleMic sends OFF; any other
                            // value sets it false.
                            if ("ON".equals(DashCamApplication.currentValues.get(i).getId())) {
                                micMuted = true;
                                ijk_voice.setDrawableTop(ijk_voice, 2131623979);
                                mMicImage.setImageDrawable(getResources().getDrawable(2131623980));
                            } else {
                                micMuted = false;
                                ijk_voice.setDrawableTop(ijk_voice, 2131623977);
                                mMicImage.setImageDrawable(getResources().getDrawable(2131623978));
                            }

                        }
                    }
                }
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Decides the recording state from the MJPEG status text. Because EmrRecording itself contains
     * Recording, an emergency recording also sets recording to true; that case shows a progress
     * dialog and returns before any auto-start. A normal recording gets its UI, counter and toast.
     * Otherwise the stopped UI is shown and, unless skipAutoStart is set, an auto-start check runs
     * 100 ms later on the handler.
     */
    private void fetchMjpegStatus(Emitter<Void> emitter, boolean skipAutoStart) {
        cameraClient.get("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String resultData) {
                TipDialog.dismiss();
                boolean emrRecording = resultData.contains("EmrRecording");
                recording = resultData.contains("Recording");

                if (emrRecording) {
                    SYSDiaLogUtils.showProgressDialog(
                            LiveGSActivity.this,
                            SYSDiaLogUtils.SYSDiaLogType.DefaultTpye,
                            LiveGSActivity.this.getResources().getString(2131820923)
                    );
                    if (emitter != null) {
                        emitter.onComplete();
                    }
                    return;
                }

                if (recording) {
                    showRecordingState();
                    fetchRecordTime();
                    showRecordToast(true);
                } else {
                    showStoppedState();//录像停止时，停止计时

                    if (!skipAutoStart) {
                        Logger.debug("自动开启录像");
                        // this::checkAndStartRecording refers to the callback's own private method
                        // below, not to a method of the activity.
                        handler.postDelayed(this::checkAndStartRecording, 100L);
                    }
                }

                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            // 仅在SD卡状态为 0、3、7 时自动开启录像
            private void checkAndStartRecording() {
                // AppConfig.sdStatus was written by fetchSdStatus earlier in the same chain; any
                // other value, including an empty one, leaves recording off.
                if (AppConfig.sdStatus.equals("0")
                        || AppConfig.sdStatus.equals("3")
                        || AppConfig.sdStatus.equals("7")) {
                    startRecording();
                }
            }

            // Besides completing the chain, a failed status query opens the error dialog, whose
            // exit action stops the services and closes this screen.
            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
                if (emitter != null) {
                    emitter.onComplete();
                }
                showError(throwable);
            }
        });
    }

    /**
     * Publishes the capability topics to DashCamApplication. Only when resolutionOptions is still
     * null does it fill the array from the options of an item whose cmd is 1002, so a list already
     * built from ResolutionList is kept. If several items match, the first one found fills the
     * array.
     */
    private void fetchCapability(Emitter<Void> emitter) {
        cameraClient.get("get", "CameraCapability", new ResponseCallback<GsSettingListBean>() {
            @Override
            protected void onSuccess(GsSettingListBean data) {
                if (data != null) {
                    DashCamApplication.mainTopics = data.getMainTopic();
                    for (GsSettingListBean.MainTopicBean bean : data.getMainTopic()) {
                        List<GsSettingListBean.MainTopicBean.ItemBean> tmpItem = bean.getItem();
                        for (int i = 0; i < tmpItem.size(); i++) {
                            // getCmd() is numeric here, unlike the string command ids compared in
                            // fetchCameraValues.
                            if (tmpItem.get(i).getCmd() == 1002) {
                                if (resolutionOptions == null) {
                                    resolutionOptions = new String[tmpItem.get(i).getOption().size()];
                                    for (int j = 0; j < tmpItem.get(i).getOption().size(); j++) {
                                        resolutionOptions[j] = tmpItem.get(i).getOption().get(j).getId();
                                    }
                                }
                            }
                        }
                    }
                    if (emitter != null) {
                        emitter.onComplete();
                    }
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Maps the current camera id reply to a stream URL and badge. A reply containing "front" picks
     * the front stream, one containing "Middle" picks the middle stream, and anything else picks
     * the rear stream. The switch icon is then updated and playback restarted on the chosen URL.
     */
    private void fetchCamId(Emitter<Void> emitter) {
        Logger.debug("getCamId()");
        cameraClient.get("get", "Camera.Preview.Source.1.Camid", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                ivCamId.setVisibility(View.VISIBLE);
                if (data.contains("front")) {
                    fileUrl = "rtsp://192.168.1.1/liveRTSP/av4";
                    ivCamId.setImageResource(2131624035);
                } else if (data.contains("Middle")) {
                    fileUrl = "rtsp://192.168.1.1/liveRTSP/av6";
                    ivCamId.setImageResource(2131624036);
                } else {
                    fileUrl = "rtsp://192.168.1.1/liveRTSP/av5";
                    ivCamId.setImageResource(2131624038);
                }
                updateCameraIcon(mTvLiveText, data);

                // Playback restarts on every successful reply, including the re-read triggered by
                // code 4.
                playVideo();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                ivCamId.setVisibility(View.GONE);
                // On error fileUrl falls back to the av4 stream but playVideo is not called.
                // Playback then waits for onResume or a later switch.
                fileUrl = "rtsp://192.168.1.1/liveRTSP/av4";
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Takes the third line of the RecordTime reply as elapsed seconds, strips carriage returns,
     * and restarts the counter. With maxRecordSeconds 180 and 50 seconds recorded it calls
     * startTimer(130, 50); with an unknown maximum of 0 it calls startTimer(0, 50), which counts
     * up. Replies with fewer than three lines change nothing.
     */
    private void fetchRecordTime() {
        cameraClient.get("get", "RecordTime", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                String[] dataArr = data.split("\\n");
                // Only index 2 is used; the loop just walks to it.
                if (dataArr.length > 2) {
                    for (int i = 0; i < dataArr.length; i++) {
                        if (i == 2) {
                            int time = Integer.parseInt(dataArr[i].replace("\r", ""));
                            //单位为秒
                            recordSeconds = time;
                            int recordMaxSeconds = maxRecordSeconds;
                            // Math.abs keeps the remaining count positive when the camera reports
                            // more seconds than the maximum: a maximum of 180 with 200 recorded
                            // gives 20.
                            int shouldRecordSeconds = recordMaxSeconds > 0 ? Math.abs(recordMaxSeconds - recordSeconds) : 0;
                            startTimer(shouldRecordSeconds, recordSeconds);
                        }
                    }
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
            }
        });
    }

    /**
     * When fullscreen is true, the screen goes to sensor landscape with the window fullscreen flag
     * and a full-size preview, hiding the portrait bars and showing the landscape overlays.
     * Otherwise it returns to portrait and restores portraitHeight. The bar helpers run before the
     * flag flips, which is why they touch linear_rec only on the way into landscape.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void toggleFullscreen() {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // MATCH_PARENT in both directions lets the preview fill the landscape screen.
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setTopBarsVisibility(View.GONE);
            setBottomBarsVisibility(View.VISIBLE);
            if (immersionBar != null) {
                immersionBar.fitsSystemWindows(false);
            }
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (portraitHeight != 0) {
                frameLayout.getLayoutParams().height = portraitHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            setTopBarsVisibility(View.VISIBLE);
            setBottomBarsVisibility(View.GONE);
            if (immersionBar != null) {
                immersionBar.fitsSystemWindows(true);
            }
        }
        fullscreen = !fullscreen;   // 更新状态
    }

    /**
     * 设置顶部总体布局可见性
     *
     * @param top
     */
    private void setTopBarsVisibility(int top) {
        app_bar.setVisibility(top);
        mFunction.setVisibility(top);
        mLive.setVisibility(top);
        // The flag has not flipped yet when this runs, so linear_rec is set here only while
        // entering landscape. There it is hidden, then shown again by the later
        // setBottomBarsVisibility call. On the way back to portrait, linear_rec is left untouched.
        if (fullscreen) {
            linear_rec.setVisibility(top);
        }
    }

    /**
     * 设置底部总体布局可见性
     *
     * @param bottom
     */
    private void setBottomBarsVisibility(int bottom) {
        mLinearHead.setVisibility(bottom);
        mLinearBottom.setVisibility(bottom);
        mMic_pic.setVisibility(bottom);
        // As the second call while entering landscape, this is the call that leaves linear_rec
        // visible.
        if (fullscreen) {
            linear_rec.setVisibility(bottom);
        }
    }


    /**
     * 隐藏某些控件（播放状态）
     */
    protected void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 显示某些控件（准备状态）
     */
    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始播放
     */
    protected void startPlayer() {
        // Builds a new IjkPlayer configured for AppConfig.cameraType, and a surface-view player
        // config, on every call. setResolution uses this to rebuild playback for a changed stream.
        Log.d("popping", "initVideo() mFileUrl--->" + fileUrl);
        showProgress();
        // 创建和配置播放器
        IjkPlayer cijkPlayer = new IjkPlayer(this);
        cijkPlayer.setVideoConfiguration(AppConfig.cameraType);
        // 配置播放器的创建参数
        video_view.setPlayerConfig(new PlayerConfig.Builder().usingSurfaceView().setCustomMediaPlayer(cijkPlayer).build());
        // 设置播放地址
        video_view.setUrl(fileUrl);
        // 开始播放
        video_view.start();
        // 设置播放器全屏拉伸，就是你可能会变形
        video_view.setScreenScale(3);
        if (listenerAttached) {
            video_view.addOnVideoViewStateChangeListener(this);
            listenerAttached = !listenerAttached;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending handler work so it cannot run after destroy. This includes the one-second
        // emergency reset and the 100 ms auto-start check. The counter is then stopped and the
        // camera client released.
        handler.removeCallbacksAndMessages(null);
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        ApiClient apiClient = cameraClient;
        if (apiClient != null) {
            apiClient.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape first returns to portrait; back in portrait unregisters from the
        // camera and closes. For the back key super is not called, so the base class's back
        // handling in onKeyDown is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!fullscreen) {
                toggleFullscreen();
                return false;
            }

            closePage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released here and restarted by playVideo in onResume. RxBus registration is
        // paired with onResume, so notifications arrive only while the screen is resumed.
        video_view.stopPlayback();
        video_view.release();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        Logger.debug(String.valueOf(playState));
        // On -1 the player is stopped, released and started again on the current URL. On 1 a
        // loading dialog is shown, which 2 dismisses. On 3 the spinner is hidden and the recording
        // GIF loaded when the SD card is ready and either preview flag allows. On 5 the view is
        // refreshed.
        switch (playState) {
            case -1:
                video_view.stopPlayback();
                video_view.release();
                playVideo();
                break;
            case 1:
                ActivityUtil.showLoading(this, getResources().getString(2131820954));
                break;
            case 2:
                TipDialog.dismiss();
                // The video size is read only for logging.
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
            case 3:
                // 隐藏ProgressBar
                hideProgress();
                if (AppConfig.sdReady && (AppConfig.previewReady || autoStartDone)) {
                    try {
                        // A failure to decode the GIF is only logged; playback is not affected.
                        GifDrawable gifDrawable = new GifDrawable(getResources(), 2131230989);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 5:
                video_view.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause; playVideo restarts the playback released there,
        // once fileUrl is known.
        RxBus.getDefault().register(this);
        playVideo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startMonitorService();
    }

    /**
     * Runs from onStart each time the screen becomes visible; closePage and exitActivity stop this
     * service together with the message service.
     */
    private void startMonitorService() {
        //启动服务
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * Turns camera notices into handler codes so the UI work runs on the handler's looper. The
     * heartbeat text is ignored only on an exact match, including its trailing NUL character.
     * Other texts are matched by substring in the listed order and the first match wins, so a text
     * holding several keys triggers one code. Unmatched text and null do nothing, and only the
     * front-camera notice also shows a toast here.
     */
    @RxSubscribe(code = 9003)
    public void rxBusEvent(String notify) {
        if ("Sigmastar Heart Beat Packet\0".equals(notify)) {
        } else {
            if (notify != null) {
                if (notify.contains("SD_UNMOUNT")) {
                    handler.sendEmptyMessage(3);
                } else if (notify.contains("DISP CAMID FRONT")) {
                    handler.sendEmptyMessage(4);
                    ToastUtils.show(2131821097);
                } else if (notify.contains("SOUNDRECORD_ON")) {
                    handler.sendEmptyMessage(5);
                } else if (notify.contains("SOUNDRECORD_OFF")) {
                    handler.sendEmptyMessage(6);
                } else if (notify.contains("EMERG_RECORD_START")) {
                    handler.sendEmptyMessage(9);
                } else if (notify.contains("EMERG_RECORD_STOP")) {
                    handler.sendEmptyMessage(16);
                } else if (notify.contains("FORMAT_SD_START")) {
                    handler.sendEmptyMessage(17);
                } else if (notify.contains("FORMAT_SD_OK")) {
                    handler.sendEmptyMessage(18);
                } else if (notify.contains("SD_FORMAT_FAILED")) {
                    handler.sendEmptyMessage(19);
                }
            }

        }
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // Restarts the existing view on fileUrl without rebuilding the player, unlike startPlayer.
        // While fileUrl is null it does nothing, so early calls from initView and onResume wait
        // for fetchCamId.
        Log.d("popping", "initVideoStart mFileUrl--->" + fileUrl);
        if (fileUrl != null) {
            video_view.setUrl(fileUrl);
            video_view.start();
            video_view.refresh();
            video_view.setScreenScale(3);
        }
    }

    @OnClick({2131296587,
            2131296588,
            2131296589,
            2131296590,
            2131296591,
            2131296592,
            2131296736,
            2131296829,
            2131296840,
            2131297003,
            2131297004,
            2131297012,
            2131297019,
            2131297020,
            2131297539,
            2131297542,
            2131297547})
    public void onViewClicked(View view) {
        // Several ids, both R.id constants and raw numbers, map to each action. Gallery, record,
        // settings and snapshot taps are guarded by isFastClick.
        switch (view.getId()) {
            case R.id.m_galley:
            case 2131296587:// 相册
                if (isFastClick()) {
                    return;
                }
                openPhotos();
                break;
            case R.id.m_voice:
            case 2131296588:// 声音
            case 2131297019:
                toggleMic();
                break;
            case R.id.m_record:
            case 2131296589:// 录像
            case 2131297539:
                if (isFastClick()) {
                    return;
                }
                // Recording needs AppConfig.sdReady; the recording flag then picks recordoff or
                // recordon.
                if (AppConfig.sdReady) {
                    if (recording) {
                        setRecord("recordoff");
                    } else {
                        setRecord("recordon");
                    }
                } else {
                    showToast(2131820910);
                }
                break;
            case R.id.m_resolution:
            case R.id.tv_res:
            case 2131296590:// 分辨率
            case 2131297542:
                // fileUrl is null until fetchCamId replies, and the tap is ignored until then. A
                // list with one option or fewer shows the "unsupported" toast instead of a picker.
                if (fileUrl == null) {
                    break;
                }
                // The stream URL decides which list is offered: the front stream uses
                // resolutionOptions, and the middle and rear streams use their own arrays.
                if (fileUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                    //前摄像头分辨率
                    if (resolutionOptions != null && resolutionOptions.length > 1) {
                        pickResolution(resolutionOptions);
                    } else {
                        ToastUtils.show(2131820721);
                    }
                } else if (fileUrl.equals("rtsp://192.168.1.1/liveRTSP/av6")) {
                    //中摄像头分辨率列表
                    if (middleResolutionOptions != null && middleResolutionOptions.length > 1) {
                        pickResolution(middleResolutionOptions);
                    } else {
                        //不支持
                        ToastUtils.show(2131820721);
                    }
                } else {
                    //其他，后摄像头分辨率列表
                    if (rearResolutionOptions != null && rearResolutionOptions.length > 1) {
                        pickResolution(rearResolutionOptions);
                    } else {
                        //不支持
                        ToastUtils.show(2131820721);
                    }
                }

                break;
            case R.id.m_switch:
            case 2131296591:// 切换摄像头
                if (fileUrl == null) {
                    break;
                }
                // 如果有两个摄像头 循环切换
                if (middleCamExisted && rearCamExisted) {
                    if (fileUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                        switchCamera("rear2");
                    } else if (fileUrl.equals("rtsp://192.168.1.1/liveRTSP/av6")) {
                        switchCamera("rear");
                    } else {
                        switchCamera("front");
                    }
                } else {
                    // 如果有一个摄像头 切换两路码流
                    if (!middleCamExisted && rearCamExisted) {
                        if (fileUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                            switchCamera("rear");
                        } else {
                            switchCamera("front");
                        }
                    } else {
                        // 如果有一个摄像头 切换两路码流
                        if (middleCamExisted && !rearCamExisted) {
                            if (fileUrl.equals("rtsp://192.168.1.1/liveRTSP/av4")) {
                                switchCamera("rear2");
                            } else {
                                switchCamera("front");
                            }
                        }
                    }
                }
                break;
            case 2131296592:
                ToastUtils.show(getResources().getString(2131821095));
                break;
            case R.id.frameLayout:
            case 2131296736:
                toggleControls();
                break;
            case R.id.m_live_back:
            case 2131296829://返回
                closePage();
                break;
            case R.id.rb_settings:
            case 2131296840:// 设置
                if (isFastClick()) {
                    return;
                }
                openSettings();
                break;
            case 2131297003:// 全屏
            case 2131297004:
            case 2131297012:
                toggleFullscreen();
                break;
            case R.id.live_snapshot:
            case R.id.tv_snapshot:
            case 2131297020://抓拍
            case 2131297547:
                if (isFastClick()) {
                    return;
                }
                capture();
                break;
            default:
                break;

        }
    }

    /**
     * 设置控件显示隐藏
     */
    private void toggleControls() {
        // In portrait only the mLive panel is animated; in landscape the mic panel, head and
        // bottom bars move together. controlsVisible starts true, so the first tap runs the fadeIn
        // or show animations and the next tap runs the fadeOut or hide ones, alternating after
        // that.
        if (fullscreen) {
            if (controlsVisible) {
                AnimationUtils.getInstance().fadeIn(mLive, 300L);
                controlsVisible = !controlsVisible;
            } else {
                AnimationUtils.getInstance().fadeOut(mLive, 300L);
                controlsVisible = true;
            }
        } else if (controlsVisible) {
            AnimationUtils.getInstance().showFromSide(mMic_pic, 300L);
            AnimationUtils.getInstance().showFromTop(mLinearHead, 300L);
            AnimationUtils.getInstance().fadeIn(mLinearBottom, 300L);
            controlsVisible = !controlsVisible;
        } else {
            AnimationUtils.getInstance().hideToSide(mMic_pic, 300L);
            AnimationUtils.getInstance().hideToTop(mLinearHead, 300L);
            AnimationUtils.getInstance().fadeOut(mLinearBottom, 300L);
            controlsVisible = true;
        }
    }

    /**
     * 选择分辨率
     *
     * @param resolutionOptions
     */
    private void pickResolution(String[] resolutionOptions) {
        // The picker is refused, with a toast, while recording.
        if (!recording) {
            showResolutionPicker(resolutionOptions);
        } else {
            ToastUtils.show(getResources().getString(2131820917));
        }
    }

    /**
     * 设置分辨率对话框
     *
     * @param resolutionOptions
     */
    private void showResolutionPicker(String[] resolutionOptions) {
        // Preselects the entry matching the current resolution, or -1 when none matches, and hands
        // the chosen index to onResolutionPicked.
        int selectedResIndex = indexOfResolution(resolutionOptions);
        new OptionDialog.OptionDialogBuilder(this)
                .setWidth(980)
                .setItems(resolutionOptions, selectedResIndex, 2131099875,
                        (which, text) -> onResolutionPicked(resolutionOptions, which, text))
                .show();
    }

    /**
     * 选择分辨率
     *
     * @param options
     * @param which
     * @param text
     */
    private void onResolutionPicked(String[] options, int which, String text) {
        // Shows a loading message and the spinner; setResolution dismisses the dialog on both
        // reply paths.
        showMessage(getResources().getString(2131821351));
        showProgress();
        setResolution(options[which]);
    }

    /**
     * 获取分辨率所在位置
     *
     * @param options
     * @return
     */
    private int indexOfResolution(String[] options) {
        // Returns the first exact match, or -1 for an empty array or no match. Options {"A","B"}
        // with resolution "B" give 1.
        if (options.length < 1) return -1;

        int index = -1;
        for (int i = 0; i < options.length; i++) {
            if (resolution.equals(options[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 设置声音
     *
     * @param mode
     */
    private void setSoundRecord(String mode) {
        // Sends ON or OFF and reports success only when the reply contains OK. micMuted and the
        // icons have already been changed by toggleMic, whatever the reply.
        cameraClient.sendValue("set", "SoundRecord", mode, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(2131820717));
                } else {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(2131820713));
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                ToastUtils.show(DashCamApplication.getInstance().getResources().getString(2131820713));
            }
        });
    }

    /**
     * 切换摄像头
     *
     * @param state
     */
    private void switchCamera(String state) {
        // Asks the camera to change the preview source. A rear or rear2 reply without OK gives the
        // matching missing-camera toast. A reply with OK, when fileUrl is already known, maps rear
        // to the rear stream, rear2 to the middle stream and anything else to the front stream,
        // then updates the icons, re-reads the resolution and restarts playback.
        cameraClient.sendValue("set", "Camera.Preview.Source.1.Camid", state, new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
                showToast(2131820695);
            }

            @Override
            protected void onSuccess(String data) {
                // The rear checks come first, so a failed rear or rear2 request cannot reach the
                // OK branch; a failed front request only dismisses the dialog.
                if (state.equals("rear") && !data.contains("OK")) {//未连接后摄像头
                    TipDialog.dismiss();
                    showToast(2131820909);
                } else if (state.equals("rear2") && !data.contains("OK")) {//未连接中摄像头
                    TipDialog.dismiss();
                    showToast(2131820908);
                } else if (data.contains("OK")) {
                    // 切换成功后更新当前预览摄像头
                    if (fileUrl != null) {
                        if ("rear".equals(state)) {// rear
                            fileUrl = "rtsp://192.168.1.1/liveRTSP/av5";
                            ivCamId.setImageResource(2131624038);
                        } else if ("rear2".equals(state)) {//middle
                            fileUrl = "rtsp://192.168.1.1/liveRTSP/av6";
                            ivCamId.setImageResource(2131624036);
                        } else {//front
                            fileUrl = "rtsp://192.168.1.1/liveRTSP/av4";
                            ivCamId.setImageResource(2131624035);
                        }

                        updateCameraIcon(mTvLiveText, state);
                        fetchVideoRes(null);
                        playVideo();
                    }
                } else {
                    TipDialog.dismiss();
                }
            }

        });
    }

    /**
     * true shows the recording GIF, label and icon; false hides the GIF and shows the stopped ones.
     */
    private void setRecordingUi(boolean status) {
        gifImageView.setVisibility(status ? View.VISIBLE : View.GONE);
        mTvLiveRecordData.setText(status ? 2131820926 : 2131820925);
        ijk_record.setDrawableTop(ijk_record, status ? 2131623989 : 2131623988);
    }

    /**
     * Used by the auto-start check. Unlike setRecord, a failed request is not retried. An SD error
     * reply, matched by "SD card error" or by 709, also swaps the card icons and clears
     * AppConfig.sdReady.
     */
    private void startRecording() {
        ActivityUtil.showLoading(this, 2131820954);
        cameraClient.sendValue("set", "Video", "recordon", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                TipDialog.dismiss();
                if (data.contains("OK")) {
                    recording = true;
                    showRecordingState();
                    fetchRecordTime();
                    showRecordToast(true);
                } else if (data.contains("SD card error") || data.contains("709")) {
                    Logger.debug("SD卡问题");
                    recording = false;
                    showStoppedState();
                    showToast(2131820910);
                    ijk_img_sd.setVisibility(View.GONE);
                    ijk_img_sd_no.setVisibility(View.VISIBLE);
                    AppConfig.sdReady = false;
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
            }
        });
    }

    /**
     * On a request error the same command is sent once more: the first error clears retryPending
     * and resends, and a second error only dismisses the dialog. Any reply, even one without OK,
     * sets retryPending back to true for the next tap.
     */
    private void setRecord(String command) {
        ActivityUtil.showLoading(this, 2131820954);
        cameraClient.sendValue("set", "Video", command, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                retryPending = true;
                TipDialog.dismiss();
                // recordon shows the recording UI and re-syncs the counter; any other command here
                // is handled as a stop.
                if (data.contains("OK")) {
                    if ("recordon".equals(command)) {
                        showRecordingState();
                        showRecordToast(true);
                        recording = true;
                        fetchRecordTime();
                    } else {
                        showStoppedState();
                        showRecordToast(false);
                        recording = false;
                    }
                } else if (data.contains("SD card error") || data.contains("709")) {
                    Logger.debug("SD卡问题");
                    recording = false;
                    showStoppedState();//停止录像，停止计时
                    showToast(2131820910);
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
                // 失败时只重试一次
                if (retryPending) {
                    retryPending = false;
                    setRecord(command);
                }
            }
        });
    }

    /**
     * Snapshots are sent only while recording. Replies are sorted into OK, "SD card error", and
     * any other text, which is shown as a failure.
     */
    private void capture() {
        if (recording) {
            cameraClient.sendValue("set", "Video", "capture", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    if (data.contains("OK")) {
                        showToast(2131820905);
                    } else if (data.contains("SD card error")) {
                        showToast(2131820910);
                    } else {
                        showToast(2131820904);
                    }
                }

                @Override
                protected void onError(Throwable throwable) {
                    showToast(2131820904);
                    Logger.debug(String.valueOf(throwable));
                }
            });
        } else {
            ToastUtils.show(getResources().getString(2131820916));
        }
    }

    /**
     * On an OK reply the new value is shown, camera values are re-read (updating maxRecordSeconds
     * and the stored mirror), and the player is rebuilt through startPlayer. Other replies and
     * errors show the failure toast. The loading dialog is dismissed on every path.
     */
    private void setResolution(String mode) {
        cameraClient.sendValue("set", "Videores", mode, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("OK")) {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(2131820717));
                    // resolution changes only on OK, so after a failed change the picker still
                    // preselects the old value.
                    resolution = mode;
                    mResolutionText.setText(resolution);
                    tvRes.setText(resolution);
                    fetchCameraValues(null);
                    startPlayer();
                } else {
                    ToastUtils.show(DashCamApplication.getInstance().getResources().getString(2131820713));
                }
                dismissTip();
            }

            @Override
            protected void onError(Throwable throwable) {
                ToastUtils.show(DashCamApplication.getInstance().getResources().getString(2131820713));
                dismissTip();
            }
        });
    }

    private void showMessage(String message) {
        ActivityUtil.showLoading(this, message);
    }

    private void dismissTip() {
        TipDialog.dismiss();
    }

    private void showToast(int id) {
        // Returns without showing anything when isRepeatedWithin(2000L) returns true.
        if (isRepeatedWithin(2000L)) return;
        new TipToast.Builder(this)
                .setText(id)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    private void showTip(String text, TipDialog.TYPE type) {
        TipDialog.show(this, text, type);
    }

    private void showError(Throwable throwable) {
        // The message joins a resource string with the throwable's message; dialog::dismiss and
        // exitActivity are given as the dialog's two actions.
        DialogHelper dialog = DialogHelper.create(this);
        dialog.show(dialog
                , false
                , getResources().getString(2131820618) + " : "
                        + throwable.getMessage()
                , getResources().getString(2131821548)
                , dialog::dismiss
                , this::exitActivity);
    }

    private void showDisconnectDialog() {
        DialogHelper dialog = DialogHelper.create(this);
        // Its only action finishes the activity, without stopping the services as closePage does.
        dialog.show(dialog, false, 2131820618, 2131821097, this::finish);
    }

    private boolean pendingStart = false;

    /**
     * 启动计时
     *
     * @param recordMaxSeconds 当前录像剩余时间
     * @param recordSeconds    已录像秒数
     */
    private void startTimer(int recordMaxSeconds, int recordSeconds) {
        // With a positive remaining count, the interval is limited to that many ticks and mapped
        // through subtractFromDuration; the label shows recordMaxSeconds - value + recordSeconds,
        // which equals tick + recordSeconds. For startTimer(130, 50), ticks 0 to 129 show 50 to
        // 179 seconds, then onComplete calls startTimer(maxRecordSeconds, 0) to count the next
        // segment from 0. Otherwise the interval has no end and shows tick + recordSeconds.
        if (recordMaxSeconds > 0) {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            Observable<Long> countdown =
                    Observable.interval(tickSeconds, TimeUnit.SECONDS)
                            .take(recordMaxSeconds)
                            .map((Long t) -> subtractFromDuration(recordMaxSeconds, t));
            countdown.compose(RxSchedulers.applySchedulers()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Storing the subscription here lets stopTimer, showStoppedState and the
                    // handler cancel this run.
                    timerDisposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    Log.d("ioio", "LoopTime 1111111111111 value---->" + aLong);
                    // If recording has turned false since the last tick, the run cancels itself
                    // and zeroes both labels.
                    if (recording) {
                        mTimer.setText(TimeFormat.format(recordMaxSeconds - aLong + recordSeconds));
                        mLiveVideoTimeH.setText(TimeFormat.format(recordMaxSeconds - aLong + recordSeconds));
                    } else {
                        if (timerDisposable != null) {
                            timerDisposable.dispose();
                        }
                        mTimer.setText("00:00");
                        mLiveVideoTimeH.setText("00:00");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    mTimer.setText("00:00");
                    mLiveVideoTimeH.setText("00:00");
                }

                @Override
                public void onComplete() {
                    // Each finished countdown restarts with the full maxRecordSeconds and a zero
                    // offset, so the display wraps at every segment.
                    startTimer(maxRecordSeconds, 0);
                }
            });
        } else {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            // The first tick arrives one tickSeconds period after subscribe, so the labels keep
            // their previous text for that first second.
            Observable.interval(tickSeconds, TimeUnit.SECONDS).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    timerDisposable = d;
                }

                @Override
                public void onNext(Long aLong) {
                    Log.d("ioio", "LoopTime 0000000000 value---->" + aLong);
                    if (recording) {
                        mTimer.setText(TimeFormat.format(aLong + recordSeconds));
                        mLiveVideoTimeH.setText(TimeFormat.format(aLong + recordSeconds));
                    } else {
                        if (timerDisposable != null) {
                            timerDisposable.dispose();
                        }
                        mTimer.setText("00:00");
                        mLiveVideoTimeH.setText("00:00");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                    }
                    mTimer.setText("00:00");
                    mLiveVideoTimeH.setText("00:00");
                }

                @Override
                public void onComplete() {
                    startTimer(maxRecordSeconds, 0);
                }
            });
        }
    }

    /**
     * 停止计时
     */
    private void stopTimer() {
        // Resets the record button UI and cancels the counter but leaves the label text as it is;
        // showStoppedState is the variant that also zeroes the labels.
        setRecordingUi(false);
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    private void showRecordingState() {
        // Shows every recording indicator, including linear_rec, but changes neither the counter
        // nor the recording flag; callers handle those.
        tvSnapshot.setTextColor(getResources().getColor(2131100145));
        //设置录制按钮为录制中

        ijk_record.setDrawableTop(ijk_record, 2131623989);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, 2131623989);
        gifImageView.setVisibility(View.VISIBLE);
        mTvLiveRecordData.setText(2131820926);
        linear_rec.setVisibility(View.VISIBLE);

    }

    /**
     * 录像停止状态，计时器清零
     */
    private void showStoppedState() {

        // Reverses showRecordingState, then zeroes both time labels and cancels the counter.
        Logger.debug("hidePlayStatus()");

        linear_rec.setVisibility(View.GONE);
        //更新图标
        tvSnapshot.setTextColor(getResources().getColor(2131099905));

        //设置录制按钮为未录制
        ijk_record.setDrawableTop(ijk_record, 2131623988);

        mLiveRecordH.setDrawableLeft(mLiveRecordH, 2131623988);
        mTvLiveRecordData.setText(2131820925);
        gifImageView.setVisibility(View.GONE);
        //计时器清零
        mTimer.setText("00:00");
        mLiveVideoTimeH.setText("00:00");
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    private void showRecordToast(boolean status) {
        if (status) {
            showToast(2131820925);
        } else {
            showToast(2131820918);
        }
    }

    private void closePage() {
        // The unregister request is sent without waiting for its reply before the services stop
        // and the activity finishes.
        unregister();
        stopServices();
        finish();
    }

    private void unregister() {
        // AppConfig.ip is sent as the value, and both callbacks ignore the outcome.
        String host = AppConfig.ip;
        cameraClient.sendValue("set", "unregister", host, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
            }

            @Override
            protected void onError(Throwable throwable) {
            }

        });
    }

    //打开图库
    private void openPhotos() {
        // The gallery opens only with a ready SD card and no recording; this screen finishes after
        // launching it.
        if (AppConfig.sdReady) {
            if (!recording) {
                openActivity(GsCameraPhotosActivity.class);
                finish();
                overridePendingTransition(2130772036, 2130772038);
            } else {
                ToastUtils.show(getResources().getString(2131820917));
            }
        } else {
            ToastUtils.show(getResources().getString(2131820910));
        }
    }

    //打开设置界面
    private void openSettings() {
        // Fetches the capability list and then the current values, publishing resolutionOptions,
        // the values and the topics to the static fields the settings screen reads, then opens it
        // and finishes this screen. A values error still opens settings with the capability
        // topics. A capability error opens it with only the resolution list, and a null capability
        // reply opens nothing.
        if (!recording) {
            cameraClient.get("get", "CameraCapability", new ResponseCallback<GsSettingListBean>() {
                @Override
                protected void onSuccess(GsSettingListBean bean) {
                    if (bean != null) {

                        cameraClient.get("get", "getcameravalues", new ResponseCallback<GsGetSettingBean>() {
                            @Override
                            protected void onSuccess(GsGetSettingBean beanQuery) {
                                if (beanQuery != null) {
                                    // resolutionOptions is still null here if neither
                                    // ResolutionList nor CameraCapability filled it.
                                    AppConfig.CameraSettings.resolutionList = resolutionOptions;
                                    DashCamApplication.currentValues = beanQuery.getCurrentValues();
                                    DashCamApplication.mainTopics = bean.getMainTopic();
                                    openActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(2130772036, 2130772038);
                                }
                            }

                            @Override
                            protected void onError(Throwable throwable) {
                                AppConfig.CameraSettings.resolutionList = resolutionOptions;
                                DashCamApplication.mainTopics = bean.getMainTopic();
                                openActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(2130772036, 2130772038);
                            }
                        });
                    }
                }

                @Override
                protected void onError(Throwable throwable) {
                    AppConfig.CameraSettings.resolutionList = resolutionOptions;
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772036, 2130772038);
                }
            });
        } else {
            ToastUtils.show(getResources().getString(2131820917));
        }
    }

    /**
     * 切换声音状态
     */
    private void toggleMic() {
        // Icons and the sent value follow micMuted before it flips. With micMuted true,
        // SoundRecord OFF is sent and micMuted becomes false; with false, ON is sent and it
        // becomes true. ijk_record's selected state takes the pre-flip value.
        ijk_voice.setDrawableTop(ijk_voice, micMuted ? 2131623977 : 2131623979);
        if (micMuted) {
            mMicImage.setImageDrawable(getResources().getDrawable(2131623978));
        } else {
            mMicImage.setImageDrawable(getResources().getDrawable(2131623980));
        }
        ijk_record.setSelected(micMuted);
        setSoundRecord(micMuted ? "OFF" : "ON");
        micMuted = !micMuted;
    }
}
