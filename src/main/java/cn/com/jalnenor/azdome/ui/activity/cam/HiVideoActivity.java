/*
 * Runs the live-preview screen for a camera reached over Wi-Fi, turning taps into HTTP requests
 * through requestHelper and camera socket events into UI changes. Button handlers reuse the
 * base-class hooks, so each hook does what its body says (toggle audio, toggle full screen, toggle
 * recording, open settings) rather than what its name says. Camera events arrive on RxBus code
 * 9002 as JSON, are mapped to small integer codes and are replayed through MessageHandler, which
 * updates the activity's widgets. State is shared through AppConfig static fields (recording,
 * sdStatus, capabilities, CameraSettings) and the instance flags isPlaying, isRecording,
 * controlsVisible, galleryEnabled and recordEnabled. initData, onStart and onResume each query the
 * camera, and leaving for the photo or settings screens stops recording first and then finishes
 * this activity.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;

import com.google.gson.Gson;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;
import utils.ModelChecker;
import utils.QueryParser;
import config.AppConfig;
import connection.ConnectionManager;
import api.ApiFactory;
import api.CamApi;
import api.ResponseCallback;
import helper.ActivityUtil;
import com.kongzue.dialog.v3.MessageDialog;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import utils.Logger;
import utils.ToastUtils;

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

public class HiVideoActivity extends BaseIjkVideoActivity {


    /**
     * Turns the integer codes posted by rxBusEvent into UI updates on the looper the handler was
     * built on. It reaches the activity through activityRef, and the activity field holds the same
     * instance as a plain reference.
     */
    public static class MessageHandler extends Handler {
        WeakReference<HiVideoActivity> activityRef;
        Activity activity;

        MessageHandler(HiVideoActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Codes come from rxBusEvent: 3 is STATEMNG_START, 4 STATEMNG_STOP, 5
            // STATEMNG_EMR_BEGIN, 6 STATEMNG_EMR_END, 7 AHDMNG_PLUG_CHANGE and 9
            // MD_MOTIONSTATE_CHANGE, with its arg1 carried in obj. Any other code is ignored.
            switch (msg.what) {
                case 3:
                    activityRef.get().isPlaying = true;
                    activityRef.get().showRecordingUi();
                    // Start events set isPlaying as well as the icon, so the next tap on the play
                    // button (onPlayerReady) sends "stop" instead of "start".
                    activityRef.get().refreshStatus();
                    break;
                case 4:
                    activityRef.get().isPlaying = false;
                    activityRef.get().resetRecordingUi();
                    activityRef.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    break;
                case 5://开始紧急录像
                    // The emergency-recording flag is set only while AppConfig.recording is true.
                    // isRecording then blocks camera switching, the photo screen and the settings
                    // screen until code 6 clears it.
                    if (AppConfig.recording){
                        activityRef.get().isRecording = true;
                        activityRef.get().showToast(activityRef.get().getResources().getString(2131820923));
                    }
                    break;
                case 6://结束紧急录像
                    // Clears the flag whatever AppConfig.recording is, and hides any loading
                    // indicator left by ConnectionManager.
                    activityRef.get().isRecording = false;
                    ConnectionManager.hideLoading();
                    break;
                case 7://AHDMNG_PLUG_CHANGE
                    if (AppConfig.recording){
                        // A plug change re-reads BLACK_VIEW, because isLandscape decides whether
                        // onModeChanged may switch cameras.
                        activityRef.get().syncBlackView();
                        ToastUtils.show(2131821097);
                    }
                    break;
                case 9:
                    // obj is the arg1 string of the motion event, and only the exact text "1"
                    // shows the recording UI. Any other value resets it and shows the capture
                    // button again.
                    if (msg.obj.equals("1")) {
                        activityRef.get().showRecordingUi();

                    } else {
                        activityRef.get().resetRecordingUi();
                        activityRef.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }


    /**
     * Built in initHandler. rxBusEvent posts every camera event through it, so it must exist
     * before the first event arrives.
     */
    private Handler messageHandler;


    @Override
    protected void initHandler() {
        super.initHandler();

        messageHandler = new MessageHandler(this);
    }

    /**
     * Stops the Wi-Fi monitor before finishing. Both the success and failure branches of
     * onSnapshotEnd's unregister request end here.
     */
    private void closeAndExit() {
        stopWiFiMonitor();
        finish();
    }


    /**
     * Parses a response into a sorted map with QueryParser and returns its "value" entry, or null
     * when the key is absent. For example, a map holding value to ON yields "ON".
     */
    private String parseValue(String message) {
        Map<String, String> params = new TreeMap<>();
        QueryParser.parse(message, params);
        return params.get("value");
    }

    /**
     * Observer for hiViewModel.getCurrent(). A null update is ignored. Otherwise controlsVisible
     * is set to the opposite of the selection, so a selected record button makes the next
     * onRecordStart send AUDIO 0.
     */
    private void updateRecordSelected(Boolean selected) {
        if (selected != null) {
            ijk_record.setSelected(selected);
            controlsVisible = !selected;
        }
    }

    /**
     * settingsIndex is incremented before the switch, so successive responses land in cases 1 to 4
     * in arrival order. onRecordStopped concatenates the LDC, MEDIAMODE, OSD and ENC_PAYLOAD_TYPE
     * reads in exactly that order. Changing either order would store a value under the wrong
     * setting, and indexes past 4 match no case.
     */
    private void applySettingsMessage(String message) {
        switch (++settingsIndex) {
            case 1:
                // Only "ON" and "OFF" change the LDC flag, and any other value keeps the previous
                // one.
                if (parseValue(message) != null) {
                    switch (parseValue(message)) {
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
                // The raw media mode is stored first, even when it is null or matches no list
                // entry.
                AppConfig.CameraSettings.mediaMode = parseValue(message);
                // Two firmware prefixes select one resolution array. Otherwise a model prefix or
                // one exact model name selects another, and any other model leaves resolutionIndex
                // unchanged.
                if (AppConfig.CameraSettings.firmwareVersion.startsWith("GS63S-ZX") || AppConfig.CameraSettings.firmwareVersion.startsWith("GS63E-KAPTURE")) {
                    if (parseValue(message) != null) {
                        List<String> arrList = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(2130903086));
                        // The loop does not stop at a match, so with duplicate entries the last
                        // matching position wins. If the value equals the third entry,
                        // resolutionIndex becomes 2, and with no match the previous index is kept.
                        for (int i = 0; arrList.size() > i; i++) {
                            if (arrList.get(i).equals(parseValue(message))) {
                                AppConfig.CameraSettings.resolutionIndex = i;
                            }
                        }
                    }
                } else {
                    if (AppConfig.model.startsWith("GS63S")) {
                        if (parseValue(message) != null) {
                            List<String> arrList = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(2130903083));
                            for (int i = 0; arrList.size() > i; i++) {
                                if (arrList.get(i).equals(parseValue(message))) {
                                    AppConfig.CameraSettings.resolutionIndex = i;
                                }
                            }
                        }
                    } else if ("AZDOME-M06P".equals(AppConfig.model)) {
                        if (parseValue(message) != null) {
                            List<String> arrList = Arrays.asList(DashCamApplication.getInstance().getResources().getStringArray(2130903085));
                            for (int i = 0; arrList.size() > i; i++) {
                                if (arrList.get(i).equals(parseValue(message))) {
                                    AppConfig.CameraSettings.resolutionIndex = i;
                                }
                            }
                        }
                    }
                }
                break;
            case 3:
                // This case is skipped when the firmware string contains the marker tested here.
                // For that firmware, onRecordStopped reads osdEnabled from the separate TimeOSD
                // parameter instead.
                if (parseValue(message) != null && AppConfig.CameraSettings.firmwareVersion != null && !AppConfig.CameraSettings.firmwareVersion.contains("M06P-ZX")) {
                    switch (parseValue(message)) {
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
                if (parseValue(message) != null) {
                    // The codec becomes index 0 for H264 and 1 for H265. Other payload names keep
                    // the old index.
                    switch (parseValue(message)) {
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
     * Collects the camera's state when the screen is built. Each request carries its own callback,
     * and none of them waits for another's result in this method, so their results can be written
     * in any order.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The ViewModel is created before the observe call below and before onStart hands it to
        // cameraApi.observeState.
        hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);
        loadCapabilities();
        requestHelper.getSdStatus(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                Map<String, String> params = new TreeMap<>();
                QueryParser.parse(data, params);
                // The raw status is stored even when null. Later switches run it through
                // String.valueOf, so a null becomes "null" and matches none of their cases.
                String sdStatus = params.get("sdstatus");
                Logger.debug(sdStatus);
                AppConfig.sdStatus = sdStatus;
                if (sdStatus != null) {
                    // "0" means no card and no recording, "1" means card present and recording,
                    // and "2" to "4" mean a card is present but not recording, with a warning
                    // toast. Any other value leaves the flags and UI unchanged.
                    switch (sdStatus) {
                        case "0":
                            AppConfig.recording = false;
                            AppConfig.hasSdCard = false;
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils.show(getResources().getString(2131820910));
                            break;
                        case "1":
                            AppConfig.recording = true;
                            AppConfig.hasSdCard = true;
                            showRecordingUi();
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                        case "3":
                        case "4":
                            AppConfig.recording = false;
                            AppConfig.hasSdCard = true;
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils.show(getResources().getString(2131821092));
                            break;
                    }
                }
            }

            @Override
            protected void onError(Throwable e) {

            }
        });

        // Keeps the record button selection and controlsVisible in step with the ViewModel's
        // current value for as long as this activity is in a started state.
        hiViewModel.getCurrent().observe(this, this::updateRecordSelected);
        requestHelper.getParameter("NORM_REC", "BLACK_VIEW", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                Map<String, String> params = new TreeMap<>();
                QueryParser.parse(data, params);
                // BLACK_VIEW equal to "OFF" sets isLandscape, and onModeChanged then refuses to
                // switch cameras. Any other value, including a missing one, allows switching.
                if (Objects.equals(params.get("value"), "OFF")) {
                    isLandscape = true;
                } else {
                    isLandscape = false;
                }
            }

            @Override
            protected void onError(Throwable e) {

            }
        });

        //判断可用的命令
        requestHelper.getCapability(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data != null) {
                    Map<String, String> params = new TreeMap<>();
                    QueryParser.parse(data, params);
                    // The capability list is split on commas into AppConfig.capabilities.
                    AppConfig.capabilities = (params.get("capability")).split(",");
                    Logger.debug(params.get("capability"));
                } else {
                    // The fallback list ends with a comma, but String.split drops trailing empty
                    // strings, so it yields six entries from front_emr to back_photo. The same
                    // list is used for a null body and for a failed request.
                    AppConfig.capabilities = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");
                }
            }

            @Override
            protected void onError(Throwable e) {
                AppConfig.capabilities = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split(",");

            }
        });

        // Only success is handled here, and a null body leaves settingTopics as it was.
        requestHelper.querySettingList(new ResponseCallback<HiSettingListBean>() {
            @Override
            protected void onSuccess(HiSettingListBean data) {
                if (data != null) {
                    DashCamApplication.settingTopics = data.getMainTopic();
                }
            }
        });

        // The Wi-Fi name, key and channel are read through a separate scalars service, not
        // requestHelper, and copied into ApiFactory.wifiConfig. Missing keys are stored as null,
        // and failures are only logged.
        RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class).getInfoStream()
                .compose(RxSchedulers.applySchedulers()).subscribe(data -> {
                    Map<String, String> params = new TreeMap<>();
                    QueryParser.parse(data, params);
                    ApiFactory.wifiConfig.setWifissid(params.get("wifissid"));
                    ApiFactory.wifiConfig.setWifiPassword(params.get("wifikey"));
                    ApiFactory.wifiConfig.setWifichannel(params.get("wifichannel"));
                }, HiVideoActivity::logError);

        // Issues the recording-status query. The same call runs again whenever handler code 3
        // arrives.
        refreshStatus();
    }

    @Override
    public void onRecordStateChanged(String state) {
        // Unlike handler code 3, state "1" only shows the recording UI and does not set isPlaying.
        // Every other value clears isPlaying and shows the capture button.
        if (state.equals("1")) {
            showRecordingUi();
        } else {
            isPlaying = false;
            resetRecordingUi();
            ijk_img_capture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlayerStateChanged(int state) {

    }

    /**
     * Reacts to player states. -1 rebuilds the player unless an emergency recording is running, 1
     * shows a loading indicator, 2 dismisses it, 3 hides progress and may show the animated
     * recording icon, and 5 refreshes the stream.
     */
    @Override
    public void onPlayStateChanged(int state) {
        Logger.debug(String.valueOf(state));
        switch (state) {
            case -1:
                if (!isRecording) {
                    video_view.stopPlayback();
                    video_view.release();
                    initPlayer();
                    // The extra refresh after a rebuild happens once, because the flag is flipped
                    // off right after it.
                    if (settingsEnabled) {
                        video_view.refresh();
                        settingsEnabled = !settingsEnabled;
                    }
                }
                break;
            case 1:
                ActivityUtil.showLoading(this, getResources().getString(2131820954));
                break;
            case 2:
                TipDialog.dismiss();
                break;
            case 3:
                hideProgress();
                // The animated icon is loaded only while recording and when the icon option or
                // full screen is on. A failed GIF load is printed and playback continues.
                if (AppConfig.recording && (AppConfig.showRecordIcon || isFullScreen)) {//正在录制
                    try {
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
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConfig.recording) {
            showRecordingUi();
        }
        // The player is rebuilt on every resume, and the preview camera stored on the device is
        // then read and written back.
        initPlayer();
        //预览相机
        loadPreviewCamera();
    }


    @Override
    protected void onStart() {
        super.onStart();
        requestHelper.controlRecord("start", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // Drops the first 14 characters and splits the rest on double quotes, so index 1
                // is the text inside the first quote pair. For example, key="state_ready" gives
                // ["key=", "state_ready"], and the text ends with "ready", which is treated as not
                // recording.
                String[] split = data.substring(14).split("\"");
                if (split[1].endsWith("ready")) {//没有正在录制
                    AppConfig.recording = false;
                    AppConfig.hasSdCard = true;
                    resetRecordingUi();
                    ijk_img_capture.setVisibility(View.VISIBLE);
                } else {
                    showRecordingUi();
                    isPlaying = true;
                }
            }

            @Override
            protected void onError(Throwable e) {
                resetRecordingUi();
                ijk_img_capture.setVisibility(View.VISIBLE);
            }
        });
        // These steps run right after the request is sent. They do not wait for the "start" reply,
        // so the icon may be shown here from the old AppConfig.recording and corrected later by
        // the callback.
        cameraApi.observeState(hiViewModel);
        if (AppConfig.recording) {
            showRecordingUi();
        }
        resumePlayback();
    }


    @OnClick({R.id.ijk_img_mode,
            R.id.ijk_img_play,
            R.id.ijk_img_record,
            R.id.ijk_img_capture,
            R.id.btn_settings_4hi,
            R.id.ijk_photos,
            R.id.ijk_img_img_to_play,
            R.id.ijk_vv_video_preview,
            R.id.btn_settings_close_4hi,
            R.id.ijk_img_back_hi})
    public void onViewClicked(View view) {
        // Several ids share one hook. Preview and photos open onGalleryOpen (emergency record),
        // mode calls onModeChanged (switch camera), play calls onPlayerReady (toggle recording),
        // record calls onRecordStart (toggle audio), capture calls onSnapshotStart (toggle full
        // screen), the settings button calls onSettingsOpen (photo browser), the close button
        // calls onSnapshotEnd (exit) and the back button calls onRecordStopped (camera settings).
        switch (view.getId()) {
            case R.id.ijk_gallery:
            case R.id.ijk_vv_video_preview:
            case R.id.ijk_photos:
            case R.id.ijk_img_img_to_play:
                onGalleryOpen();
                break;
            case R.id.rl_mode:
            case R.id.ijk_img_mode:
                onModeChanged();
                break;
            case R.id.ijk_snap_shot:
            case R.id.ijk_img_play:
                // isDoubleClick guards the play, photo-browser and settings actions, so quick
                // repeated taps do not send overlapping camera requests.
                if (isDoubleClick())
                    return;
                onPlayerReady();
                break;
            case R.id.ijk_img_record:
                onRecordStart();
                break;
            case R.id.ijk_img_capture:
            case R.id.ijk_horizontal:
                onSnapshotStart();
                break;
            case R.id.ijk_settings:
            case R.id.btn_settings_4hi:
                if (isDoubleClick())
                    return;
                onSettingsOpen();
                break;
            case R.id.ijk_back:
            case R.id.btn_settings_close_4hi:
                onSnapshotEnd();
                break;
            case R.id.ijk_rel_record:
            case R.id.ijk_img_back_hi:
                if (isDoubleClick())
                    return;
                onRecordStopped();
                break;
            case R.id.ijk_img_set:
                openActivity(ApActivity.class);
                break;
        }
    }

    @Override
    protected void onRecordStart() {
        super.onRecordStart();
        // The loading dialog is shown before the request, and every success and error callback
        // below dismisses it.
        loadingDialog.show(getResources().getString(2131820954));
        if (controlsVisible) {

            requestHelper.setParameter("AUDIO", "1", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    dismissLoadingDialog();
                    if (data.contains("Success")) {
                        ijk_record.setSelected(true);
                        AppConfig.CameraSettings.audioEnabled = true;
                        controlsVisible = !controlsVisible;

                    } else {
                        // A reply without "Success" or a failed request restores controlsVisible
                        // to its value before the tap, so a retry sends the same value again.
                        controlsVisible = true;
                        ToastUtils.show(2131820713);
                    }
                }

                @Override
                protected void onError(Throwable e) {
                    dismissLoadingDialog();
                    controlsVisible = true;
                    ToastUtils.show(2131820713);
                }
            });
        } else {

            requestHelper.setParameter("AUDIO", "0", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    dismissLoadingDialog();
                    if (data.contains("Success")) {
                        ijk_record.setSelected(false);
                        AppConfig.CameraSettings.audioEnabled = false;
                        controlsVisible = true;
                    } else {
                        controlsVisible = false;
                        ToastUtils.show(getResources().getString(2131820713));
                    }
                }

                @Override
                protected void onError(Throwable e) {
                    dismissLoadingDialog();
                    controlsVisible = false;
                    ToastUtils.show(2131820713);
                }
            });
        }
    }

    @Override
    protected void onModeChanged() {
        super.onModeChanged();
        if (!isRecording) {
            loadingDialog.show(getResources().getString(2131820954));

            if (!isLandscape) {
                requestHelper.switchCamera(new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (data.contains("Success")) {
                            Map<String, String> params = new TreeMap<>();
                            QueryParser.parse(data, params);
                            // The reply's "camera" entry becomes the rear-camera flag ("1" means
                            // rear) and is passed back to setPreviewCamera. A reply without that
                            // key would fail at equals or parseInt.
                            AppConfig.rearCamera = params.get("camera").equals("1");
                            requestHelper.setPreviewCamera(Integer.parseInt(params.get("camera")), new ResponseCallback<String>() {
                                @Override
                                protected void onSuccess(String data) {
                                    // Setting the same URL again makes the player reconnect to the
                                    // switched stream. With no fileUrl the player is left as it
                                    // is.
                                    if (fileUrl != null)
                                        video_view.setUrl(fileUrl);
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onError(Throwable e) {
                                    dismissLoadingDialog();
                                }
                            });
                        } else {
                            dismissLoadingDialog();
                            ToastUtils.show(getResources().getString(2131820713));
                        }
                    }

                    @Override
                    protected void onError(Throwable e) {
                        dismissLoadingDialog();
                    }
                });
            } else {
                dismissLoadingDialog();
                ToastUtils.show(getResources().getString(2131820909));
            }
        } else {
            ToastUtils.show(getResources().getString(2131820923));
        }
    }

    @Override
    protected void onSnapshotStart() {
        super.onSnapshotStart();
        if (galleryEnabled) {//开启全屏
            //隐藏状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //强制横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(2131624067));
            setControlsVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the video frame fills both directions.
            layoutParams.height = -1;
            layoutParams.width = -1;
            galleryEnabled = !galleryEnabled;
        } else {
            //显示状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //竖直方向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(2131624066));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // frameHeight 0 means no saved portrait height, and the frame then keeps its
            // full-screen size.
            if (frameHeight != 0) {
                //设置显示高度
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                layoutParams.height = frameHeight;
                layoutParams.width = -1;
            }
            galleryEnabled = true;
        }
    }

    @Override
    protected void onSnapshotEnd() {
        // Unregisters this client from the camera using AppConfig.ip and then exits. Only success
        // posts code 10008 with value 6 on RxBus, but failure still closes the screen, so a dead
        // connection never traps the user.
        super.onSnapshotEnd();
        requestHelper.registerClient("unregister", AppConfig.ip, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                RxBus.getDefault().post(10008, 6);
                closeAndExit();

            }

            @Override
            protected void onError(Throwable e) {
                closeAndExit();
            }
        });

    }

    @Override
    protected void onGalleryOpen() {
        super.onGalleryOpen();
        if (recordEnabled) {
            recordEnabled = false;
            loadingDialog.show(getResources().getString(2131820903));
            //紧急录制
            requestHelper.controlRecord("trigger", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    // A "Success" reply re-enables the button at once. Any other reply keeps it
                    // disabled until the one-second timer below completes.
                    if (data.contains("Success")) {
                        ToastUtils.show(getResources().getString(2131820905));
                        dismissLoadingDialog();
                        recordEnabled = true;
                    } else {
                        ToastUtils.show(getResources().getString(2131820904));
                        // interval with take(1) emits a single tick after one second and then
                        // completes, and completion dismisses the dialog and sets recordEnabled
                        // back.
                        Observable.interval(1, TimeUnit.SECONDS)
                                .take(1)
                                .map(this::remainingSeconds)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Long aLong) {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {
                                        dismissLoadingDialog();
                                        recordEnabled = true;
                                    }
                                });
                    }
                }

                private Long remainingSeconds(Long aLong) {
                    return SCREEN_MODE_VIDEO - aLong;
                }

                @Override
                protected void onError(Throwable e) {
                    Logger.debug(String.valueOf(e));
                    dismissLoadingDialog();
                    // A timeout shows its own message, and other errors share the generic failure
                    // toast.
                    if (e instanceof SocketTimeoutException) {
                        ToastUtils.show(2131820695);
                    } else {
                        ToastUtils.show(2131820713);
                    }
                }
            });
        } else {
            recordEnabled = true;
            ToastUtils.show(getResources().getString(2131820694));
        }

    }

    @Override
    protected void onSettingsOpen() {
        super.onSettingsOpen();
        if (!galleryEnabled) {
            onSnapshotStart();
        }
        if (AppConfig.model != null) {
            switch (String.valueOf(AppConfig.sdStatus)) {
                case "1":
                    if (!isRecording) {
                        loadingDialog.show(getResources().getString(2131820954));
                        //暂停预览
                        requestHelper.controlRecord("stop", new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String data) {
                                // Models that ModelChecker accepts only need APP_SET_PAGE set to
                                // "1". Others go through openPlayback, which also switches the
                                // work mode to PLAYBACK first.
                                if (ModelChecker.isSupported(AppConfig.model)) {
                                    requestHelper.setParameter("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                                        @Override
                                        protected void onSuccess(String data) {
                                            dismissLoadingDialog();
                                            openActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            // This activity finishes after starting the next one,
                                            // so returning to the preview builds a new instance
                                            // and runs initData again.
                                            overridePendingTransition(2130772036, 2130772038);
                                        }

                                        @Override
                                        protected void onError(Throwable e) {
                                            ToastUtils.show(2131820713);
                                            dismissLoadingDialog();
                                        }
                                    });
                                } else {
                                    openPlayback();

                                }
                            }

                            @Override
                            protected void onError(Throwable e) {
                                dismissLoadingDialog();
                                if (e instanceof SocketTimeoutException) {
                                    ToastUtils.show(2131820695);
                                } else {
                                    ToastUtils.show(2131820713);
                                }
                            }
                        });
                    } else {
                        ToastUtils.show(getResources().getString(2131820923));
                    }
                    break;
                case "0":
                    // SD status "0" and "2" to "4" show the same messages initData uses for those
                    // states, and any other status does nothing.
                    ToastUtils.show(getResources().getString(2131820910));
                    break;
                case "2":
                case "3":
                case "4":
                    ToastUtils.show(getResources().getString(2131821092));
                    break;
            }
        }
    }

    @SuppressLint("CheckResult")

    @Override
    public void onRecordStopped() {
        super.onRecordStopped();
        if (!isRecording) {//没有录制
            isPlaying = true;
            if (AppConfig.model != null) {
                // Passes on the array filled by loadCapabilities, which keeps its ten-slot default
                // until that reply arrives.
                AppConfig.CameraSettings.resolutionList = capabilities;
                loadingDialog.show(getResources().getString(2131820954));
                if (ModelChecker.isSupported(AppConfig.model)) {
                    // Reads settings through a separate scalars service so the four replies can be
                    // chained as plain strings.
                    CamApi logXmlCameraApi = RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CamApi.class);
                    Observable<String> observable1 = logXmlCameraApi.getParameter("NORM_REC", "LDC");
                    Observable<String> observable4 = logXmlCameraApi.getParameter("NORM_REC", "OSD");
                    Observable<String> observable3 = logXmlCameraApi.getParameter("NORM_REC", "MEDIAMODE");
                    Observable<String> observable5 = logXmlCameraApi.getParameter("NORM_REC", "ENC_PAYLOAD_TYPE");
                    // concat subscribes to each source only after the previous one completes, so
                    // replies reach applySettingsMessage as LDC, MEDIAMODE, OSD, ENC_PAYLOAD_TYPE.
                    // This order, not the variable numbering, must match that method's cases 1 to
                    // 4.
                    Observable<String> concat = Observable.concat(observable1, observable3, observable4, observable5);
                    concat.compose(RxSchedulers.applySchedulers()).subscribe(this::applySettingsMessage, HiVideoActivity::logError);
                    if (AppConfig.CameraSettings.firmwareVersion != null && AppConfig.CameraSettings.firmwareVersion.contains("M06P-ZX")) {
                        requestHelper.getParameter("NORM_REC", "TimeOSD", new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String data) {
                                // For firmware containing this marker, the time OSD flag comes
                                // from the TimeOSD parameter, and its value "1" means on.
                                AppConfig.CameraSettings.osdEnabled = parseValue(data).equals("1");
                            }

                            @Override
                            protected void onError(Throwable e) {

                            }
                        });
                    }
                    requestHelper.getParameterCapability("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            Map<String, String> params = new TreeMap<>();
                            QueryParser.parse(data, params);
                            // A MEDIAMODE capability of exactly "1080P30" marks a rear camera. Any
                            // other list leaves the flag unchanged.
                            if (Objects.equals(params.get("capability"), "1080P30")) {
                                AppConfig.rearCamera = true;
                            }
                        }

                        @Override
                        protected void onError(Throwable e) {

                        }
                    });


                    //暂停预览
                    requestHelper.controlRecord("stop", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            dismissLoadingDialog();
                            //跳转界面
                            settingsEnabled = false;
                            openActivity(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(2130772036, 2130772038);
                        }

                        @Override
                        protected void onError(Throwable e) {
                            dismissLoadingDialog();
                            ToastUtils.show(2131820713);
                        }
                    });
                } else {
                    //暂停预览
                    requestHelper.controlRecord("stop", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            // Models that ModelChecker rejects fetch every current value in one
                            // request after recording stops.
                            requestHelper.getAllSettings(new ResponseCallback<HiGetSettingBean>() {
                                @Override
                                protected void onSuccess(HiGetSettingBean data) {
                                    dismissLoadingDialog();
                                    // The map is cleared before the result is assigned, so a null
                                    // result leaves it empty instead of holding old values.
                                    DashCamApplication.settingValues.clear();
                                    if (data != null) {
                                        DashCamApplication.settingValues = data.getCurrentValues();
                                    }
                                    //跳转界面
                                    settingsEnabled = false;
                                    openActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(2130772036, 2130772038);
                                }

                                @Override
                                protected void onError(Throwable e) {
                                    dismissLoadingDialog();
                                    ToastUtils.show(2131820713);
                                }
                            });

                        }

                        @Override
                        protected void onError(Throwable e) {
                            dismissLoadingDialog();
                            ToastUtils.show(2131820713);
                        }
                    });

                }
            }
        } else {
            ToastUtils.show(getResources().getString(2131820923));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!galleryEnabled) {
                onSnapshotStart();
            } else {
                onSnapshotEnd();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPlayerReady() {
        super.onPlayerReady();
        ActivityUtil.showLoading(this, 2131820954);
        switch (String.valueOf(AppConfig.sdStatus)) {
            case "2":
            case "3":
            case "4":
                TipDialog.dismiss();
                ToastUtils.show(getResources().getString(2131821092));
                break;
            case "0":
                TipDialog.dismiss();
                ToastUtils.show(getResources().getString(2131820910));
                break;
            case "1":
                if (!isPlaying) {
                    requestHelper.controlRecord("start", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            showRecordingUi();
                            isPlaying = true;
                            TipDialog.dismiss();
                        }

                        @Override
                        protected void onError(Throwable e) {
                            isPlaying = false;
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            TipDialog.dismiss();
                        }
                    });
                } else {
                    requestHelper.controlRecord("stop", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            resetRecordingUi();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            // isPlaying was true to reach this branch, so the flip leaves it
                            // false.
                            isPlaying = !isPlaying;
                            TipDialog.dismiss();
                        }

                        @Override
                        protected void onError(Throwable e) {
                            // A failed stop keeps the recording icon and leaves isPlaying true, so
                            // the next tap tries "stop" again.
                            showRecordingUi();
                            TipDialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    /**
     * The OK button of the bind-error dialog unregisters and closes the screen, the same way the
     * close button does.
     */
    private boolean onDialogConfirm(BaseDialog baseDialog, View view) {
        onSnapshotEnd();
        return false;
    }

    @RxSubscribe(code = 9002)
    public void rxBusEvent(String message) {
        if (message.contains("BindException")) {
            MessageService.bindError = true;
            MessageDialog.show(this, getResources().getString(2131820618), getResources().getString(2131821467), getResources().getString(2131820642))
                    .setOnOkButtonClickListener(this::onDialogConfirm);
        }
        Logger.debug(message);
        HiSocketMessage hiSocketMessage = new Gson().fromJson(message, HiSocketMessage.class);
        Logger.debug(hiSocketMessage.getEventid());
        switch (hiSocketMessage.getEventid()) {
            case "AHDMNG_PLUG_CHANGE"://后置连接状态改变
                messageHandler.sendEmptyMessage(7);
                break;
            case "STATEMNG_STOP":
                messageHandler.sendEmptyMessage(4);
                break;
            case "STATEMNG_START":
                messageHandler.sendEmptyMessage(3);
                break;
            case "STATEMNG_EMR_BEGIN"://紧急录像
                messageHandler.sendEmptyMessage(5);
                break;
            case "STATEMNG_EMR_END"://紧急录像
                messageHandler.sendEmptyMessage(6);
                break;
            case "MD_MOTIONSTATE_CHANGE"://动作监测
                // Motion events carry arg1 in obj, and handler code 9 compares it with "1".
                Message msg = new Message();
                msg.what = 9;
                msg.obj = hiSocketMessage.getArg1();
                messageHandler.sendMessage(msg);
                break;
        }
    }

    /**
     * Error consumer for the Rx subscriptions in this class. Passing it to subscribe means a
     * failure is logged instead of going to RxJava's global error handler.
     */
    private static void logError(Throwable throwable) {
        Logger.error(throwable.toString());
    }

    /**
     * Fills capabilities with the camera's media-mode capability list. The capability query is
     * sent only after the MEDIAMODE value read succeeds.
     */
    private void loadCapabilities() {
        requestHelper.getParameter("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                requestHelper.getParameterCapability("NORM_REC", "MEDIAMODE", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        Map<String, String> params = new TreeMap<>();
                        QueryParser.parse(data, params);
                        Logger.debug(params.get("capability"));
                        // An exact "1080P30" keeps the current array. Any other text is split on
                        // commas, so "A,B" gives two entries. A missing key makes requireNonNull
                        // throw after capabilities has already been set to null.
                        if (!Objects.equals(params.get("capability"), "1080P30")) {
                            capabilities = null;
                            String capability = params.get("capability");
                            Objects.requireNonNull(capability);
                            capabilities = capability.split(",");
                        }
                    }

                    @Override
                    protected void onError(Throwable e) {

                    }
                });
            }

            @Override
            protected void onError(Throwable e) {

            }
        });
    }

    /**
     * Applies the same BLACK_VIEW rule as initData. A failed read leaves isLandscape unchanged.
     */
    private void syncBlackView() {
        requestHelper.getParameter("NORM_REC", "BLACK_VIEW", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                Map<String, String> params = new TreeMap<>();
                QueryParser.parse(data, params);
                if (Objects.equals(params.get("value"), "OFF")) {
                    isLandscape = true;
                } else {
                    isLandscape = false;
                }
            }

            @Override
            protected void onError(Throwable e) {

            }
        });
    }


    @Override
    protected void startWiFiMonitor() {
        super.startWiFiMonitor();
        // Also starts MessageService from this activity. rxBusEvent sets MessageService.bindError
        // when a message reports a BindException.
        Intent mIntent = new Intent(this, MessageService.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(mIntent);
    }

    /**
     * Starts as ten null slots until loadCapabilities replaces it, and onRecordStopped copies
     * whichever array is current into CameraSettings.resolutionList.
     */
    private String[] capabilities = new String[10];

    private void loadPreviewCamera() {
        requestHelper.getPreviewCamera(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                Map<String, String> params = new TreeMap<>();
                QueryParser.parse(data, params);
                // The rear-camera flag is true only for "1", so a missing id clears it and skips
                // the write-back. Otherwise the same id is sent back to the camera with
                // setPreviewCamera.
                previewCamId = params.get("previewcamid");

                AppConfig.rearCamera = "1".equals(previewCamId);
                if (previewCamId != null) {
                    requestHelper.setPreviewCamera(Integer.parseInt(previewCamId), new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String data) {

                        }

                        @Override
                        protected void onError(Throwable e) {

                        }
                    });
                }
            }

            @Override
            protected void onError(Throwable e) {

            }
        });
    }

    /**
     * Switches the camera's work mode to PLAYBACK, sets APP_SET_PAGE to "1" and only then opens
     * the photo browser and finishes this screen. A failure at either step hides the loading
     * indicator and shows the generic failure toast.
     */
    private void openPlayback() {
        requestHelper.setWorkMode("PLAYBACK", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                requestHelper.setParameter("APP_SET_PAGE", "1", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        ConnectionManager.hideLoading();
                        openActivity(HiCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(2130772036, 2130772038);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        ToastUtils.show(2131820713);
                        ConnectionManager.hideLoading();
                    }
                });
            }

            @Override
            protected void onError(Throwable e) {
                ConnectionManager.hideLoading();
                ToastUtils.show(2131820713);
            }
        });
    }

    /**
     * Queries the camera's recording state. It is called from initData and from handler code 3,
     * and the reply is parsed into a local map inside the callback.
     */
    private void refreshStatus() {
        requestHelper.queryRecording(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                Map<String, String> params = new TreeMap<>();
                QueryParser.parse(data, params);

            }

            @Override
            protected void onError(Throwable e) {

            }
        });
    }

}
