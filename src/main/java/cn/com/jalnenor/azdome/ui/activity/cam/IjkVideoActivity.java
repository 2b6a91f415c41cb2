/*
 * Shows a camera's live video stream in an IjkVideoView and adds controls for recording, photo
 * capture, audio, stream or camera switching, photo browsing and camera settings. Almost every
 * action branches on AppConfig.cameraType: types 1, 2 and 3 each use their own mix of presenter
 * calls (cameraApi), camClient requests and global AppConfig flags. Push messages arrive through
 * RxBus code 9002 and become Messages on CameraHandler, which updates the controls on the
 * handler's thread. Click handlers, network callbacks, the player listener and lifecycle methods
 * all share the flags recording, busy, captureReady, audioOn, portrait and reloadVideo. The
 * lifecycle sets them up in order: initData starts the player, initView runs per-type setup,
 * onStart starts services, onResume restarts playback and onPause releases the player.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.library.base.activity.BaseMVPCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.Logger;
import utils.SettingsStore;
import utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.download.DialogHelper;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import utils.ModelChecker;
import utils.QueryParser;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import contract.PlayerView;
import presenters.BaseViewPresenter;

import api.ApiClient;
import api.ResponseCallback;

import factory.LivePresenterFactory;

import mvp.Presenter;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import helper.ActivityUtil;

import connection.ConnectionManager;

import api.CamApi;

import utils.JsonUtils;

import config.AppConfig;

/**
 * Implements PlayerView, so the presenter can call back into onReconnect, onNavigatePhotos,
 * onCameraReady and onRecordStateChanged(String). Those callbacks change the same flags and
 * controls that the click handlers use.
 */
