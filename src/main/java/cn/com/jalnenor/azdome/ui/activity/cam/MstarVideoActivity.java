/*
 * Drives a connected camera from a video screen by sending text commands through requestHelper and
 * reacting to the text of each reply. onViewClicked routes each button to one of the override
 * hooks, which toggle fullscreen landscape, take a photo, toggle recording, swap the camera
 * source, or leave for the photo or settings screen once a status reply shows the camera is not
 * recording. The fields galleryEnabled, settingsEnabled and isPlaying carry state between these
 * hooks and the player-state callback. onStart starts the Wi-Fi monitor; onResume queries the
 * recording state and sends a record command if the camera is not recording; back and the back
 * button stop the monitor and the message service, then finish.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;

import com.kongzue.dialog.v3.TipDialog;

import helper.ActivityUtil;

import rxbus.RxBus;

import utils.Logger;
import utils.ToastUtils;

import app.download.DialogHelper;

import connection.ConnectionManager;


import api.ResponseCallback;

import pl.droidsonroids.gif.GifDrawable;

public class MstarVideoActivity extends BaseIjkVideoActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Runs after the base setup so these visibility changes win: the SD and record-row
        // controls are hidden and the capture button is shown.
        ijk_img_sd.setVisibility(View.GONE);
        ijk_rel_record.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.VISIBLE);
    }

    /**
     * 横屏全屏和竖屏状态的切换
     */
    @Override
    protected void onSnapshotStart() {
        super.onSnapshotStart();
        // galleryEnabled works as the orientation toggle: true means portrait, so this call
        // switches to fullscreen sensor landscape and clears the flag; false switches back to
        // portrait and sets it again, so two calls return to the starting state.
        if (galleryEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(2131624067));
            setControlsVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            // In landscape the frame is stretched to fill both dimensions.
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The flag was true to reach this branch, so this always leaves it false.
            galleryEnabled = !galleryEnabled;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(2131624066));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);

            // A frameHeight of 0 means no portrait height is known, so the frame keeps the
            // MATCH_PARENT size it had in landscape.
            if (frameHeight != 0) {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            galleryEnabled = true;
        }
    }

    @Override
    protected void onSnapshotEnd() {
        super.onSnapshotEnd();
        // Posts code 10008 with value 6 on the default RxBus, then stops monitoring before finish
        // so the Wi-Fi monitor and message service end with the screen.
        RxBus.getDefault().post(10008, 6);
        showToast(getResources().getString(2131821522));
        stopWiFiMonitor();
        finish();
    }

    @Override
    protected void onPlaybackStart() {
        super.onPlaybackStart();
    }

    @Override
    protected void onRecordStart() {
        super.onRecordStart();
    }

    /**
     * 拍照
     */
    @Override
    protected void onGalleryOpen() {
        super.onGalleryOpen();
        showToast(getResources().getString(2131820903));
        // The capture reply is matched by text, with "OK" checked first, so a reply containing
        // both "OK" and "SD card error" counts as success; any other text shows the generic
        // failure message.
        requestHelper.send("set", "Video", "capture", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                ConnectionManager.hideLoading();

                if (response.contains("OK")) {
                    ToastUtils.show(getResources().getString(2131820905));
                } else if (response.contains("SD card error")) {
                    ToastUtils.show(getResources().getString(2131820910));
                } else {
                    ToastUtils.show(getResources().getString(2131820904));
                }
            }

            @Override
            protected void onError(Throwable t) {
                ConnectionManager.hideLoading();

                ToastUtils.show(getResources().getString(2131820904));
                Logger.debug(String.valueOf(t));
            }
        });
    }

    @Override
    protected void onSettingsOpen() {
        super.onSettingsOpen();

        // If the status reply contains "Recording", the screen stays and switches to the recording
        // UI instead of opening the photo list.
        requestHelper.query("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                if (response.contains("Recording")) {
                    showRecordingUi();
                    isPlaying = true;
                    ToastUtils.show(getResources().getString(2131820917));
                } else {
                    // galleryEnabled false means landscape is active; calling onSnapshotStart here
                    // restores portrait and the window flags before the next screen opens.
                    if (!galleryEnabled) {
                        onSnapshotStart();
                    }

                    ConnectionManager.hideLoading();
                    openActivity(MstarCameraPhotosActivity.class);
                    finish();
                    overridePendingTransition(2130772036, 2130772038);
                }
            }

            // A failed status query leaves the screen as it is; no navigation happens.
            @Override
            protected void onError(Throwable t) {

            }
        });
    }

    /**
     * 模式改变
     */
    @Override
    protected void onModeChanged() {
        super.onModeChanged();
        showToast(getResources().getString(2131820954));
        // queryCameraId reads the current source and asks for the other one, so each mode change
        // swaps front and rear.
        queryCameraId();
    }

    /**
     * 切换录制状态
     */
    @Override
    protected void onPlayerReady() {
        super.onPlayerReady();
        //录制
        showToast(getResources().getString(2131820954));
        // The record command is sent as is; sendRecordCommand reads the status afterwards to learn
        // which state the camera ended in.
        sendRecordCommand();
    }

    /**
     * 停止消息服务
     */
    @Override
    protected void stopWiFiMonitor() {
        super.stopWiFiMonitor();
        // Besides the base monitor, the message service is stopped as well.
        stopService(new Intent(this, NovaMessageService.class));
    }

    /**
     * 未在录制时打开设置
     */
    @Override
    public void onRecordStopped() {
        super.onRecordStopped();

        // Same status check as onSettingsOpen, but here the target is CameraSettingsActivity.
        requestHelper.query("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Recording")) {
                    showRecordingUi();
                    isPlaying = true;
                    ToastUtils.show(getResources().getString(2131820917));
                } else {
                    // Clearing settingsEnabled before leaving keeps the -1 case of
                    // onPlayStateChanged from refreshing the video view.
                    settingsEnabled = false;
                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772036, 2130772038);
                }
            }

            // Unlike onSettingsOpen, a failed query still opens the settings screen.
            @Override
            protected void onError(Throwable t) {
                settingsEnabled = false;
                openActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(2130772036, 2130772038);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through onSnapshotEnd so the bus post and service stop happen; returning true
        // consumes the key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onSnapshotEnd();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending toasts and the loading indicator are cleared so they do not stay over the next
        // screen.
        ToastUtils.cancel();
        ConnectionManager.hideLoading();
    }

    @Override
    public void onPlayStateChanged(int playerState) {
        Logger.debug(String.valueOf(playerState));
        // State 1 shows loading, -1 may refresh the view, 2 dismisses the tip dialog, 3 hides
        // progress and loading; any other value is ignored.
        switch (playerState) {
            case 1:
                ActivityUtil.showLoading(this, getResources().getString(2131820954));
                break;
            case -1:
                // The refresh is one-shot: the flag is flipped to false right after, so a second
                // -1 does nothing until settingsEnabled is set again.
                if (settingsEnabled){
                    video_view.refresh();
                    settingsEnabled = !settingsEnabled;
                }
                break;
            case 2:
                TipDialog.dismiss();
                break;
            case 3:
                hideProgress();
                // The GifDrawable constructor can throw; a failure is only printed, and the
                // loading indicator is still hidden below.
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), 2131230989);
                    gifImageView.setImageDrawable(gifDrawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ConnectionManager.hideLoading();
                break;
            default:
                break;
        }
    }

    /**
     * Intentionally empty here; player state changes are handled in onPlayStateChanged.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because queryRecordState sends a record command when the camera is idle, resuming this
        // screen starts recording in that case.
        refreshRecordState();
        resumePlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopWiFiMonitor in onSnapshotEnd, which runs on back.
        startWiFiMonitor();
    }

    @OnClick({R.id.captureRL_horizontal, R.id.ijk_settings, R.id.ijk_view_pout_switch,
            R.id.ijk_img_capture, R.id.ijk_back, R.id.ijk_img_record_switch,
            R.id.captureRL, R.id.ijk_view_sd_switch, R.id.ijk_rel_record, R.id.ijk_horizontal})
    public void onViewClicked(View v) {
        // Ids in the same case group lead to the same hook; only the record, record-switch and
        // settings groups check isDoubleClick, so a quick second tap there returns without sending
        // another request.
        switch (v.getId()) {
            case R.id.ijk_setting:
            case R.id.ijk_rel_record:
                if (isDoubleClick())
                    return;
                onRecordStopped();
                break;
            case R.id.ijk_video_ready:
            case R.id.ijk_img_record_switch:
                if (isDoubleClick())
                    return;
                onPlayerReady();
                break;
            case R.id.ijk_camera_setting:
            case R.id.ijk_settings:
                if (isDoubleClick())
                    return;
                onSettingsOpen();
                break;
            case R.id.rl_mode:
            case R.id.ijk_view_pout_switch:
                onModeChanged();
                break;
            case R.id.ijk_capture:
            case R.id.ijk_img_capture:
            case R.id.ijk_horizontal:
                onSnapshotStart();
                break;
            case R.id.ijk_back:
                onSnapshotEnd();
                break;
            case R.id.ijk_gallery:
            case R.id.ijk_view_sd_switch:
            case R.id.captureRL_horizontal:
                onGalleryOpen();
                break;
            case R.id.captureRL:
                onRecordStart();
                break;
        }
    }

    /**
     * Record Video
     * 录制视频
     */
    private void sendRecordCommand() {
        requestHelper.send("set", "Video", "record", new ResponseCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                ConnectionManager.hideLoading();

                if (response.contains("OK")) {
                    // The follow-up status decides the UI: Videomode with Recording shows the
                    // recording state, Videomode with Standby restores the idle UI and capture
                    // button; a reply with neither word changes nothing.
                    requestHelper.query("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            if (response.contains("Videomode") && response.contains("Recording")) {
                                showRecordState(true);
                                showRecordingUi();
                                isPlaying = true;
                            } else if (response.contains("Videomode") && response.contains("Standby")) {
                                showRecordState(false);
                                resetRecordingUi();
                                ijk_img_capture.setVisibility(View.VISIBLE);
                                isPlaying = false;
                            }
                        }

                        @Override
                        protected void onError(Throwable t) {
                        }
                    });
                } else if (response.contains("SD card error")) {
                    ToastUtils.show(getResources().getString(2131820910));
                    resetRecordingUi();
                    ijk_img_capture.setVisibility(View.VISIBLE);
                    isPlaying = false;
                }
            }

            @Override
            protected void onError(Throwable t) {
                ConnectionManager.hideLoading();

            }
        });
    }

    /**
     * 显示开始录制和完成录制的状态
     */
    private void showRecordState(boolean b) {
        // true shows the recording-started message, false the recording-finished message.
        if (b) {
            ToastUtils.show(getResources().getString(2131820925));
        } else {
            ToastUtils.show(getResources().getString(2131820918));
        }
    }

    /**
     * 查询相机录制状态
     */
    private void queryRecordState() {
        requestHelper.query("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                Logger.debug("MStarVideoActivity_onResumes:" + response);

                // isPlaying takes the same test as the branch below: e.g. a reply with "Videomode"
                // and "Standby" sets it false and sends the record command.
                isPlaying = response.contains("Videomode") && response.contains("Recording") ? true : false;
                if (response.contains("Videomode") && response.contains("Recording")) {
                    showRecordState(true);
                    showRecordingUi();
                } else {
                    sendRecordCommand();
                }
            }

            @Override
            protected void onError(Throwable t) {
                Logger.error("MStarVideoActivity_onResume_throwable:" + t.getMessage());

                // On failure the error message is appended after a colon in a dialog whose action
                // finishes the screen with the transition pair reversed relative to the forward
                // navigations.
                DialogHelper dialogHelper = DialogHelper.create(MstarVideoActivity.this);
                dialogHelper.show(dialogHelper, false,
                        getResources().getString(2131820618) + ":" + t.getMessage(), getResources().getString(2131821548), () -> {
                            finish();
                            overridePendingTransition(2130772038, 2130772036);
                        });
            }
        });
    }

    private void refreshRecordState() {
        queryRecordState();
    }

    /**
     * Change camera mode.
     * 切换相机模式
     */
    private void setCameraId(final String cameraId) {
        requestHelper.send("setcamid", "Camera.Preview.Source.1.Camid", cameraId, new ResponseCallback<String>() {

            @Override
            protected void onSuccess(String response) {
                // A non-OK reply to a rear request shows a specific message; a non-OK reply to any
                // other id only hides loading.
                if (cameraId.equals("rear") && !response.contains("OK")) {
                    ConnectionManager.hideLoading();
                    ToastUtils.show(getResources().getString(2131820909));
                } else if (response.contains("OK")) {
                    // On OK the view is refreshed only when fileUrl is set, and the loading
                    // indicator is not hidden in this branch.
                    if (fileUrl != null) {
                        video_view.refresh();
                    }
                } else {
                    ConnectionManager.hideLoading();
                }
            }

            @Override
            protected void onError(Throwable t) {
                ConnectionManager.hideLoading();
                showErrorTip(getResources().getString(2131820695));
            }
        });
    }

    /**
     * Request for camera_id
     * 请求获取camera_id
     */
    private void queryCameraId() {
        requestHelper.query("get", "Camera.Preview.Source.1.Camid", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // The two checks are independent, so a reply containing both "front" and "rear"
                // sends both requests, and one containing neither sends none.
                if (response.contains("OK") && response.contains("front")) {
                    setCameraId("rear");
                }

                if (response.contains("OK") && response.contains("rear")) {
                    setCameraId("front");
                }
            }

            @Override
            protected void onError(Throwable t) {
                ConnectionManager.hideLoading();
            }
        });
    }

}
