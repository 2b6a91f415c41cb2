/*
 * Shows a camera's live stream over Wi‑Fi and drives the camera with text commands through
 * ApiClient, judging string replies by whether they contain markers such as "OK", "front" or
 * "Recording". Device and UI state (recording, mic, resolution, stream URLs, loop timing) sits in
 * fields shared by button handlers, request callbacks, RxBus events under code 2020 and the
 * UiHandler message switch, which routes view updates by codes 1 to 9. After a record command,
 * RecordCommandCallback and RecordStatusCallback call back into package-private members here.
 * initViews must run first, as it creates handler and cameraApi; onResume returns to portrait and
 * restarts the stream, onPause releases the player.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCamMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;
import cn.com.jalnenor.ui.xpopup.core.BasePopupView;

import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import utils.AnimationUtils;
import utils.Logger;
import utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.download.DialogHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import config.AppConfig;

import app.network.RxSchedulers;

import helper.ActivityUtil;
import com.kongzue.dialog.v3.MessageDialog;

import rxbus.RxBus;
import rxbus.RxSubscribe;


import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import api.ApiClient;
import api.ResponseCallback;

import picker.OptionDialog;

import listeners.OptionSelectListener;
import listeners.PopupListener;

/**
 * RecordCommandCallback and RecordStatusCallback use the non-private members, such as handler,
 * cameraApi, recording, countingDown, gifImageView and the final helper methods. Changing their
 * visibility or meaning affects those classes too.
 */
public class LiveMStarActivity extends LiveActivity {

