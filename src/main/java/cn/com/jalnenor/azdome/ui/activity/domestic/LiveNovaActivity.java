/*
 * Runs the live-view screen for a Wi-Fi dash camera: an IjkVideoView plays the stream from the
 * intent's URL while ApiClient.sendCommand exchanges numbered commands with the camera for
 * recording, mode, mic, resolution, picture-in-picture, snapshots and storage. Shortly after
 * setup, queryCameraInfo chains six queries with Observable.concat, so the setting list,
 * resolution list and current status arrive in that order. The parallel cmdList/statusList,
 * resolutionLabels and the shared DashCamApplication.novaSettingList hold what the camera
 * reported, and the click handlers read them. RxBus notifications are forwarded to PlayerHandler,
 * and two Chronometers plus an Rx countdown track recording time and loop segments.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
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
import cn.com.jalnenor.azdome.global.DashCamManager;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.DashCamResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import api.ApiClient;
import api.ResponseCallback;
import utils.CameraSettingsHelper;
import utils.SizeFormatter;
import helper.ActivityUtil;
import config.AppConfig;
import app.download.DialogHelper;
import utils.JsonUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import picker.OptionDialog;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import io.reactivex.schedulers.Schedulers;
import app.network.RxSchedulers;
import utils.AnimationUtils;
import utils.Logger;
import utils.SettingsStore;
import com.blankj.utilcode.util.StringUtils;
import utils.ToastUtils;

public class LiveNovaActivity extends LiveActivity {

    @BindView(R.id.mSwitch)
    CardView mSwitch;
    @BindView(R.id.mGalley)
    CardView mGalley;           //相册
    @BindView(R.id.mResolution)
    CardView mResolution;
    @BindView(R.id.live_snapshot)
    LinearLayout liveSnapshot; //抓拍
    @BindView(R.id.mRecord)
    CardView mRecord;  //录像
    @BindView(R.id.mVoice)
    CardView mVoice;
    @BindView(R.id.mSettings)
    RelativeLayout mSettings;
    @BindView(R.id.tv_snapshot)
    TextImageView tvSnapshot;
    @BindView(R.id.iv_cam_id)
    ImageView ivCamId;
    @BindView(R.id.mPip)
    CardView mPicInPic;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.mLinearBottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.live_mic_pic)
    LinearLayout mMic_pic;
    @BindView(R.id.live_vertical)
    LinearLayout mVertical;
    @BindView(R.id.linear_rec)
    LinearLayout linear_rec;
    @BindView(R.id.iv_mic)
    ImageView mMicImage;
    @BindView(R.id.live_back)
    LinearLayout mLiveBack;
    @BindView(R.id.live_text)
    TextImageView mTvLiveText;
    @BindView(R.id.model_txt)
    TextImageView mTvModel;
    @BindView(R.id.mSmallLive)
    LinearLayout mLive;

    @BindView(R.id.function)
    ConstraintLayout mFunction;

    @BindView(R.id.video_horizontal)
    LinearLayout mHorizontal;
    @BindView(R.id.live_record_h)
    TextImageView mLiveRecordH;
    @BindView(R.id.live_resolution)
    TextImageView mLiveResolution;
    @BindView(R.id.resolution)
    TextImageView tvRes;
    @BindView(R.id.live_timer)
    Chronometer mLiveVideoTimeH;
    @BindView(R.id.live_mic)
    LinearLayout mLinearHead;
    @BindView(R.id.mv_gif)
    GifImageView gifImageView;


    @BindView(R.id.tv_live_record_data)
    TextView mTvLiveRecordData;
    @BindView(R.id.tv_live_camera_data)
    TextView mTvLiveCameraData;
    @BindView(R.id.tv_live_mic_data)
    TextView mTvLiveMicData;
    @BindView(R.id.tv_live_resolution_data)
    TextView mTvLiveResolutionData;
    @BindView(R.id.tv_live_gallery_data)
    TextView mTvLiveGalleyData;
    @BindView(R.id.tv_live_mode_data)
    TextView mTvLiveModeData;

    @BindView(R.id.resolution_text)
    TextView mResolutionText;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.iv_progress_pip)
    ImageView mProgress;
    @BindView(R.id.timer)
    Chronometer mTimer;
    @BindView(R.id.ijk_record)
    TextImageView ijk_record;
    @BindView(R.id.ijk_voice)
    TextImageView ijk_voice;
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;

    private static final String TAG = "LiveNovaActivity";

    /**
     * Persistent key/value store; status values are saved under their command number as a string
     * key, such as "2002" or "3028", and the card sizes under their own text keys.
     */
    SettingsStore settingsStore;

    /**
     * True while the portrait layout is active; toggleFullscreen flips it only at the end of each
     * branch, so the bar helpers it calls still see the old orientation.
     */
    private boolean isPortrait = true;
    /**
     * Portrait height of the video frame read in initViews and restored when leaving fullscreen; 0
     * means it was never read, and the restore is then skipped.
     */
    private int mFrameLayoutHeight = 0;  //视频height
    private ApiClient cameraClient = new ApiClient();
    /**
     * Filled by querySettingList from the options of every 3028 setting: the key is the option
     * index, the value its id such as "1T1F", which selects the camera-count icon.
     */
    Map<Integer, String> camIdMap = new HashMap<>();  //摄像头id map
    private boolean mIsFirst = true;
    /**
     * Local mirror of the camera's recording state, set from status replies, setRecording results
     * and RxBus notifications; most controls refuse to act while it is true.
     */
    private boolean isRecording = false;
    /**
     * Whether the overlay controls are currently shown; toggleControls flips it each time it
     * starts a hide or show animation.
     */
    private boolean isBottomBar = true;   //bottombar显示
    private boolean pipEnabled = false;       //画中画
    /**
     * Static and public, so the last formatted free and total card sizes stay readable beyond this
     * instance.
     */
    public static String freeStorageText;  //剩余内存
    public static String totalStorageText;  //总内存
    private boolean hasResolutionSetting = false;   //相机是否支持分辨率设置
    private boolean ismicTrue = true;   //是否开启mic
    private boolean isWare = true;
    private Disposable disposable;
    /**
     * Loop-segment length in seconds from readLoopSeconds; 0 when unknown, in which case
     * toggleRecording and the countdown's onComplete start no new countdown.
     */
    private int mLoopTime = 0;       //循环录像时间  秒
    /**
     * Seconds already recorded in the current segment, as returned by command 2016; the
     * chronometers start part-way from this value.
     */
    private int mHaveTime = 0;                //录像时间  秒

    /**
     * Parallel lists from the last 3014 status reply: statusList.get(i) is the value of command
     * cmdList.get(i). They stay null until a status reply arrives, and findResolutionIndex and
     * updateCachedSetting read them without a check.
     */
    private List<Integer> cmdList;
    private List<String> statusList;
    /**
     * Labels for the resolution picker, at the same positions as DashCamManager's resolution list;
     * built by queryResolutionList and read by the status query and applyResolution.
     */
    private String[] resolutionLabels;
    /**
     * PlayerHandler instance: receives RxBus status codes as message what-values and also runs the
     * delayed tasks posted in initViews and queryCameraStatus.
     */
    private Handler handler;
    /**
     * Last state passed to onPlayStateChanged; the delayed retry in startPlayback skips restarting
     * the view when it is 3.
     */
    private int playState;

    /**
     * Stream URL taken from the intent; playVideo does nothing while it is null.
     */
    private String browseUrl;
    /**
     * Only ever set to true, by the status reply; toggleCameraMode refuses to switch modes until
     * then.
     */
    private boolean sdReady = false;  //相机状态中包含 1002
    /**
     * Separate handler for the 3-second playback retry posted by startPlayback; its callbacks are
     * cleared in onDestroy.
     */
    private Handler ijkHandle = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_nova;
    }

    /**
     * Registers for RxBus events (balanced by unregister in onDestroy), marks the app as domestic
     * when the stored "Domestic" value is 1 or 2, reads the stream URL and builds the player.
     */
    @Override
    protected void initData() {
        super.initData();
        RxBus.getDefault().register(this);

        settingsStore = new SettingsStore(DashCamApplication.getAppContext(), true);
        int type = settingsStore.getInt("Domestic",0);
        if(type==1  || type==2){
            AppConfig.isDomestic = true;
        }
        browseUrl = getIntent().getStringExtra("arg_key_file_browse_url");

        startPlayer();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_video_bar)
                .init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Mic controls stay disabled until a status reply contains command 2007, which enables
        // them.
        mVoice.setEnabled(false);
        mMic_pic.setEnabled(false);
        ivCamId.setVisibility(View.VISIBLE);

        // Saved here because toggleFullscreen overwrites the height with MATCH_PARENT and needs
        // this value to restore portrait.
        mFrameLayoutHeight = frameLayout.getLayoutParams().height;

        // rxBusEvent and the delayed camera queries all post to this handler, so it has to exist
        // before they run.
        handler = new PlayerHandler(this);

        pipEnabled = false;  //画中画
        disablePip();

        // This progress dialog stays up until checkLoopRecording dismisses it 3500 ms later.
        SYSDiaLogUtils.showProgressDialog(this, SYSDiaLogUtils.SYSDiaLogType.IosType
                , this.getResources().getString(R.string.data_loading));

        // With a card the recording UI is shown straight away; without one the record icon is
        // reset, the snapshot label turned white and a card warning shown.
        if (AppConfig.hasSdCard) {
            ijk_img_sd.setVisibility(View.VISIBLE);
            ijk_img_sd_no.setVisibility(View.GONE);
            showRecordingUi();
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ijk_img_sd_no.setVisibility(View.VISIBLE);
            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.rec);
            tvSnapshot.setTextColor(getResources().getColor(R.color.color_white));
            ToastUtils.show(getResources().getString(R.string.sd_card));
        }

        // After playback starts, the camera is queried 2100 ms later and loop timing is checked at
        // 3500 ms; the later check reads mLoopTime and mHaveTime, which the query chain and its
        // recorded-time request set.
        playVideo();

        // 查询相机信息
        handler.postDelayed(this::runQueryCameraInfo, 2100);

        // 检查循环录像计时
        handler.postDelayed(this::checkLoopRecording, 3500);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void runQueryCameraInfo() {
        queryCameraInfo();
    }

    /**
     * If recording, starts the loop countdown for the rest of the current segment. Example:
     * mLoopTime 180 and mHaveTime 50 give a 130-second countdown; Math.abs turns a negative gap
     * into a positive count. The progress dialog from initViews is dismissed in either case.
     */
    private void checkLoopRecording() {
        Logger.debug("mLoopTime: "+mLoopTime+";mHaveTime-->"+mHaveTime);
        if (isRecording) {
            startLoopTimer(Math.abs(mLoopTime - mHaveTime));
            Logger.debug(String.valueOf(mLoopTime - mHaveTime));
        }
        SYSDiaLogUtils.dismissProgress();
    }

    /**
     * With a card present, settings open only while not recording; without a card they open
     * regardless. AppConfig.isDomestic is set first.
     */
    public void openCameraSettings() {
        AppConfig.isDomestic = true;
        if (AppConfig.hasSdCard) {
            if (!isRecording) {
                fetchSettingsAndOpen();
            } else ToastUtils.show(getResources().getString(R.string.is_turn_off_recording_mode));
        } else {
            fetchSettingsAndOpen();
        }
    }

    /**
     * Opens CameraSettingsActivity and finishes this screen whether the camera answers or fails.
     */
    private void fetchSettingsAndOpen() {
        // In video mode the current status (3014) is read first, so the settings screen finds
        // every value in settingsStore under its command key.
        if (AppConfig.isVideoMode) {
            cameraClient.sendCommand(1, 3014,
                    new ResponseCallback<NovaCamGetBean>() {
                        @Override
                        protected void onError(Throwable e) {
                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                        }

                        @Override
                        protected void onSuccess(NovaCamGetBean data) {
                            cmdList = data.getCmd();
                            statusList = data.getStatus();

                            for (int i = 0; i < cmdList.size(); i++) {
                                settingsStore.putString(cmdList.get(i).toString(), statusList.get(i));
                            }

                            disablePip();
                            // Picture-in-picture is enabled only when the status list contains
                            // command 3028.
                            for (int i = 0; i < cmdList.size(); i++) {
                                if (cmdList.get(i) == 3028) {
                                    enablePip();
                                    break;
                                }
                            }

                            // 相机不支持画中画时从设置列表中移除该项
                            if (!pipEnabled) {
                                // Edits the application-wide list in place and removes at most the
                                // first 3028 entry.
                                for (Iterator<NovaCamSettingBean> iterator
                                     = DashCamApplication.novaSettingList.iterator(); iterator.hasNext();) {
                                    NovaCamSettingBean setting = iterator.next();
                                    if (setting.getCmd() == 3028) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }

                            startActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                        }
                    });
        } else {
            // Not in video mode: the camera is first sent 3001 with 1; on either outcome the loop
            // countdown is cancelled and AppConfig.isVideoMode becomes true.
            showToast(getResources().getString(R.string.data_loading));

            cameraClient.sendCommand(1, 3001, 1, new ResponseCallback<CamListCmdBean>() {
                @Override
                protected void onError(Throwable e) {
                    disposeLoopTimer();
                    AppConfig.isVideoMode = true;

                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                }

                @Override
                protected void onSuccess(CamListCmdBean data) {
                    disposeLoopTimer();
                    AppConfig.isVideoMode = true;

                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                }
            });
        }
    }

    protected void hideLoading() {
        if (mProgress.getVisibility() == View.VISIBLE)
            mProgress.setVisibility(View.GONE);
    }

    protected void showLoading() {
        if (mProgress.getVisibility() != View.VISIBLE)
            mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        tvRes.cancelAnimation();
        // Drops pending delayed queries and notification messages so none of them run against the
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        disposeLoopTimer();
        ijkHandle.removeCallbacksAndMessages(null);
    }

    /**
     * Back in landscape returns to portrait instead of leaving; in portrait it goes through
     * exitActivity. The back key is handled in this switch without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!isPortrait)
                    toggleFullscreen();
                else {
                    exitActivity();
                }
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stops and releases the player when the screen leaves the foreground; onResume starts it
     * again through playVideo.
     */
    @Override
    protected void onPause() {
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        Logger.debug(String.valueOf(playState));
        this.playState = playState;
        switch (playState) {
            // Rebuilds the player from scratch via startPlayer, which reapplies the configuration
            // and URL.
            case -1:
                // 播放出错，重新创建播放器
                if(null != video_view){
                    video_view.stopPlayback();
                    video_view.release();

                    startPlayer();
                }
                break;
            case 1:
                showToast(getResources().getString(R.string.data_loading));
                break;
            case 2:
                TipDialog.dismiss();
                int[] size = video_view.getVideoSize();
                L.d( "视频宽：" + size[0]);
                L.d( "视频高：" + size[1]);
                break;
            // Hides the spinner; the recording animation is loaded only with a card and when in
            // video mode or recording.
            case 3:
                hideLoading();
                if(AppConfig.hasSdCard && (AppConfig.isVideoMode || isRecording)){
                    try {
                        GifDrawable gifFromResource = new GifDrawable( getResources(), R.drawable.recording );
                        gifImageView.setImageDrawable(gifFromResource);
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
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    protected void onRestart() {
        // Passing null means no concat chain waits on this query; every emitter call inside it is
        // null-checked.
        super.onRestart();

        // 查询录像状态和可设置的参数列表
        queryCameraStatus(null);
    }

    @Override
    protected void onResume() {
        // Restarts the stream released in onPause and, while recording, resyncs the chronometers
        // from the camera's recorded time.
        super.onResume();

        playVideo();
        if(AppConfig.hasSdCard && isRecording){
            queryRecordedTime();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts WiFiMonitorService and NovaMessageService; exitActivity stops them again.
        startBackgroundServices();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick({R.id.mGalley, R.id.mVoice, R.id.ijk_voice, R.id.mRecord, R.id.tv_live_record_data
            , R.id.mResolution, R.id.tv_live_resolution_data, R.id.mPip, R.id.mSwitch, R.id.video_view
            , R.id.live_back, R.id.mSettings, R.id.model_txt, R.id.progress_pip, R.id.timer
            , R.id.live_snapshot, R.id.tv_snapshot})
    public void onViewClicked(View view) {
        // Dispatches taps. The cases that change camera state return early when the inherited
        // isFastClick() is true; mic toggling, tapping the video and the fullscreen toggles are
        // not guarded.
        switch (view.getId()) {
            //打开相册
            case R.id.mGalley:{
                if(isFastClick()){
                    return;
                }
                switchToPhotoMode();
                break;
            }
            // mic
            case R.id.mVoice:
            case R.id.ijk_voice:
                toggleMic();
                break;
            // 录像
            case R.id.mRecord:
            case R.id.tv_live_record_data:{
                if(isFastClick()){
                    return;
                }
                toggleRecording();
                break;
            }
            //分辨率
            case R.id.mResolution:
            case R.id.tv_live_resolution_data:{
                if(isFastClick()){
                    return;
                }
                onResolutionButtonClicked();
                break;
            }
            //画中画
            case R.id.mPicInPic:
            case R.id.mPip:{
                if(isFastClick()){
                    return;
                }
                showPipSettings();
                break;
            }
            //录像与拍照切换
            case R.id.mSwitch:{
                if(isFastClick()){
                    return;
                }
                toggleCameraMode();
                break;
            }
            // 点击画面
            case R.id.video_view:
                toggleControls();
                break;
            // 返回
            case R.id.mLiveBack:
            case R.id.live_back:{
                if(isFastClick()){
                    return;
                }
                exitActivity();
                break;
            }
            // 设置
            case R.id.mSettings:{
                if(isFastClick()){
                    return;
                }
                openCameraSettings();
                break;
            }
            // 全屏
            case R.id.model_txt:
            case R.id.progress_pip:
            case R.id.timer:
                toggleFullscreen();
                break;
            // 拍照
            case R.id.liveSnapshot:
            case R.id.tvSnapshot:
            case R.id.live_snapshot:
            case R.id.tv_snapshot:{
                if(isFastClick()){
                    return;
                }
                takeSnapshot();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The picker opens only when not recording and in video mode; each refusal shows its own
     * toast.
     */
    private void onResolutionButtonClicked() {
        if (!isRecording) {
            if (AppConfig.isVideoMode) {
                showResolutionPicker();
            } else
                ToastUtils.show(getResources().getString(R.string.is_turn_on_recording_mode));
        } else
            ToastUtils.show(getResources().getString(R.string.is_turn_off_recording_mode));
    }

    /**
     * Stops the background services, then closes. With a card and no recording running it first
     * sends 2001 with 1 and finishes on the reply or the error; otherwise it finishes at once.
     */
    private void exitActivity() {
        stopBackgroundServices();

        if(AppConfig.hasSdCard) {
            if (!isRecording) {
                setRecordingThenExit(1);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * While recording, command 2017 is sent only if AppConfig.canCapture; status 0 and -13 show
     * success-type tips, any other status an error. Not recording, command 1001 is sent only in
     * photo mode, so in video mode without recording the tap does nothing.
     */
    private void takeSnapshot() {
        if (isRecording) {
            if (AppConfig.canCapture) {
                showToast(getResources().getString(R.string.data_loading));
                cameraClient.sendCommand(1, 2017, new ResponseCallback<CamListCmdBean>() {
                    @Override
                    protected void onError(Throwable e) {
                        showTip(getResources().getString(R.string.is_image_failed), TipDialog.TYPE.ERROR);
                    }
                    @Override
                    protected void onSuccess(CamListCmdBean data) {
                        if (data.getStatus() == 0) {
                            showTip(getResources().getString(R.string.is_image_successful), TipDialog.TYPE.SUCCESS);
                        } else if (data.getStatus() == -13) {
                            showTip(getResources().getString(R.string.lockState), TipDialog.TYPE.SUCCESS);
                        } else
                            showTip(getResources().getString(R.string.is_image_failed), TipDialog.TYPE.ERROR);
                    }
                });
            }
        } else {
            if (!AppConfig.isVideoMode) {
                showToast(getResources().getString(R.string.data_loading));
                cameraClient.sendCommand(1, 1001, new ResponseCallback<NovaCamPhotoBean>() {
                    @Override
                    protected void onError(Throwable e) {
                        showTip(getResources().getString(R.string.is_image_failed), TipDialog.TYPE.ERROR);
                        Logger.debug(String.valueOf(e));
                    }
                    @Override
                    protected void onSuccess(NovaCamPhotoBean data) {
                        // 抓图成功
                        showTip(getResources().getString(R.string.is_image_successful), TipDialog.TYPE.SUCCESS);
                    }
                });
            }
        }
    }

    private void toggleFullscreen() {
        // While recording, the camera's recorded time (2016) is fetched to resync the chronometers
        // and restart the loop countdown with the remaining seconds; the reply may arrive after
        // the layout switch below.
        if(isRecording){
            disposeLoopTimer();

            cameraClient.sendCommand(1, 2016,
                    new ResponseCallback<NovaCamSDBean>() {
                        @Override
                        protected void onError(Throwable e) {
                        }
                        @Override
                        protected void onSuccess(NovaCamSDBean data) {
                            mHaveTime = Integer.parseInt(data.getValue());
                            startTimers(mHaveTime);
                            disposeLoopTimer();
                            startLoopTimer(Math.abs(mLoopTime - mHaveTime));
                            Logger.debug(String.valueOf(mHaveTime));
                        }
                    });
        }
        // Portrait to landscape: fullscreen flag, sensor landscape, frame fills the window,
        // portrait controls hidden and landscape controls shown.
        if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            setTopBarVisible(View.GONE);
            setBottomBarVisible(View.VISIBLE);
            resetRecordingUi();
            if(isRecording){
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.recordstop);
                startTimers(mHaveTime);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.rec);
            }
            isPortrait = !isPortrait;
        } else {
            // Landscape to portrait: the controls swap back, then after a 700 ms sleep on the main
            // thread the fullscreen flag is cleared, portrait requested and the saved height
            // restored.
            setTopBarVisible(View.VISIBLE);
            setBottomBarVisible(View.GONE);
            showRecordingUi();
            if(isRecording){
                ijk_record.setDrawableTop(ijk_record, R.mipmap.recordstop);
                mTvLiveRecordData.setText(R.string.rec_btn_stop);
                startTimers(mHaveTime);

            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.rec);
                mTvLiveRecordData.setText(R.string.rec_btn_start);
            }
            SystemClock.sleep(700);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mFrameLayoutHeight != 0) {
                frameLayout.getLayoutParams().height = mFrameLayoutHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            isPortrait = !isPortrait;
        }
    }

    /**
     * Shows or hides the portrait toolbar, function panel and small live panel; linear_rec changes
     * only while isPortrait is still true.
     */
    private void setTopBarVisible(int visible) {
        app_bar.setVisibility(visible);
        mFunction.setVisibility(visible);
        mLive.setVisibility(visible);
        if (isPortrait) {
            linear_rec.setVisibility(visible);
        }
    }

    /**
     * In the switch to landscape this runs after setTopBarVisible(GONE) while isPortrait is still
     * true, so linear_rec ends up VISIBLE.
     */
    private void setBottomBarVisible(int visible) {   //音量，录像区域显示
        mLinearHead.setVisibility(visible);
        mLinearBottom.setVisibility(visible);
        mMic_pic.setVisibility(visible);
        if (isPortrait) {
            linear_rec.setVisibility(visible);
        }
    }

    /**
     * Switches camera mode with command 3001, sending 0 when leaving video mode and 1 when
     * entering it. Refused until sdReady is set and while recording. Local flags and icons change
     * before the camera replies; setVideoMode only shows a tip and replays the stream on success.
     */
    private void toggleCameraMode() {
        if (!sdReady) {
            ToastUtils.show(R.string.setting_info_err);
            return;
        }

        if (!isRecording) {
            if (AppConfig.isVideoMode) {
                showToast(getResources().getString(R.string.mode_switch));
                setVideoMode(0);
                resetRecordingUi();
                isRecording = false;
                video_view.release();
                mTvModel.setDrawableTop(mTvModel, R.mipmap.video);
                ijk_record.setTextColor(getResources().getColor(R.color.color_white));
                tvSnapshot.setTextColor(getResources().getColor(R.color.color_on));
                tvSnapshot.setDrawableLeft(tvSnapshot, R.mipmap.ic_capture);
                stopTimers();

                AppConfig.isVideoMode = !AppConfig.isVideoMode;
            } else {
                showToast(getResources().getString(R.string.mode_switch));
                setVideoMode(1);
                isRecording = false;
                video_view.release();
                mTvModel.setDrawableTop(mTvModel, R.mipmap.photo);
                ijk_record.setTextColor(getResources().getColor(R.color.colorAccent));
                tvSnapshot.setTextColor(getResources().getColor(R.color.color_white));
                tvSnapshot.setDrawableLeft(tvSnapshot, R.mipmap.ic_phot);

                AppConfig.isVideoMode = true;
            }
        } else
            ToastUtils.show(getResources().getString(R.string.is_turn_off_recording_mode));
    }

    /**
     * Sends command 2007 with the given value; both callbacks are empty, so the icons already set
     * by the caller stay as they are whatever the reply.
     */
    private void setMicMode(int mode) {
        cameraClient.sendCommand(1, 2007, mode, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onError(Throwable e) {}
            @Override
            protected void onSuccess(CamListCmdBean data) {
            }
        });
    }

    /**
     * Opens the camera gallery: returns to portrait first, then with a card and no recording sends
     * 3001 with 2 and on success opens CameraPhotosActivity and finishes. AppConfig.isVideoMode is
     * set to true before the command is sent.
     */
    private void switchToPhotoMode() {
        AppConfig.isDomestic = true;
        if(!isPortrait)
            toggleFullscreen();

        if (AppConfig.hasSdCard) {
            if (!isRecording) {
                AppConfig.isVideoMode = true;
                showToast(getResources().getString(R.string.data_loading));
                cameraClient.sendCommand(1, 3001, 2,
                        new ResponseCallback<CamListCmdBean>() {
                            @Override
                            protected void onError(Throwable e) {
                                disposeLoopTimer();
                                showTip(getResources().getString(R.string.is_save_failure), TipDialog.TYPE.ERROR);
                            }
                            @Override
                            protected void onSuccess(CamListCmdBean data) {
                                TipDialog.dismiss();

                                disposeLoopTimer();

                                startActivity(CameraPhotosActivity.class);
                                finish();
                                overridePendingTransition(R.anim.bottom_in, R.anim.top_out);
                            }
                        });
            } else
                ToastUtils.show(getResources().getString(R.string.is_turn_off_recording_mode));
        } else
            ToastUtils.show(getResources().getString(R.string.sd_card));
    }

    private void stopBackgroundServices() {
        stopService(new Intent(this, WiFiMonitorService.class));
        stopService(new Intent(this, NovaMessageService.class));
    }

    private void startBackgroundServices() {
        Intent serviceIntent = new Intent(this, WiFiMonitorService.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(serviceIntent);

        Intent intent = new Intent(this, NovaMessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * Runs six queries one after another: concat subscribes to the next Observable only when the
     * previous emitter calls onComplete. The setting list fills novaSettingList and camIdMap, the
     * resolution step reads novaSettingList and builds resolutionLabels, and the status step reads
     * both. An onError from the first three steps ends the chain and is only logged; the version
     * and storage steps complete even on failure.
     */
    private void queryCameraInfo() {
        List<Observable<Void>> observables = new ArrayList<>();
        observables.add(Observable.create(this::fetchSettingsStep));
        observables.add(Observable.create(this::fetchResolutionsStep));
        observables.add(Observable.create(this::fetchStatusStep));
        observables.add(Observable.create(this::fetchVersionStep));
        observables.add(Observable.create(this::fetchFreeStorageStep));
        observables.add(Observable.create(this::fetchTotalStorageStep));

        Observable.concat(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {}, e -> Log.e(TAG, "queryCameraInfo: " + e.getMessage()));
    }

    /**
     * These adapters let each query be passed to Observable.create as a method reference.
     */
    private void fetchSettingsStep(ObservableEmitter emitter) {
        querySettingList(emitter);
    }
    private void fetchResolutionsStep(ObservableEmitter emitter) {
        queryResolutionList(emitter);
    }
    private void fetchStatusStep(ObservableEmitter emitter) {
        queryCameraStatus(emitter);
    }
    private void fetchVersionStep(ObservableEmitter emitter) {
        fetchCameraVersion(emitter);
    }
    private void fetchFreeStorageStep(ObservableEmitter emitter) {
        queryFreeStorage(emitter);
    }
    private void fetchTotalStorageStep(ObservableEmitter emitter) {
        queryTotalStorage(emitter);
    }

    /**
     * Reads the resolution list (3030), replaces the contents of DashCamManager's shared
     * resolution list with it, and builds resolutionLabels at the same positions.
     */
    private void queryResolutionList(Emitter<Void> emitter) {
        cameraClient.sendCommand(1, 3030,
                new ResponseCallback<CamResolutionBean>() {
            @Override
            protected void onError(Throwable e) {
                Log.e(TAG, "查询分辨率列表: " +e.getMessage());

                if (emitter != null)
                    emitter.onError(e);
            }
            @Override
            protected void onSuccess(CamResolutionBean data) {
                // A synthetic MOVIE_SIZE setting for command 2002 is built from the list; its
                // option ids are "size frameRate" and its indexes are the camera's own indexes.
                NovaCamSettingBean csb = new NovaCamSettingBean();
                csb.setName("MOVIE_SIZE");
                csb.setCmd(2002);
                List<NovaCamSettingListBean> csl = new ArrayList<>();
                NovaCamSettingListBean cb = new NovaCamSettingListBean();
                List<NovaCamSettingItemBean> mList = new ArrayList<>();      //参数
                List<DashCamResolutionListBean> mdata = DashCamManager.getInstance().getResolutionList();
                mdata.clear();
                mdata.addAll(data.getItem());
                resolutionLabels = new String[data.getItem().size()];
                for (int i = 0; i < data.getItem().size(); ++i){
                    DashCamResolutionListBean temp = mdata.get(i);
                    // Label example: size "1920*1080" with rate "30" gives "1920*1080 30P", and
                    // "1920x1080 30P" after the replace below; rate "-1" drops the rate and leaves
                    // a trailing space; sizes starting with FHD use the item's name instead.
                    if (!"-1".equals(temp.getFrameRate())) {
                        resolutionLabels[i] = String.format("%s %sP", temp.getSize(), temp.getFrameRate());
                    } else {
                        resolutionLabels[i] = String.format("%s %s", temp.getSize(), temp.getFrameRate().replace("-1", ""));
                    }
                    if(temp.getSize().startsWith("FHD"))
                        resolutionLabels[i] = temp.getName();
                    resolutionLabels[i] = resolutionLabels[i].replace("*", "x");
                    NovaCamSettingItemBean csib = new NovaCamSettingItemBean();
                    csib.setId(temp.getSize() + " " + temp.getFrameRate());
                    csib.setIndex(Integer.parseInt(data.getItem().get(i).getIndex()));         //分辨率
                    mList.add(csib);
                }
                cb.setOption(mList);//分辨率 信息
                // The same list object is stored, so adding cb afterwards still leaves the entry
                // with one option list.
                csb.setMenu(csl);
                csl.add(cb);
                // The synthetic entry goes to the front of novaSettingList only when no 2002
                // setting is already present, so repeated queries do not add duplicates.
                boolean hasResolution = DashCamApplication.novaSettingList.stream()
                        .filter(item -> isResolutionSetting(item))
                        .findFirst()
                        .isPresent();
                Logger.debug("hasResolution:"+hasResolution);
                if (!hasResolution) {
                    DashCamApplication.novaSettingList.add(0, csb);
                }

                if (emitter != null)
                    emitter.onComplete();
            }
            private boolean isResolutionSetting(NovaCamSettingBean item) {
                return String.valueOf(item.getCmd()).equals("2002");
            }
        });
    }

    /**
     * Command 6825 returns a numeric string that is parsed as a long, formatted and cached; errors
     * still complete the emitter so the chain finishes.
     */
    private void queryTotalStorage(Emitter<Void> emitter) {
        cameraClient.sendCommand(1, 6825,
                new ResponseCallback<NovaCamSDBean>() {
                    @Override
                    protected void onError(Throwable e) {
                        if (emitter != null)
                            emitter.onComplete();
                    }
                    @Override
                    protected void onSuccess(NovaCamSDBean data) {
                        totalStorageText = SizeFormatter.format(Long.parseLong(data.getValue()));
                        settingsStore.putString("TF card total storage", totalStorageText);
                        if (emitter != null)
                            emitter.onComplete();
                    }
                });
    }

    /**
     * Same pattern for the free size (3017), cached under its own key.
     */
    private void queryFreeStorage(Emitter<Void> emitter) {
        cameraClient.sendCommand(1, 3017,
                new ResponseCallback<NovaCamSDBean>() {
                    @Override
                    protected void onError(Throwable e) {
                        if (emitter != null)
                            emitter.onComplete();
                    }
                    @Override
                    protected void onSuccess(NovaCamSDBean data) {
                        freeStorageText = SizeFormatter.format(Long.parseLong(data.getValue()));
                        settingsStore.putString("TF card storage", freeStorageText);
                        if (emitter != null)
                            emitter.onComplete();
                    }
                });
    }

    /**
     * Reads every current setting (3014), stores each value under its command key, and applies the
     * ones this screen shows. Picture-in-picture is disabled first and re-enabled only if 3028
     * appears.
     */
    private void queryCameraStatus(Emitter<Void> emitter) {
        cameraClient.sendCommand(1, 3014,
                new ResponseCallback<NovaCamGetBean>() {
                    @Override
                    protected void onError(Throwable e) {
                        Log.e(TAG, "查询当前状态: " + e.getMessage());

                        if (emitter != null)
                            emitter.onError(e);
                    }
                    @Override
                    protected void onSuccess(NovaCamGetBean data) {
                        cmdList = data.getCmd();   //参数命令名
                        statusList = data.getStatus();
                        disablePip();            //画中画
                        for (int i = 0; i < cmdList.size(); i++) {
                            settingsStore.putString(cmdList.get(i).toString(), statusList.get(i));

                            // 录像
                            if (cmdList.get(i) == 2001) {
                                // Status "1" means the camera is recording and the timers sync
                                // from 2016. Any other value with a card present makes this screen
                                // send 2001 with 1 and mark itself recording before the reply;
                                // without a card the recording UI is reset.
                                if (statusList.get(i).equals("1")) {
                                    isRecording = true;   //录像
                                    showRecordingUi();
                                    queryRecordedTime();
                                } else {
                                    if(AppConfig.hasSdCard){
                                        showRecordingUi();
                                        setRecording(1, true);
                                        isRecording = true;
                                    }else {
                                        isRecording = false;
                                        resetRecordingUi();
                                    }
                                }
                            }
                            // 分辨率
                            if (cmdList.get(i) == 2002) {
                                // The value is the camera's resolution index, matched against the
                                // shared list to find its position in resolutionLabels; e.g. index
                                // "3" at position 1 shows resolutionLabels[1]. No match leaves the
                                // label empty.
                                String resId = statusList.get(i);
                                List<DashCamResolutionListBean> resList = DashCamManager.getInstance().getResolutionList();
                                String resStr = "";
                                for (int j = 0; j < resList.size(); j++) {
                                    if (resList.get(j).getIndex().equals(resId)) {
                                        resStr = resolutionLabels[j];
                                        break;
                                    }
                                }

                                mResolutionText.setText(resStr);
                                tvRes.setText(resStr);
                            }
                            // 循环录像时间
                            if (cmdList.get(i) == 2003) {
                                // readLoopSeconds reads the "2003" key, which this iteration has
                                // just written to settingsStore.
                                mLoopTime = readLoopSeconds();
                                Logger.debug("mLoopTime: "+mLoopTime);
                            }
                            if (cmdList.get(i) == 2007) {
                                // Value "1" sets ismicTrue; either way the mic controls disabled
                                // in initViews are enabled here.
                                if (statusList.get(i).equals("1")) {
                                    ismicTrue = true;
                                    ijk_voice.setDrawableTop(ijk_voice, R.mipmap.vioce1);
                                    mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.mic1));
                                } else {
                                    ismicTrue = false;
                                    ijk_voice.setDrawableTop(ijk_voice, R.mipmap.vioce_start);
                                    mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.mic_start));
                                }
                                mVoice.setEnabled(true);
                                mMic_pic.setEnabled(true);
                            }
                            if (cmdList.get(i) == 3028) {
                                enablePip();
                                // The value is an option index looked up in camIdMap; an id other
                                // than the three known ones hides the icon, while an absent
                                // mapping leaves the icon as it was.
                                String id = camIdMap.get(Integer.parseInt(statusList.get(i)));
                                if (!TextUtils.isEmpty(id) ) {
                                    if ("1T1F".equals(id)) {
                                        ivCamId.setVisibility(View.VISIBLE);
                                        ivCamId.setImageResource(R.mipmap.ic_cam_reversingcam);
                                    } else if ("2T2F".equals(id)) {
                                        ivCamId.setVisibility(View.VISIBLE);
                                        ivCamId.setImageResource(R.mipmap.ic_cam_dualcam);
                                    } else if ("3T3F".equals(id)) {
                                        ivCamId.setVisibility(View.VISIBLE);
                                        ivCamId.setImageResource(R.mipmap.ic_cam_triplecam);
                                    } else
                                        ivCamId.setVisibility(View.GONE);
                                }
                            }
                            if(cmdList.get(i) == 1002){
                                sdReady = true;
                            }
                        }
                        // 没有画中画设置时显示默认图标
                        if (!cmdList.contains(3028)) {
                            ivCamId.setVisibility(View.VISIBLE);
                            ivCamId.setImageResource(R.mipmap.ic_cam_reversingcam);
                        }

                        // onComplete is posted 200 ms later through handler, so the next chained
                        // step starts after that delay; onDestroy's removeCallbacksAndMessages
                        // drops it.
                        handler.postDelayed(()->{
                        if (emitter != null)
                            emitter.onComplete();
                        }, 200);
                    }
                });
    }

    /**
     * Turns the stored loop-recording choice into seconds. The stored value (default "1") is an
     * option index looked up in the 2003 setting; its id is lowercased and "looprecording"
     * removed. Example: id "LoopRecording3Min" becomes "3min", the digits before "min" parse to 3,
     * giving 180. No matching item, no "min", or unparsable digits yield 0.
     */
    private int readLoopSeconds() {
        String sel = settingsStore.getString("2003", "1");
        if (StringUtils.isEmpty(sel))
            return 0;

        int index = Integer.parseInt(sel);
        NovaCamSettingItemBean camSetBean = CameraSettingsHelper
                .getItem(DashCamApplication.novaSettingList, 2003,
                        index);
        if (camSetBean == null) {
            return 0;
        }
        String temp = camSetBean.getId().toLowerCase();
        temp = temp.replace("looprecording", "");
        if (temp.contains("off"))
            return 31104000; // 360x24x60x60

        int nPos = temp.indexOf("min");
        if (nPos < 0)
            return 0;

        int time = 0;
        try {
            time = Integer.parseInt(temp.substring(0, nPos));
        } catch (NumberFormatException e) {

        }

        return time * 60;
    }

    /**
     * Fetches the seconds recorded so far (2016) into mHaveTime and starts both chronometers from
     * it; errors are ignored and leave the timers as they were.
     */
    private void queryRecordedTime() {
        cameraClient.sendCommand(1, 2016,
                new ResponseCallback<NovaCamSDBean>() {
                    @Override
                    protected void onError(Throwable e) {

                    }
                    @Override
                    protected void onSuccess(NovaCamSDBean data) {
                        mHaveTime = Integer.parseInt(data.getValue());
                        startTimers(mHaveTime);
                        Logger.debug(String.valueOf(mHaveTime));
                    }
                });
    }

    /**
     * Fetches the full setting list (3031 "all") and replaces DashCamApplication.novaSettingList
     * with it, so an earlier synthetic resolution entry is gone until queryResolutionList runs
     * again.
     */
    private void querySettingList(Emitter<Void> emitter) {
        cameraClient.sendCommand(1, 3031, "all",
                new ResponseCallback<NovaCamBean>() {
                    @Override
                    protected void onError(Throwable e) {
                        Log.e(TAG, "查询设置项: " +e.getMessage());

                        if (emitter != null)
                            emitter.onError(e);
                    }
                    @Override
                    protected void onSuccess(NovaCamBean data) {
                        DashCamApplication.novaSettingList = data.getItem();
                        // camIdMap is rebuilt from the options of every 3028 setting;
                        // hasResolutionSetting is only ever set to true here.
                        camIdMap.clear();
                        for (NovaCamSettingBean item : data.getItem()) {
                            if (item.getCmd() == 2002)
                                hasResolutionSetting = true;
                            if (item.getCmd() == 3028) {
                                for (NovaCamSettingListBean setting : item.getMenu()) {
                                    for (NovaCamSettingItemBean value : setting.getOption()) {
                                        camIdMap.put(value.getIndex(), value.getId());
                                    }
                                }
                            }
                        }

                        if (emitter != null)
                            emitter.onComplete();
                    }
                });
    }

    /**
     * Sends 2001 with the given mode and finishes from either callback, so the screen closes on a
     * failed reply too.
     */
    private void setRecordingThenExit(int mode) {
        cameraClient.sendCommand(1, 2001, mode, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onError(Throwable e) {
                finish();
            }
            @Override
            protected void onSuccess(CamListCmdBean data) {
                finish();
            }
        });
    }

    /**
     * Sends 2001 with mode 0 or 1. Only status 0 changes isRecording and the UI: 0 resets the
     * recording UI, 1 shows it and syncs the timers. Status -11 and -13 show their own warnings;
     * isShow only controls the success tip.
     */
    private void setRecording(int mode, boolean isShow) {
        cameraClient.sendCommand(1, 2001,
                mode, new ResponseCallback<CamListCmdBean>() {
                    @Override
                    protected void onError(Throwable e) {
                        Logger.debug(String.valueOf(e));
                        dismissTip();
                    }
                    @Override
                    protected void onSuccess(CamListCmdBean data) {
                        if (data.getStatus() == 0) {
                            if(mode==0) {
                                isRecording = false;
                                resetRecordingUi();
                            }else if(mode==1) {
                                isRecording = true;
                                showRecordingUi();    //录制状态录像icon 改变
                                queryRecordedTime();
                            }

                            if (isShow)
                                showTip(getResources().getString(R.string.is_save_the_settings_successful), TipDialog.TYPE.SUCCESS);
                        } else if (data.getStatus() == -11) {
                            showTip(getResources().getString(R.string.sd_fail), TipDialog.TYPE.WARNING);
                        } else if(data.getStatus() == -13) {
                            showTip(getResources().getString(R.string.lockState), TipDialog.TYPE.WARNING);
                        } else
                            showTip(getResources().getString(R.string.is_save_failure), TipDialog.TYPE.ERROR);
                    }
                });
    }

    private void stopPlaybackStep(ObservableEmitter emitter) {
        stopPlayback(emitter);
    }

    // 将 2015 的值设置为 0，停止取流
    private void stopPlayback(Emitter<Void> emitter) {
        // Emitters here are not null-checked; this step runs only inside setResolution's chain. On
        // success the local player stops as well.
        cameraClient.sendCommand(1, 2015, 0,
                new ResponseCallback<CamListCmdBean>() {
                    @Override
                    protected void onError(Throwable e) {
                        emitter.onError(e);
                        TipDialog.dismiss();
                    }
                    @Override
                    protected void onSuccess(CamListCmdBean data) {
                        video_view.stopPlayback();

                        emitter.onComplete();
                    }
                });
    }

    private void applyResolutionStep(int index, ObservableEmitter emitter) {
        applyResolution(index, emitter);
    }
    /**
     * index is a position in the picker, and the camera's own index is read from the shared list
     * at that position. Example: position 1 whose getIndex() is "3" sends 2002 with 3, caches "3"
     * in statusList and settingsStore, and shows resolutionLabels[1].
     */
    private void applyResolution(int index, Emitter<Void> emitter) {
        List<DashCamResolutionListBean> mdata = DashCamManager.getInstance().getResolutionList();
        final String value = mdata.get(index).getIndex();
        // 将 2002 的值设置为所选分辨率的 index
        cameraClient.sendCommand(1, 2002, Integer.parseInt(value),
                new ResponseCallback<CamListCmdBean>() {
                    @Override
                    protected void onError(Throwable e) {
                        showTip(getResources().getString(R.string.is_save_failure), TipDialog.TYPE.ERROR);

                        emitter.onError(e);
                        TipDialog.dismiss();
                    }
                    @Override
                    protected void onSuccess(CamListCmdBean data) {
                        String mStatus = value;
                        updateCachedSetting(2002, mStatus);
                        settingsStore.putString(Integer.toString(2002), mStatus);
                        showTip(getResources().getString(R.string.is_save_the_settings_successful), TipDialog.TYPE.SUCCESS);

                        String resStr = resolutionLabels[index];
                        mResolutionText.setText(resStr);
                        tvRes.setText(resStr);

                        emitter.onComplete();
                    }
                });
    }

    private void startPlaybackStep(ObservableEmitter emitter) {
        startPlayback(emitter);
    }

    // 将 2015 的值设置为 1，开始取流
    private void startPlayback(Emitter<Void> emitter) {
        cameraClient.sendCommand(1, 2015, 1, new ResponseCallback<CamListCmdBean>() {
            // Retry body run from ijkHandle; it compares against playState, the last value given
            // to onPlayStateChanged.
            private void resumePlayback() {
                if (playState != 3) {
                    video_view.start();
                    video_view.refresh();
                }
            }

            @Override
            protected void onError(Throwable e) {
                emitter.onError(e);
                TipDialog.dismiss();
            }
            @Override
            protected void onSuccess(CamListCmdBean data) {
                video_view.start();
                video_view.refresh();

                emitter.onComplete();
                TipDialog.dismiss();
                // 3 秒后若仍未在播放则再启动一次
                ijkHandle.postDelayed(this::resumePlayback, 3000);
            }
        });
    }

    /**
     * Turns camera notification codes (message what) into state and UI changes, reading the
     * activity through a WeakReference. It is created in initViews, so messages run on that
     * thread's looper.
     */
    public static class PlayerHandler extends Handler {

        Activity activity;
        WeakReference<LiveNovaActivity> activityRef;

        PlayerHandler(LiveNovaActivity activity) {
            this.activity = activity;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // rxBusEvent has already restarted the chronometers from the old mHaveTime; this
                // re-reads the recorded time to correct them.
                case 27:
                    Log.i(TAG, "收到通知: 27, 重新计时");

                    activityRef.get().queryRecordedTime();

                    break;
                // Ends recording locally; rxBusEvent also shows the stop tip for these codes and
                // for -12.
                case -11:
                case -7:
                    Log.i(TAG, String.format("收到通知: %d, 停止录像状态", msg.what));

                    activityRef.get().isRecording = false;
                    activityRef.get().resetRecordingUi();  //重置录像ui
                    break;
                // Marks recording, sends 2001 with 1 without a success tip, then syncs the timers.
                case 1:
                    activityRef.get().isRecording = true;

                    activityRef.get().showRecordingUi();
                    activityRef.get().setRecording(1, false);
                    activityRef.get().queryRecordedTime();

                    break;
                case 2:
                    activityRef.get().isRecording = false;

                    activityRef.get().resetRecordingUi();
                    break;
                case 3:
                    activityRef.get().openDialogActivity();
                    // fall through
                case 4:
                    activityRef.get().ijk_voice.setDrawableTop(activityRef.get().ijk_voice, R.mipmap.vioce1);
                    activityRef.get().mMicImage.setImageDrawable(activityRef.get().getResources().getDrawable(R.mipmap.mic1));
                    activityRef.get().ijk_record.setSelected(false);
                    activityRef.get().ismicTrue = true;
                    break;
                case 5:
                    activityRef.get().ijk_voice.setDrawableTop(activityRef.get().ijk_voice, R.mipmap.vioce_start);
                    activityRef.get().mMicImage.setImageDrawable(activityRef.get().getResources().getDrawable(R.mipmap.mic_start));
                    activityRef.get().ijk_record.setSelected(true);
                    // Like case 4, this sets ismicTrue to match the icons, which show the muted
                    // state.
                    activityRef.get().ismicTrue = false;
                    break;
                // Shows a dialog whose confirm button finishes the activity.
                case 29:
                case 8:
                    activityRef.get().showExitDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opened by notification 3 before the mic icons reset.
     */
    private void openDialogActivity() {
        Intent intent = new Intent(this, DialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void showExitDialog(){
        DialogHelper dialog = DialogHelper.create(this);
        dialog.show(dialog, false, R.string.dialog_exit, R.string.is_dialog_yes, this::finish);
    }

    /**
     * Builds a fresh IjkPlayer with the current AppConfig.cameraType on each call. Screen scale 3
     * is set after start.
     */
    protected void startPlayer() {
        showLoading();
        IjkPlayer player = new IjkPlayer(this);
        player.setVideoConfiguration(AppConfig.cameraType);


        video_view.setPlayerConfig( new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build());

        video_view.setUrl(browseUrl);

        //开始播放
        video_view.start();
        video_view.setScreenScale(3);


        // The state listener is attached only on the first call; rebuilds after state -1 reuse it,
        // so callbacks are not duplicated.
        if (mIsFirst) {
            video_view.addOnVideoViewStateChangeListener(this);
            mIsFirst = !mIsFirst;
        }
    }

    /**
     * Reuses the existing player configuration; only the URL is set again before starting.
     */
    private void playVideo() {
        if (browseUrl != null) {
            video_view.setUrl(browseUrl);
            video_view.start();
            video_view.setScreenScale(3 );
        }
    }

    /**
     * Handles RxBus code 9002 carrying a JSON notification; text that fails to parse is dropped
     * silently.
     */
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String str){
        CamListCmdBean camListCmdBean = null;
        try {
            camListCmdBean = (CamListCmdBean) JsonUtils.fromJson(str, CamListCmdBean.class);
        }catch (Exception e){}
        if(camListCmdBean == null)
            return;
        Logger.debug(String.format("收到%s通知, 状态: %d", camListCmdBean.getCmd()
                , camListCmdBean.getStatus()));

        // Only cmd "3020" is acted on: its raw status, including negative values such as -11,
        // becomes the handler's message what, and some statuses also act here.
        if("3020".equals(camListCmdBean.getCmd())){//录像状态
            handler.sendEmptyMessage(camListCmdBean.getStatus());
            // The chronometers restart from the current mHaveTime at once; the handler's
            // queryRecordedTime corrects them when its reply arrives.
            if(camListCmdBean.getStatus() == 27){
                stopTimers();
                startTimers(mHaveTime);
            } else if (camListCmdBean.getStatus() == (-11) ||
                    camListCmdBean.getStatus() == (-12) ||
                    camListCmdBean.getStatus() ==(-7)){
                // runOnUiThread moves these view updates to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ijk_record.setDrawableTop(ijk_record, R.mipmap.rec);
                        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.rec);
                        mTimer.setText("00:00");
                        mLiveVideoTimeH.setText("00:00");
                        tvSnapshot.setTextColor(getResources().getColor(R.color.color_white));
                        ijk_record.setText(R.string.rec_btn_start);
                        isRecording = false;
                        showTip(getResources().getString(R.string.is_sd_stop_recording), TipDialog.TYPE.ERROR);
                        resetRecordingUi();
                    }
                });
            }
        }
    }

    // 查询相机固件版本
    private void fetchCameraVersion(Emitter<Void> emitter) {
        // Either version reply sets AppConfig.CameraSettings.firmwareVersion, and every path calls
        // onComplete, so this step never ends the chain.
        cameraClient.sendCommand(1, 3012,
                new ResponseCallback<CamVersionBean>() {
                    @Override
                    protected void onError(Throwable e) {

                        //第一种查询失败，尝试查询第二种
                        cameraClient.sendCommand(1, 3012,
                                new ResponseCallback<CamVersion58Bean>() {
                                    @Override
                                    protected void onError(Throwable e) {
                                        if (emitter != null)
                                            emitter.onComplete();
                                    }

                                    @Override
                                    protected void onSuccess(CamVersion58Bean data) {
                                        AppConfig.CameraSettings.firmwareVersion = data.getString();

                                        if (emitter != null)
                                            emitter.onComplete();
                                    }
                                });
                    }

                    @Override
                    protected void onSuccess(CamVersionBean data) {
                        AppConfig.CameraSettings.firmwareVersion =  data.getString();
                        if (emitter != null)
                            emitter.onComplete();
                    }
                });
    }


    /**
     * Countdown value: with mLoopTime 180, tick d = 0 gives 180 and d = 179 gives 1.
     */
    private static Long remainingSeconds(int mLoopTime, Long d) {
        return  mLoopTime - d;
    }


    private void showToast(String text) {
        ActivityUtil.showLoading(this, text);
    }

    final void showTip(String tips, TipDialog.TYPE type) {
        TipDialog.show(this, tips, type);
    }


    private void dismissTip() {
        TipDialog.dismiss();
    }

    /**
     * disposable holds the subscription from the latest startLoopTimer call; disposing it stops
     * the ticks and the restart in its onComplete.
     */
    private void disposeLoopTimer() {
        if (disposable != null && !disposable.isDisposed()) {
            Logger.debug("disposable.dispose();");
            disposable.dispose();
        }
    }

    /**
     * Setting the base to now before stopping makes both chronometers read 00:00.
     */
    private void stopTimers(){
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    /**
     * A base of now minus mHaveTime seconds makes the chronometers show time already recorded;
     * e.g. 75 shows 01:15 and counts on. Without a card the recording UI is reset instead.
     */
    private void startTimers(int mHaveTime) {
        /*
         * 录像时间显示
         */
        if(AppConfig.hasSdCard){
            mTimer.setBase(SystemClock.elapsedRealtime()+(mHaveTime*(-1000)));
            mTimer.start();
            mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime()+(mHaveTime*(-1000)));
            mLiveVideoTimeH.start();
        } else {
            resetRecordingUi();
        }
    }
    /**
     * Counts a loop segment down once per second: interval ticks 0, 1, ... and take(seconds) stops
     * after that many, each mapped to seconds minus tick. With 0 seconds it completes at once.
     * Values are only logged; on completion with a known mLoopTime the chronometers restart from 0
     * and a new full countdown starts, so it repeats per segment.
     */
    private void startLoopTimer(int seconds) {
        /*
         * 本地循环录像计时
         */
        Observable.interval(1, TimeUnit.SECONDS)
                .take(seconds)
                .map(d -> remainingSeconds(seconds, d))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so disposeLoopTimer can cancel it; each new call replaces the
                        // reference.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        Log.d("uiauia", "value--->" + value);
                        Logger.debug(String.valueOf(value));
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopTimers();
                    }

                    @Override
                    public void onComplete() {
                        // End of a segment: when a loop length is known, the chronometers restart
                        // from 0 and the next countdown uses mLoopTime, not the remaining time it
                        // began with.
                        if (mLoopTime > 0) {
                            startTimers(0);
                            startLoopTimer(mLoopTime);
                        }
                    }
                });
    }
    /**
     * Picker callback: the label string is unused; only the position goes to setResolution.
     */
    private void onResolutionPicked(int index, String value) {
        showToast(getResources().getString(R.string.mode_switch));

        setResolution(index);
    }

    /**
     * Preselects the current resolution's position; resolutionLabels has to be built by the query
     * chain first.
     */
    private void showResolutionPicker() {
        int index = findResolutionIndex();
        new OptionDialog.OptionDialogBuilder(this)
                .setWidth(900)
                .setItems(resolutionLabels, index, R.color.color_on, this::onResolutionPicked)
                .show();
    }
    /**
     * Finds the current 2002 value in statusList and returns its position in the shared resolution
     * list; returns 0 when there is no 2002 entry or no match.
     */
    private int findResolutionIndex() {
        for (int index = 0; index < cmdList.size(); index++) {
            if (cmdList.get(index) == 2002) {
                String resId = statusList.get(index);
                List<DashCamResolutionListBean> resList = DashCamManager.getInstance().getResolutionList();
                for (int n = 0; n < resList.size(); n++) {
                    if (resList.get(n).getIndex().equals(resId))
                        return n;
                }
                break;
            }
        }

        return 0;
    }
    /**
     * Changes resolution in three chained steps: stop the camera stream (2015 = 0), set 2002,
     * start the stream again (2015 = 1). concat runs each only after the previous completes, so an
     * error skips the remaining steps and is only logged.
     */
    private void setResolution(int index) {
        List<Observable<Void>> observables = new ArrayList<>();
        // 停止取流
        Observable<Void> observable1 = Observable.create(this::stopPlaybackStep);
        Observable<Void> observable2 = Observable.create(emitter -> applyResolutionStep(index, emitter));
        // 开始取流
        Observable<Void> observable3 = Observable.create(this::startPlaybackStep);
        observables.add(observable1);
        observables.add(observable2);
        observables.add(observable3);
        Observable.concat(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {}, e -> Log.e(TAG, "setResolution: " + e.getMessage()));
    }
    /**
     * Lists the 3028 options by display name: a string resource named pip_<id> is used when it
     * exists, e.g. id "2T2F" looks up pip_2T2F, otherwise the raw id. The stored camera index
     * (default "0") is converted to a list position for preselection. Shows an error toast when
     * picture-in-picture is not enabled.
     */
    private void showPipSettings() {             //PIP_SETTING
        if (pipEnabled) {
            List<NovaCamSettingItemBean> items = CameraSettingsHelper.getItems( DashCamApplication.novaSettingList, 3028);
            String[] labels = new String[items.size()];
            int n = 0;
            for (NovaCamSettingItemBean item : items) {
                String label = item.getId();
                String  s= String.format("pip_%s", item.getId());
                int resId = getResources()
                        .getIdentifier(s, "string", getPackageName());
                Logger.debug("resId = "+resId);
                if (resId > 0) {
                    label = getResources().getString(resId);
                    Logger.debug("displayName = "+label);
                }
                labels[n++] = label;
            }

            int index = Integer.parseInt(
                    settingsStore.getString(Integer.toString(3028), "0"));
            index = CameraSettingsHelper
                    .indexToPosition( DashCamApplication.novaSettingList, 3028, index);
            new OptionDialog.OptionDialogBuilder(this)
                    .setCancelable(true)
                    .setWidth(900)
                    .setItems(labels, index, R.color.black, this::applyPipSetting)
                    .show();
        } else
            ToastUtils.show(R.string.setting_info_err);
    }
    /**
     * Converts the chosen list position back to the camera's option index before sending 3028;
     * PipSettingCallback caches and displays the result.
     */
    private void applyPipSetting(int index, String value) {
        showToast(getResources().getString(R.string.mode_switch));
        index = CameraSettingsHelper
                .positionToIndex(DashCamApplication.novaSettingList, 3028, index);
        cameraClient.sendCommand(1, 3028, index,
                new PipSettingCallback(this, index));
    }
    /**
     * Updates the first statusList value whose command matches, so later reads such as
     * findResolutionIndex see the new value; does nothing when the command is absent.
     */
    final void updateCachedSetting(int cmd, String sel) {
        for (int index = 0; index < cmdList.size(); index++) {
            if (cmdList.get(index) == cmd) {
                statusList.set(index, sel);
                break;
            }
        }
    }

    private void disablePip() {
        Log.d(TAG, "disablePip()");
        pipEnabled = false;
    }

    private void enablePip() {
        Log.d(TAG, "enablePip()");
        pipEnabled = true;
    }

    /**
     * Sends 3001 with the mode; on success it replays the stream and hides the resolution label
     * for mode 0, showing it otherwise. Failure only shows a tip, since the caller has already
     * changed its flags.
     */
    private void setVideoMode(int mode) {
        cameraClient.sendCommand(1, 3001, mode, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean data) {
                showTip(getResources().getString(R.string.is_save_the_settings_successful), TipDialog.TYPE.SUCCESS);
                playVideo();
                if (mode == 0) {
                    mResolutionText.setVisibility(View.INVISIBLE);
                } else {
                    mResolutionText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError(Throwable e) {
                showTip(getResources().getString(R.string.is_save_failure), TipDialog.TYPE.ERROR);
            }
        });
    }

    /**
     * linear_rec is shown when recording, or in portrait when not; the stop icons and stop label
     * are applied in every case.
     */
    private void showRecordingUi() {
        if (isRecording) {
            if(AppConfig.isVideoMode)
                mTvLiveRecordData.setText(R.string.rec_btn_stop);
            linear_rec.setVisibility(View.VISIBLE);
        } else {
            if(isPortrait)
                linear_rec.setVisibility(View.VISIBLE);

        }
        tvSnapshot.setTextColor(getResources().getColor(R.color.color_on));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.recordstop);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.recordstop);
        mTvLiveRecordData.setText(R.string.rec_btn_stop);
    }

    /**
     * Refused while recording. Icons, ismicTrue and the ijk_record selection change at once,
     * before the 2007 reply, which setMicMode ignores.
     */
    private void toggleMic() {
        if (!isRecording) {
            if (ismicTrue) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.vioce_start);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.mic_start));
                setMicMode(0);            //关闭录音
                ijk_record.setSelected(true);
                ismicTrue = !ismicTrue;
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.vioce1);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.mic1));
                setMicMode(1);
                ijk_record.setSelected(false);
                ismicTrue = true;
            }
        } else
            ToastUtils.show(getResources().getString(R.string.is_turn_off_recording_mode));
    }

    /**
     * Needs a card and video mode. Stopping changes icons at once and sends 2001 with 0, and
     * setRecording resets the UI on status 0. Starting sends 2001 with 1 and starts a loop
     * countdown only when mLoopTime is above 0.
     */
    private void toggleRecording() {

        if(AppConfig.hasSdCard){
            if(AppConfig.isVideoMode){
                if (isRecording) {
                    showToast(getResources().getString(R.string.data_loading));
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.rec);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.rec);
                    setRecording(0, true);
                    stopTimers();
                    tvSnapshot.setTextColor(getResources().getColor(R.color.color_white));
                    tvSnapshot.setDrawableLeft(tvSnapshot, R.mipmap.ic_phot);


                    mTvLiveRecordData.setText(R.string.rec_btn_start);
                } else {
                    showToast(getResources().getString(R.string.data_loading));
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.recordstop);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.recordstop);
                    setRecording(1, true);
                    tvSnapshot.setTextColor(getResources().getColor(R.color.color_on));
                    tvSnapshot.setDrawableLeft(tvSnapshot, R.mipmap.ic_capture);
                    mTvLiveRecordData.setText(R.string.rec_btn_stop);


                    int time = mLoopTime;
                    if (time > 0) {
                        startLoopTimer(time);
                    }
                }
            }else
                ToastUtils.show(getResources().getString(R.string.is_turn_on_recording_mode));
        }else
            ToastUtils.show(getResources().getString(R.string.sd_card));
    }

    /**
     * Returns every recording indicator to idle and cancels both the chronometers and the loop
     * countdown; notifications and several controls call it.
     */
    private void resetRecordingUi() {
        linear_rec.setVisibility(View.GONE);

        tvSnapshot.setTextColor(getResources().getColor(R.color.color_white));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.rec);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.rec);
        mTvLiveRecordData.setText(R.string.rec_btn_start);

        stopTimers();

        disposeLoopTimer();
    }

    /**
     * Portrait animates only the small live panel; landscape animates the mic, head and bottom
     * panels, each over 300 ms. isBottomBar records the result for the next tap.
     */
    private void toggleControls() {
        if (isPortrait) {
            if (isBottomBar) {
                AnimationUtils.getInstance().hideToBottom(mLive, 300);
                isBottomBar = !isBottomBar;
            } else {
                AnimationUtils.getInstance().showFromBottom(mLive, 300);
                isBottomBar = true;
            }
        } else {
            if (isBottomBar) {
                AnimationUtils.getInstance().hideToSide(mMic_pic, 300);
                AnimationUtils.getInstance().hideToTop(mLinearHead, 300);
                AnimationUtils.getInstance().hideToBottom(mLinearBottom, 300);
                isBottomBar = !isBottomBar;
            } else {
                AnimationUtils.getInstance().showFromSide(mMic_pic, 300);
                AnimationUtils.getInstance().showFromTop(mLinearHead, 300);
                AnimationUtils.getInstance().showFromBottom(mLinearBottom, 300);
                isBottomBar = true;
            }
        }
    }
}