public class IjkVideoActivity
    extends BaseMVPCompatActivity<BaseViewPresenter>
    implements PlayerView {

    /**
     * Intent extra key for the stream URL. If the extra is absent, fileBrowseUrl is null, playUrl
     * does nothing, and the type 1 camera switch skips the setUrl call.
     */
    private static final String ARG_FILE_URL = "arg_key_file_browse_url";
    /**
     * Compared with the parking-mode argument in CameraHandler and with the state string in
     * onRecordStateChanged(String). A value of "1" shows the recording controls and any other
     * value shows the idle controls.
     */
    private static final String CAPTURE_NORM = "1";
    /**
     * START_RECORDING, STOP_RECORDING and CAPTURE_PHOTO are the action strings passed to
     * camClient.controlRecord.
     */
    private static final String START_RECORDING = "start";
    private static final String STOP_RECORDING = "stop";
    private static final String CAPTURE_PHOTO = "trigger";
    /**
     * Suffix checked in onStart against part of the type 1 start response. A match means the
     * camera is treated as not ready to record.
     */
    private static final String NOVA_RecorrdState_READY = "ready";

    /**
     * Message codes for CameraHandler. For type 2, rxBusEvent forwards the camera's status number
     * directly as Message.what, so these values must equal the status numbers that event carries.
     */
    private static final int MSG_HI_SD_STATUS_START = 1;
    private static final int MSG_HI_SD_STATUS_STOP = 2;
    private static final int MSG_HI_SD_STATUS_REC = 3;
    private static final int MSG_HI_SD_STATUS_IDLE = 4;
    private static final int MSG_HI_SD_STATUS_BUSY = 5;
    private static final int MSG_HI_SD_STATUS_NORMAL = 6;
    private static final int MSG_HI_SD_NOT_READY = 7;
    private static final int MSG_PRESS_BACK_BUTTON = 8;
    private static final int MSG_PARKING_MODE_CHANGED = 9;

    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;
    @BindView(R.id.ijk_view)
    View ijk_view;
    @BindView(R.id.ijk_view_top)
    View ijk_view_top;
    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;
    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;
    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;
    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;
    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;
    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.ijk_record)
    ImageView ijk_record;
    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;
    /**
     * The only player used here. initView hides the SurfaceView vlc_video and keeps this view
     * visible.
     */
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;
    @BindView(R.id.capture_horizontal)
    RelativeLayout captureRL_horizontal;
    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.gifImageView)
    GifImageView gifImageView;
    @BindView(R.id.tv_rec)
    TextView tv_rec;
    @BindView(R.id.mTimer)
    Chronometer mTimer;
    @BindView(R.id.ic_snapshot_img)
    ImageView ic_snapshot_img;
    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;
    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;
    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;

    /**
     * Created in initData. rxBusEvent posts to it so that push events change views through
     * handleMessage and not in the event callback itself.
     */
    private Handler handler;
    /**
     * Holds the subscription of the one-second timer that re-enables type 1 capture after a failed
     * response.
     */
    private Disposable disposable;

    private int countdownSeconds = 5;
    /**
     * Base for the timer's map step. With take(1) the only value emitted is 1 - 0 = 1, and onNext
     * ignores it.
     */
    private int captureCountdown = 1;
    /**
     * Gate against overlapping captures. Type 1 clears it while a request is pending. Type 2 flips
     * it on every press, and onCameraReady sets it back to true while the stream is on.
     */
    private boolean captureReady = true;
    /**
     * True while in portrait. toggleFullscreen flips it, toggleRecord and the back key use it to
     * return to portrait first, and type 3 switchStream checks it.
     */
    private boolean portrait = true;
    /**
     * Set true in onStart and by type 2 stream switching, and false before leaving for settings.
     * On player state -1 it allows one refresh and is then cleared.
     */
    private boolean reloadVideo = true;

    /**
     * Starts true. It is then rewritten by handler messages, record commands and status queries.
     * Type 2 openCameraSettings and toggleRecord refuse to proceed while it is true.
     */
    private boolean recording = true;
    /**
     * Set by CameraHandler on the BUSY and NORMAL messages. While true, type 1 switching, settings
     * and photo browsing show the busy toast.
     */
    private boolean busy = false;
    /**
     * Set true only after a successful type 2 start-record command. Player state 3 checks it when
     * deciding whether to load the recording GIF.
     */
    private boolean sdCardReady = false;
    /**
     * Ensures playStateListener is added once, although startPlayer runs again from onResume,
     * onReconnect and the player error state.
     */
    private boolean firstPlay = true;
    /**
     * Set when the camera reports NORM_REC BLACK_VIEW as "OFF". After that, type 1 camera
     * switching only shows a toast.
     */
    private boolean switchLocked = false;
    /**
     * Always the inverse of ijk_record's selected state. True means the next audio press sends the
     * enabling value 1 and selects the button. onRecordStateChanged(Boolean) keeps the inverse
     * relation.
     */
    private boolean audioOn = true;
    /**
     * Position counter for the four concatenated settings responses. It is reset to 0 before each
     * batch and pre-incremented in parseCameraSettings.
     */
    private int settingsRound = 0;

    //app data
    private String fileBrowseUrl;
    /**
     * HTTP client for camera requests. It is created with the activity and used by all three
     * camera types.
     */
    private ApiClient camClient = new ApiClient();
    /**
     * Obtained only in the type 1 branch of initView. onStart passes it to cameraApi.observeState
     * in the same type.
     */
    private HiViewModel hiViewModel;
    /** The presenter (mPresenter), under the name this screen uses. */
    private BaseViewPresenter cameraApi;
    /**
     * Settings store opened in initData. initView reads key "2007" from it to set the type 2 audio
     * button.
     */
    private SettingsStore cameraInfo;
    /**
     * Filled from the previewcamid key of the type 1 preview-camera response.
     */
    private String previewCamId;
    /**
     * Frame layout height captured in initView before any fullscreen change, so toggleFullscreen
     * can restore the portrait size.
     */
    private int savedHeight = 0;

    @Override
    public Presenter createPresenter() {
        // The factory's presenter becomes mPresenter, and initData aliases it as cameraApi.
        return LivePresenterFactory.newInstance();
    }

    /**
     * Turns message codes into control updates. START and REC behave the same, as do STOP and
     * IDLE. activityRef.get() is read on every case, so the activity must still be reachable when
     * a message is handled.
     */
    public static class CameraHandler
        extends Handler {

        Activity activity;
        WeakReference<IjkVideoActivity> activityRef;

        CameraHandler(IjkVideoActivity activity) {
            this.activity = activity;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Recording started: show the stop button and REC overlay, and for type 1 ask the
                // camera for its recording status.
                case MSG_HI_SD_STATUS_START:
                    activityRef.get().recording = true;
                    activityRef.get().showRecordingControls();
                    activityRef.get().queryRecordingStatus();
                    break;
                case MSG_HI_SD_STATUS_STOP:
                    activityRef.get().recording = false;
                    activityRef.get().showIdleControls();
                    break;
                case MSG_HI_SD_STATUS_REC:
                    activityRef.get().recording = true;
                    activityRef.get().showRecordingControls();
                    activityRef.get().queryRecordingStatus();
                    break;
                case MSG_HI_SD_STATUS_IDLE:
                    activityRef.get().recording = false;
                    activityRef.get().showIdleControls();
                    break;
                // Shows a loading dialog with the busy text. It stays up until a NORMAL message
                // hides it, and meanwhile busy blocks several type 1 actions.
                case MSG_HI_SD_STATUS_BUSY:
                    activityRef.get().busy = true;
                    activityRef.get().showLoading(activityRef.get().getResources().getString(R.string.camera_status_busy));
                    break;
                case MSG_HI_SD_STATUS_NORMAL:
                    activityRef.get().busy = false;
                    ConnectionManager.hideLoading();
                    break;
                // Shows the disconnected toast and finishes the screen. rxBusEvent sends this for
                // the AHDMNG_PLUG_CHANGE event.
                case MSG_HI_SD_NOT_READY:
                    ToastUtils.show(activityRef.get().mContext.getResources().getString(R.string.camera_disconnected));
                    activityRef.get().finish();
                    break;
                case MSG_PRESS_BACK_BUTTON:
                    activityRef.get().showExitDialog();
                    break;
                // msg.obj holds arg1 from an MD_MOTIONSTATE_CHANGE event. The value "1" shows the
                // recording controls and anything else shows the idle controls; the recording flag
                // is left unchanged.
                case MSG_PARKING_MODE_CHANGED:
                    if (msg.obj.equals(CAPTURE_NORM)) {
                        activityRef.get().showRecordingControls();
                    } else {
                        activityRef.get().showIdleControls();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Aliases the presenter, so the type 2 calls below (setValue, queryState, sendCommand) go
        // to it.
        cameraApi = mPresenter;
        // Registers this screen for RxBus @RxSubscribe methods. onDestroy unregisters it.
        RxBus.getDefault().register(this);

        Intent intent = getIntent();
        // Must be read before startPlayer, which passes fileBrowseUrl to the player.
        fileBrowseUrl = intent.getStringExtra(ARG_FILE_URL);
        startPlayer();
        cameraInfo = new SettingsStore(DashCamApplication.getAppContext(), true);
        handler = new CameraHandler(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.toolbar_color).init();
    }

    /**
     * Runs per-type setup once the views are bound. Views not named in a type's branch keep their
     * layout defaults.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Saved before any fullscreen change, so leaving landscape can restore this height.
        savedHeight = frameLayout.getLayoutParams().height;

        mTimer.setVisibility(View.GONE);

        //use ijk layout
        video_view.setVisibility(View.VISIBLE);
        vlc_video.setVisibility(View.GONE);

        switch (AppConfig.cameraType) {
            // Type 2 hides the record area and asks the presenter for camera state when an SD card
            // is ready. The audio button starts selected when stored key "2007" is "1", and the
            // default is also "1". For example, with nothing stored, "1" equals "1" and ijk_record
            // starts selected.
            case 2:
                ijk_rel_record.setVisibility(View.GONE);
                if (AppConfig.sdReady) {
                    cameraApi.queryState(this);
                    ijk_img_sd.setVisibility(View.VISIBLE);
                } else {
                    ijk_img_sd.setVisibility(View.GONE);
                    ToastUtils.show(getResources().getString(R.string.sd_not_present));
                }
                sdCardReady = false;
                showIdleControls();
                ijk_record.setSelected(cameraInfo.getString(String.valueOf(2007), "1").equals("1"));
                // Only type 1 sends the recording query, so for type 2 this call returns without a
                // request.
                queryRecordingStatus();
                break;
            case 3:
                ijk_img_sd.setVisibility(View.GONE);
                ijk_rel_record.setVisibility(View.GONE);
                break;
            // Type 1 starts its message service and sends several requests that run independently.
            // Their callbacks can complete in any order and each one updates its own piece of
            // state.
            case 1:
                hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);
                startService(new Intent(this, MessageService.class));
                camClient.getPreviewCamera(new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String body) {
                        Map<String, String> parameters = new TreeMap<>();
                        QueryParser.parse(body, parameters);
                        previewCamId = parameters.get("previewcamid");
                    }

                    @Override
                    protected void onError(Throwable e) {

                    }
                });
                // Maps sdstatus to the SD flags. "0" means no card; "1" means card ready and
                // recording controls shown; "2" to "4" mean card present but not ready. A null or
                // unknown value only stores sdStatus, so later String.valueOf gives a value such
                // as "null" that matches no case.
                camClient.getSdStatus(new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String content) {
                        Map<String, String> parameters = new TreeMap<>();
                        QueryParser.parse(content, parameters);
                        String sdstatus = parameters.get("sdstatus");
                        Logger.debug(sdstatus);
                        AppConfig.sdStatus = sdstatus;
                        if (sdstatus != null) {
                            switch (sdstatus) {
                                case "0":
                                    AppConfig.sdReady = false;
                                    AppConfig.hasSdCard = false;
                                    showIdleControls();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils.show(getResources().getString(R.string.sd_not_present));
                                    break;

                                case "1":
                                    AppConfig.sdReady = true;
                                    AppConfig.hasSdCard = true;
                                    showRecordingControls();
                                    ijk_img_sd.setVisibility(View.VISIBLE);
                                    break;

                                case "2":
                                case "3":
                                case "4":
                                    AppConfig.sdReady = false;
                                    AppConfig.hasSdCard = true;
                                    showIdleControls();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils.show(getResources().getString(R.string.sd_status_busy));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e) {

                    }
                });

                // Each value the view model publishes updates the audio button through
                // onRecordStateChanged(Boolean).
                hiViewModel.getCurrent().observe(this, state -> this.onRecordStateChanged(state));

                // Reads the NORM_REC BLACK_VIEW parameter. An "OFF" value locks camera switching.
                // Any other value, or an error, leaves switching allowed.
                camClient.getParameter("NORM_REC", "BLACK_VIEW", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String content) {
                        Map<String, String> parameters = new TreeMap<>();
                        QueryParser.parse(content, parameters);
                        if (Objects.equals(parameters.get("value"), "OFF")) {
                            switchLocked = true;
                        }
                    }

                    @Override
                    protected void onError(Throwable e) {

                    }
                });

                // Fills AppConfig.capabilities. A null body or an error falls back to a fixed
                // list. Java's split drops the trailing empty string, so the default
                // "a,b,...,back_photo," yields six entries.
                camClient.getCapability(new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String content) {
                        if (content != null) {
                            Map<String, String> parameters = new TreeMap<>();
                            QueryParser.parse(content, parameters);
                            AppConfig.capabilities = parameters.get("capability").split(",");
                            Logger.debug(parameters.get("capability"));
                        } else {
                            AppConfig.capabilities = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                        }
                    }

                    @Override
                    protected void onError(Throwable e) {
                        AppConfig.capabilities = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                    }
                });

                queryRecordingStatus();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    /**
     * Routes the bound clicks. Gallery, settings and snapshot are throttled by isFastClick. The
     * capture, mode and snapshot-image buttons all trigger a capture, and the gallery button runs
     * toggleRecord, which opens photo browsing.
     */
    @OnClick({R.id.ijk_back, R.id.ijk_gallery, R.id.ijk_horizontal, R.id.ijk_img_capture,
        R.id.ic_snapshot_img, R.id.ijk_record, R.id.ijk_settings, R.id.ijk_snap_shot,
        R.id.img_ijk_mode, R.id.img_ijk_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_horizontal:
                toggleFullscreen();
                break;
            case R.id.ijk_back:
                exitWithUnregister();
                break;
            case R.id.ijk_record:
                toggleAudio();
                break;
            case R.id.ijk_img_capture:
                triggerCapture();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) {
                    return;
                }
                toggleRecord();
                break;
            case R.id.ijk_settings:
                if (isFastClick()) {
                    return;
                }
                openCameraSettings();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()) {
                    return;
                }
                startOrStopRecording();
                break;
            case R.id.img_ijk_switch:
                switchStream();
                break;
            case R.id.img_ijk_mode:
                triggerCapture();
                break;
            case R.id.ic_snapshot_img:
                triggerCapture();
                break;
            default:
                break;
        }
    }

    /**
     * Type 2 needs AppConfig.url to contain "http:". It then sends command 3001 with 0 when the
     * stream is on or 1 when it is off, releases the player and sets reloadVideo. Type 1 switches
     * the camera and then sets the preview camera.
     */
    private void switchStream() {
        switch (AppConfig.cameraType) {
            case 2:
                if (AppConfig.url.contains("http:")) {
                    // Stream on: rotate the icon to 180, show idle controls, clear recording and
                    // mark the stream off. The loading dialog shown here is not hidden in this
                    // method.
                    if (AppConfig.streamOn) {
                        img_ijk_switch.animate().rotation(180);
                        cameraApi.setValue(1, 3001, 0);
                        showLoading(getResources().getString(R.string.stream_switching));
                        showIdleControls();
                        recording = false;
                        video_view.release();
                        reloadVideo = true;
                        AppConfig.streamOn = !AppConfig.streamOn;
                    } else {
                        img_ijk_switch.animate().rotation(360);
                        cameraApi.setValue(1, 3001, 1);
                        showLoading(getResources().getString(R.string.stream_switching_back));
                        recording = false;
                        video_view.release();
                        reloadVideo = true;
                        AppConfig.streamOn = true;
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.cam_not_support));
                }
                break;
            case 1:
                // Type 1 refuses while busy. Every response path, including errors and a locked
                // switch, hides the loading dialog shown here.
                if (!busy) {
                    showLoading(getResources().getString(R.string.wait_for_response));
                    if (!switchLocked) {
                        camClient.switchCamera(new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String resp) {
                                // Only a response containing "Success" is parsed. A parsed camera
                                // value of "1" sets rearCamera, and the same number is sent to
                                // setPreviewCamera. On success the URL is set again so the player
                                // reloads the stream.
                                if (resp.contains("Success")) {
                                    Map<String, String> parameters = new TreeMap<>();
                                    QueryParser.parse(resp, parameters);
                                    AppConfig.rearCamera = parameters.get("camera").equals("1");
                                    camClient.setPreviewCamera(Integer.parseInt(parameters.get("camera")),
                                        new ResponseCallback<String>() {
                                            @Override
                                            protected void onSuccess(String regResp) {
                                                if (fileBrowseUrl != null) {
                                                    video_view.setUrl(fileBrowseUrl);
                                                }
                                                ConnectionManager.hideLoading();
                                            }

                                            @Override
                                            protected void onError(Throwable e) {
                                                ConnectionManager.hideLoading();
                                            }
                                        });
                                } else {
                                    ConnectionManager.hideLoading();
                                    ToastUtils.show("切换失败!");
                                }
                            }

                            @Override
                            protected void onError(Throwable e) {
                                ConnectionManager.hideLoading();
                            }
                        });
                    } else {
                        ConnectionManager.hideLoading();
                        ToastUtils.show(getResources().getString(R.string.switch_unavailable));
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.camera_status_busy));
                }
                break;
            case 3:
                if (portrait) {
                    ToastUtils.show(getResources().getString(R.string.cam_not_support));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 2 sends command 2007 with 1 or 0 through the presenter and flips the button at once.
     * Type 1 waits for the camera's answer and changes the button only on a "Success" response.
     */
    private void toggleAudio() {
        switch (AppConfig.cameraType) {
            case 2:
                if (audioOn) {
                    cameraApi.setValue(1, 2007, 1);
                    ijk_record.setSelected(true);
                    audioOn = !audioOn;
                } else {
                    cameraApi.setValue(1, 2007, 0);
                    ijk_record.setSelected(false);
                    audioOn = true;
                }
                break;
            case 1:
                showLoading(getResources().getString(R.string.wait_for_response));
                // In both type 1 branches a failure puts audioOn back to its value before the
                // press, so the next press retries the same value. For example, with audioOn true,
                // an error leaves it true and the next press sends "1" again.
                if (audioOn) {
                    camClient.setParameter("AUDIO", "1",
                        new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String resp) {
                                ConnectionManager.hideLoading();
                                if (resp.contains("Success")) {
                                    ijk_record.setSelected(true);
                                    AppConfig.CameraSettings.audioRecording = true;
                                    audioOn = !audioOn;
                                } else {
                                    audioOn = true;
                                    ToastUtils.show(R.string.failed_to_set_value);
                                }
                            }

                            @Override
                            protected void onError(Throwable e) {
                                ConnectionManager.hideLoading();
                                audioOn = true;
                                ToastUtils.show(R.string.failed_to_set_value);
                            }
                        });
                } else {
                    camClient.setParameter("AUDIO", "0", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String resp) {
                            ConnectionManager.hideLoading();
                            if (resp.contains("Success")) {
                                ijk_record.setSelected(false);
                                AppConfig.CameraSettings.audioRecording = false;
                                audioOn = true;
                            } else {
                                audioOn = false;
                                ToastUtils.show(getResources().getString(R.string.failed_to_set_value));
                            }
                        }

                        @Override
                        protected void onError(Throwable e) {
                            ConnectionManager.hideLoading();
                            audioOn = false;
                            ToastUtils.show(R.string.failed_to_set_value);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens camera settings once the camera is in a state that allows it. Each path that navigates
     * finishes this screen with a slide-left transition.
     */
    @SuppressLint("CheckResult")
    public void openCameraSettings() {
        switch (AppConfig.cameraType) {
            case 2:
                // Type 2 requires a ready SD card and no recording in progress. With the stream
                // off it first sends command 3001 with value 1 and opens settings whether that
                // succeeds or fails.
                if (AppConfig.sdReady) {
                    if (!recording) {
                        if (AppConfig.streamOn) {
                            openActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        } else {
                            showLoading(getResources().getString(R.string.wait_for_response));
                            camClient.sendCommand(1,
                                3001, 1, new ResponseCallback<CamListCmdBean>() {
                                    @Override
                                    protected void onError(Throwable e) {
                                        ConnectionManager.hideLoading();
                                        openActivity(CameraSettingsActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }

                                    @Override
                                    protected void onSuccess(CamListCmdBean cmdBean) {
                                        ConnectionManager.hideLoading();
                                        openActivity(CameraSettingsActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }
                                });
                        }
                    } else {
                        ToastUtils.show(getResources().getString(R.string.camera_status_recording));
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.sd_not_present));
                }
                break;
            case 1:
                // Type 1 marks recording and shows the wait dialog. Supported models send a
                // stop-record request; other models stop and then load all settings before
                // navigating.
                if (!busy) {
                    recording = true;

                    showLoading(getResources().getString(R.string.wait_for_response));
                    if (ModelChecker.isSupported(AppConfig.model)) {
                        // Builds a scalar-string Retrofit service for the camera's CGI path, so
                        // each query comes back as a raw response string for parseValue.
                        CamApi basicCamApi = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class);
                        Observable<String> setLDC = basicCamApi.getParameter("NORM_REC", "LDC");
                        Observable<String> setOSD = basicCamApi.getParameter("NORM_REC", "OSD");
                        Observable<String> setMediaMode = basicCamApi.getParameter("NORM_REC", "MEDIAMODE");
                        Observable<String> setNormCodec = basicCamApi.getParameter("NORM_REC", "ENC_PAYLOAD_TYPE");
                        settingsRound = 0;
                        // concat subscribes to the queries one after another, so responses reach
                        // parseCameraSettings in this order: LDC, MEDIAMODE, OSD,
                        // ENC_PAYLOAD_TYPE. The batch and the stop request run independently, and
                        // navigation waits only for the stop response.
                        Observable.concat(setLDC, setMediaMode, setOSD, setNormCodec)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(s -> parseCameraSettings(s), e -> logError(e));
                        camClient.controlRecord(STOP_RECORDING, new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                ConnectionManager.hideLoading();
                                reloadVideo = false;
                                openActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }

                            @Override
                            protected void onError(Throwable e) {
                                ConnectionManager.hideLoading();
                                ToastUtils.show(R.string.failed_to_set_value);
                            }
                        });
                    } else {
                        camClient.controlRecord(STOP_RECORDING, new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String resp) {
                                camClient.getAllSettings(new ResponseCallback<HiGetSettingBean>() {
                                    @Override
                                    protected void onSuccess(HiGetSettingBean response) {
                                        ConnectionManager.hideLoading();
                                        // The global setting map is cleared first and replaced
                                        // only when the response is non-null. A null response
                                        // therefore leaves an empty map for the settings screen.
                                        DashCamApplication.settingValues.clear();
                                        if (response != null) {
                                            DashCamApplication.settingValues = response.getCurrentValues();
                                        }
                                        reloadVideo = false;
                                        openActivity(CameraSettingsActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                    }

                                    @Override
                                    protected void onError(Throwable e) {
                                        ConnectionManager.hideLoading();
                                        ToastUtils.show(R.string.failed_to_set_value);
                                    }
                                });
                            }

                            @Override
                            protected void onError(Throwable e) {
                                ConnectionManager.hideLoading();
                                ToastUtils.show(R.string.failed_to_set_value);
                            }
                        });
                    }

                } else {
                    ToastUtils.show(getResources().getString(R.string.camera_status_busy));
                }
                break;
            case 3:
                // Type 3 checks the MJPEG preview status. A response containing "Recording" keeps
                // the user here with the recording controls. Any other response, or an error,
                // opens settings.
                camClient.query("get", "Camera.Preview.MJPEG.status.*",
                    new ResponseCallback<String>() {

                        @Override
                        protected void onSuccess(String resp) {
                            if (resp.contains("Recording")) {
                                showRecordingControls();
                                recording = true;
                                ToastUtils.show(getResources().getString(R.string.camera_status_recording));
                            } else {
                                reloadVideo = false;
                                openActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        }

                        @Override
                        protected void onError(Throwable e) {
                            reloadVideo = false;
                            openActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    });
                break;
        }
    }

    /**
     * Switches between portrait and sensor landscape by editing the window flags, the requested
     * orientation, the toolbar visibility and the frame layout params in place.
     */
    private void toggleFullscreen() {
        if (portrait) {
            //landscape
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fullscreen_exit_white_24dp));
            setControlsVisibility(View.GONE);
            // In landscape, type 1 shows the horizontal capture overlay and type 3 swaps the
            // switch icon for the mode icon. Returning to portrait resets both views regardless of
            // type.
            if (AppConfig.cameraType == 1) {
                captureRL_horizontal.setVisibility(View.VISIBLE);
            } else if (AppConfig.cameraType == 3) {
                img_ijk_switch.setVisibility(View.GONE);
                img_ijk_mode.setVisibility(View.VISIBLE);
            }
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            portrait = !portrait;
        } else {
            //portrait
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_fullscreen_white_24dp));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // Restores the saved portrait height unless it was 0. With savedHeight 0 the frame
            // keeps MATCH_PARENT in both dimensions.
            if (savedHeight != 0) {
                frameLayout.getLayoutParams().height = savedHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            portrait = true;
        }
    }

    /**
     * Opens the camera's photo browsing. Landscape first returns to portrait.
     */
    private void toggleRecord() {
        if (!portrait) {
            toggleFullscreen();
        }

        switch (AppConfig.cameraType) {
            case 2:
                // Type 2 requires a ready SD card and no recording. It marks the stream on and
                // sends command 3001 with value 2 through the presenter. The presenter's
                // onNavigatePhotos callback is where type 2 opens the photos screen.
                if (AppConfig.sdReady) {
                    if (!recording) {
                        AppConfig.streamOn = true;
                        showLoading(getResources().getString(R.string.wait_for_response));
                        cameraApi.setValue(1, 3001, 2);
                    } else {
                        ToastUtils.show(getResources().getString(R.string.camera_status_recording));
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.sd_not_present));
                }
                break;
            case 1:
                // String.valueOf turns a null sdStatus into "null", which falls to the default
                // case and does nothing.
                switch (String.valueOf(AppConfig.sdStatus)) {
                    case "0":
                        ToastUtils.show(getResources().getString(R.string.sd_not_present));
                        break;
                    case "1":
                        if (!busy) {
                            showLoading(getResources().getString(R.string.wait_for_response));
                            // Recording is stopped first. Supported models then set APP_SET_PAGE
                            // to 1 before opening photos, while other models switch the work mode
                            // to PLAYBACK in openPlaybackPhotos. The loading dialog is hidden on
                            // each outcome.
                            camClient.controlRecord(STOP_RECORDING, new ResponseCallback<String>() {
                                @Override
                                protected void onSuccess(String resp) {
                                    if (ModelChecker.isSupported(AppConfig.model)) {
                                        camClient.setParameter("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                                            @Override
                                            protected void onSuccess(String response) {
                                                ConnectionManager.hideLoading();
                                                openActivity(HiCameraPhotosActivity.class);
                                                finish();
                                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                            }

                                            @Override
                                            protected void onError(Throwable e) {
                                                ToastUtils.show(R.string.failed_to_set_value);
                                                ConnectionManager.hideLoading();
                                            }
                                        });
                                    } else {
                                        openPlaybackPhotos();
                                    }
                                }

                                @Override
                                protected void onError(Throwable e) {
                                    ConnectionManager.hideLoading();
                                    if (e instanceof SocketTimeoutException) {
                                        ToastUtils.show(R.string.cam_not_response);
                                    } else {
                                        ToastUtils.show(R.string.failed_to_set_value);
                                    }
                                }
                            });
                        } else {
                            ToastUtils.show(getResources().getString(R.string.camera_status_busy));
                        }
                        break;

                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.show(getResources().getString(R.string.sd_status_busy));
                        break;
                    default:
                        break;
                }
                break;

            case 3:
                // Type 3 opens the photos screen only when the preview status does not contain
                // "Recording". An error response does nothing.
                camClient.query("get", "Camera.Preview.MJPEG.status.*",
                    new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String resp) {
                            if (resp.contains("Recording")) {
                                showRecordingControls();
                                recording = true;
                                ToastUtils.show(getResources().getString(R.string.camera_status_recording));
                            } else {
                                ConnectionManager.hideLoading();
                                openActivity(MstarCameraPhotosActivity.class);
                                finish();
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        }

                        @Override
                        protected void onError(Throwable e) {

                        }
                    });
                break;
        }
    }

    /**
     * Starts or stops recording depending on the recording flag and the type's state. Type 1 acts
     * only when sdStatus is "1".
     */
    private void startOrStopRecording() {
        switch (AppConfig.cameraType) {
            case 1:
                switch (String.valueOf(AppConfig.sdStatus)) {
                    case "0":
                        ToastUtils.show(getResources().getString(R.string.sd_not_present));
                        break;
                    case "1":
                        // Type 1 stop request: on success it shows idle controls and clears
                        // recording. On error it keeps the recording controls and the flag
                        // unchanged.
                        if (recording) {
                            camClient.controlRecord(STOP_RECORDING, new ResponseCallback<String>() {
                                @Override
                                protected void onSuccess(String resp) {
                                    showIdleControls();
                                    recording = !recording;
                                }

                                @Override
                                protected void onError(Throwable e) {
                                    showRecordingControls();
                                }
                            });
                            // Ends the case after the stop request, so a press while recording
                            // never also sends the start request below.
                            break;
                        }
                        camClient.controlRecord(START_RECORDING, new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String resp) {
                                showRecordingControls();
                                recording = true;
                            }

                            @Override
                            protected void onError(Throwable e) {
                                recording = false;
                                showIdleControls();
                            }
                        });
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.show(getResources().getString(R.string.sd_status_busy));
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                if (AppConfig.sdReady) {
                    // Type 2 with the stream on toggles recording, and the flag flips before the
                    // camera replies. With the stream off, a press takes a photo instead, and the
                    // loading dialog is dismissed on success and on failure.
                    if (AppConfig.streamOn) {
                        if (recording) {
                            showLoading(getResources().getString(R.string.wait_for_response));
                            // setRecordingState restores the flag if the command fails. For
                            // example, stopping flips recording to false, and an error sets it
                            // back to true because mode is 0.
                            setRecordingState(0);
                            recording = !recording;
                        } else {
                            showLoading(getResources().getString(R.string.wait_for_response));
                            setRecordingState(1);
                            recording = true;
                        }
                    } else {
                        showLoading(getResources().getString(R.string.taking_photo));
                        camClient.sendCommand(1, 1001, new ResponseCallback<NovaCamPhotoBean>() {
                            @Override
                            protected void onSuccess(NovaCamPhotoBean photoBean) {
                                ConnectionManager.hideLoading();
                            }

                            @Override
                            protected void onError(Throwable e) {
                                ConnectionManager.hideLoading();
                                Logger.debug(String.valueOf(e));
                            }
                        });
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.sd_not_present));
                }
                break;
            case 3:
                showLoading(getResources().getString(R.string.wait_for_response));
                // Type 3 sends the record request. The loading dialog shown above is hidden in
                // startHiRecording's callbacks.
                startHiRecording();
                break;
            default:
                break;
        }
    }

    /**
     * Called while toggleRecord's loading dialog is still showing. Both outcomes hide it, and only
     * success opens the photos screen.
     */
    private void openPlaybackPhotos() {
        camClient.setWorkMode("PLAYBACK", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                ConnectionManager.hideLoading();
                openActivity(HiCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }

            @Override
            protected void onError(Throwable e) {
                ConnectionManager.hideLoading();
                ToastUtils.show(R.string.failed_to_set_value);
            }
        });
    }

    /**
     * Takes a photo. Each camera type has its own request path and its own guard against repeated
     * presses.
     */
    private void triggerCapture() {
        switch (AppConfig.cameraType) {
            case 2:
                // The capture toast appears before any check. captureReady then flips on every
                // press, so presses alternate between sending command 2017 and showing the busy
                // toast until onCameraReady resets the flag.
                ToastUtils.show(getResources().getString(R.string.capture_photos));
                if (AppConfig.canCapture) {
                    if (captureReady) {
                        cameraApi.sendCommand(1, 2017);
                    } else {
                        ToastUtils.show(getResources().getString(R.string.capture_busy));
                    }
                    captureReady = !captureReady;
                } else {
                    ToastUtils.show(getResources().getString(R.string.cam_not_support));
                }
                break;
            case 1:
                // Type 1 clears captureReady before the request. A "Success" reply re-enables
                // capture at once, any other reply re-enables it after one second, and an error
                // re-enables it at once after a timeout or failure toast.
                if (captureReady) {
                    captureReady = false;

                    showLoading(getResources().getString(R.string.taking_photo));
                    camClient.controlRecord(CAPTURE_PHOTO,
                        new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String resp) {
                                if (resp.contains("Success")) {
                                    ToastUtils.show(getResources().getString(R.string.capture_photos));
                                    ConnectionManager.hideLoading();
                                    captureReady = true;
                                } else {
                                    ToastUtils.show(getResources().getString(R.string.failed_to_set_value));
                                    // re-enable capture after a one second delay
                                    Observable.interval(1, TimeUnit.SECONDS)
                                        .take(1)
                                        .map(seconds -> captureCountdown - seconds)
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                disposable = d;
                                            }

                                            @Override
                                            public void onNext(Long value) {

                                            }

                                            @Override
                                            public void onComplete() {
                                                ConnectionManager.hideLoading();
                                                captureReady = true;
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        });
                                }
                            }

                            @Override
                            protected void onError(Throwable e) {
                                Logger.debug(String.valueOf(e));
                                ConnectionManager.hideLoading();
                                if (e instanceof SocketTimeoutException) {
                                    ToastUtils.show(R.string.cam_not_response);
                                } else {
                                    ToastUtils.show(R.string.failed_to_set_value);
                                }
                                captureReady = true;
                            }
                        });
                } else {
                    ToastUtils.show(getResources().getString(R.string.capture_not_ready));
                }
                break;
            case 3:
                showLoading(getResources().getString(R.string.taking_photo));
                // Type 3 sends the capture request with no guard flag. Success and failure both
                // hide the loading dialog.
                camClient.send("set", "Video", "capture", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String resp) {
                        ToastUtils.show(getResources().getString(R.string.capture_photos));
                        ConnectionManager.hideLoading();
                    }

                    @Override
                    protected void onError(Throwable e) {
                        ToastUtils.show(getResources().getString(R.string.capture_failure));
                        ConnectionManager.hideLoading();
                        Logger.debug(String.valueOf(e));
                    }
                });
                break;
        }
    }

    /**
     * Restarts playback of the stored URL only when it exists, with the same scale setting that
     * startPlayer uses.
     */
    private void playUrl() {
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Hides or shows the app bar and both overlay views together. toggleFullscreen uses it to
     * switch between landscape and portrait.
     */
    private void setControlsVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        ijk_view.setVisibility(visibility);
        ijk_view_top.setVisibility(visibility);
    }

    /**
     * Idle set: start button only. The stop button, capture button, REC GIF and REC text are
     * hidden. showRecordingControls sets exactly the opposite visibility on the same five views.
     */
    private void showIdleControls() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    private void showRecordingControls() {
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    /**
     * Receives values from the view model's LiveData. A null value is ignored. Otherwise the
     * button follows the state, and audioOn becomes its inverse.
     */
    private void onRecordStateChanged(Boolean state) {
        if (state != null) {
            ijk_record.setSelected(state);
            audioOn = !state;
        }
    }

    // each call handles the next response of the LDC, MEDIAMODE, OSD and ENC_PAYLOAD_TYPE queries
    private void parseCameraSettings(String resp) {
        // Pre-increment gives each response its position in the batch. The concat above emits LDC,
        // MEDIAMODE, OSD, then ENC_PAYLOAD_TYPE, so case 1 handles LDC, case 2 MEDIAMODE, case 3
        // OSD and case 4 ENC_PAYLOAD_TYPE. The counter is reset to 0 before each batch is
        // requested.
        switch (++settingsRound) {
            // The LDC response sets audioEnabled to true for "ON" and false for "OFF". Any other
            // value leaves it unchanged.
            case 1:
                if (parseValue(resp) != null) {
                    switch (parseValue(resp)) {
                        case "ON":
                            AppConfig.CameraSettings.audioEnabled = true;
                            break;
                        case "OFF":
                            AppConfig.CameraSettings.audioEnabled = false;
                            break;
                    }
                }
                break;
            // mediaMode is stored even when null. Models whose name starts with the prefix checked
            // here report full width-by-height modes; other models report short forms. For
            // example, "1080P30" gives code 3 on other models, while "1920x1080P30" gives 4 on the
            // prefixed model. Unmatched modes keep the previous code.
            case 2:
                AppConfig.CameraSettings.mediaMode = parseValue(resp);
                if (AppConfig.model.startsWith("GS63S")) {
                    if (AppConfig.CameraSettings.mediaMode != null) {
                        switch (AppConfig.CameraSettings.mediaMode) {
                            case "2560x1440P30":
                                AppConfig.CameraSettings.resolutionCode = 1;
                                break;
                            case "3840x2160P30":
                                AppConfig.CameraSettings.resolutionCode = 0;
                                break;
                            case "2304x1296P30":
                                AppConfig.CameraSettings.resolutionCode = 2;
                                break;
                            case "1920x1080P30":
                                AppConfig.CameraSettings.resolutionCode = 4;
                                break;
                            case "1920x1080P60":
                                AppConfig.CameraSettings.resolutionCode = 3;
                                break;
                            case "1280x720P30":
                                AppConfig.CameraSettings.resolutionCode = 5;
                                break;
                        }
                    }
                } else {
                    if (AppConfig.CameraSettings.mediaMode != null) {
                        switch (AppConfig.CameraSettings.mediaMode) {
                            case "2160P30":
                                AppConfig.CameraSettings.resolutionCode = 0;
                                break;
                            case "720P30":
                                AppConfig.CameraSettings.resolutionCode = 4;
                                break;
                            case "1080P30":
                                AppConfig.CameraSettings.resolutionCode = 3;
                                break;
                            case "1296P30":
                                AppConfig.CameraSettings.resolutionCode = 2;
                                break;
                            case "1440P30":
                                AppConfig.CameraSettings.resolutionCode = 1;
                                break;
                        }
                    }
                }
                break;
            // The OSD response sets hdrEnabled from "0" or "1". The ENC_PAYLOAD_TYPE response sets
            // codec index 0 for "H264" and 1 for "H265". Other values leave both fields unchanged.
            case 3:
                if (parseValue(resp) != null) {
                    switch (parseValue(resp)) {
                        case "0":
                            AppConfig.CameraSettings.hdrEnabled = false;
                            break;

                        case "1":
                            AppConfig.CameraSettings.hdrEnabled = true;
                            break;
                    }
                }
                break;
            case 4:
                if (parseValue(resp) != null) {
                    switch (parseValue(resp)) {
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
     * Parses the response into a sorted map and returns its "value" entry, or null when the key is
     * absent. Callers run it again for each use.
     */
    private String parseValue(String resp) {
        Map<String, String> parameters = new TreeMap<>();
        QueryParser.parse(resp, parameters);
        return parameters.get("value");
    }

    /**
     * Only type 1 sends the recording query. The parsed map stays local to the callback.
     */
    private void queryRecordingStatus() {
        if (AppConfig.cameraType == 1) {
            camClient.queryRecording(new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String content) {
                    Map<String, String> parameters = new TreeMap<>();
                    QueryParser.parse(content, parameters);
                }

                @Override
                protected void onError(Throwable e) {

                }
            });
        }
    }

    private static void logError(Throwable e) {
        Logger.error(e.toString());
    }

    /**
     * Sends command 2001 with mode 0 or 1. Only a reply with status 0 updates the controls: mode 0
     * shows idle, and mode 1 shows recording and sets sdCardReady. On error the flag is restored
     * to its value before the caller flipped it.
     */
    private void setRecordingState(int mode) {
        camClient.sendCommand(1,
            2001, mode,
            new ResponseCallback<CamListCmdBean>() {
                @Override
                protected void onSuccess(CamListCmdBean cmdBean) {
                    ConnectionManager.hideLoading();
                    if (cmdBean.getStatus() == 0) {
                        if (mode == 0) {
                            showIdleControls();
                        } else if (mode == 1) {
                            showRecordingControls();
                            sdCardReady = true;
                            queryRecordingStatus();
                        }
                    }
                }

                @Override
                protected void onError(Throwable e) {
                    ConnectionManager.hideLoading();
                    recording = mode == 0;
                    Logger.debug(String.valueOf(e));
                }
            });
    }

    /**
     * Stops background services and then finishes. Both exit paths, the back button and the back
     * key, end here.
     */
    private void exitActivity() {
        stopServices();
        finish();
    }

    /**
     * Builds a dialog with the tips title and the disconnected message. Its confirm action
     * finishes the screen.
     */
    private void showExitDialog() {
        DialogHelper dialogHelper = DialogHelper.create(this);
        dialogHelper.show(dialogHelper, false, R.string.dialog_title_tips,
            R.string.camera_disconnected,
            () -> finish());
    }

    /**
     * Type 1 first unregisters this client using AppConfig.ip and exits whether that succeeds or
     * fails. Other types exit at once.
     */
    private void exitWithUnregister() {
        if (AppConfig.cameraType == 1) {
            camClient.registerClient("unregister", AppConfig.ip,
                new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String resp) {
                        exitActivity();
                    }

                    @Override
                    protected void onError(Throwable e) {
                        exitActivity();
                    }
                });
        } else {
            exitActivity();
        }
    }

    /**
     * The Wi-Fi monitor is stopped for every type. The type 2 message service is stopped only for
     * type 2.
     */
    private void stopServices() {
        if (AppConfig.cameraType == 2) {
            stopService(new Intent(this, NovaMessageService.class));
        }
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    /**
     * Type 3 record request. If the reply contains "OK", the status is queried and "Recording" or
     * "Standby" alongside "Videomode" picks the controls. A reply containing "SD card error" shows
     * idle controls with a toast.
     */
    private void startHiRecording() {
        camClient.send("set", "Video", "record", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String resp) {
                ConnectionManager.hideLoading();
                if (resp.contains("OK")) {
                    camClient.query("get",
                        "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                if (response.contains("Videomode") && response.contains("Recording")) {
                                    showRecordingControls();
                                    recording = true;
                                } else if (response.contains("Videomode") && response.contains("Standby")) {
                                    showIdleControls();
                                    recording = false;
                                }
                            }

                            @Override
                            protected void onError(Throwable e) {
                            }
                        });
                } else if (resp.contains("SD card error")) {
                    ToastUtils.show(getResources().getString(R.string.sd_not_present));
                    showIdleControls();
                    recording = false;
                }
            }

            @Override
            protected void onError(Throwable e) {
                ConnectionManager.hideLoading();
            }
        });
    }

    /**
     * Starts the Wi-Fi monitor for every type, plus the message service for type 1 or the type 2
     * message service. onStart calls it each time the screen becomes visible.
     */
    private void startServices() {
        Intent backendService = new Intent(this, WiFiMonitorService.class);
        backendService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(backendService);

        switch (AppConfig.cameraType) {
            case 1:
                backendService = new Intent(this, MessageService.class);
                backendService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(backendService);
                break;
            case 2:
                backendService = new Intent(this, NovaMessageService.class);
                backendService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(backendService);
                break;
        }
    }

    private void showLoading(String text) {
        ConnectionManager.showLoading(this, text, false);
    }

    /**
     * hideProgress and showProgress keep the spinner and the fullscreen button mutually exclusive.
     * Each one acts only when the spinner's visibility actually changes.
     */
    private void hideProgress() {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    private void showProgress() {
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new IjkPlayer configured with the camera type, attaches it through a SurfaceView
     * config, and starts the stored URL at scale 3. It runs from initData, onResume (type 1),
     * onReconnect and the player's -1 state.
     */
    private void startPlayer() {
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppConfig.cameraType);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
            .usingSurfaceView()
            .setCustomMediaPlayer(ijkPlayer)
            .build());
        video_view.setUrl(fileBrowseUrl);
        video_view.start();
        video_view.setScreenScale(3);
        if (firstPlay) {
            video_view.addOnVideoViewStateChangeListener(playStateListener);
            firstPlay = !firstPlay;
        }
    }

    /**
     * Reacts to play-state codes. -1 restarts the player for types 1 and 2 and refreshes once if
     * reloadVideo is set. 1 shows a wait dialog and 2 dismisses it. 3 hides the spinner and loads
     * the REC GIF. 5 refreshes for types 1 and 2.
     */
    private OnVideoViewStateChangeListener playStateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayStateChanged(int playState) {
            Logger.debug(String.valueOf(playState));
            switch (playState) {
                case -1:
                    if (AppConfig.cameraType == 1) {
                        video_view.stopPlayback();
                        video_view.release();
                        startPlayer();
                    }
                    if (AppConfig.cameraType == 2) {
                        video_view.stopPlayback();
                        video_view.release();
                        startPlayer();
                    }
                    // Runs after the restart for types 1 and 2 as well. Clearing the flag limits
                    // it to one refresh until onStart or a stream switch sets it again.
                    if (reloadVideo) {
                        video_view.refresh();
                        reloadVideo = !reloadVideo;
                    }
                    break;
                case 1:
                    ActivityUtil.showLoading(IjkVideoActivity.this, getResources().getString(R.string.wait_for_response));
                    break;
                case 2:
                    TipDialog.dismiss();
                    int[] videoSize = video_view.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);
                    break;
                case 3:
                    hideProgress();
                    if (AppConfig.cameraType == 3) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.rec_gif);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The GIF is loaded when an SD card is ready and either the stream is on or a
                    // type 2 start succeeded. Type 3 loads it unconditionally in the block above.
                    if (AppConfig.sdReady && (AppConfig.streamOn || sdCardReady)) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.rec_gif);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 5:
                    if (AppConfig.cameraType == 1) {
                        video_view.refresh();
                    }
                    if (AppConfig.cameraType == 2) {
                        video_view.refresh();
                    }
                    break;

            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }
    };

    /**
     * Presenter callback: hides any loading dialog and builds a fresh player.
     */
    @Override
    public void onReconnect() {
        ConnectionManager.hideLoading();
        startPlayer();
    }

    /**
     * Presenter callback that opens the photos screen, for type 2 only. It pairs with
     * toggleRecord's command 3001 with value 2.
     */
    @Override
    public void onNavigatePhotos() {
        if (AppConfig.cameraType == 2) {
            ConnectionManager.hideLoading();
            openActivity(CameraPhotosActivity.class);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    /**
     * Presenter callback: re-enables type 2 capture, but only while the stream is on.
     */
    @Override
    public void onCameraReady() {
        if (AppConfig.streamOn) {
            captureReady = true;
        }
    }

    /**
     * State "1" shows the recording controls without setting the recording flag. Any other state
     * clears recording and shows idle controls.
     */
    @Override
    public void onRecordStateChanged(String state) {
        if (state.equals(CAPTURE_NORM)) {
            showRecordingControls();
        } else {
            recording = false;
            showIdleControls();
        }
    }

    /**
     * Stops and releases the player whenever the screen leaves the foreground. onResume therefore
     * has to start playback again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 2 replays the URL on the existing view. Type 1 builds a new player, with recording
        // controls first if the SD card is ready. Type 3 checks the preview status and replays.
        switch (AppConfig.cameraType) {
            case 2:
                playUrl();
                break;
            case 1:
                if (AppConfig.sdReady) {
                    showRecordingControls();
                }
                startPlayer();
                break;
            case 3:
                camClient.query("get", "Camera.Preview.MJPEG.status.*",
                    new ResponseCallback<String>() {

                        @Override
                        protected void onSuccess(String response) {
                            // Recording only when the status contains both "Videomode" and
                            // "Recording". On a status error, a dialog closes the screen with the
                            // reverse slide animation.
                            recording = response.contains("Videomode") && response.contains("Recording");
                            if (response.contains("Videomode") && response.contains("Recording")) {
                                showRecordingControls();
                            } else {
                                showIdleControls();
                            }
                        }

                        @Override
                        protected void onError(Throwable e) {
                            DialogHelper dialogHelper = DialogHelper.create(IjkVideoActivity.this);
                            dialogHelper.show(dialogHelper, false, getResources().getString(R.string.dialog_title_tips),
                                getResources().getString(R.string.streaming_state_error),
                                () -> closeActivity());
                        }

                        private void closeActivity() {
                            finish();
                            overridePendingTransition(R.anim.push_left_out, R.anim.push_left_in);
                        }
                    });
                playUrl();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset on every start, so the next -1 play state may trigger one refresh again.
        reloadVideo = true;
        startServices();
        switch (AppConfig.cameraType) {
            case 2:
                if (AppConfig.sdReady) {
                    cameraApi.queryState(this);
                }
                break;
            case 1:
                // Type 1 sends a start request and reads the token after the first quote that
                // follows index 14 of the reply. For example, if that part is x"abc_ready", the
                // token "abc_ready" ends with "ready", so the SD card is marked present but not
                // ready and idle controls are shown. Otherwise the recording controls are shown.
                camClient.controlRecord(START_RECORDING, new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String resp) {
                        if (resp.substring(14).split("\"")[1].endsWith(NOVA_RecorrdState_READY)) {
                            AppConfig.sdReady = false;
                            AppConfig.hasSdCard = true;
                            showIdleControls();
                        } else {
                            showRecordingControls();
                            recording = true;
                        }
                    }

                    @Override
                    protected void onError(Throwable e) {
                        showIdleControls();
                    }
                });
                // Links the presenter to the view model that initView created for type 1. Later
                // record-state values then reach the audio button.
                cameraApi.observeState(hiViewModel);
                if (AppConfig.sdReady) {
                    showRecordingControls();
                }
                playUrl();
                break;
        }
    }

    /**
     * Receives RxBus strings sent with code 9002. Type 1 parses them as socket events and type 2
     * as command beans. Each case only posts a Message to the handler.
     */
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String response) {
        Logger.debug(response);
        switch (AppConfig.cameraType) {
            case 1:
                HiSocketMessage message = new Gson().fromJson(response, HiSocketMessage.class);
                Logger.debug(message.getEventid());
                String eventid = message.getEventid();
                // Maps event ids to handler codes. Plug change gives not ready, stop gives idle,
                // start gives recording, and the two EMR events give busy and normal. Unknown ids
                // are ignored.
                switch (eventid) {
                    case "AHDMNG_PLUG_CHANGE":
                        handler.sendEmptyMessage(MSG_HI_SD_NOT_READY);
                        break;

                    case "STATEMNG_STOP":
                        handler.sendEmptyMessage(MSG_HI_SD_STATUS_IDLE);
                        break;

                    case "STATEMNG_EMR_BEGIN":
                        handler.sendEmptyMessage(MSG_HI_SD_STATUS_BUSY);
                        break;

                    case "STATEMNG_START":
                        handler.sendEmptyMessage(MSG_HI_SD_STATUS_REC);
                        break;

                    case "MD_MOTIONSTATE_CHANGE":
                        Message msg = new Message();
                        msg.what = MSG_PARKING_MODE_CHANGED;
                        msg.obj = message.getArg1();
                        handler.sendMessage(msg);
                        break;

                    case "STATEMNG_EMR_END":
                        handler.sendEmptyMessage(MSG_HI_SD_STATUS_NORMAL);
                        break;

                    default:
                        break;
                }
                break;
            case 2:
                CamListCmdBean cmdBean = JsonUtils.fromJson(response, CamListCmdBean.class);
                // Only command "3020" is handled, and its status becomes Message.what. For
                // example, status 2 becomes MSG_HI_SD_STATUS_STOP, which clears recording and
                // shows idle controls.
                if ("3020".equals(cmdBean.getCmd())) {
                    handler.sendEmptyMessage(cmdBean.getStatus());
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back returns to portrait. In portrait it exits, unregistering first for
        // type 1. super.onKeyDown is skipped for back, so exiting goes only through these paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!portrait) {
                toggleFullscreen();
            } else {
                if (AppConfig.cameraType == 1) {
                    camClient.registerClient("unregister",
                        AppConfig.ip,
                        new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String resp) {
                                exitActivity();
                            }

                            @Override
                            protected void onError(Throwable e) {
                                exitActivity();
                            }
                        });
                } else {
                    exitActivity();
                }
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the player and removes this screen from RxBus, which pairs with the
        // registration in initData.
        super.onDestroy();
        video_view.release();
        RxBus.getDefault().unregister(this);
    }
}
