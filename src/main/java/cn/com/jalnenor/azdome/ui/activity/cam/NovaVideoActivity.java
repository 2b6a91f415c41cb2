/*
 * Drives a live-preview screen for a connected camera, mostly by sending numbered commands through
 * requestHelper or cameraApi and updating the UI from their asynchronous callbacks. Click handlers
 * and the back key use this to toggle orientation, switch photo and movie live view, set
 * recording, and open the photo or settings screens. Socket notifications arrive on RxBus code
 * 9002, and any status value reaches ActivityHandler, which updates isPlaying and the recording UI
 * from its queue. Fields such as isPlaying, isLandscape, controlsVisible, recordEnabled and
 * playerInitialized, plus the global AppConfig.photoMode and AppConfig.hasSdCard flags, are read
 * and flipped by several methods, so call order changes what each click does.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.OnClick;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.global.DashCamApplication;

import com.kongzue.dialog.v3.TipDialog;

import helper.ActivityUtil;
import rxbus.RxBus;
import rxbus.RxSubscribe;
import utils.Logger;
import utils.ToastUtils;
import app.download.DialogHelper;
import connection.ConnectionManager;
import utils.JsonUtils;
import utils.SizeFormatter;
import config.AppConfig;
import pl.droidsonroids.gif.GifDrawable;
import api.ResponseCallback;
import factory.LivePresenterFactory;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.List;

public class NovaVideoActivity extends BaseIjkVideoActivity
{
    /**
     * Shows a DialogHelper dialog built from two string resources whose confirm action finishes
     * this activity; ActivityHandler calls it for message 8.
     */
    private void showExitDialog()
    {
        DialogHelper dialogHelper = DialogHelper.create(this);
        dialogHelper.show(dialogHelper, false, 2131820618, 2131821097, NovaVideoActivity.this::finish);
    }

    /**
     * Turns notification status codes into UI work on its Looper's thread: 1 and 2 set isPlaying
     * to true or false, show or reset the recording UI, and send setMode 1 or 0. Code 8 shows the
     * exit dialog and -7 reloads settings and then toasts. Any other code falls through the switch
     * and does nothing.
     */
    public static class ActivityHandler extends Handler
    {
        /**
         * Every case in handleMessage reaches the activity through this reference.
         */
        WeakReference<NovaVideoActivity> activityRef;

        ActivityHandler(NovaVideoActivity activity)
        {
            this.activity = activity;
            this.activityRef = new WeakReference<>(activity);
        }

        Activity activity;

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // msg.what is the status value that rxBusEvent passes to sendEmptyMessage.
            switch (msg.what)
            {
                case 1:
                {
                    activityRef.get().isPlaying = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().setMode(1);
                }
                break;
                case 2:
                {
                    activityRef.get().isPlaying = false;
                    activityRef.get().resetRecordingUi();
                    activityRef.get().setMode(0);
                }
                break;
                case 8:
                {
                    activityRef.get().showExitDialog();
                }
                break;
                case -7:
                {
                    activityRef.get().loadCamSettings();
                    ToastUtils.show(DashCamApplication.getAppContext().getResources().getString(2131821101));
                }
                break;
            }
        }
    }

    /**
     * Created in initHandler; rxBusEvent posts notification statuses to it.
     */
    private Handler handler;

    @Override
    protected void initHandler()
    {
        super.initHandler();
        handler = new NovaVideoActivity.ActivityHandler(this);
    }

    /**
     * After the base views are set up, queries camera state and shows the SD icon when an SD card
     * is present; otherwise it hides the icon and shows a toast. It then resets the recording UI,
     * sets the record toggle, and starts loadCamSettings.
     */
    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        super.initViews(savedInstanceState);
        // Check if the app is connected to a device

        if (AppConfig.hasSdCard == true)
        {
            cameraApi.queryState(this);
            ijk_img_sd.setVisibility(View.VISIBLE);
        } else
        {
            ijk_img_sd.setVisibility(View.GONE);
            ToastUtils.show(getResources().getString(2131820910));
        }

        isFullScreen = false;
        resetRecordingUi();
        // Uses the string cached under key "2007" by an earlier loadCamSettings run (default "1",
        // so selected), because the request started at the end of this method finishes later.
        ijk_record.setSelected(wiFiHelper.getString(String.valueOf(2007), "1").equals("1"));
        onSettingsChanged();
        loadCamSettings();
    }

    /**
     * In photo mode this arms recordEnabled, so the next onGalleryOpen sends command 2017 instead
     * of showing a toast.
     */
    @Override
    public void onCameraReady()
    {
        super.onCameraReady();
        if (AppConfig.photoMode)
        {
            recordEnabled = true;
        }
    }

    /**
     * After a reconnect, hides any loading indicator and rebuilds the player.
     */
    @Override
    public void onReconnect()
    {
        super.onReconnect();
        ConnectionManager.hideLoading();
        initPlayer();
    }

    /**
     * Toggles between a fullscreen sensor-landscape layout and the portrait layout. When
     * isLandscape is true it hides the controls, fills the frame and sets isLandscape false.
     * Otherwise it restores portrait, the controls and the saved frameHeight, and sets isLandscape
     * true. So isLandscape is true while portrait is shown and false while fullscreen is shown.
     */
    @Override
    protected void onSnapshotStart()
    {
        super.onSnapshotStart();
        if (isLandscape)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(
                    2131624067));
            setControlsVisibility(View.GONE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.FILL_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
            // This branch runs only when isLandscape is true, so this leaves it false.
            isLandscape = !isLandscape;
        } else
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(
                    2131624066));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // With frameHeight 0 the frame keeps the fill-parent params from the other branch
            // instead of getting a zero height.
            if (frameHeight != 0)
            {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.FILL_PARENT;
            }
            isLandscape = true;
        }
    }

    /**
     * Posts value 6 on RxBus code 10008, stops NovaMessageService through stopWiFiMonitor, then
     * finishes. The back key reaches this in portrait, and so does one button.
     */
    @Override
    protected void onSnapshotEnd()
    {
        super.onSnapshotEnd();
        RxBus.getDefault().post(10008, 6);
        stopWiFiMonitor();
        finish();
    }

    /**
     * Runs from three buttons. With video capability it toggles recordEnabled: when true it sends
     * command 2017, when false it shows a toast, and then the flag flips, so repeated clicks
     * alternate. Without video capability only a toast is shown and the flag stays unchanged.
     */
    @Override
    protected void onGalleryOpen()
    {
        super.onGalleryOpen();

        ToastUtils.show(getResources().getString(2131820905));
        if (AppConfig.videoCapable)
        {
            if (recordEnabled)
            {
                cameraApi.sendCommand(1, 2017);
            } else
            {
                ToastUtils.show(getResources().getString(2131820698));
            }
            recordEnabled = !recordEnabled;
        } else
        {
            ToastUtils.show(getResources().getString(2131821095));
        }
    }

    @Override
    protected void onSettingsOpen()
    {
        super.onSettingsOpen();
        // With isLandscape false (fullscreen), onSnapshotStart first returns the screen to
        // portrait.
        if (!isLandscape)
        {
            onSnapshotStart();
        }
        if (AppConfig.hasSdCard)
        {
            if (!isPlaying)
            {
                // photoMode is set here at once, before the 3001 value 2 request is sent, not when
                // the camera replies.
                AppConfig.photoMode = true;
                showToast(getResources().getString(2131820954));
                cameraApi.setValue(1, 3001, 2);
            } else
            {
                ToastUtils.show(getResources().getString(2131820917));
            }
        } else
        {
            ToastUtils.show(getResources().getString(2131820910));
        }
    }

    /**
     * Switches live view between photo and movie streams. In photo mode it sends 3001 with 0, and
     * on success it asks 2019 for the links and starts the photo live-view link. Otherwise it
     * sends 3001 with 1 and starts the movie link. Either way, failures only hide the loading
     * indicator.
     */
    @Override
    protected void onModeChanged()
    {
        super.onModeChanged();
        if (AppConfig.photoMode)
        {
            showToast(getResources().getString(2131820697));
            requestHelper.sendCommand(1, 3001, 0, new ResponseCallback<CamListCmdBean>()
            {
                @Override
                protected void onError(Throwable t)
                {
                    ConnectionManager.hideLoading();
                }

                @Override
                protected void onSuccess(CamListCmdBean data)
                {
                    requestHelper.sendCommand(1, 2019, new ResponseCallback<CamRtspBean>()
                    {

                        @Override
                        protected void onError(Throwable t)
                        {

                            Log.e("ltnq", t.toString());
                            ConnectionManager.hideLoading();
                        }

                        @Override
                        protected void onSuccess(CamRtspBean bean)
                        {
                            fileUrl = bean.getPhotoLiveViewLink();
                            Log.d("ltnq", bean.getPhotoLiveViewLink());
                            ConnectionManager.hideLoading();
                            video_view.start();
                        }

                    });
                }
            });
            // These run right after the request is queued, before any reply: the old stream is
            // released while the camera switches. playerInitialized lets the next -1 state in
            // onPlayStateChanged refresh once.
            resetRecordingUi();
            isPlaying = false;
            video_view.release();
            playerInitialized = true;
            // photoMode is true in this branch, so this sets it false; the else branch sets it
            // true, which makes each call alternate.
            AppConfig.photoMode = !AppConfig.photoMode;
        } else
        {
            showToast(getResources().getString(2131820699));
            requestHelper.sendCommand(1, 3001, 1, new ResponseCallback<CamListCmdBean>()
            {

                @Override
                protected void onError(Throwable t)
                {
                    ConnectionManager.hideLoading();


                }

                @Override
                protected void onSuccess(CamListCmdBean data)
                {
                    requestHelper.sendCommand(1, 2019, new ResponseCallback<CamRtspBean>()
                    {
                        @Override
                        protected void onSuccess(CamRtspBean bean)
                        {

                            fileUrl = bean.getMovieLiveViewLink();
                            Log.d("ltnq", bean.getMovieLiveViewLink());
                            ConnectionManager.hideLoading();
                            video_view.start();

                        }

                        @Override
                        protected void onError(Throwable t)
                        {

                            Log.e("ltnq", t.toString());
                            ConnectionManager.hideLoading();

                        }
                    });
                }
            });
            isPlaying = false;
            video_view.release();
            playerInitialized = true;
            AppConfig.photoMode = true;
        }
    }

    /**
     * Uses controlsVisible as a toggle. When true it sends setting 2007 value 1 and selects the
     * record button; when false it sends value 0 and deselects it. The flag flips on every call.
     * initViews restores the button from the cached 2007 value.
     */
    @Override
    protected void onRecordStart()
    {
        super.onRecordStart();
        if (controlsVisible)
        {
            cameraApi.setValue(1, 2007, 1);
            ijk_record.setSelected(true);
            controlsVisible = !controlsVisible;
        } else
        {
            cameraApi.setValue(1, 2007, 0);
            ijk_record.setSelected(false);
            controlsVisible = true;
        }

    }

    /**
     * With an SD card and nothing playing, runs a chain. 3031 "all" stores the item list in
     * DashCamApplication.novaSettingList. Then 3017's numeric string is parsed and formatted into
     * LivePresenterFactory.sdCardSize. loadCamSettingsOrNavigate runs whether 3017 succeeds or
     * fails, but a 3031 failure only hides the loading indicator and stays here.
     */
    @Override
    public void onRecordStopped()
    {

        super.onRecordStopped();
        if (AppConfig.hasSdCard)
        {
            // Check if video recording
            if (!isPlaying)
            {
                showToast(getResources().getString(2131820954));
                requestHelper.sendCommand(1, 3031, "all", new ResponseCallback<NovaCamBean>()
                {
                    @Override
                    protected void onSuccess(NovaCamBean bean)
                    {

                        DashCamApplication.novaSettingList = bean.getItem();
                        requestHelper.sendCommand(1, 3017, new ResponseCallback<NovaCamSDBean>()
                        {
                            @Override
                            protected void onError(Throwable t)
                            {
                                Logger.error(t.toString());
                                loadCamSettingsOrNavigate();
                            }

                            @Override
                            protected void onSuccess(NovaCamSDBean bean)
                            {
                                LivePresenterFactory.sdCardSize = SizeFormatter.format(Long.parseLong(bean.getValue()));
                                Logger.debug(bean.getValue());

                                loadCamSettingsOrNavigate();
                            }
                        });
                    }

                    @Override
                    protected void onError(Throwable t)
                    {
                        ConnectionManager.hideLoading();
                    }
                });
            } else
            {
                ToastUtils.show(getResources().getString(2131820917));
            }
        } else
        {
            ToastUtils.show(getResources().getString(2131820910));
        }

    }

    /**
     * Opens CameraPhotosActivity and finishes this one; overridePendingTransition follows both so
     * its two animations apply to this switch.
     */
    @Override
    public void onNavigatePhotos()
    {
        super.onNavigatePhotos();
        ConnectionManager.hideLoading();
        openActivity(CameraPhotosActivity.class);
        finish();
        overridePendingTransition(2130772036, 2130772038);
    }

    /**
     * Every path ends at CameraSettingsActivity. In photo mode it opens it at once. Otherwise it
     * first sends 3001 with 1 and, on success or error alike, sets photoMode true, hides the
     * loading indicator and opens the screen.
     */
    public void loadCamSettingsOrNavigate()
    {
        if (AppConfig.photoMode)
        {
            openActivity(CameraSettingsActivity.class);
            finish();
            overridePendingTransition(2130772036, 2130772038);
        } else
        {
            showToast(getResources().getString(2131820954));
            requestHelper.sendCommand(1, 3001, 1, new ResponseCallback<CamListCmdBean>()
            {
                @Override
                protected void onError(Throwable t)
                {
                    AppConfig.photoMode = true;
                    ConnectionManager.hideLoading();

                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772036, 2130772038);
                }

                @Override
                protected void onSuccess(CamListCmdBean bean)
                {
                    AppConfig.photoMode = true;
                    ConnectionManager.hideLoading();

                    openActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(2130772036, 2130772038);
                }
            });
        }

    }

    /**
     * For the back key, super.onKeyDown is skipped, so the platform's default back handling does
     * not start here. In fullscreen (isLandscape false) the key returns to portrait; in portrait
     * it runs onSnapshotEnd, which finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (!isLandscape)
            {
                onSnapshotStart();
            } else
            {
                onSnapshotEnd();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        resumePlayback();
    }

    /**
     * Starts NovaMessageService each time the screen becomes visible, and re-queries camera state
     * when an SD card is present.
     */
    @Override
    protected void onStart()
    {
        super.onStart();
        startWiFiMonitor();
        if (AppConfig.hasSdCard == true)
        {
            cameraApi.queryState(this);
        }
    }

    /**
     * Adds NovaMessageService to the base monitor; stopWiFiMonitor stops it again, and
     * onSnapshotEnd calls that before finishing.
     */
    @Override
    protected void startWiFiMonitor()
    {
        super.startWiFiMonitor();
        Intent i = new Intent(this, NovaMessageService.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startService(i);
    }

    @Override
    protected void stopWiFiMonitor()
    {
        super.stopWiFiMonitor();
        stopService(new Intent(this, NovaMessageService.class));
    }

    /**
     * Needs an SD card, otherwise it only shows a toast. In photo mode it flips isPlaying at once
     * and calls setMode 0 when it was playing or 1 when not. The recording UI changes only when
     * setMode's reply has status 0. Outside photo mode it sends command 1001, and either reply
     * only hides the loading indicator.
     */
    @Override
    protected void onPlayerReady()
    {

        super.onPlayerReady();
        if (AppConfig.hasSdCard == true)
        {
            if (AppConfig.photoMode)
            {
                if (isPlaying)
                {
                    showToast(getResources().getString(2131820954));
                    setMode(0);
                    isPlaying = !isPlaying;
                } else
                {
                    showToast(getResources().getString(2131820954));
                    setMode(1);
                    isPlaying = true;
                }
            } else
            {
                showToast(getResources().getString(2131820903));
                requestHelper.sendCommand(1, 1001, new ResponseCallback<NovaCamPhotoBean>()
                {
                    @Override
                    protected void onError(Throwable t)
                    {
                        ConnectionManager.hideLoading();
                        Logger.debug(t + "");
                    }

                    @Override
                    protected void onSuccess(NovaCamPhotoBean bean) {
                        ConnectionManager.hideLoading();
                    }
                });
            }
        } else
        {
            ToastUtils.show(getResources().getString(2131820910));
        }
    }

    /**
     * The new state is logged, then handled by value. -1 stops, releases and rebuilds the player,
     * and refreshes once if onModeChanged set playerInitialized. 5 refreshes, 1 shows a loading
     * dialog and 2 dismisses TipDialog. 3 hides progress and, with an SD card in photo mode or
     * fullscreen, loads a GIF. Other values get no further handling.
     */
    @Override
    public void onPlayStateChanged(int newState)
    {
        Logger.debug(newState + "");
        switch (newState)
        {
            case -1:
                video_view.stopPlayback();
                video_view.release();
                initPlayer();
                if (playerInitialized)
                {
                    video_view.refresh();
                    // Clearing the flag means later -1 states rebuild the player without
                    // refreshing until onModeChanged sets it again.
                    playerInitialized = !playerInitialized;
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
                hideProgress();
                if (AppConfig.hasSdCard == true)
                {
                    if (AppConfig.photoMode || isFullScreen)
                    {
                        // The GifDrawable constructor can throw when the resource cannot be read,
                        // so failure only prints the stack trace and leaves gifImageView
                        // unchanged.
                        try
                        {
                            GifDrawable gif = new GifDrawable(getResources(), 2131230989);
                            gifImageView.setImageDrawable(gif);
                        } catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onPlayerStateChanged(int playerState)
    {
    }

    /**
     * Dispatches each bound view by id; three ids lead to onGalleryOpen. The ids for
     * onSettingsOpen, onRecordStopped and onPlayerReady also return early when isDoubleClick
     * reports a repeat tap, which adds to the debouncing listener set up in the view binding.
     */
    @OnClick
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case 2131296829:
                onSnapshotEnd();
                break;
            case 2131296832:
                if (isDoubleClick())
                {
                    return;
                }
                onSettingsOpen();
                break;
            case 2131296833:
                onSnapshotStart();
                break;
            case 2131296834:
                onGalleryOpen();
                break;
            case 2131296835:
                onGalleryOpen();
                break;
            case 2131296839:
                onRecordStart();
                break;
            case 2131296840:
                if (isDoubleClick())
                {
                    return;
                }
                onRecordStopped();
                break;
            case 2131296844:
                if (isDoubleClick())
                {
                    return;
                }
                onPlayerReady();
                break;
            case 2131296862:
                onGalleryOpen();
                break;
            case 2131297249:
                onModeChanged();
                break;
        }


    }

    // Forwards the status of camera notification 3020 to the handler
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String event)
    {

        // The parsed status becomes msg.what, so 1, 2, 8 and -7 trigger UI changes in
        // ActivityHandler, and other values do nothing there.
        CamListCmdBean listCmdBean = JsonUtils.fromJson(event, CamListCmdBean.class);
        Log.d("ltnq socket", event);
        if ("3020".equals(listCmdBean.getCmd()))
        {

            // Posting defers the UI work to the handler's queue instead of running it inside this
            // subscriber call.
            handler.sendEmptyMessage(listCmdBean.getStatus());

        }

    }

    /**
     * Sends 3014 and walks the returned cmd and status lists together by index, so status needs at
     * least as many entries as cmd, or get(i) throws. Each status is cached in wiFiHelper under
     * its command number as text: cmd 2007 with status "1" is stored as key "2007" with value "1",
     * which initViews reads. Errors are ignored.
     */
    private void loadCamSettings()
    {
        requestHelper.sendCommand(1, 3014, new ResponseCallback<NovaCamGetBean>()
        {
            @Override
            protected void onError(Throwable t)
            {
            }

            @Override
            protected void onSuccess(NovaCamGetBean data)
            {
                List<Integer> list = data.getCmd();
                List<String> content = data.getStatus();
                for (int i = 0; i < list.size(); i++)
                {
                    // Command 2016 also goes to onRecordStateChanged, and its status "0" resets
                    // the recording UI, before it is cached like the rest.
                    if (list.get(i) == 2016)
                    {
                        onRecordStateChanged(content.get(i));
                        if (content.get(i).equals("0"))
                        {
                            resetRecordingUi();
                        }

                    }
                    wiFiHelper.putString(list.get(i).toString(), content.get(i));
                }
            }
        });
    }

    private void onSettingsChanged()
    {

    }

    /**
     * Sends 2001 with the mode. On a reply with status 0, mode 0 resets the recording UI, and mode
     * 1 shows it and sets isFullScreen, which lets state 3 in onPlayStateChanged load the GIF. Any
     * other mode or status leaves the UI alone. A timeout shows its own toast, and every error is
     * logged.
     */
    private void setMode(final int mode)
    {
        requestHelper.sendCommand(1, 2001, mode, new ResponseCallback<CamListCmdBean>()
        {
            @Override
            protected void onError(Throwable t)
            {
                ConnectionManager.hideLoading();
                if (t instanceof SocketTimeoutException)
                {
                    ToastUtils.show(2131820695);
                }

                Logger.debug(t + "");
            }

            @Override
            protected void onSuccess(CamListCmdBean data)
            {
                ConnectionManager.hideLoading();
                if (data.getStatus() == 0)
                {
                    if (mode == 0)
                    {
                        resetRecordingUi();
                    } else if (mode == 1)
                    {
                        showRecordingUi();
                        isFullScreen = true;
                        onSettingsChanged();
                    }
                }
            }
        });
    }


}
