/*
 * Shows a camera's live RTSP stream in an IjkVideoView and drives the device through DeviceManager
 * commands for recording, snapshots, microphone, resolution, front/rear switching and SD
 * formatting. initView registers a notify listener whose cases keep the shared fields isIdle,
 * micOpen and frontBackIndex and the resolution labels in step with device notifications. initData
 * loads the device's menu description after a delay to fill the resolution options. startPlayback
 * rebuilds the player on every resume and camera switch, and onPause tears it down. Settings,
 * snapshots and resolution changes are refused while isIdle is false, and fullscreen is a toggle
 * tracked by isPortrait, with oldH restoring the portrait frame height.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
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
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.jieli.service.CommunicationService;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.library.base.activity.BaseCompatActivity;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.RequestCmd;
import com.jieli.lib.dv.control.json.bean.SettingCmd;
import com.kongzue.dialog.v3.TipDialog;

import device.DeviceManager;
import video.ResolutionUtil;
import helper.ActivityUtil;
import utils.Logger;
import utils.ToastUtils;
import config.AppConfig;
import config.AppConfig.CamUrls;
import api.ApiClient;
import api.ResponseCallback;
import picker.OptionDialog;
import listeners.PopupListener;
import callback.CommandCallback;
import listener.DeviceNotifyListener;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LiveJlActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {


    @BindView(R.id.ijk_video)
    IjkVideoView video_view;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.mLinearHead)
    LinearLayout mLinearHead;
    @BindView(R.id.mFunction)
    ConstraintLayout mFunction;
    @BindView(R.id.mTvliveResolution)
    TextImageView mTvliveResolution;
    @BindView(R.id.mResolutionText)
    TextView mResolutionText;
    @BindView(R.id.mResolution)
    CardView mResolution;
    @BindView(R.id.mVoice)
    CardView mVoice;
    @BindView(R.id.mSettings)
    RelativeLayout mSettings;
    @BindView(R.id.mPicInPic)
    CardView mPicInPic;
    @BindView(R.id.mLiveVideoTimeH)
    Chronometer mLiveVideoTimeH;
    @BindView(R.id.mLiveVideoImgH)
    TextImageView mLiveRecordH;
    @BindView(R.id.mTimer)
    Chronometer mTimer;
    @BindView(R.id.linear_rec)
    LinearLayout linear_rec;
    @BindView(R.id.ijk_record)
    TextImageView ijk_record;
    @BindView(R.id.tvSnapshot)
    TextImageView tvSnapshot;
    @BindView(R.id.tvRes)
    TextImageView tvRes;
    @BindView(R.id.ijk_voice)
    TextImageView ijk_voice;
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.mTvLiveText)
    TextImageView mTvLiveText;
    @BindView(R.id.iv_camera)
    ImageView iv_live_cam_id;
    @BindView(R.id.mLinearBottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.mMic_pic)
    LinearLayout mMic_pic;
    @BindView(R.id.mMicImage)
    ImageView mMicImage;
    @BindView(R.id.mLive)
    LinearLayout mLive;

    @BindView(R.id.gif_recording)
    GifImageView gifImageView;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.mProgress)
    ImageView mProgress;


    /**
     * Display names of the resolution options from the device description's VIDEO_PARAM item; null
     * until initData's fetch succeeds, which makes the picker and the VIDEO_PARAM notification
     * case return early.
     */
    private String[] mResolution_Names;
    /**
     * Options matching mResolution_Names by position; each supplies the w, h and index strings
     * used when a resolution is chosen.
     */
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> mOptions_list;
    private String deviceDesc;
    private ApiClient mDeviceDescModel = new ApiClient();

    /**
     * Value of the matching option's index field, passed to the picker as the preselected item and
     * replaced by the chosen list position after a successful change.
     */
    private int mResolutionIndex;
    //是否处于全屏
    private boolean isPortrait = true;
    private boolean isPlaying = false;
    /**
     * True while the front stream is shown, so the next switchCameraView moves to the rear stream;
     * initView sets it false when streamMode is 2.
     */
    private boolean frontBackIndex = true;

    /**
     * Microphone state as the app holds it; flipped on click before the device answers, reverted
     * by onVoiceSettingResult on failure, and overwritten by refreshDeviceState.
     */
    private boolean micOpen = false;
    /**
     * Runs the delayed description fetch, the VIDEO_PARAM request and OpenPhotosTask; onDestroy
     * clears all its pending callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * True when the device is not recording; it gates settings, snapshots and resolution changes
     * and tells controlRecording whether to start or stop.
     */
    private boolean isIdle = true;
    /**
     * Starts at 0, so refreshDeviceState redraws the record UI only when the device first reports
     * 1 or later changes state.
     */
    private int mRecordState;//0未在录像，1正在录像

    /**
     * Portrait height of the video frame, read in initView before any fullscreen change and
     * restored when leaving fullscreen.
     */
    private int oldH;
    /**
     * Camera type last sent to the device via requestFileMsgText; refreshDeviceState resends only
     * when the device's reported type differs from it.
     */
    private int mCameraType = 1;
    private String mResolution_text;

    /**
     * Opening settings finishes this activity, so onPause and onDestroy then release the player
     * and the notify listener; while recording only a warning tip appears.
     */
    public void openCameraSettings() {
        if (isIdle) {
            startActivity(CameraSettingsActivity.class);
            finish();
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
        } else {
            showTip(getResources().getString(R.string.recording_prohibits), TipDialog.TYPE.WARNING);
        }
    }

    /**
     * Sends a GET command for the given topic with the reply going to the callback;
     * requestVideoParams is its one caller and ignores the reply.
     */
    public void sendGetRequest(CommandCallback request, String cmdName) {
//获取摄像头信息
        RequestCmd bodyCmd = new RequestCmd();
        bodyCmd.setTopic(cmdName);
        bodyCmd.setOperation("GET");
        DeviceManager.getInstance().sendCommand(bodyCmd, request);
    }

    /**
     * Same as sendGetRequest but with a SettingCmd and the PUT operation; disconnectDevice is its
     * only caller.
     */
    public void sendSetRequest(CommandCallback request, String cmdName) {
        SettingCmd settingCmd = new SettingCmd();
        settingCmd.setTopic(cmdName);
        settingCmd.setOperation("PUT");
        DeviceManager.getInstance().sendCommand(settingCmd, request);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_livejl;
    }

    @Override
    protected void initData() {
        super.initData();
        // The description file URL is built on port 8080 of the device IP.
        deviceDesc = ResolutionUtil.buildUrl(DeviceManager.getInstance().getDeviceIp(),8080,"mnt/spiflash/res/dev_desc.txt");
        // 加载配置文件
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // After a 1500 ms delay the description is fetched, and the menu list is stored on
                // DashCamApplication.
                mDeviceDescModel.get(deviceDesc, new ResponseCallback<JlSettingListBean>() {
                    @Override
                    protected void onSuccess(JlSettingListBean data) {
                        // A null body leaves the resolution fields null, so the picker does
                        // nothing.
                        if (data == null) {
                            return;
                        }
                        DashCamApplication.menuList = data.getMenu_list();
                        // Every menu group is scanned, and within it every item whose topic is
                        // VIDEO_PARAM supplies the resolution options.
                        for (int j = 0; j < DashCamApplication.menuList.size(); j++) {
                            List<JlSettingListBean.MenuListBean.ItemBean> item = DashCamApplication.menuList.get(j).getItem();
                            for (int i = 0; i < item.size(); i++) {
                                String topic = item.get(i).getTopic();
                                if ("VIDEO_PARAM".equals(topic)) {
                                    mOptions_list = item.get(i).getOptions_list();
                                    mResolution_Names = new String[mOptions_list.size()];
                                    for (int k = 0; k < mOptions_list.size(); k++) {
                                        String name = mOptions_list.get(k).getName();
                                        mResolution_Names[k] = name;
                                        // An option is selected when its name contains the current
                                        // height: with getCurrentH() at 1080, a name containing
                                        // "1080" sets mResolutionIndex from that option's index
                                        // field and shows the name in both labels. If several
                                        // names match, the last one wins.
                                        if (name.contains(String.valueOf(DashCamApplication.getDeviceSettingInfo().getCurrentH()))) {
                                            mResolutionIndex = Integer.parseInt(mOptions_list.get(k).getIndex());
                                            mResolution_text = mOptions_list.get(k).getName();
                                            mResolutionText.setText(mResolution_text);
                                            tvRes.setText(mResolution_text);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Errors are ignored; the fields stay null and nothing schedules another
                    // fetch.
                    @Override
                    protected void onError(Throwable t) {

                    }
                });

            }
        }, 1500);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status bar uses light icons over a fixed colour resource and fits system windows.
        mImmersionBar = ImmersionBar.with(LiveJlActivity.this);
        mImmersionBar.statusBarDarkFont(false)
                .statusBarColor(2131099889)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色

                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must be read before toggleFullscreen sets the frame to MATCH_PARENT, since this value is
        // what leaving fullscreen restores.
        oldH = frameLayout.getLayoutParams().height;
        //获取路径
        CamUrls.currentUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        //判断视频观看是后视还是前视
        if (CamUrls.streamMode == 2) {
            // Stream mode 2 is the rear camera, matching switchCameraView's use of 2 for the rear
            // URL.
            frontBackIndex = false;
        }
        //如果是后视
        if (CamUrls.currentUrl != null && CamUrls.currentUrl.equals("rtsp://192.168.1.1:554/264_rt/rear.sd")) {
            // The rear URL picks the rear camera icons; any other URL, including null, shows the
            // front ones.
            iv_live_cam_id.setImageResource(R.mipmap.mreaer);
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.mreaer_off);
        } else {
            iv_live_cam_id.setImageResource(R.mipmap.mbackground);
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.mbackground_off);
        }
        //判断SD是否可用
        if (AppConfig.hasSdCard) {
            // hasSdCard also gates recording and snapshots in onViewClicked.
            ijk_img_sd.setVisibility(View.VISIBLE);
            ijk_img_sd_no.setVisibility(View.GONE);
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ijk_img_sd_no.setVisibility(View.VISIBLE);
        }
        // Registered here and removed in onDestroy; device notifications drive most of the state
        // updates below.
        DeviceManager.getInstance().registerNotifyListener(this.deviceNotifyListener);
         requestCameraMode(CamUrls.streamMode);//通知设备前后双摄的编号
        refreshDeviceState();
        showIdleRecordUi();
        startWifiMonitor();
    }

    // 启动无线连接监测服务
    private void startWifiMonitor() {
        // Starts the Wi-Fi monitor service; the CTP_CLI_DISCONNECT notification case stops it
        // again.
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * 创建DeviceNotifyListener,用于接收CTP协议的相关通知指令,并对相应的指令做行处理.
     */
    private final DeviceNotifyListener deviceNotifyListener = new DeviceNotifyListener() {
        // Dispatches on the notification topic; topics outside the switch are only logged.
        @Override
        public void onNotify(NotifyInfo notifyInfo) {
            String topic = notifyInfo.getTopic();
            Log.d("ltnq topic", topic);
            if (!"CTP_KEEP_ALIVE".equals(notifyInfo.getTopic())) {//心跳包不输出
                Log.w("ltnq topic", "Device Notify=" + notifyInfo);
            }
            switch (topic) {
                case "PULL_VIDEO_STATUS":
                    // Each PULL_VIDEO_STATUS schedules a VIDEO_PARAM GET 1200 ms later, so the
                    // resolution parameters are requested again.
                    requestVideoParams();
                    String vStatus = (String) notifyInfo.getParams().get("status");
                    // Status "1" enables picture-in-picture, as refreshDeviceState does for an
                    // existing rear view; any other value disables it and, if the rear stream is
                    // playing, falls back to the front stream.
                    if (vStatus.equals("1")) {
                        mPicInPic.setEnabled(true);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.title));
                    } else {
                        mPicInPic.setEnabled(false);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.iconColor));

                        if (CamUrls.currentUrl != null && CamUrls.currentUrl.equals("rtsp://192.168.1.1:554/264_rt/rear.sd")) {
                            CamUrls.currentUrl = "rtsp://192.168.1.1:554/264_rt/XXX.sd";
                            // streamMode and frontBackIndex are reset so that the next
                            // switchCameraView goes to the rear again.
                            CamUrls.streamMode = 1;
                            startPlayback();
                            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.mbackground_off);
                            frontBackIndex = true;

                            iv_live_cam_id.setImageResource(R.mipmap.mbackground);
                            video_view.refresh();
                        }

                    }
                    break;
                case "CTP_CLI_DISCONNECT":
                    // A device-side disconnect tears everything down: both services stop, the
                    // connection is closed and the activity finishes.
                    stopService(new Intent(LiveJlActivity.this, CommunicationService.class));
                    stopService(new Intent(LiveJlActivity.this, WiFiMonitorService.class));
                    DeviceManager.getInstance().disconnect();
                    finish();
                    break;
                case "VIDEO_CTRL":
                    // A missing status is treated as the camera being offline; otherwise "0" means
                    // idle and any other value means recording, and the record buttons, icons and
                    // GIF follow.
                    if (notifyInfo.getParams().get("status") == null) {
                        ToastUtils.show(R.string.cam_offline);
                    } else {
                        isIdle = ((String) notifyInfo.getParams().get("status")).equals("0");
                        if (isIdle) {
                            ijk_record.setText(R.string.start_recording);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.ltcamera_stop);
                            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.ltcamera_stop);
                            gifImageView.setVisibility(View.INVISIBLE);
                            isIdle = true;
                        } else {
                            ijk_record.setText(R.string.stop_recording);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.ltcamera_record);
                            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.ltcamera_record);
                            gifImageView.setVisibility(View.VISIBLE);
                            isIdle = false;
                        }
                    }
                    break;
                case "VIDEO_MIC":
                    // Mic changes are read back from the cached DeviceSettingInfo rather than from
                    // the notification params.
                    refreshDeviceState();
                    break;
                case "VIDEO_FINISH":
                    String desc = (String) notifyInfo.getParams().get("desc");
                    break;
                case "FORWARD_MEDIA_FILES_LIST":
                    // Media list paths are stored in CamUrls, then video parameters are requested
                    // again.
                    AppConfig.CamUrls.forwardFilePath = (String) notifyInfo.getParams().get("path");
                    requestVideoParams();
                    break;
                case "BEHIND_MEDIA_FILES_LIST":
                    AppConfig.CamUrls.lastFilePath = (String) notifyInfo.getParams().get("path");
                    requestVideoParams();
                    break;
                case "PHOTO_CTRL":
                    // errorType 0 counts as success, after which the current stream mode is sent
                    // to the device again.
                    if (notifyInfo.getErrorType() != 0) {
                        ToastUtils.show(R.string.setting_failed);
                    } else {
                        ToastUtils.show(R.string.setting_success);
                        requestCameraMode(CamUrls.streamMode);
                    }
                    break;
                case "VIDEO_PARAM":
                    if (notifyInfo.getParams() != null) {
                        String w = (String) notifyInfo.getParams().get("w");
                        String h = (String) notifyInfo.getParams().get("h");
                        String format = (String) notifyInfo.getParams().get("format");
                        String fps = (String) notifyInfo.getParams().get("fps");
                        String rate = (String) notifyInfo.getParams().get("rate");
                        // Width and height must both be non-empty digit strings; otherwise the
                        // stored level and height are left as they were, and the option matching
                        // below runs on the old height.
                        if (!TextUtils.isEmpty(w) && TextUtils.isDigitsOnly(w) && !TextUtils.isEmpty(h)
                                && TextUtils.isDigitsOnly(h)) {
                            int w_ = Integer.valueOf(w);
                            int h_ = Integer.valueOf(h);

                            // The same level from ResolutionUtil.getLevel is stored as both the
                            // front record level and the front level, and the height becomes the
                            // current height.
                            int recordLevel = ResolutionUtil.getLevel(w_, h_);
                            int level = recordLevel;
                            DashCamApplication.getDeviceSettingInfo().setFrontRecordLevel(level);
                            DashCamApplication.getDeviceSettingInfo().setFrontLevel(recordLevel);
                            DashCamApplication.getDeviceSettingInfo().setCurrentH(h_);
                            // The labels first show the bare height, e.g. "1080", and are replaced
                            // below by the full option name if one contains it.
                            mResolution_text = String.valueOf(h_);
                            if (mResolutionText != null) {
                                mResolutionText.setText(mResolution_text);
                            }
                            if (tvRes != null) {
                                tvRes.setText(mResolution_text);
                            }
                        }
                        // Before initData's description fetch succeeds there are no options, so
                        // the labels keep the bare height.
                        if (mResolution_Names == null) {
                            return;
                        }
                        if (mOptions_list == null) {
                            return;
                        }
                        // Option names are copied again, and the last option whose name contains
                        // the current height becomes selected, as in initData.
                        for (int j = 0; j < mOptions_list.size(); j++) {
                            String name = mOptions_list.get(j).getName();
                            mResolution_Names[j] = mOptions_list.get(j).getName();
                            if (name.contains(String.valueOf(DashCamApplication.getDeviceSettingInfo().getCurrentH()))) {
                                mResolutionIndex = Integer.parseInt(mOptions_list.get(j).getIndex());
                                mResolution_text = mOptions_list.get(j).getName();

                                mResolutionText.setText(mResolution_text);
                                tvRes.setText(mResolution_text);
                            }
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Set from ResolutionUtil.getResolution when a resolution is picked.
     */
    int[] frameSizeParams;

    @OnClick
    public void onViewClicked(View view) {
        // Several view ids lead to the same action, and ids not listed fall to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.cv_pip:
            case R.id.mTvLiveCamCut:
                switchCameraView();
                break;
            case R.id.tiv_res:
            case R.id.cv_res:
            case R.id.mResolution_live:
            case R.id.mResolution:
                showResolutionPicker();
                break;
            case R.id.cv_voice:
            case R.id.ijk_voice:
            case R.id.mVoice:
                // micOpen is flipped before the request, so the request carries the desired new
                // state.
                micOpen = !micOpen;
                onVoiceToggle(micOpen);
                break;
            case R.id.linear_rec:
                // This id only shows a notice and rereads the device state.
                ToastUtils.show(R.string.non_cooperation);
                refreshDeviceState();
                break;
            case R.id.cv_record:
            case R.id.ijk_record://开始or关闭录像
            case R.id.mLiveVideoImgH:
                // Fast repeated taps are dropped, and without an SD card recording is refused with
                // a toast.
                if (isFastClick()) return;
                if (!AppConfig.hasSdCard) {
                    ToastUtils.show(R.string.no_sd_card);
                    return;
                } else {
                    toggleRecording();
                }
                break;
            case R.id.mLiveRecordH:
            case R.id.mLiveVideoTimeH:
            case R.id.appBarView:
                toggleFullscreen();
                break;
            case R.id.mCancel:
                disconnectDevice();
                break;
            case R.id.SD_format:
            case R.id.mTvLiveGif:
                formatSdCard();
                break;
            case R.id.tiv_snapshot:
            case R.id.cv_galley:
            case R.id.cv_shot:
            case R.id.tvSnapshot:
                // Snapshots pass the same fast-click and SD checks as recording, and takeSnapshot
                // adds the recording check.
                if (isFastClick()) return;
                if (!AppConfig.hasSdCard) {
                    ToastUtils.show(R.string.no_sd_card);
                    return;
                } else {
                    takeSnapshot();
                }
                break;
            case R.id.tiv_setting_h:
            case R.id.mLiveSettings:
                if (isFastClick()) return;
                openCameraSettings();
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks in this class treat result 1 as success and any other value as failure.
     */
    private static void showSettingResult(Integer integer) {
        if (integer != 1) {
            ToastUtils.show(R.string.setting_failed);
        } else {
            ToastUtils.show(R.string.setting_success);
        }
    }

    /**
     * Draws the not-recording look: hidden GIF, stop icons on both record buttons and the start
     * label.
     */
    private void showIdleRecordUi() {
        gifImageView.setVisibility(View.INVISIBLE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.ltcamera_stop);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.ltcamera_stop);
        ijk_record.setText(R.string.start_recording);
    }

    /**
     * The stop label is set only when idle and the recording hint is enabled; linear_rec is shown
     * in both cases.
     */
    private void showRecordingUi() {
        gifImageView.setVisibility(View.VISIBLE);
        if (isIdle) {
            if (AppConfig.showRecordingHint)
                ijk_record.setText(R.string.stop_recording);
            linear_rec.setVisibility(View.VISIBLE);
        } else {
            linear_rec.setVisibility(View.VISIBLE);
        }
        ijk_record.setDrawableTop(ijk_record, R.mipmap.ltcamera_record);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.ltcamera_record);
    }

    /**
     * Sends requestFileMsgText with 1 on each call, then applies the cached DeviceSettingInfo:
     * record state, microphone, rear view availability and camera type. Nothing beyond the send
     * happens when the info is null.
     */
    private void refreshDeviceState() {
        DeviceSettingInfo deviceSettingInfo = DashCamApplication.getDeviceSettingInfo();
        DeviceManager.getInstance().requestFileMsgText(1, integer -> logSendResult(integer));
        if (null != deviceSettingInfo) {
            int recordState = deviceSettingInfo.getRecordState();
            // The record UI is redrawn only when the state differs from the last one seen, and
            // isIdle is updated together with it.
            if (mRecordState != recordState) {
                mRecordState = recordState;
                Log.d("ltnq", "------------- " + mRecordState);
                if (mRecordState == 1) {
                    showRecordingUi();
                    isIdle = false;
                } else {
                    showIdleRecordUi();
                    isIdle = true;
                }
            }
            // micOpen is replaced by the device's value on each call.
            micOpen = deviceSettingInfo.isVideoMic();
            if (micOpen) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.mturn_on);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.microphon_on));
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.ltmturn_off);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.microphon_off));
            }
            // A rear view enables picture-in-picture and the title colour; without one the control
            // is disabled and shown in the icon colour.
            if (deviceSettingInfo.isExistRearView()) {
                mPicInPic.setEnabled(true);
                mTvLiveText.setTextColor(getResources().getColor(R.color.title));
            } else {
                mPicInPic.setEnabled(false);
                mTvLiveText.setTextColor(getResources().getColor(R.color.iconColor));
            }
            //刷新一个当前摄像机类型的变量，以供requestFileMsgText

            if (mCameraType != deviceSettingInfo.getCameraType()) {
                // Only a change of camera type triggers a second requestFileMsgText carrying the
                // new type; a failure there is only logged.
                mCameraType = deviceSettingInfo.getCameraType();
                Log.w("ltnq", "requestFileMsgText********************************mCameraType=" + mCameraType);
                DeviceManager.getInstance().requestFileMsgText(mCameraType, integer -> logCameraTypeResult(integer));
            }

        }
    }

    private static void logCameraTypeResult(Integer integer) {
        if (integer != 1) {
            Log.e("ltnq", "Send failed");
        }
    }

    private static void logSendResult(Integer integer) {
        if (integer != 1) {
            Log.e("ltnq", "Send failed");
        }
    }

    private void toggleFullscreen() {
        //如果当前不是全屏状态
        if (isPortrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //强制横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // The video frame fills the screen; oldH keeps the portrait height for the way back.
            frameLayout.getLayoutParams().height =
                    ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            //隐藏大标题栏
            setBarsVisible(View.GONE);
            //显示小悬浮录像状态栏
            setControlsVisible(View.VISIBLE);

            // The landscape record icon is set from isIdle here, because refreshDeviceState only
            // redraws on a state change.
            if (isIdle) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.ltcamera_stop);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.ltcamera_record);
            }

            //加强当前UI，获取一次状态
            refreshDeviceState();
            // Entering fullscreen leaves isPortrait false, so the back key and the next toggle
            // leave fullscreen.
            isPortrait = !isPortrait;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // A zero oldH leaves the frame at MATCH_PARENT height.
            if (oldH != 0) {
                frameLayout.getLayoutParams().height = oldH;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            setBarsVisible(View.VISIBLE);
            setControlsVisible(View.GONE);

            if (isIdle) {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.ltcamera_stop);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.ltcamera_record);
            }

            //加强当前UI，获取一次状态
            refreshDeviceState();

            isPortrait = true;
        }
    }

    /**
     * Snapshots are refused while recording. The device is sent requestFileMsgText with 2, and
     * whatever the result, the gallery opens 1200 ms later via OpenPhotosTask.
     */
    private void takeSnapshot() {
        if (!isIdle) {
            showTip(getResources().getString(R.string.recording_prohibits), TipDialog.TYPE.WARNING);
            return;
        }
        DeviceManager.getInstance().requestFileMsgText(2, integer -> onSnapshotDone(integer));
    }

    private void onSnapshotDone(Integer code) {
        // The result code is not inspected; the delay goes through mHandler, so onDestroy cancels
        // it if the activity ends first.
        mHandler.postDelayed(new OpenPhotosTask(this), 1200);
    }

    private void setBarsVisible(int visible) {
        // Portrait chrome of app bar, function panel and live row; toggleFullscreen always passes
        // setControlsVisible the opposite value.
        app_bar.setVisibility(visible);
        mFunction.setVisibility(visible);
        mLive.setVisibility(visible);

    }

    private void setControlsVisible(int visible) {
        // Fullscreen overlay of head, bottom and mic bars.
        mLinearHead.setVisibility(visible);
        mLinearBottom.setVisibility(visible);
        mMic_pic.setVisibility(visible);
    }

    private void switchCameraView() {
        // The current player is stopped and released before startPlayback builds a new one for the
        // other URL.
        if (video_view != null) {
            video_view.stopPlayback();
            video_view.release();
        }

        // Front to rear uses stream mode 2 and the rear URL, and rear to front uses mode 1; the
        // icons and frontBackIndex flip to match.
        if (frontBackIndex) {
            CamUrls.currentUrl = "rtsp://192.168.1.1:554/264_rt/rear.sd";
            CamUrls.streamMode = 2;
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.mreaer_off);
            startPlayback();
            frontBackIndex = false;
            iv_live_cam_id.setImageResource(R.mipmap.mreaer);
        } else {
            CamUrls.currentUrl = "rtsp://192.168.1.1:554/264_rt/XXX.sd";
            CamUrls.streamMode = 1;
            startPlayback();
            mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.mbackground_off);
            frontBackIndex = true;
            iv_live_cam_id.setImageResource(R.mipmap.mbackground);
        }

        // The device is told the new mode after playback has already started.
        requestCameraMode(CamUrls.streamMode);
    }

    private void requestCameraMode(int mode) {
        // The mode is sent as the requestFileMsgText argument, the same call refreshDeviceState
        // makes with 1 and with the camera type.
        Log.d("ltnq 前后",  String.valueOf(mode));
        DeviceManager.getInstance().requestFileMsgText(mode, integer -> onSwitchUrlResult(integer));
    }

    private void onSwitchUrlResult(Integer integer) {
        // On failure the chosen stream is started again; streamMode and frontBackIndex are not
        // changed here.
        if (integer != 1) {
            Log.e("ltnq", "Send failed");
            video_view.stopPlayback();
            video_view.release();
            startPlayback();
        }


    }


    private void showResolutionPicker() {
        // Only when idle and not locked does the tvRes animation start; the picker then opens
        // unless the menu is not loaded or the rear stream is shown.
        if (isIdle) {
            if (AppConfig.resolutionLocked) return;
            tvRes.animateLevel(getApplicationContext(), tvRes, true);

            if (mResolution_Names == null) {
                return;
            }
            // Resolution changes are not offered on the rear stream.
            if (CamUrls.currentUrl != null && CamUrls.currentUrl.equals("rtsp://192.168.1.1:554/264_rt/rear.sd")) {
                ToastUtils.show(R.string.non_cooperation);
                TipDialog.dismiss();
            } else {
                new OptionDialog.OptionDialogBuilder(this).setDismissListener(new PopupListener() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onDismiss() {
                            tvRes.animateLevel(getApplicationContext(), tvRes, false);
                        }
                    }).setWidth(980).setHeight(580)
                        .setItems(mResolution_Names, mResolutionIndex, 2131099871, (position, s) -> {
                                // Shows a loading dialog at once; the result handlers later show a
                                // tip.
                                showToast(getResources().getString(R.string.switch_resolution));

                                //params是当前SDK函数要求的宽高帧率码率参数
                                frameSizeParams = ResolutionUtil.getResolution(position);
                                // Format and rate are kept from the current front settings; only
                                // width and height come from the chosen option.
                                int format = DashCamApplication.getDeviceSettingInfo().getFrontFormat();
                                int rate = DashCamApplication.getDeviceSettingInfo().getFrontRate();
                                if (mOptions_list != null && mOptions_list.size() > 0) {

                                    // With a rear view present, options taller than 1080 are
                                    // refused: an option with h "1440" shows the notice and sends
                                    // nothing.
                                    if (DashCamApplication.getDeviceSettingInfo().isExistRearView()){
                                        int h = Integer.parseInt(mOptions_list.get(position).getH());
                                        if (h>1080){
                                            ToastUtils.show(R.string.non_cooperation);
                                            TipDialog.dismiss();
                                            return;
                                        }
                                    }
                                    // w and h are parsed from the option's strings, and the result
                                    // goes to onResolutionApplied with the chosen position.
                                    DeviceManager.getInstance().setVideoParam(Integer.parseInt(mOptions_list.get(position).getW()), Integer.parseInt(mOptions_list.get(position).getH()),
                                            format, rate, integer -> onResolutionApplied(position, integer));
                                }


                        }).show();
            }
        } else {
            showTip(getResources().getString(R.string.recording_prohibits), TipDialog.TYPE.WARNING);
        }

    }

    private void onResolutionApplied(int position, Integer integer) {
        if (integer != 1) {
            showTip(getResources().getString(R.string.setting_failed), TipDialog.TYPE.ERROR);
        } else {
            // On success mResolutionIndex becomes the list position rather than the option's index
            // field, and both labels show that option's name.
            mResolutionIndex = position;
            showTip(getResources().getString(R.string.switch_success), TipDialog.TYPE.SUCCESS);
            mResolutionText.setText(mResolution_Names[position]);
            tvRes.setText(mResolution_Names[position]);
        }

    }

    /**
     * 切换语音
     */
    private void onVoiceToggle(boolean on) {
        sendVoiceSetting(on);
    }


    private void toggleRecording() {
        // isIdle true asks the device to start recording and false asks it to stop; the record
        // buttons are redrawn by the VIDEO_CTRL notification case, not here.
        DeviceManager.getInstance().controlRecording(isIdle, integer -> showSettingResult(integer));
    }

    private void formatSdCard() {
        // The device's answer is dropped by ignoreResult.
        DeviceManager.getInstance().requestFormat(integer -> ignoreResult(integer));
    }

    private static void ignoreResult(Integer integer) {
    }

    /**
     * 发送语音设置
     */
    private void sendVoiceSetting(boolean on) {
        DeviceManager.getInstance().setVideoMic(on, integer -> onVoiceSettingResult(integer));
    }

    /**
     * micOpen was already flipped on click; the icons follow it only when the device accepts the
     * change, and a refusal flips it back.
     */
    private void onVoiceSettingResult(Integer integer) {
        if (integer != 1) {
            ToastUtils.show(R.string.setting_failed);
            micOpen = !micOpen;
        } else {
            ToastUtils.show(R.string.setting_success);
            if (micOpen) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.mturn_on);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.microphon_on));
                // ijk_record's selected state follows the confirmed mic state.
                ijk_record.setSelected(true);
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.ltmturn_off);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.microphon_off));
                ijk_record.setSelected(false);
            }
        }
    }

    private void showToast(String s) {
        // Despite the name, shows a loading dialog with the text.
        ActivityUtil.showLoading(this, s);
    }

    private void showTip(String s, TipDialog.TYPE type) {
        TipDialog.show(this, s, type);
    }

    private void disconnectDevice() {
        // Only asks the device to disconnect and ignores the reply; the teardown lives in the
        // CTP_CLI_DISCONNECT notification case.
        sendSetRequest(new CommandCallback() {
            @Override
            public void onResult(Integer integer) {

            }
        }, "CTP_CLI_DISCONNECT");
    }

    protected void startPlayback() {
        mTimer.setVisibility(View.INVISIBLE);//拍摄时长
        mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        // The progress image stays until onPlayStateChanged receives play state 3.
        showProgress();
        // A new IjkPlayer is built on each call with AppConfig.cameraType and plays
        // CamUrls.currentUrl.
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppConfig.cameraType);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build());
        video_view.setUrl(CamUrls.currentUrl);
        video_view.start();
        video_view.setScreenScale(3);
        // Since startPlayback runs on every resume and camera switch, the flag limits this
        // activity to a single state listener registration.
        if (needsListenerAttach) {
            video_view.addOnVideoViewStateChangeListener(this);
            needsListenerAttach = !needsListenerAttach;
        }
    }

    public void requestVideoParams() {
        // Posts a GET for VIDEO_PARAM 1200 ms later; its reply callback is empty.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                sendGetRequest(new CommandCallback() {
                    @Override
                    public void onResult(Integer integer) {

                    }
                }, "VIDEO_PARAM");
            }
        }, 1200);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the stream, and restarts it after onPause released it.
        startPlayback();
    }

    /**
     * Cleared after the first startPlayback attaches the state listener.
     */
    private boolean needsListenerAttach = true;

    protected void showProgress() {
        if (this.mProgress.getVisibility() != View.VISIBLE) {
            this.mProgress.setVisibility(View.VISIBLE);
        }

    }

    protected void hideProgress() {
        // Called when playback reaches play state 3.
        if (this.mProgress.getVisibility() == View.VISIBLE) {
            this.mProgress.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Pending delayed tasks, including the description fetch and OpenPhotosTask, are dropped
        // before teardown so they cannot run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        DeviceManager.getInstance().unregisterNotifyListener(deviceNotifyListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back exits fullscreen first and in portrait asks the device to disconnect; returning
        // false without calling super means this method does not itself close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleFullscreen();
            } else {
                disconnectDevice();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //切换页面时停止播放
        video_view.stopPlayback();
        // Releasing here is why onResume starts a fresh player.
        video_view.release();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        Logger.debug(String.valueOf(playState));

        // Play state 1 shows a buffering dialog, 2 dismisses it and logs the video size, and 3
        // hides the progress image and loads the recording GIF into gifImageView.
        switch (playState) {
            case 1:
                ActivityUtil.showLoading(this, getResources().getString(R.string.buffering));
                break;
            case 2:
                TipDialog.dismiss();
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
            case 3:
                hideProgress();

                //加载gif
                try {
                    GifDrawable gifDrawable =
                            new GifDrawable(getResources(), R.drawable.cutview);
                    gifImageView.setImageDrawable(gifDrawable);

                } catch (Exception e) {
                    // A failed GIF load is only printed, and the indicator keeps its previous
                    // drawable.
                    e.printStackTrace();
                }
                break;
        }
    }
}