    @BindView(R.id.cvGalley)
    CardView cvGalley;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.gifImageView)
    GifImageView gifImageView;
    @BindView(R.id.ijk_img_sd)
    ImageView ijk_img_sd;
    @BindView(R.id.ijk_img_sd_no)
    TextImageView ijk_img_sd_no;
    @BindView(R.id.ivCamId)
    ImageView ivCamId;
    @BindView(R.id.ivCapture)
    ImageView ivCapture;
    @BindView(R.id.ivMicH)
    ImageView ivMicH;
    @BindView(R.id.llMicH)
    LinearLayout llMicH;
    @BindView(R.id.llShot)
    LinearLayout llShot;
    @BindView(R.id.mFunction)
    ConstraintLayout mFunction;
    @BindView(R.id.mLinearBottom)
    LinearLayout mLinearBottom;
    @BindView(R.id.mLinearHead)
    LinearLayout mLinearHead;
    @BindView(R.id.mLive)
    LinearLayout mLive;
    @BindView(R.id.mLiveVideoTimeH)
    Chronometer mLiveVideoTimeH;
    @BindView(R.id.mMic_pic)
    LinearLayout mMic_pic;
    @BindView(R.id.mProgress)
    ImageView mProgress;
    @BindView(R.id.mRes)
    TextView mRes;
    @BindView(R.id.mTimer)
    Chronometer mTimer;
    @BindView(R.id.mTvLiveCameraData)
    TextView mTvLiveCameraData;
    @BindView(R.id.mTvLiveGalleyData)
    TextView mTvLiveGalleyData;
    @BindView(R.id.mTvLiveMicData)
    TextView mTvLiveMicData;
    @BindView(R.id.mTvLiveModeData)
    TextView mTvLiveModeData;
    @BindView(R.id.mTvLiveRecordData)
    TextView mTvLiveRecordData;
    @BindView(R.id.mTvLiveResolutionData)
    TextView mTvLiveResolutionData;
    @BindView(R.id.tivGalley)
    TextImageView tivGalley;
    @BindView(R.id.tivMicV)
    TextImageView tivMicV;
    @BindView(R.id.tivPIP)
    TextImageView tivPIP;
    @BindView(R.id.tivRecordH)
    TextImageView tivRecordH;
    @BindView(R.id.tivRecordV)
    TextImageView tivRecordV;
    @BindView(R.id.tivSnap)
    TextImageView tivSnap;
    @BindView(R.id.tivSwitchCam)
    TextImageView tivSwitchCam;
    @BindView(R.id.tvRes)
    TextImageView tvRes;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    /**
     * The last resolution popup, kept so that a second tap while it is showing closes it instead
     * of opening another.
     */
    private BasePopupView popup;
    /**
     * True after setOrientation switches to landscape and false after portrait. It picks which
     * control group toggleControls animates, and it makes exitLive return to portrait instead of
     * leaving.
     */
    private boolean landscape = false;
    /**
     * Set true only when a status reply contains both "Videomode" and "Recording". While true,
     * openSettings and showResolutionPopup refuse, and for certain models the mic toggle or photo
     * capture is refused.
     */
    boolean recording = false;
    /**
     * Whether the overlay controls were last shown; a tap on the fl_microphone target flips it
     * through toggleControls.
     */
    private boolean controlsShown = false;

    /**
     * Last known microphone state, taken from the camera menu, RxBus events or a confirmed toggle.
     * Message 7 redraws both mic icons from it.
     */
    private boolean soundOn = false;
    /**
     * frameLayout's layout height, captured in initViews and put back when returning to portrait.
     * A value of 0 means none was captured, and the height is then left as landscape set it.
     */
    private int savedFrameHeight = 0;
    /**
     * Raw resolution item ids from the device menu, in menu order; message 8 turns them into
     * resOptions.
     */
    private List<String> resList = new ArrayList<>();
    /**
     * Current resolution as display text. Handler message 1 normalises and shows it, and
     * loadCameraMenu matches it against resOptions to find resIndex.
     */
    private String resText = "H/D";
    /**
     * loopSeconds is the loop segment length parsed from the LoopingVideo menu entry.
     * videoDuration is the VideoDuration value read from the camera and used as the starting
     * elapsed time. Both stay 0 until those queries answer.
     */
    private int loopSeconds = 0, videoDuration = 0;
    private int frontOffset = 1;
    private float zoomLevel = 1.0f;
    /**
     * Live stream paths from the device menu. Camera switching uses them only when both are
     * non-empty; otherwise the fixed fallback URL is played.
     */
    private String frontUrl, rearUrl;
    /**
     * These are compile-time constants because they are final with literal values, which lets
     * toggleControls and setOrientation use them as switch labels. Making them non-final or
     * computed stops those switches from compiling.
     */
    private final String showTag = "show", hideTag = "hide", landscapeTag = "Landscape", portraitTag = "Portrait";
    /**
     * A UiHandler created in initViews on the main thread. It is null before that, so nothing may
     * post to it earlier.
     */
    Handler handler;
    ApiClient cameraApi;
    /**
     * URL now being played: from the launch intent, the menu's front path, or the fallback.
     * switchCameraTo and the PULLOUT event compare it with frontUrl to tell which camera is
     * showing.
     */
    private String playUrl;
    /**
     * Labels offered in the resolution popup, chosen per model in initViews or rebuilt by messages
     * 8 and 9; resIndex indexes into it.
     */
    private String[] resOptions;
    /**
     * Index pre-selected in the popup; set on a confirmed change and by loadCameraMenu.
     */
    private int resIndex;
    /**
     * Subscription of the running loop countdown, stored in onSubscribe so that cancelCountdown
     * can stop it.
     */
    private Disposable countdownDisposable;
    /**
     * Set true when a countdown subscribes and reset only by resetRecordUi. checkVideoStatus and
     * loadVideoDuration skip starting timers while it is true.
     */
    boolean countingDown;

    /**
     * In landscape, back or exit only queues message 6 to return to portrait. In portrait it stops
     * WiFiMonitorService and finishes.
     */
    private void exitLive() {
        if (landscape) {
            handler.sendEmptyMessage(6);
        } else {
            stopWifiService();
            finish();
        }
    }

    /**
     * Several ids map to one action because more than one control leads to it. Ids appear both as
     * R.id names and as raw values.
     */
    @OnClick({2131296587, 2131296588, 2131297019, 2131296589, 2131297539, 2131296590, 2131296591,
            2131296592, 2131296736, 2131296829, 2131297003, 2131296840, 2131297004, 2131297012,
            2131297020, 2131297547, 2131297542})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_galley:
            case 2131296587:
                // The loading dialog shown here stays until a callback calls TipDialog.dismiss or
                // the activity finishes on opening the next screen.
                ActivityUtil.showLoading(this, 2131820954);
                openPlayback();
                break;
            case 2131296592:
                showToast(2131821095);
                break;
            case R.id.cv_voice:
            case 2131296588:
            case 2131297019:
                // isFastClick comes from LiveActivity; a true result drops the tap.
                if (isFastClick()) return;
                // For one model the mic cannot be changed during recording.
                if (("KM300".equals(AppConfig.model)) && recording) {
                    ToastUtils.show(2131820917);
                    return;
                }
                toggleMic();
                break;
            case R.id.tiv_setting_h:
            case 2131296840:
                if (isFastClick()) return;
                ActivityUtil.showLoading(this, 2131820954);
                openSettings();
                break;
            case 2131296829:
            case 2131297003:
                exitLive();
                break;
            case R.id.cv_record:
            case 2131296589:
            case R.id.tiv_record_h:
            case 2131297539:
                if (isFastClick()) return;
                // startRecord(true) lets RecordStatusCallback toast when recording begins; the
                // same command is sent whether or not the camera is already recording.
                ActivityUtil.showLoading(this, 2131820954);
                startRecord(true);
                break;
            case R.id.cv_shot:
            case R.id.tiv_snapshot:
            case 2131297020:
            case 2131297547:
                takePhoto();
                break;
            case R.id.tiv_res:
            case 2131297542:
                // A true argument also animates the tvRes label; false opens the popup without it.
                showResolutionPopup(true);
                break;
            case R.id.cv_res:
            case R.id.tiv_resolution_v:
            case 2131296590:
                showResolutionPopup(false);
                break;
            case R.id.cv_pip:
            case 2131296591:
                ActivityUtil.showLoading(this, 2131820954);
                switchCamera();
                break;
            case R.id.fl_microphone:
            case 2131296736:
                // Flips the overlay controls between shown and hidden.
                toggleControls(controlsShown ? hideTag : showTag);
                break;
            case 2131297004:
            case 2131297012:
                // Toggles between the landscape and portrait layouts.
                setOrientation(landscape ? portraitTag : landscapeTag);
                break;
            default:
                break;
        }
    }

    /**
     * For two models only a toast is shown and nothing is sent. Otherwise the current source is
     * queried and the other one requested: a reply with "OK" and "front" asks for rear, and one
     * with "OK" and "rear" asks for front. Anything else just closes the loading dialog. Because
     * "front" is tested first, a reply containing both words switches to rear.
     */
    private void switchCamera() {
        if (AppConfig.model.equals("Z300") || AppConfig.model.equals("DT380_DIGMA")) {
            TipDialog.dismiss();
            showToast(2131821095);
        } else {
            cameraApi.query(
                    "get",
                    "Camera.Preview.Source.1.Camid",
                    new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            if (s.contains("OK") && s.contains("front")) {
                                switchCameraTo("rear");
                            } else if (s.contains("OK") && s.contains("rear")) {
                                switchCameraTo("front");
                            } else {
                                TipDialog.dismiss();
                            }
                        }

                        @Override
                        protected void onError(Throwable e) {
                            TipDialog.dismiss();
                            showToast(2131820695);
                        }
                    });
        }
    }

    /**
     * Counts down one loop segment. interval emits 0,1,2,… and take(total) stops after total
     * ticks, so total = 180 gives 180,179,…,1. On completion, when loopSeconds is known, the elapsed
     * timer restarts at 0 and a full loopSeconds countdown begins, matching the camera starting a
     * new file.
     */
    private void startCountdown(int total) {
        // onNext only logs the remaining seconds; what the user sees comes from the chronometers
        // started by startTimer. take(0) completes at once: with loopSeconds 0 nothing follows,
        // while with loopSeconds 180 the timers reset and a full 180 s countdown begins
        // immediately.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(total)
                .map(l -> remainingSeconds(total, l))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {

                               @Override
                               public void onNext(Long aLong) {
                                   Log.d("quququ", "value--->" + aLong);
                                   Logger.debug(String.valueOf(aLong));
                               }

                               @Override
                               public void onError(Throwable e) {
                                   stopTimer();
                               }

                               @Override
                               public void onComplete() {
                                   if (loopSeconds > 0) {
                                       startTimer(0);
                                       startCountdown(loopSeconds);
                                   }
                               }

                               @Override
                               public void onSubscribe(Disposable d) {
                                   // Each new countdown replaces the stored Disposable; when
                                   // onComplete starts the next one, the previous one has already
                                   // completed.
                                   countdownDisposable = d;
                                   countingDown = true;
                               }
                           }
                );
    }

    /**
     * Converts a tick index to seconds left: total 180 with tick 0 gives 180, and tick 179 gives
     * 1.
     */
    private static Long remainingSeconds(int total, Long elapsed) {
        return total - elapsed;
    }

    /**
     * For three models a photo is refused while recording. Otherwise the reply is classed in this
     * order: "OK" means taken, "SD card error" gets its own toast, and anything else gets the same
     * toast as a request error.
     */
    private void takePhoto() {
        if (("BL980WiFi".equals(AppConfig.model)
                || "BL990WiFi".equals(AppConfig.model)
                || "M17_Dynamic".equals(AppConfig.model))
                && recording) {
            showToast(2131820917);
        } else {
            cameraApi.send(
                    "set",
                    "Video",
                    "capture",
                    new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            if (s.contains("OK")) {
                                showToast(2131820905);
                            } else if (s.contains("SD card error")) {
                                showToast(2131820910);
                            } else {
                                showToast(2131820904);
                            }
                        }

                        @Override
                        protected void onError(Throwable e) {
                            showToast(2131820904);
                            Logger.error(String.valueOf(e));
                        }
                    });
        }
    }

    /**
     * Only disposes the subscription; countingDown keeps its value, and resetRecordUi clears it
     * after calling this.
     */
    final void cancelCountdown() {
        if (countdownDisposable != null &&
                !countdownDisposable.isDisposed()) {
            Logger.debug("disposable.dispose();");
            countdownDisposable.dispose();
        }
    }

    /**
     * On an "OK" reply the new index and text are stored, and message 1 relabels the views; other
     * replies only toast. Either way the stream restarts a second later, which is needed because
     * the popup's selection stopped and released the player before sending. A request error
     * restarts the stream at once.
     */
    private void setResolution(int index, String option) {
        cameraApi.send("set", "Videores", option, new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable e) {
                TipDialog.dismiss();
                playCurrentUrl();
                showToast(2131820713);
            }

            @Override
            protected void onSuccess(String s) {
                if (s.contains("OK")) {
                    showToast(2131821098);
                    resIndex = index;
                    resText = option;
                    handler.sendEmptyMessage(1);
                } else {
                    showToast(2131820713);
                }
                handler.postDelayed(() -> refreshVideo(), 1000);
            }

            private void refreshVideo() {
                playCurrentUrl();
            }
        });
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        //do nothing
    }

    @Override
    protected int getLayoutId() {
        return 2131492942;
    }

    /**
     * Refused while recording. One model first sends the Playback enter command and opens settings
     * whatever the reply; the other models open settings directly. finish() ends this screen, so
     * onDestroy runs its cleanup.
     */
    private void openSettings() {
        if (recording) {
            TipDialog.dismiss();
            showToast(2131820917);
        } else {
            if ("T550_Dynamic".equals(AppConfig.model)) {
                cameraApi.send("set", "Playback", "enter", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        Log.d("popping", "goSettings 设置界面进去发MS_PLAYBACK--->" + s);
                        launchActivity(CameraSettingsActivity.class);
                        finish();
                        overridePendingTransition(2130772036, 2130772038);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        launchActivity(CameraSettingsActivity.class);
                        finish();
                        overridePendingTransition(2130772036, 2130772038);

                    }
                });
            } else {
                launchActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(2130772036, 2130772038);
            }
        }
    }


    /**
     * Both branches first query the status and refuse with a toast while the reply contains
     * "Recording". For the listed models the camera is told to enter playback before the gallery
     * opens, and the gallery opens even when that command or the status query fails. The other
     * models open it without that command, also on a query error.
     */
    private void openPlayback() {
        if ("LS12_Dynamic".equals(AppConfig.model) ||
                "LS07".equals(AppConfig.model) ||
                "1854_Dynamic".equals(AppConfig.model) ||
                "T550_Dynamic".equals(AppConfig.model) ||
                "1852_Dynamic".equals(AppConfig.model) ||
                "D200_Dynamic".equals(AppConfig.model) ||
                "DEKKA-DK20".equals(AppConfig.model) ||
                "1856_Dynamic".equals(AppConfig.model) ||
                "M301_R_Dynamic".equals(AppConfig.model)) {
            cameraApi.query("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    if (s.contains("Recording")) {
                        TipDialog.dismiss();
                        showToast(2131820917);
                    } else {
                        cameraApi.send("set", "Playback", "enter", new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String s) {
                                launchActivity(MstarCameraPhotosActivity.class);
                                finish();
                                overridePendingTransition(2130772036, 2130772038);
                            }

                            @Override
                            protected void onError(Throwable e) {
                                launchActivity(MstarCameraPhotosActivity.class);
                                finish();
                                overridePendingTransition(2130772036, 2130772038);

                            }
                        });
                    }
                }

                @Override
                protected void onError(Throwable e) {
                    cameraApi.send("set", "Playback", "enter", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String s) {
                            launchActivity(MstarCameraPhotosActivity.class);
                            finish();
                            overridePendingTransition(2130772036, 2130772038);
                        }

                        @Override
                        protected void onError(Throwable e) {
                            launchActivity(MstarCameraPhotosActivity.class);
                            finish();
                            overridePendingTransition(2130772036, 2130772038);

                        }
                    });
                }
            });
        } else {
            cameraApi.query("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    if (s.contains("Recording")) {
                        TipDialog.dismiss();
                        showToast(2131820917);
                    } else {
                        launchActivity(MstarCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(2130772036, 2130772038);
                    }
                }

                @Override
                protected void onError(Throwable e) {
                    launchActivity(MstarCameraPhotosActivity.class);
                    finish();
                    overridePendingTransition(2130772036, 2130772038);
                }
            });
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode 4 is KeyEvent.KEYCODE_BACK. Returning true keeps the default back handling from
        // finishing the activity, so exitLive alone decides between returning to portrait and
        // leaving.
        if (keyCode == 4) {
            exitLive();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TipDialog.dismiss();
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onDestroy() {
        // removeCallbacksAndMessages(null) drops every pending message and Runnable on this
        // handler, including the self-reposting refreshNetSpeed and delayed status checks, so none
        // of those already queued runs afterwards. Unregistering from RxBus stops rxBusEvent
        // calls.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        cancelCountdown();
        if ("M300_Dynamic".equals(AppConfig.model) ||
                "LS12_Dynamic".equals(AppConfig.model) ||
                "LS07".equals(AppConfig.model) ||
                "1855_Dynamic".equals(AppConfig.model) ||
                "1854_Dynamic".equals(AppConfig.model) ||
                "T550_Dynamic".equals(AppConfig.model) ||
                "1852_Dynamic".equals(AppConfig.model) ||
                "D200_Dynamic".equals(AppConfig.model) ||
                "DEKKA-DK20".equals(AppConfig.model) ||
                "M17_Dynamic".equals(AppConfig.model) ||
                "1856_Dynamic".equals(AppConfig.model) ||
                "M301_R_Dynamic".equals(AppConfig.model)) {
            if (handler != null) {
                handler.removeCallbacks(refreshNetSpeed);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int i) {
        // The player reports states as ints. State 1 shows the loading dialog and 2 closes it.
        // State 3 also hides the progress image and, while recording, shows the recording UI with
        // its animated GIF. State -1 asks the view to refresh.
        switch (i) {
            case 1:
                ActivityUtil.showLoading(this, getResources().getString(2131820954));
                break;
            case 2:
                TipDialog.dismiss();
                break;
            case 3:
                hideProgress();
                TipDialog.dismiss();
                if (recording) {
                    showRecordingUi();
                    try {
                        GifDrawable gifFromResource =
                                new GifDrawable(getResources(), 2131230989);
                        gifImageView.setImageDrawable(gifFromResource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case -1:
                video_view.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Each resume forces portrait through message 6, rereads resolution and mic from the
        // camera menu, and restarts the stream that onPause released.
        super.onResume();
        handler.sendEmptyMessage(6);
        loadCameraMenu();
        playCurrentUrl();
    }

    @Override
    protected void onStart() {
        // Starts WiFiMonitorService on every start. It is stopped only through stopWifiService,
        // which the exit paths call.
        super.onStart();
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the tvRes label animation while the screen is hidden.
        tvRes.cancelAnimation();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(2131099831)
                .init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // handler must exist before anything below posts to it: loadMenu callbacks,
        // startMicRefresh and the delayed status check.
        handler = new UiHandler(this);
        tivMicV.setTextColor(getResources().getColor(2131099905));
        tivSwitchCam.setTextColor(getResources().getColor(2131099905));
        if ("Z300".equals(AppConfig.model)) {
            tivPIP.setTextColor(getResources().getColor(2131099905));
        }
        RxBus.getDefault().register(this);
        video_view.setKeepScreenOn(true);
        // Read before any orientation change, so it holds the portrait height that setOrientation
        // restores.
        savedFrameHeight = frameLayout.getLayoutParams().height;
        cameraApi = new ApiClient();

        // The popup's labels come from a fixed array for each model group. The menu models instead
        // get them from the device through loadMenu, and resOptions stays null until that reply is
        // handled by message 8 or 9.
        if ("BL980WiFi".equals(AppConfig.model)
                || "BL990WiFi".equals(AppConfig.model)
                || "S6".equals(AppConfig.model)
                || "DT380".equals(AppConfig.model)
                || "DT380_DIGMA".equals(AppConfig.model)) {
            resOptions = getResources().getStringArray(2130903098);
        } else if ("LAMAX_S9D".equals(AppConfig.model)) {
            llMicH.setVisibility(View.VISIBLE);
            resOptions = getResources().getStringArray(2130903124);
        } else if ("M300_Dynamic".equals(AppConfig.model) ||
                "LS12_Dynamic".equals(AppConfig.model) |
                        "LS07".equals(AppConfig.model) ||
                        "1854_Dynamic".equals(AppConfig.model) ||
                        "T550_Dynamic".equals(AppConfig.model) ||
                        "1852_Dynamic".equals(AppConfig.model) ||
                        "D200_Dynamic".equals(AppConfig.model) ||
                        "DEKKA-DK20".equals(AppConfig.model) ||
                        "M17_Dynamic".equals(AppConfig.model) ||
                        "1855_Dynamic".equals(AppConfig.model) ||
                        "1856_Dynamic".equals(AppConfig.model) ||
                        "M301_R_Dynamic".equals(AppConfig.model)) {
            loadMenu();

            // Begins the 2 s receive-rate sampling in refreshNetSpeed, only for these models.
            startMicRefresh();
        } else {
            resOptions = getResources().getStringArray(2130903097);
        }
        handler.sendMessageDelayed(Message.obtain(), 60000);

        // May be null; playCurrentUrl then substitutes the fallback URL.
        playUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        initPlayer();
        // Only these models show the recording chronometers and load the loop length and recorded
        // duration.
        if ("LS07".equals(AppConfig.model) ||
                "1854_Dynamic".equals(AppConfig.model) ||
                "T550_Dynamic".equals(AppConfig.model) ||
                "1852_Dynamic".equals(AppConfig.model) ||
                "D200_Dynamic".equals(AppConfig.model) ||
                "DEKKA-DK20".equals(AppConfig.model) ||
                "1855_Dynamic".equals(AppConfig.model) ||
                "1856_Dynamic".equals(AppConfig.model) ||
                "M301_R_Dynamic".equals(AppConfig.model)) {
            mTimer.setVisibility(View.VISIBLE);
            mLiveVideoTimeH.setVisibility(View.VISIBLE);
            loadRecordSettings();
        } else {
            mTimer.setVisibility(View.INVISIBLE);
            mLiveVideoTimeH.setVisibility(View.INVISIBLE);

        }

        // syncDeviceTime ends by calling refreshCamId, which picks and starts the stream for the
        // current camera.
        syncDeviceTime();
        // The status check waits 1.5 s. If the camera is not recording, checkVideoStatus sends the
        // record command.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkVideoStatus();
            }
        }, 1500);

    }

    /**
     * The progress image shown here stays until state 3 reaches onPlayStateChanged. One model gets
     * a fixed configuration value and the rest get AppConfig.cameraType. Registering this activity
     * as listener routes state changes to onPlayStateChanged.
     */
    protected void initPlayer() {
        showProgress();
        IjkPlayer player = new IjkPlayer(this);
        if ("KM300".equals(AppConfig.model)) {
            player.setVideoConfiguration(10086);
        } else {
            player.setVideoConfiguration(AppConfig.cameraType);
        }
        video_view.setPlayerConfig(new PlayerConfig.Builder().usingSurfaceView().setCustomMediaPlayer(player).build());
        video_view.addOnVideoViewStateChangeListener(this);
        mRes.setText(resText);
    }

    /**
     * Holds the activity only weakly so that queued messages, some delayed by seconds, do not keep
     * a finished activity reachable; a cleared reference drops the message.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<LiveMStarActivity> activityRef;

        UiHandler(LiveMStarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) return;
            switch (msg.what) {
                // Turns the device's resolution id into a label: "Full@@HD\r" becomes "Full@HD",
                // then "Full HD", then "Full HD(1080P)". Null or empty text is shown as is.
                case 1:
                    String resolution = activityRef.get().resText;
                    if (!TextUtils.isEmpty(resolution)) {
                        resolution =
                                resolution.replace("@@", "@").replace("@", " ").replace("\r", "");
                        if (resolution.equals("Full HD")) {
                            resolution = "Full HD(1080P)";
                        } else if (resolution.equals("Super Full HD")) {
                            resolution = "Super Full HD(1296P)";
                        }
                    }
                    activityRef.get().mRes.setText(resolution);
                    activityRef.get().tvRes.setText(resolution);
                    break;

                // Codes 2 and 3 switch the SD card indicator and enable or disable the gallery and
                // snapshot controls.
                case 2:
                    activityRef.get().showSdReady();
                    break;

                case 3:
                    activityRef.get().showSdMissing();
                    break;

                // Codes 4 and 5 show or hide the overlay controls; toggleControls queues code 5
                // four seconds after showing them.
                case 4:
                    activityRef.get().toggleControls(activityRef.get().showTag);
                    break;

                case 5:
                    activityRef.get().toggleControls(activityRef.get().hideTag);
                    break;

                // Code 6 returns to portrait; exitLive and onResume send it.
                case 6:
                    activityRef.get().setOrientation(activityRef.get().portraitTag);
                    break;

                // Code 7 redraws the mic text colour and both mic icons from soundOn.
                case 7:
                    activityRef.get().tivMicV.setTextColor(activityRef.get().getResources().getColor(2131099702));
                    activityRef.get().tivMicV.setDrawableTop(activityRef.get().tivMicV, activityRef.get().soundOn ? 2131623979 : 2131623977);
                    activityRef.get().ivMicH.setImageResource(activityRef.get().soundOn ? 2131623980 : 2131623978);
                    break;

                case 8:
                    //分辨率
                    activityRef.get().resOptions = new String[activityRef.get().resList.size()];
                    for (int i = 0; i < activityRef.get().resList.size(); i++) {
                        String opt = activityRef.get().resList.get(i);
                        if (!TextUtils.isEmpty(activityRef.get().resList.get(i))) {
                            opt = activityRef.get().resList.get(i)
                                    .replace("@@", "@")
                                    .replace("@", " ")
                                    .replace("\r", "");
                            if (opt.equals("Full HD")) {
                                opt = "Full HD(1080P)";
                            } else if (opt.equals("Super Full HD")) {
                                opt = "Super Full HD(1296P)";
                            }
                        }
                        activityRef.get().resOptions[i] = opt;
                    }
                    activityRef.get().loadCameraMenu();
                    break;
                case 9:
                    // Code 9 falls back to a fixed array when the device menu could not be loaded.
                    activityRef.get().resOptions = activityRef.get().getResources().getStringArray(2130903099);
                    break;
                default:
                    break;
            }
        }
    }

    private final int TOGGLE_ANIMATION_DURATION = 300;

    /**
     * Shown controls use the landscape overlay set or the portrait mLive panel, depending on
     * landscape. Showing queues message 5 to hide them after 4 s unless isRepeatedWithin(4000L) is
     * true; hiding queues nothing. Any other tag does nothing.
     */
    private void toggleControls(String showHide) {
        switch (showHide) {
            case showTag:
                controlsShown = true;
                if (landscape) {
                    AnimationUtils.getInstance().fadeIn(mMic_pic, TOGGLE_ANIMATION_DURATION);

                    AnimationUtils.getInstance().showFromTop(mLinearHead, TOGGLE_ANIMATION_DURATION);

                    AnimationUtils.getInstance().showFromBottom(mLinearBottom, TOGGLE_ANIMATION_DURATION);
                } else {
                    AnimationUtils.getInstance().showFromBottom(mLive, TOGGLE_ANIMATION_DURATION);
                }

                if (isRepeatedWithin(4000L)) {
                    return;
                }
                handler.sendEmptyMessageDelayed(5, 4000);
                break;
            case hideTag:
                controlsShown = false;
                if (landscape) {
                    AnimationUtils.getInstance().fadeOut(mMic_pic, TOGGLE_ANIMATION_DURATION);

                    AnimationUtils.getInstance().hideToTop(mLinearHead, TOGGLE_ANIMATION_DURATION);

                    AnimationUtils.getInstance().hideToBottom(mLinearBottom, TOGGLE_ANIMATION_DURATION);
                } else {
                    AnimationUtils.getInstance().hideToBottom(mLive, TOGGLE_ANIMATION_DURATION);
                }
                break;
        }
    }

    /**
     * Greys the capture, snapshot, gallery and record labels and makes the gallery and snapshot
     * targets unclickable; showSdReady undoes each change.
     */
    private void showSdMissing() {
        ijk_img_sd.setVisibility(View.GONE);
        ijk_img_sd_no.setVisibility(View.VISIBLE);
        ivCapture.setImageTintList(ColorStateList.valueOf(getResources().getColor(2131099905)));
        tivSnap.setTextColor(getResources().getColor(2131099905));
        tivGalley.setTextColor(getResources().getColor(2131099905));
        tivRecordV.setTextColor(getResources().getColor(2131099905));
        cvGalley.setClickable(false);
        tivSnap.setClickable(false);
        llShot.setClickable(false);
    }

    private void showSdReady() {
        ijk_img_sd.setVisibility(View.VISIBLE);
        ijk_img_sd_no.setVisibility(View.GONE);
        ivCapture.setImageTintList(null);
        tivSnap.setTextColor(getResources().getColor(2131100145));
        tivGalley.setTextColor(getResources().getColor(2131099702));
        tivRecordV.setTextColor(getResources().getColor(2131099702));
        cvGalley.setClickable(true);
        tivSnap.setClickable(true);
        llShot.setClickable(true);
    }

    /**
     * Shows the recording GIF view along with the recording text and icons; resetRecordUi reverses
     * them.
     */
    final void showRecordingUi() {
        gifImageView.setVisibility(View.VISIBLE);
        mTvLiveRecordData.setText(2131820926);
        tivRecordV.setDrawableTop(tivRecordV, 2131623989);
        tivRecordH.setDrawableLeft(tivRecordH, 2131623989);
    }

    /**
     * Besides restoring the idle look, stops the countdown and chronometers and clears
     * countingDown so that the next recording can start a fresh countdown.
     */
    final void resetRecordUi() {
        gifImageView.setVisibility(View.INVISIBLE);
        mTvLiveRecordData.setText(2131820925);
        tivRecordV.setDrawableTop(tivRecordV, 2131623988);
        tivRecordH.setDrawableLeft(tivRecordH, 2131623988);
        cancelCountdown();
        stopTimer();
        countingDown = false;
    }

    /**
     * Plays url, or the fallback when it is null, without storing anything in playUrl; the callers
     * here set playUrl themselves first.
     */
    private void playStream(String url) {
        if (url != null) {
            video_view.setUrl(url);
            video_view.start();
            video_view.setScreenScale(3);
        } else {
            video_view.setUrl("rtsp://192.72.1.1/liveRTSP/av4");
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    /**
     * Unlike playStream, writes the fallback into playUrl, so later comparisons against frontUrl
     * see a non-null URL.
     */
    private void playCurrentUrl() {
        if (playUrl != null) {
            video_view.setUrl(playUrl);
            video_view.start();
            video_view.setScreenScale(3);
        } else {
            playUrl = "rtsp://192.72.1.1/liveRTSP/av4";
            video_view.setUrl("rtsp://192.72.1.1/liveRTSP/av4");
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    private void setOrientation(String portraitLandscape) {
        //重置控制器隐藏消息
        handler.sendEmptyMessage(4);
        // Message 4 is only queued, so toggleControls runs after this method returns and sees the
        // new landscape value. Landscape hides the portrait panels, shows the overlay set, goes
        // fullscreen, lets the sensor choose the landscape side and stretches the video frame.
        // Portrait reverses these steps and restores the saved frame height.
        switch (portraitLandscape) {
            case landscapeTag:
                landscape = true;
                mFunction.setVisibility(View.GONE);
                mLive.setVisibility(View.GONE);
                mLinearHead.setVisibility(View.VISIBLE);
                mMic_pic.setVisibility(View.VISIBLE);
                mLinearBottom.setVisibility(View.VISIBLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                break;
            case portraitTag:
                landscape = false;
                mFunction.setVisibility(View.VISIBLE);
                mLive.setVisibility(View.VISIBLE);
                mLinearHead.setVisibility(View.GONE);
                mMic_pic.setVisibility(View.GONE);
                mLinearBottom.setVisibility(View.GONE);
                // Blocks the calling thread, here the main thread, for 700 ms before leaving
                // fullscreen.
                SystemClock.sleep(700);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // With savedFrameHeight 0 the frame keeps the MATCH_PARENT size set for landscape.
                if (savedFrameHeight != 0) {
                    frameLayout.getLayoutParams().height = savedFrameHeight;
                    frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                break;
        }
    }

    /**
     * The requested mode is the opposite of soundOn. Three models use the SoundRecord key and also
     * close a progress dialog; the rest use addMIC. soundOn flips only on a reply with "OK", and
     * message 7 then redraws the icons.
     */
    private void toggleMic() {
        String mode = soundOn ? "OFF" : "ON";
        if ("1854_Dynamic".equals(AppConfig.model) ||
                "1855_Dynamic".equals(AppConfig.model) ||
                "T550_Dynamic".equals(AppConfig.model)) {
            cameraApi.send("set", "SoundRecord", mode, new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    SYSDiaLogUtils.dismissProgress();
                    if (s.contains("OK")) {
                        soundOn = !soundOn;
                        handler.sendEmptyMessage(7);
                        showToast(2131821098);
                    }
                }

                @Override
                protected void onError(Throwable e) {
                    showToast(2131820713);
                    SYSDiaLogUtils.dismissProgress();
                }
            });
        } else {
            cameraApi.send("set", "addMIC", mode, new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String s) {
                    if (s.contains("OK")) {
                        soundOn = !soundOn;
                        handler.sendEmptyMessage(7);
                        showToast(2131821098);
                    }
                }

                @Override
                protected void onError(Throwable e) {
                    showToast(2131820713);
                }
            });
        }
    }

    final void showRecordToast(boolean recording) {
        if (recording) {
            showToast(2131820925);
        } else {
            showToast(2131820918);
        }
    }

    /**
     * Drops the toast when isRepeatedWithin(2000L) is true; otherwise shows it for 1000 ms at the
     * bottom.
     */
    final void showToast(int resId) {
        if (isRepeatedWithin(2000L)) return;
        new TipToast.Builder(this)
                .setText(resId)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    private void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * A failed switch to rear shows a toast and greys the PIP label. On "OK", the menu models with
     * both paths known swap playUrl between front and rear and play it. Then the view is refreshed
     * and refreshCamId queries the camera and plays its actual source. Any other failure only
     * closes the loading dialog and sets the label colour.
     */
    private void switchCameraTo(String camera) {
        cameraApi.send(
                "setcamid",
                "Camera.Preview.Source.1.Camid",
                camera,
                new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (camera.equals("rear") && !s.contains("OK")) {
                            TipDialog.dismiss();
                            showToast(2131820909);
                            tivPIP.setTextColor(getResources().getColor(2131099905));
                        } else if (s.contains("OK")) {
                            if (("M300_Dynamic".equals(AppConfig.model)
                                    || "LS12_Dynamic".equals(AppConfig.model) ||
                                    "LS07".equals(AppConfig.model) ||
                                    "1854_Dynamic".equals(AppConfig.model) ||
                                    "T550_Dynamic".equals(AppConfig.model) ||
                                    "1852_Dynamic".equals(AppConfig.model) ||
                                    "D200_Dynamic".equals(AppConfig.model) ||
                                    "DEKKA-DK20".equals(AppConfig.model) ||
                                    "M17_Dynamic".equals(AppConfig.model) ||
                                    "1855_Dynamic".equals(AppConfig.model) ||
                                    "1856_Dynamic".equals(AppConfig.model) ||
                                    "M301_R_Dynamic".equals(AppConfig.model)
                            ) && !TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(rearUrl)) {
                                // Any URL other than the front path, including the fallback,
                                // counts as rear and is replaced by the front path.
                                if (playUrl.equals(frontUrl)) {
                                    //当前是前摄，切换到后摄
                                    playUrl = rearUrl;
                                    playStream(rearUrl);
                                } else {
                                    playUrl = frontUrl;
                                    playStream(frontUrl);
                                }

                            }
                            if (video_view != null) {
                                video_view.refresh();
                            }
                            refreshCamId();
                            tivPIP
                                    .setTextColor(
                                            getResources().getColor(2131099702));
                        } else {
                            TipDialog.dismiss();
                            tivPIP
                                    .setTextColor(
                                            getResources().getColor(2131099702));
                        }
                    }

                    @Override
                    protected void onError(Throwable e) {
                        TipDialog.dismiss();
                        showToast(2131820695);
                    }
                });
    }

    /**
     * A reply containing "front" shows the front icon and plays frontUrl; any other reply counts
     * as rear and plays rearUrl. When either path is empty, the fallback URL plays instead. A
     * request error only hides the icon and leaves the stream alone.
     */
    private void refreshCamId() {
        cameraApi.query("get", "Camera.Preview.Source.1.Camid", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                ivCamId.setVisibility(View.VISIBLE);
                ivCamId.setImageResource(s.contains("front") ? 2131624035 : 2131624038);
                tivPIP.setDrawableTop(tivPIP, s.contains("front") ? 2131623974 : 2131623975);
                if (s.contains("front")) {
                    if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(rearUrl)) {
                        playUrl = frontUrl;
                        playStream(playUrl);
                    } else {
                        playUrl = "rtsp://192.72.1.1/liveRTSP/av4";
                        playStream(playUrl);
                    }
                } else {
                    if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(rearUrl)) {
                        playUrl = rearUrl;
                        playStream(playUrl);
                    } else {
                        playUrl = "rtsp://192.72.1.1/liveRTSP/av4";
                        playStream(playUrl);
                    }
                }
            }

            @Override
            protected void onError(Throwable e) {
                ivCamId.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The front path becomes both frontUrl and the URL to play. Item ids of every menu whose id is
     * "Videores" or "VideoRes" go into resList, which is cleared first so that a repeat call does
     * not duplicate them. Message 8 then builds resOptions, and a failure sends message 9 for the
     * fixed fallback list.
     */
    private void loadMenu() {
        cameraApi.fetchMenu(new ResponseCallback<MstarCamMenu>() {
            @Override
            protected void onSuccess(MstarCamMenu menu) {
                playUrl = frontUrl = menu.getLiveFrontPath();
                rearUrl = menu.getLiveRearPath();
                resList.clear();
                List<MstarMenu> menuList = menu.getMenuList();
                for (int i = 0; i < menuList.size(); i++) {
                    String id = menuList.get(i).getId();
                    if ("Videores".equals(id) || "VideoRes".equals(id)) {
                        List<MstarMenuItem> itemList = menuList.get(i).getItemList();
                        for (int j = 0; j < itemList.size(); j++) {
                            String s1 = itemList.get(j).getId();
                            resList.add(s1);
                        }
                    }
                }
                handler.sendEmptyMessage(8);
            }

            @Override
            protected void onError(Throwable e) {
                handler.sendEmptyMessage(9);
            }
        });
    }

    /**
     * Sends the phone's local time in the '$'-separated form below. refreshCamId runs after a
     * reply or an error, so the camera source and stream are set up either way.
     */
    private void syncDeviceTime() {
        long timeMillis = System.currentTimeMillis();
        // Local time with every field separated by '$', with ASCII digits whatever the locale.
        String time = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.US).format(timeMillis);
        cameraApi.send(
                "set",
                "TimeSettings",
                time,
                new ResponseCallback<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        refreshCamId();
                    }

                    @Override
                    protected void onError(Throwable e) {
                        refreshCamId();
                    }
                });
    }

    /**
     * The reply is split on "\n", so each line may keep a trailing "\r", which the parsing strips
     * or tolerates. A VideoRes line becomes resText under the same label rules as message 1, and
     * message 1 then shows it. The mic line uses SoundRecord for three models and addMIC for the
     * rest. A non-empty value sets soundOn to whether it contains "ON": "ON\r" gives true and
     * "OFF" gives false. Request errors are ignored.
     */
    private void loadCameraMenu() {
        cameraApi.query("get", "Camera.Menu.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                String[] tmp = s.split("\\n");
                for (String text : tmp) {
                    if (text.contains("Camera.Menu.VideoRes=")) {
                        resText =
                                text.replace("Camera.Menu.VideoRes=", "")
                                        .replace("@@", "@")
                                        .replace("@", " ")
                                        .replace("\r", "");
                        if (resText.equals("Full HD")) {
                            resText = "Full HD(1080P)";
                        } else if (resText.equals("Super Full HD")) {
                            resText = "Super Full HD(1296P)";
                        }
                        // resIndex is set to the first option contained in the display text; with
                        // no match, or before the device menu has given the options (message 8
                        // reads this again then), the previous index stays.
                        for (int i = 0; resOptions != null && i < resOptions.length; i++) {
                            if (resText.contains(resOptions[i])) {
                                resIndex = i;
                                break;
                            }
                        }
                        handler.sendEmptyMessage(1);
                    }
                    if ("1854_Dynamic".equals(AppConfig.model) ||
                            "1855_Dynamic".equals(AppConfig.model) ||
                            "T550_Dynamic".equals(AppConfig.model)) {
                        if (text.contains("SoundRecord")) {
                            String record = text.replace("Camera.Menu.SoundRecord=", "");
                            if (!record.isEmpty()) {
                                soundOn = record.contains("ON");
                                handler.sendEmptyMessage(7);
                            }
                        }
                    } else {
                        if (text.contains("Camera.Menu.addMIC=")) {
                            String record = text.replace("Camera.Menu.addMIC=", "");
                            if (!record.isEmpty()) {
                                soundOn = record.contains("ON");
                                handler.sendEmptyMessage(7);
                            }
                        }
                    }
                }
            }

            @Override
            protected void onError(Throwable e) {
            }
        });
    }

    /**
     * Returns 0 when per-UID receive stats are unsupported. Otherwise it returns the device-wide
     * received total from getTotalRxBytes in KiB, not the UID figure: 5,242,880 bytes gives 5120.
     */
    private long getRxKb(Context context) {
        long rxBytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        return (rxBytes == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getTotalRxBytes() / 1024);
    }

    /**
     * KiB total seen at the previous sample.
     */
    private long lastRxBytes = 0;

    /**
     * Time of the previous sample in ms.
     */
    private long lastSampleTime = 0;
    /**
     * Number of consecutive low-rate samples plus one; starts at 1.
     */
    private int count = 1;

    /**
     * Samples once and reposts itself every 2 s; it runs until onDestroy removes the handler's
     * callbacks.
     */
    Runnable refreshNetSpeed =
            new Runnable() {
                @Override
                public void run() {
                    sampleNetSpeed(mTvLiveMicData);
                    handler.postDelayed(this, 2000);
                }
            };

    // Restarts the stream after several consecutive samples with a very low receive rate.
    private void sampleNetSpeed(TextView data) {
        long rxBytes = getRxKb(mContext);
        long now = System.currentTimeMillis();
        // Integer KiB per ms times 2000, i.e. KiB per two seconds. 30 KiB over 2000 ms gives 30 ×
        // 1000 × 2 / 2000 = 30, which is not low; 15 KiB gives 15, which is.
        long transceiverBytes = (rxBytes - lastRxBytes) * 1000 * 2 / (now - lastSampleTime);
        lastSampleTime = now;
        lastRxBytes = rxBytes;
        // Four low samples in a row take count from 1 to 5. The fifth low sample in a row, about
        // 10 s at 2 s spacing, pauses and refreshes the player and resets count. Any sample of 20
        // or more resets count to 1.
        if (transceiverBytes < 20) {
            if (count > 4) {
                if (video_view != null) {
                    video_view.pause();
                    video_view.refresh();
                }
                count = 1;
            } else {
                count++;
            }
        } else {
            count = 1;
        }
    }

    /**
     * Posts refreshNetSpeed at once; does nothing if handler is still null.
     */
    @SuppressLint("SuspiciousIndentation")
    private void startMicRefresh() {
        if (handler != null)
            handler.post(refreshNetSpeed);
    }

    private void stopWifiService() {
        // Stops the service that onStart starts.
        stopService(new Intent(LiveMStarActivity.this, WiFiMonitorService.class));
    }

    /**
     * Three queries run in sequence, each started from the previous reply. The status sets
     * recording, the menu gives loopSeconds, and VideoDuration gives videoDuration and shows the
     * recording UI when recording. An error in the second or third query ends the chain silently,
     * leaving those values as they were; only a status error closes the loading dialog.
     */
    private void loadRecordSettings() {
        cameraApi.query("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                recording = s.contains("Videomode") && s.contains("Recording");
                cameraApi.query("get", "Camera.Menu.*", new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        String[] tmp = s.split("\\n");
                        for (String text : tmp) {
                            if (text.contains("Camera.Menu.LoopingVideo=")) {
                                String value =
                                        text.replace("Camera.Menu.LoopingVideo=", "").replace("\r", "");
                                // Expects values like "3MIN", giving 3 × 60 = 180 s. A value
                                // without "MIN" leaves loopSeconds unchanged.
                                if (value.contains("MIN")) {
                                    int minutes =
                                            Integer.parseInt(value.substring(0, value.indexOf("MIN")));
                                    loopSeconds = minutes * 60;
                                }
                            }
                        }
                        cameraApi.query("get", "VideoDuration", new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String s) {
                                String[] tmp = s.split("\\n");
                                for (String text : tmp) {
                                    if (text.contains("VideoDuration")) {
                                        String value = text.replace("VideoDuration=", "");
                                        // The text after "VideoDuration=" is parsed as is;
                                        // anything but an optional sign and digits makes parseInt
                                        // throw NumberFormatException.
                                        videoDuration = Integer.parseInt(value);
                                        if (recording) {
                                            showRecordingUi();
                                        }
                                    }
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

            @Override
            protected void onError(Throwable e) {
                TipDialog.dismiss();
            }
        });
    }

    /**
     * Sends the same record command whether or not the camera is recording. RecordCommandCallback
     * reads the status afterwards to learn which state resulted, and a true toast lets it announce
     * a start.
     */
    private void startRecord(boolean toast) {
        cameraApi.send("set", "Video", "record", new RecordCommandCallback(LiveMStarActivity.this, toast));
    }

    /**
     * counting is the caller's countingDown. When no countdown runs, the chronometers start at the
     * recorded seconds and a full loopSeconds countdown begins: videoDuration 5 and loopSeconds
     * 180 show 00:05 and count 180 down. When one runs, only videoDuration is updated. The first
     * matching line ends the scan.
     */
    final void loadVideoDuration(boolean counting) {
        cameraApi.query("get", "VideoDuration", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                String[] tmp = s.split("\\n");
                for (String text : tmp) {
                    if (text.contains("VideoDuration")) {
                        String value = text.replace("VideoDuration=", "");
                        videoDuration = Integer.parseInt(value);
                        if (!counting) {
                            startTimer(videoDuration);
                            startCountdown(loopSeconds);
                        }
                        break;
                    }
                }
            }

            @Override
            protected void onError(Throwable e) {
            }
        });
    }

    /**
     * Sets each chronometer's base accTime seconds in the past so that it shows that time at once
     * and counts on. accTime 65 puts the base 65,000 ms back, and the display reads 01:05.
     */
    private void startTimer(int accTime) {
        mTimer.setBase(
                (-(accTime * 1000)) +
                        SystemClock.elapsedRealtime());
        mTimer.start();

        mLiveVideoTimeH.setBase(
                (-(accTime * 1000)) +
                        SystemClock.elapsedRealtime());
        mLiveVideoTimeH.start();

    }

    /**
     * Resetting the base to now before stopping leaves both chronometers showing 00:00.
     */
    final void stopTimer() {
        mTimer.setBase(
                SystemClock.elapsedRealtime());
        mTimer.stop();

        mLiveVideoTimeH.setBase(
                SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    /**
     * Refused while recording. Only a true argument animates the tvRes label on opening; onDismiss
     * reverses the animation whichever way the popup was opened.
     */
    private void showResolutionPopup(boolean setDeviceResolution) {
        if (recording) {
            showToast(2131820917);
            return;
        }
        // With an existing popup for which isShow() is true, dismiss() is called and the label animation is
        // reversed.
        if (popup != null && popup.isShow()) {
            popup.dismiss();
            tvRes.animateLevel(getApplicationContext(), tvRes, false);
            return;
        }
        if (setDeviceResolution) {
            tvRes.animateLevel(getApplicationContext(), tvRes, true);
        }

        popup =
                new OptionDialog.OptionDialogBuilder(this)
                        .setDismissListener(new PopupListener() {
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
                        .setItems(

                                resOptions,
                                resIndex,
                                2131100145,
                                new OptionSelectListener() {
                                    @Override
                                    public void onSelect(int position, String option) {
                                        // The player is stopped and released before the command is
                                        // sent; setResolution's callbacks restart the stream.
                                        video_view.stopPlayback();
                                        video_view.release();
                                        ActivityUtil.showLoading(LiveMStarActivity.this, 2131820954);
                                        // For one model the value sent comes from a different
                                        // array at the same position, so the label shown and the
                                        // value sent differ.
                                        if ("LAMAX_S9D".equals(AppConfig.model)) {
                                            option = Arrays.asList(getResources().getStringArray(2130903097)).get(position);
                                        }
                                        if (!TextUtils.isEmpty(option)) {
                                            // Reverses the label rules for the device: "Full
                                            // HD(1080P)" becomes "Full@HD(1080P)" and then
                                            // "Full@HD". Other labels only get spaces turned into
                                            // "@" and "\r" removed.
                                            option =
                                                    option
                                                            .replace(" ", "@")
                                                            .replace("\r", "");
                                            if ((option
                                                    .equals("Full@HD(1080P)"))) {
                                                option = "Full@HD";
                                            } else if ((option
                                                    .equals("Super@Full@HD(1296P)"))) {
                                                option = "Super@Full@HD";
                                            }
                                        }
                                        setResolution(position, option);
                                    }
                                })
                        .show();
    }

    /**
     * A reply with "Videomode" and "Recording" shows the recording UI. For the timer models with
     * no countdown running, it also starts the chronometers at videoDuration and counts down the
     * rest of the segment: loopSeconds 180 and videoDuration 45 give 135. Any other reply sends
     * the record command without a toast, so this check starts recording when the camera is idle.
     * The timing values are whatever loadRecordSettings has stored by then, and 0 before its
     * replies.
     */
    private void checkVideoStatus() {
        cameraApi.query("get", "Camera.Preview.MJPEG.status.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                Logger.debug("LiveMStarActivity_videoStatus_s:" + s);
                recording = s.contains("Videomode") && s.contains("Recording");
                if (s.contains("Videomode") && s.contains("Recording")) {
                    TipDialog.dismiss();
                    showRecordingUi();
                    if (("LS07".equals(AppConfig.model) ||
                            "1854_Dynamic".equals(AppConfig.model) ||
                            "T550_Dynamic".equals(AppConfig.model) ||
                            "1852_Dynamic".equals(AppConfig.model) ||
                            "D200_Dynamic".equals(AppConfig.model) ||
                            "DEKKA-DK20".equals(AppConfig.model) ||
                            "1855_Dynamic".equals(AppConfig.model) ||
                            "1856_Dynamic".equals(AppConfig.model) ||
                            "M301_R_Dynamic".equals(AppConfig.model)) &&
                            !countingDown) {
                        startTimer(videoDuration);
                        // Math.abs keeps the count non-negative: loopSeconds 0 and videoDuration
                        // 45 count down 45.
                        startCountdown(Math.abs(loopSeconds - videoDuration));
                    }
                } else {
                    //开始录制
                    startRecord(false);
                }
            }

            @Override
            protected void onError(Throwable e) {
                // A status error shows a dialog with the error message; its two actions either
                // close it or stop the service and finish.
                TipDialog.dismiss();
                Logger.error("initVideoStatus_videoStatus_throwable:" + e.getMessage());
                DialogHelper helper = DialogHelper.create(LiveMStarActivity.this);
                helper.show(helper, false,
                        getResources().getString(2131820618)
                                + " : " + e.getMessage(),
                        getResources().getString(2131821548),
                        helper::dismiss, this::exitApp);
            }

            private void exitApp() {
                stopWifiService();
                finish();
                overridePendingTransition(2130772038, 2130772036);
            }
        });
    }

    /**
     * Device events arrive as strings under RxBus code 2020. Empty strings and XML payloads are
     * ignored, and unknown strings fall to default. Most cases move to the UI thread with
     * runOnUiThread before touching views or state; the SoundRecord cases only set soundOn and
     * leave drawing to message 7.
     */
    @RxSubscribe(code = 2020)
    public void rxBusEvent(String param) {
        if (TextUtils.isEmpty(param)) return;
        if (param.contains("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>")) return;
        switch (param) {
            // When the rear camera is inserted, a toast shows and the status is rechecked after
            // 800 ms.
            case "RearCamera=INSERT":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkVideoStatus();
                            }
                        },800);
                        ToastUtils.show(2131821097);
                    }
                });
                break;
            case "RearCamera=PULLOUT":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the front stream is playing, the status is rechecked. Otherwise,
                        // including when the fallback URL plays, a dialog appears whose OK
                        // finishes the activity.
                        if (playUrl.equals(frontUrl)) {
                            ToastUtils.show(2131821097);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkVideoStatus();
                                }
                            },800);
                        } else {
                            MessageDialog.show(
                                            LiveMStarActivity.this,
                                            getResources().getString(2131820618),
                                            getResources().getString(2131821097))
                                    .setOnOkButtonClickListener(
                                            (dialog, view) -> {
                                                finish();
                                                return false;
                                            });
                        }
                    }
                });
                break;
            case "SdStatus=READY":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Updates the indicator and the global AppConfig.sdReady flag, then
                        // rechecks the status, which starts recording if the camera is idle.
                        handler.sendEmptyMessage(2);
                        AppConfig.sdReady = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkVideoStatus();
                            }
                        },800);
                    }
                });
                break;
            case "SdStatus=UNREADY":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the global flag and recording, greys the SD-dependent controls
                        // and resets the record UI.
                        AppConfig.sdReady = false;
                        recording = false;
                        handler.sendEmptyMessage(3);
                        showToast(2131820910);
                        resetRecordUi();
                        if ("LS07".equals(AppConfig.model) ||
                                "1854_Dynamic".equals(AppConfig.model) ||
                                "T550_Dynamic".equals(AppConfig.model) ||
                                "1852_Dynamic".equals(AppConfig.model) ||
                                "D200_Dynamic".equals(AppConfig.model) ||
                                "DEKKA-DK20".equals(AppConfig.model) ||
                                "1855_Dynamic".equals(AppConfig.model) ||
                                "1856_Dynamic".equals(AppConfig.model) ||
                                "M301_R_Dynamic".equals(AppConfig.model)) {
                            cancelCountdown();
                            stopTimer();
                        }
                    }
                });
                break;
            case "VideoRecord=OFF":
            case "SPEECH_VIDEO_OFF":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Recording stopped on the device: clears the flag and resets the
                        // recording UI.
                        recording = false;
                        resetRecordUi();
                        if ("LS07".equals(AppConfig.model) ||
                                "1854_Dynamic".equals(AppConfig.model) ||
                                "T550_Dynamic".equals(AppConfig.model) ||
                                "1852_Dynamic".equals(AppConfig.model) ||
                                "D200_Dynamic".equals(AppConfig.model) ||
                                "DEKKA-DK20".equals(AppConfig.model) ||
                                "1855_Dynamic".equals(AppConfig.model) ||
                                "1856_Dynamic".equals(AppConfig.model) ||
                                "M301_R_Dynamic".equals(AppConfig.model)) {
                            cancelCountdown();
                            stopTimer();
                        }
                    }
                });
                break;
            case "VideoRecord=ON":
            case "SPEECH_VIDEO_ON": {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sets recording at once; checkVideoStatus then overwrites it from the
                        // camera's reply.
                        recording = true;
                        checkVideoStatus();
                    }
                });
            }
            break;
            case "SoundRecord=ON": {
                soundOn = true;
                handler.sendEmptyMessage(7);
            }
            break;
            case "SoundRecord=OFF": {
                soundOn = false;
                handler.sendEmptyMessage(7);
            }
            break;
            case "POWER=OFF":
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Resets the recording UI if recording, then shows a dialog whose actions
                        // close it or stop the service and finish.
                        if (recording) {
                            resetRecordUi();
                            if ("LS07".equals(AppConfig.model) ||
                                    "1854_Dynamic".equals(AppConfig.model) ||
                                    "T550_Dynamic".equals(AppConfig.model) ||
                                    "1852_Dynamic".equals(AppConfig.model) ||
                                    "D200_Dynamic".equals(AppConfig.model) ||
                                    "DEKKA-DK20".equals(AppConfig.model) ||
                                    "1855_Dynamic".equals(AppConfig.model) ||
                                    "1856_Dynamic".equals(AppConfig.model) ||
                                    "M301_R_Dynamic".equals(AppConfig.model)) {
                                cancelCountdown();
                                stopTimer();
                            }
                        }
                        DialogHelper helper = DialogHelper.create(LiveMStarActivity.this);
                        helper.show(helper, false,
                                getResources().getString(2131820618),
                                getResources().getString(2131821548),
                                helper::dismiss, this::exitApp);

                    }

                    private void exitApp() {
                        stopWifiService();
                        finish();
                        overridePendingTransition(2130772038, 2130772036);
                    }
                });
                break;
            default:
                break;
        }
    }

}
