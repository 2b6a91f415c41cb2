/*
 * Works out which kind of dash camera the phone's Wi-Fi is joined to and opens the matching
 * live-view screen. A connect attempt runs resetConnections, which clears five per-client failure
 * flags and starts the Hi, Nova, Mstar, jl and GS probes one after another without waiting, using
 * the shared cameraClient and DeviceManager. Two things trigger it: a card tap whose network check
 * reports false, and the Bluetooth helper's Wi-Fi-connected callback. Each probe either chains
 * further requests and opens its live activity, setting AppConfig.cameraType to a value from 1 to
 * 5, or marks its flag and calls checkAllReady or maybeShowGuide, which show the connection guide
 * once the flags say the probes failed. updateWifiState copies the current SSID and address into
 * AppConfig on create and on resume, and the remaining methods handle permissions, Play in-app
 * updates and popup lifecycle.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.jieli.service.CommunicationService;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.service.LeLianSmallMessageService;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.MstarMessageService;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.ui.xpopup.impl.LoadingPopupView;
import cn.com.library.base.activity.BaseCompatActivity;

import com.jalnenor.logmanager.guide.GuidePopupView;
import com.jalnenor.logmanager.guide.TipPopupView;
import com.jalnenor.logmanager.util.LogLifecycle;
import com.jalnenor.logmanager.util.SpUtils;
import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.kongzue.dialog.v3.TipDialog;

import app.sydalin.SydaLinManager;

import utils.Logger;
import utils.ToastUtils;

import util.BleStateListener;
import util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.download.DialogHelper;
import app.download.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import utils.FileLogger;
import utils.ModelChecker;
import utils.QueryParser;
import utils.SizeFormatter;
import utils.StartupChecker;

import config.AppConfig;

import com.google.android.gms.tasks.Task;

import api.ApiClient;
import api.ResponseCallback;

import com.hjq.permissions.OnPermissionCallback;

import state.StateCallback;

import device.DeviceManager;

import rxbus.RxBus;

import listener.DeviceNotifyListener;

import jlstate.StateFormatter;


public class DomesticMainActivity extends BaseCompatActivity {
    private final String tag = "DomesticMainActivity";
    /**
     * One client object is shared by every probe and every chained request. Several success paths
     * call release() on it and then keep sending further requests through it.
     */
    private ApiClient cameraClient = new ApiClient();
    /**
     * Each xxxPending flag becomes true when that client's probe fails and false when it connects.
     * resetConnections clears all five at the start of a round, so true here means "failed this
     * round", not "waiting".
     */
    private boolean novaPending = false;
    private boolean hiPending = false;
    private boolean mstarPending = false;
    /**
     * Written by onJlStatus and read by checkAllReady and maybeShowGuide, the same way as the
     * other four flags.
     */
    public boolean jlPending = false;
    private boolean gsPending = false;
    /**
     * Limits checkAllReady to showing the guide at most once per round. resetConnections sets it
     * true; checkAllReady, a Hi launch or a Nova launch sets it false.
     */
    private boolean initialState = true;
    @BindView(2131296601)
    CardView cvMainWifi;
    @BindView(2131296628)
    ImageView ivWifiFlag;
    @BindView(2131296637)
    ImageView ivWifiIsconnected;
    @BindView(2131296755)
    TextView tvDomesticAdd;
    /**
     * Created lazily by showGuidePopup. Most success paths dismiss it when they open a live
     * screen, and onStart dismisses both popups.
     */
    private GuidePopupView guidePopup;
    private TipPopupView tipPopup;
    /**
     * Created while the activity is constructed, so the delayed runnables of the jl chain run on
     * that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Set once the jl live screen has been opened. From then on every onRestart sends the app
     * device id to DeviceManager again.
     */
    private boolean jlLivePending;
    private String lastSsid;
    private DomesticMainActivity activityRef;
    private String clientIp = "";
    /**
     * Becomes true only in the permission grant callback. Until then, every onResume requests
     * permissions again and reinstalls the Bluetooth helper's state listener.
     */
    private boolean permissionsRequested = false;
    /**
     * Stored from the last Wi-Fi card tap and read only right after it is set.
     */
    private boolean locationEnabled;
    private LoadingPopupView loadingPopup;
    private DialogHelper dialog;


    // Shows the connect guide once every camera client probe has failed
    private void checkAllReady() {
        // Every call dismisses the tip dialog first, even when the guide is not shown, so each
        // reported probe failure clears the waiting tip.
        TipDialog.dismiss();
        // Only four flags are checked; gsPending does not take part, so a GS failure never
        // completes this condition. Example: Hi, Nova, Mstar and jl all fail in one round. The
        // fourth failure shows the guide and flips initialState to false, so further failures in
        // that round do nothing here until resetConnections runs again.
        if (initialState && novaPending && mstarPending && hiPending && jlPending) {
            showConnectGuide();
            SYSDiaLogUtils.dismissProgress();
            initialState = !initialState;
        }
    }

    private void resetConnections() {
        // The flags are cleared before any probe is started, so the failures reported by this
        // round are counted from a clean state.
        initialState = true;
        novaPending = false;
        hiPending = false;
        mstarPending = false;
        jlPending = false;
        gsPending = false;
        // The probes are only started here and answer asynchronously; whichever succeeds first
        // opens its live screen. disconnectClients begins the GS exchange, which unregisters first
        // and then registers.
        registerHiClient();
        queryNovaClient();
        queryMstarClient();
        startJlClient();
        disconnectClients();
    }

    /**
     * Unlike onConnectSuccess, this leaves the progress dialog up; checkAllReady dismisses that
     * itself when it calls here.
     */
    private void showConnectGuide() {
        TipDialog.dismiss();
        showGuidePopup();
    }

    private void maybeShowGuide() {
        // Requires all five flags, gsPending included, and ignores initialState. It can therefore
        // show the guide again in a round where checkAllReady already did; showGuidePopup does not
        // re-show a guide popup that is still visible.
        if (hiPending && jlPending && mstarPending && novaPending && gsPending) {
            showGuidePopup();
        }
    }


    private void disconnectClients() {
        // The GS probe: unregisterClient continues into sendRegister whether the unregister
        // request succeeds or fails.
        unregisterClient();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_domestic_main;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Dark status-bar text on the theme background, with the content laid out clear of the
        // status bar.
        ImmersionBar.with(this).statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.theme_bg)
                .init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Kept so that the permission-denied callback inside the anonymous class can hand this
        // activity to SydaLinManager.
        activityRef = this;
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        RxBus.getDefault().register(this);
        // Type 1 marks the first read: if the phone has no Wi-Fi address yet, updateWifiState
        // shows the connect guide. onResume passes type 2, which never does.
        updateWifiState(1);
        int ver = Build.VERSION.SDK_INT;
        // The unsupported-model hint depends on the platform level: API 30 and below get
        // app_name_hint_wifi, above 30 get app_name_hint_wifi2, and supported models get neither.
        if (ver <= 30 && !ModelChecker.isSupported(AppConfig.model)) {
            ToastUtils.show(R.string.app_name_hint_wifi);
        }
        if (ver > 30 && !ModelChecker.isSupported(AppConfig.model)) {
            ToastUtils.show(R.string.app_name_hint_wifi2);
        }
        // The Bluetooth helper's Wi-Fi connecting and connected callbacks show and dismiss this
        // popup.
        loadingPopup = new LoadingPopupView(this);
    }





    @OnClick({2131296595, 2131296596, 2131296597, 2131296593, 2131296600})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_domestic_main_album:
                openActivity(LocalVideoActivity.class);
                break;
            case R.id.cv_domestic_main_update:
                checkAppUpdate();
                break;
            // The Nova card and the Wi-Fi card share the same connect flow.
            case R.id.cv_domestic_main_novacam:
            case R.id.cv_domestic_main_wifi:
                StartupChecker.check(this, 0);
                locationEnabled = isLocationEnabled(this);
                // With no enabled location provider the network check is skipped entirely and only
                // the guide popup is shown.
                if (locationEnabled) {
                    SYSDiaLogUtils.showProgressDialog(DomesticMainActivity.this, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.connecting));
                    NetworkChecker checker = new NetworkChecker();
                    // The result goes to onLocationResult. Its true branch is posted to the UI
                    // thread; its false branch starts the probes on whichever thread delivers the
                    // result.
                    checker.checkNetwork(isAvailable -> onLocationResult(isAvailable));
                } else {
                    showGuidePopup();
                }
                break;
            case R.id.cv_domestic_main_service:
                Bundle bundle = new Bundle();
                // The about screen always receives NovaAbout as false from this entry point.
                bundle.putBoolean("NovaAbout", false);
                openActivityWithBundle(PersonalAboutActivity.class, bundle);
                break;
            default:
                break;
        }
    }


    private void registerConnectListener() {
        // 注册监听器
        DeviceManager.getInstance().subscribe(false, status -> {
            onJlStatus(status);
        });
    }


    /**
     * Second half of the GS probe, run after unregister. A reply containing OK leads to a
     * time-stamp request and then to the GS live screen. Any other reply is split by a lower-case
     * "no" check into a battery warning or a probe failure.
     */
    private void sendRegister() {
        cameraClient.sendValue("set", "register", AppConfig.ip, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("OK")) {
                    long timestamp = System.currentTimeMillis();
                    // Locale.US keeps the fourteen digits of the yyyyMMddHHmmss stamp in ASCII,
                    // whatever language the device uses.
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                    String formattedDate = sdf.format(timestamp);

                    // The outcome of the time-stamp request does not matter. Both callbacks open
                    // LiveGSActivity, set cameraType 5, clear gsPending, start GSMessageService
                    // and dismiss the guide in the same way, so a change to one must be copied to
                    // the other.
                    cameraClient.sendValue("set", "Camera.Preview.MJPEG.TimeStamp", formattedDate, new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            Intent intent = new Intent(getApplicationContext(), LiveGSActivity.class);
                            startActivity(intent);
                            AppConfig.cameraType = 5;
                            gsPending = false;
                            //直播开启后开启消息推送
                            Intent serviceIntent = new Intent(DomesticMainActivity.this, GSMessageService.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startService(serviceIntent);
                            if (guidePopup != null) {
                                guidePopup.dismiss();
                            }
                        }

                        @Override
                        protected void onError(Throwable error) {
                            Intent intent = new Intent(getApplicationContext(), LiveGSActivity.class);
                            startActivity(intent);
                            AppConfig.cameraType = 5;
                            gsPending = false;
                            //直播开启后开启消息推送
                            Intent serviceIntent = new Intent(DomesticMainActivity.this, GSMessageService.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startService(serviceIntent);

                            if (guidePopup != null) {
                                guidePopup.dismiss();
                            }
                        }
                    });


                } else {
                    // Matched case-insensitively as a substring, so any reply containing those two
                    // letters shows the low-battery toast. For example, "Unknown" lowercases to
                    // "unknown", which contains "no". gsPending then stays false, which keeps
                    // maybeShowGuide from firing in this round.
                    if (response.toLowerCase().contains("no")) {
                        ToastUtils.show(R.string.low_battery_alarm_sound_notice);
                    } else {
                        // checkAllReady ignores gsPending; the flag only feeds maybeShowGuide,
                        // which the other probes call.
                        gsPending = true;
                        checkAllReady();
                    }
                }
            }

            @Override
            protected void onError(Throwable error) {
                // A transport error counts the same as a rejected registration.
                gsPending = true;
                checkAllReady();
            }
        });
    }


    /**
     * Installs the Bluetooth helper's state listener. Only the two Wi-Fi events act: connecting
     * shows the loading popup, and connected hides it and starts a full probe round. The BLE, scan
     * and failure events are only logged.
     */
    private void subscribeJlStatus() {
        SydaLinManager.getInstance(DashCamApplication.getInstance()).setStateListener(new BleStateListener() {
            @Override
            public void onWifiConnected() {
                LogUtil.info("ConnectProcessListener stalk connectWifiSuccess");
                if (loadingPopup != null) {
                    loadingPopup.dismiss();
                }
                // A finished Wi-Fi join starts the probes without the location or network checks
                // that a card tap goes through.
                resetConnections();
            }

            @Override
            public void onWifiConnecting() {
                LogUtil.info("ConnectProcessListener stalk startConnectWifi");
                if (loadingPopup != null) {
                    loadingPopup.show();
                }
            }

            @Override
            public void onWifiConnectFailed() {
                // A Wi-Fi failure does not hide the loading popup; only onWifiConnected does.
                LogUtil.info("ConnectProcessListener stalk connectWifiFail");
            }

            @Override
            public void onBleConnecting() {
                LogUtil.info("ConnectProcessListener stalk startConnectBle");
            }

            @Override
            public void onBleConnectFailed() {
                LogUtil.info("ConnectProcessListener stalk connectBleFail");
            }

            @Override
            public void onScanStart() {
                LogUtil.info("ConnectProcessListener stalk startBleScan");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SydaLinManager receives results so it can handle the screens it launches itself.
        SydaLinManager.getInstance(DashCamApplication.getInstance()).onActivityResult(requestCode, resultCode, data);
    }

    public boolean isLocationEnabled(Context context) {
        // getProviders(true) lists only the currently enabled providers, so a null or empty list
        // is treated as location being off.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        return providers != null && providers.size() > 0;
    }

    /**
     * The dialog cannot be cancelled, and its single button opens the permission settings screen
     * for the given list before closing.
     */
    public void showPermissionDialog(Context context, List<String> permissions) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.alert));
        builder.setMessage(context.getResources().getString(R.string.location_permission_need));
        builder.setPositiveButton(context.getResources().getString(R.string.go_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                XXPermissions.startPermissionActivity(DomesticMainActivity.this, permissions);
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Type 2 refreshes the SSID, icons and address without showing the guide when there is no
        // address.
        updateWifiState(2);
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        LogLifecycle.instance.setCurrentActivity(this);
        // Once a grant has set permissionsRequested, later resumes skip both the permission
        // request and the installation of the Bluetooth helper listener.
        if (!permissionsRequested) {
            requestPermissions();
            subscribeJlStatus();
        }
    }

    private void requestPermissions() {

        XXPermissions permissionRequest = XXPermissions.with(this);
        XXPermissions.setCheckMode(false);
        // Seven permissions are requested together: notifications, fine location, media images,
        // media video, nearby Wi-Fi devices, Bluetooth scan and Bluetooth connect.
        permissionRequest.permission(Permission.POST_NOTIFICATIONS);
        permissionRequest.permission(Permission.ACCESS_FINE_LOCATION);
        permissionRequest.permission(Permission.READ_MEDIA_IMAGES);
        permissionRequest.permission(Permission.READ_MEDIA_VIDEO);
        permissionRequest.permission(Permission.NEARBY_WIFI_DEVICES);
        permissionRequest.permission(Permission.BLUETOOTH_SCAN);
        permissionRequest.permission(Permission.BLUETOOTH_CONNECT);
        permissionRequest.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Set even for a partial grant (all false), which stops further automatic requests
                // on resume.
                permissionsRequested = true;
                // Fine location is required on every level, and nearby Wi-Fi devices only from API
                // 33. If either is still missing, the blocking settings dialog appears. Example:
                // on API 32 a missing nearby-devices grant alone shows nothing.
                if ((Build.VERSION.SDK_INT >= 33 && checkSelfPermission(Permission.NEARBY_WIFI_DEVICES) != PackageManager.PERMISSION_GRANTED)
                        || checkSelfPermission(Permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog(DomesticMainActivity.this, permissions);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // On denial only the Bluetooth-enabled check runs. permissionsRequested stays
                // false, so the next resume asks again.
                SydaLinManager.getInstance(DashCamApplication.getInstance()).checkBluetoothEnabled(activityRef);
            }
        });
    }

    /**
     * Used when the network check reports true. No probe runs here; the progress dialog closes and
     * the guide is shown instead.
     */
    private void onConnectSuccess() {
        SYSDiaLogUtils.dismissProgress();
        showGuidePopup();
    }


    private void onConnectDelayed(Integer status) {
        // The status from requestState is ignored. After 700 ms startJlListening runs, whatever
        // the disconnect request reported.
        handler.postDelayed(this::startJlListening, 700L);
    }

    private void onLocationResult(boolean isAvailable) {
        if (isAvailable) {
            // Posted to the UI thread because it closes a dialog and shows a popup; the false
            // branch starts a probe round directly.
            runOnUiThread(this::onConnectSuccess);
        } else {
            resetConnections();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Popups left open when the screen was hidden are closed each time it returns to the
        // foreground.
        if (guidePopup != null) guidePopup.dismiss();
        if (tipPopup != null) tipPopup.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The Bluetooth helper is released on every stop. onResume reinstalls its listener only
        // while permissionsRequested is false.
        SydaLinManager.getInstance(DashCamApplication.getInstance()).release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any connecting progress dialog is closed whenever the screen loses focus, including when
        // a live screen opens on top of it.
        SYSDiaLogUtils.dismissProgress();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After returning while jlLivePending is set, the app device id is sent again; the result
        // is only logged.
        if (jlLivePending) {
            DeviceManager.getInstance().send(String.valueOf(DashCamApplication.getAppDeviceId()),
                    DomesticMainActivity::logRestartResult);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Starts CommunicationService with service_command 1, registers the two listener fields with
     * DeviceManager, and schedules the jl status query.
     */
    private void startJlClient() {
        Logger.debug("getJLClient()");
        final String ip = AppConfig.gatewayIp;
        Intent intent = new Intent(getApplicationContext(), CommunicationService.class);
        intent.putExtra("service_command", 1);
        // When gatewayIp is empty, the service is started without a connect_ip extra.
        if (!TextUtils.isEmpty(ip)) {
            intent.putExtra("connect_ip", ip);
        }
        startService(intent);
        // Both listener fields are final, so every round registers these same two instances again.
        DeviceManager.getInstance().registerNotifyListener(notifyListener);
        DeviceManager.getInstance().registerStateListener(stateListener);
        scheduleJlQuery();
    }

    private void scheduleJlQuery() {
        // The query chain runs 3000 ms after the service start request, with a further 700 ms
        // between the disconnect request and the connect request.
        handler.postDelayed(this::startJlQuery, 3000L);
    }

    private void queryMstarClient() {
        Logger.debug("getMStarClient()");
        // Gives AppConfig.ssid a non-null default before the Mstar chain runs; setCameraId later
        // copies it into AppConfig.model.
        if (AppConfig.ssid == null) {
            AppConfig.ssid = "WiFi";
        }
        cameraClient.query("get", "Camera.Preview.RTSP.av", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                Log.d("test", "camrts" + response);
                // A reply containing OK lets the chain go on to read the camera menu after
                // releasing the shared client. Any other reply counts as a failure but, unlike
                // onError, does not call maybeShowGuide.
                if (response.contains("OK")) {
                    SYSDiaLogUtils.dismissProgress();
                    cameraClient.release();
                    queryMenuType();
                } else {
                    mstarPending = true;
                    checkAllReady();
                }
            }

            @Override
            protected void onError(Throwable error) {
                mstarPending = true;
                checkAllReady();
                maybeShowGuide();
            }
        });
    }

    /**
     * Nova probe, delayed 500 ms by an RxJava timer. On success it sets novaReady, stops
     * MessageService, stores the live link and sends the date and time commands. It then runs
     * checkCameraCmd, then queryCamList, which opens LiveNovaActivity.
     */
    private void queryNovaClient() {
        Logger.debug("getNovaClient()");
        // The timer emits once and completes; the request is sent from onComplete. The empty
        // onNext and onError leave the emitted value and any timer error unused.
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.Observer<Long>() {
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
                cameraClient.sendCommand(1, 2019, new ResponseCallback<CamRtspBean>() {
                    @Override
                    protected void onSuccess(CamRtspBean bean) {
                        SYSDiaLogUtils.dismissProgress();
                        cameraClient.release();
                        AppConfig.novaReady = true;
                        DomesticMainActivity.this.mContext.stopService(new Intent(DomesticMainActivity.this.mContext, MessageService.class));
                        // Must be stored before queryCamList runs, because that method passes
                        // AppConfig.liveLinkUrl to LiveNovaActivity.
                        AppConfig.liveLinkUrl = bean.getMovieLiveViewLink();
                        fetchCamInfo();
                        checkCameraCmd();
                    }

                    @Override
                    protected void onError(Throwable error) {
                        novaPending = true;
                        Log.e("test", "inova");
                        checkAllReady();
                        maybeShowGuide();
                    }
                });
            }
        });
    }

    /**
     * The persisted open_link_num value decides which popup appears: even shows the tip popup, odd
     * shows the guide, and an unset value defaults to 1. Example: 2 resets the tip popup and shows
     * it at cvMainWifi; 3 shows the guide unless it is already visible. This class only reads the
     * value.
     */
    private void showGuidePopup() {
        if (guidePopup == null) {
            guidePopup = new GuidePopupView(this);
        }
        if (tipPopup == null) {
            tipPopup = new TipPopupView(this);
        }
        if ((int) SpUtils.get(this, "open_link_num", 1) % 2 == 0) {
            if (guidePopup != null) guidePopup.dismiss();
            tipPopup.reset();
            tipPopup.show(cvMainWifi);
        } else {
            if (tipPopup != null) tipPopup.dismiss();
            // The isShowing check keeps the same guide from being shown twice when several probes
            // fail in one round.
            if (!guidePopup.getDialog().isShowing())
                guidePopup.show(cvMainWifi);
        }
    }

    /**
     * Fills twelve placeholder keys and values, and runs at the start of every Hi probe.
     * Arrays.asList returns fixed-size lists: set works on AppConfig.statusKeys and statusValues,
     * but add or remove throws UnsupportedOperationException.
     */
    private void initDefaultLists() {
        // 初始化并填充 ssidList
        String[] defaultSsidArray = {"s00", "s00", "s00", "s00", "s00", "s00",
                "s00", "s00", "s00", "s00", "s00", "s00"};
        String[] defaultValueArray = {"0", "0", "0", "0", "0", "0",
                "0", "0", "0", "0", "0", "0"};

        AppConfig.statusKeys = Arrays.asList(defaultSsidArray);
        AppConfig.statusValues = Arrays.asList(defaultValueArray);
    }

    /**
     * Turns a raw Wi-Fi SSID into the camera name stored in AppConfig.ssid and shown in
     * tvDomesticAdd. A few known names are matched by substring and replaced with fixed text.
     * Everything else goes through parseSsidName, and then three more substring rules may rename
     * the result.
     */
    private void parseSsid(String ssid, String ip) {
        // Returns before touching the label, the filter flag or isLegacyIp, so all three keep
        // their previous values.
        if (ssid == null) return;
        // 根据ssid更新AppConfig.ssid
        if (ssid.contains("VIETMAP_G39")) {
            AppConfig.ssid = "VIETMAP_G39";
        } else if (ssid.contains("LAMAX_S9D")) {
            AppConfig.ssid = "LAMAX_S9D";
        } else if (ssid.contains("S6")) {
            if (ssid.contains("GS63Pro")) {
                parseSsidName(ssid);
            } else {
                AppConfig.ssid = "S6";
            }
        } else if (ssid.contains("LD-Dash")) {
            AppConfig.ssid = "LD-Dash";
        } else {
            parseSsidName(ssid);
        }

        // These rules run on the already parsed name, so they apply to results of parseSsidName as
        // well as to the fixed names.
        if (AppConfig.ssid.contains("MobilCam")) {
            AppConfig.ssid = "MobilCam_M6";
        }
        if (AppConfig.ssid.contains("COOAU")) {
            AppConfig.ssid = "COOAU_D68";
        }
        if (AppConfig.ssid.contains("ROVE R2")) {
            AppConfig.ssid = "ROVE R2-4k";
        }
        Logger.info(ssid + " / DF_SSID: " + AppConfig.ssid);
        // The platform reports <unknown ssid> when it cannot read the SSID. That text has no
        // underscore or dash, so parseSsidName keeps it unchanged and the no_select label appears.
        if ("<unknown ssid>".equals(AppConfig.ssid)) {
            tvDomesticAdd.setText(getResources().getString(R.string.no_select));
        } else if (AppConfig.ssid.startsWith("T550")||AppConfig.ssid.startsWith("T350")) {
            tvDomesticAdd.setText("Trapo " + AppConfig.ssid);
        } else {
            tvDomesticAdd.setText(AppConfig.ssid);
        }

        // When filtering is enabled and the raw SSID contains the filter key, needCheck is turned
        // off. Nothing in this method turns it back on.
        if (DashCamApplication.enableFilter) {
            String filterKey = DashCamApplication.filterKey;
            if (ssid.contains(filterKey)) AppConfig.needCheck = false;
        }
        Log.d("test", "camVersionBean --==== ");
        // ip must be non-null here. isLegacyIp is true only when the phone's own address equals
        // one fixed address.
        AppConfig.isLegacyIp = ip.equals("192.168.1.33");
        TipDialog.dismiss();
    }


    /**
     * Sends the credentials from SizeFormatter. Both outcomes are ignored, and the Hi chain does
     * not wait for this request.
     */
    private void fetchDeviceLabels() {
        cameraClient.sendCredentials(SizeFormatter.userName(), SizeFormatter.password(), new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
            }

            @Override
            protected void onError(Throwable error) {
            }
        });
    }



    /**
     * Last Nova step. Success sets cameraType 2, clears novaPending, ends the guide round and
     * opens LiveNovaActivity with the stored live link. Failure sets novaPending but does not call
     * checkAllReady, so on its own it cannot bring up the guide.
     */
    private void queryCamList() {
        cameraClient.sendCommand(1, 3001, 1, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean camCmdBean) {
                AppConfig.cameraType = 2;
                TipDialog.dismiss();
                novaPending = false;
                initialState = false;
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", AppConfig.liveLinkUrl);
                openActivityWithIntent(LiveNovaActivity.class, intent);
                if (guidePopup != null) guidePopup.dismiss();
            }

            @Override
            protected void onError(Throwable error) {
                novaPending = true;
                TipDialog.dismiss();
            }
        });
    }

    /**
     * Last Mstar step. Success opens LiveMStarActivity at a fixed RTSP address with cameraType 3.
     * Failure marks the Mstar probe as failed.
     */
    private void setCameraId() {
        cameraClient.send("setcamid", "Camera.Preview.Source.1.Camid", "front", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // For these names, which queryMenuType may have just taken from the camera's
                // machine type, an extra message service is started. queryMenuType stops that same
                // service for most of these names first, so here it is started again.
                if ("LS07".equals(AppConfig.ssid)
                        || "1854_Dynamic".equals(AppConfig.ssid)
                        || "T550_Dynamic".equals(AppConfig.ssid)
                        || "1852_Dynamic".equals(AppConfig.ssid)
                        || "1855_Dynamic".equals(AppConfig.ssid)
                        || "1856_Dynamic".equals(AppConfig.ssid)
                        || "M301_R_Dynamic".equals(AppConfig.ssid)
                        || "D200_Dynamic".equals(AppConfig.ssid)
                        || "DEKKA-DK20".equals(AppConfig.ssid)
                        || "M17_Dynamic".equals(AppConfig.ssid)) {

                    startService(new Intent(DomesticMainActivity.this, LeLianSmallMessageService.class));
                }
                TipDialog.dismiss();
                mstarPending = false;
                DomesticMainActivity.this.mContext.stopService(new Intent(DomesticMainActivity.this.mContext, MessageService.class));
                AppConfig.cameraType = 3;
                // AppConfig.model takes the Mstar name, whether it came from the SSID, the menu
                // machine type or the firmware prefix check.
                AppConfig.model = AppConfig.ssid;
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                openActivityWithIntent(LiveMStarActivity.class, intent);
                // queryMenuType stops MstarMessageService whenever it finds a machine-type line;
                // here the service is started again after the live screen opens.
                startService(new Intent(DomesticMainActivity.this, MstarMessageService.class));
                if (guidePopup != null) guidePopup.dismiss();
            }

            @Override
            protected void onError(Throwable error) {
                mstarPending = true;
                checkAllReady();
            }
        });
    }

    /**
     * Sends two commands carrying the current date string and time string. Their replies are
     * discarded, and checkCameraCmd starts without waiting for them.
     */
    private void fetchCamInfo() {
        cameraClient.sendCommand(1, 3005, SizeFormatter.getDateString(), new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean bean) {
            }

            @Override
            protected void onError(Throwable error) {
            }
        });
        cameraClient.sendCommand(1, 3006, SizeFormatter.getTimeString(), new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean bean) {
            }

            @Override
            protected void onError(Throwable error) {
            }
        });
    }

    /**
     * Maps the returned value to AppConfig.hasSdCard and an optional toast, then always continues
     * to queryCamList. Values 0 and 1 are a plain answer. Otherwise: 3025 sets true with the
     * cmd_3025 toast, 3028 sets true silently, 3027 sets false with the cmd_3026 toast, and any
     * unlisted value sets false with the cmd_3016 toast.
     */
    private void checkCameraCmd() {
        cameraClient.sendCommand(1, 3024, new ResponseCallback<CamCmdBean>() {
            @Override
            protected void onSuccess(CamCmdBean camCmdBean) {
                if (camCmdBean.getValue() == 1 || camCmdBean.getValue() == 0) {
                    AppConfig.hasSdCard = (camCmdBean.getValue() == 1);
                } else if (camCmdBean.getValue() == 3024 || camCmdBean.getValue() == 3027) {
                    AppConfig.hasSdCard = false;
                    ToastUtils.show(R.string.cmd_3026);
                } else if (camCmdBean.getValue() == 3025) {
                    AppConfig.hasSdCard = true;
                    ToastUtils.show(R.string.cmd_3025);
                } else if (camCmdBean.getValue() == 3028) {
                    AppConfig.hasSdCard = true;
                } else if (camCmdBean.getValue() == 3029) {
                    AppConfig.hasSdCard = true;
                    ToastUtils.show(R.string.cmd_3027);
                } else {
                    AppConfig.hasSdCard = false;
                    ToastUtils.show(R.string.cmd_3016);
                }
                TipDialog.dismiss();
                queryCamList();
            }

            @Override
            protected void onError(Throwable error) {
                // On error the Nova chain stops with novaPending true, without calling
                // checkAllReady.
                novaPending = true;
                TipDialog.dismiss();
            }
        });
    }

    /**
     * First jl request: asks DeviceManager for the disconnected state. Its callback schedules the
     * connected-state request.
     */
    private void startJlQuery() {
        TipDialog.dismiss();
        DeviceManager.getInstance().requestState(DeviceManager.STATE_DISCONNECTED, this::onConnectDelayed);
    }


    final void startJlListening() {
        // Asks for the connected state. Any reply, whatever its value, leads to
        // registerConnectListener.
        DeviceManager.getInstance().requestState(DeviceManager.STATE_CONNECTED, this::onJlStateChanged);
    }

    /**
     * Only status 1 opens the jl live screen, at a fixed RTSP address with cameraType 4. Any other
     * value counts as a jl failure and feeds both guide checks.
     */
    private void onJlStatus(Integer status) {
        if (status != 1) {
            jlPending = true;
            checkAllReady();
            maybeShowGuide();
        } else {
            // jlLivePending is never cleared in this class, so every later onRestart resends the
            // device id.
            jlLivePending = true;
            jlPending = false;
            AppConfig.cameraType = 4;
            Intent intent = new Intent();
            intent.putExtra("arg_key_file_browse_url", "rtsp://192.168.1.1:554/264_rt/XXX.sd");
            intent.setClass(getApplicationContext(), LiveJlActivity.class);
            startActivity(intent);
            if (guidePopup != null) {
                guidePopup.dismiss();
            }
        }
    }

    /**
     * Logs whether DeviceManager.send reported 1. It matches logSendResult and is used by
     * onRestart.
     */
    private static void logRestartResult(Integer flag) {
        if (flag != 1) {
            Log.e("ltnq", "Send failed!!!");
        } else {
            Log.e("ltnq", "成功");
        }
    }

    private static void logSendResult(Integer flag) {
        if (flag != 1) {
            Log.e("ltnq", "Send failed!!!");
        } else {
            Log.e("ltnq", "成功");
        }
    }

    /**
     * Each state change delivered to stateListener triggers another send of the app device id;
     * that result is logged by logSendResult.
     */
    private static void logStateChanged(Integer state) {
        Log.i("ltnq", "--onStateChanged-- " + StateFormatter.format(state));
        DeviceManager.getInstance().send(String.valueOf(DashCamApplication.getAppDeviceId()), DomesticMainActivity::logSendResult);
    }

    /**
     * Notifications with a non-zero error type are dropped before any handling or logging. The
     * topic is switched on directly, so it must not be null. Only SD_STATUS changes state:
     * hasSdCard becomes true only when the online parameter is exactly the string 1. Keep-alive
     * topics are not logged; every other accepted topic is.
     */
    private static void onDeviceNotify(NotifyInfo info) {
        String cmd = info.getTopic();
        if (info.getErrorType() != 0) {
            return;
        }
        switch (cmd) {
            case "SD_STATUS":
                AppConfig.hasSdCard = "1".equals(info.getParams().get("online"));
                break;

        }
        if (!"CTP_KEEP_ALIVE".equals(info.getTopic())) {
            Log.w("ltnq", "Device Notify=" + info);
        }
    }

    private void unregisterClient() {
        // Sends unregister for this phone's address and moves on to sendRegister from both
        // callbacks, so a register request always follows.
        cameraClient.sendValue("set", "unregister", AppConfig.ip, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                sendRegister();
            }

            @Override
            protected void onError(Throwable error) {
                sendRegister();
            }
        });
    }

    /**
     * Method references to static methods, with no captured state. startJlClient registers these
     * same objects in every round.
     */
    private final StateCallback stateListener = DomesticMainActivity::logStateChanged;
    private final DeviceNotifyListener notifyListener = DomesticMainActivity::onDeviceNotify;

    /**
     * The flag is ignored; any reply to the connected-state request installs the status
     * subscriber.
     */
    private void onJlStateChanged(Integer flag) {
        registerConnectListener();
    }

    /**
     * A failed Play update-info task shows a toast and writes the exception to the updateApp log
     * file.
     */
    private static void onUpdateFailure(Exception command) {
        ToastUtils.show(R.string.get_ddns_domin_failed);
        FileLogger.log("\naddOnFailureListener接口 command-->" + command, "updateApp");
        Logger.debug(command.toString());
    }


    /**
     * Does nothing unless an update is available. Immediate updates are preferred; flexible is
     * used only when immediate is not allowed. Both start the flow with request code 10087, and
     * its result arrives in onActivityResult.
     */
    private void onUpdateInfo(AppUpdateManager appUpdateManager, AppUpdateInfo appUpdateInfo) {
        Logger.debug(appUpdateInfo.toString());
        FileLogger.log("\naddOnSuccessListener appUpdateInfo-->" + appUpdateInfo.toString(), "updateApp");
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            // 注释：检查是否允许特定类型的更新（可选）
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            DomesticMainActivity.this,
                            10087);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    FileLogger.log("\naddOnSuccessListener 立即更新 e-->" + e.getMessage(), "updateApp");
                }
                // 注释：检查灵活更新是否可行
            } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // Registered before the flexible flow starts. On DOWNLOADED it unregisters itself
                // and then calls completeUpdate, so it completes the update at most once.
                appUpdateManager.registerListener(new InstallStateUpdatedListener() {
                    @Override
                    public void onStateUpdate(InstallState state) {
                        if (state.installStatus() == InstallStatus.DOWNLOADED) {
                            appUpdateManager.unregisterListener(this);
                            appUpdateManager.completeUpdate();
                        }
                    }
                });
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            DomesticMainActivity.this,
                            10087);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    FileLogger.log("\naddOnSuccessListener 灵活更新 e-->" + e.getMessage(), "updateApp");
                }
            }
        }
    }

    private void checkAppUpdate() {
        // A new manager is created on each tap. The asynchronous info task reports to onUpdateInfo
        // or onUpdateFailure.
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> onUpdateInfo(appUpdateManager, appUpdateInfo));
        appUpdateInfoTask.addOnFailureListener(DomesticMainActivity::onUpdateFailure);

    }

    /**
     * Shortens a raw SSID to its model part. It cuts at underscores first and at dashes only when
     * there is no underscore, and strips the quotes the platform puts around SSIDs. An SSID with
     * neither separator is stored unchanged, quotes included.
     */
    private void parseSsidName(String ssid) {
        if (ssid.contains("_")) {
            String[] arr = ssid.split("_");
            // split drops trailing empty strings, so one part means every underscore comes after
            // the text. The substring then runs from the second character up to the first
            // underscore, skipping the first character.
            if (arr.length == 1) {
                AppConfig.ssid = ssid.substring(1, ssid.indexOf("_")).trim();
            } else if (arr.length == 2) {
                AppConfig.ssid = arr[0];
                AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim();
            } else if (arr.length > 2) {
                if (arr[2].replace("\"", "").equals("5G")) {
                    AppConfig.ssid = arr[0] + "_" + arr[1] + "_5G";
                    AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim();
                } else if (arr[2].replace("\"", "").equals("5g")) {
                    AppConfig.ssid = arr[0] + "_" + arr[1] + "_5g";
                    AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim();
                } else if (arr[2].replace("\"", "").equals("2.4G")) {
                    AppConfig.ssid = arr[0] + "_" + arr[1] + "_2.4G";
                    AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim();
                } else if (arr[2].replace("\"", "").equals("2.4g")) {
                    AppConfig.ssid = arr[0] + "_" + arr[1] + "_2.4g";
                    AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim();
                } else {
                    AppConfig.ssid = arr[0] + "_" + arr[1];
                    AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim();
                }
            }
        } else if (ssid.contains("-")) {
            // Same approach for dashes, without band tags: two parts keep the first, and more than
            // two keep the first two joined by a dash. Example: a quoted A-B-C gives A-B.
            String[] arr = ssid.split("-");
            if (arr.length == 2) {
                AppConfig.ssid = arr[0];
                AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim();
            }
            if (arr.length > 2) {
                AppConfig.ssid = arr[0] + "-" + arr[1];
                AppConfig.ssid = AppConfig.ssid.replace("\"", "").trim();
            } else if (arr.length == 1) {
                AppConfig.ssid = ssid.substring(1, ssid.indexOf("-")).trim();
            }
        } else {
            AppConfig.ssid = ssid;
        }
    }

    /**
     * Reads every Camera.Menu setting in one reply, one per line. A MachineType line stops
     * MstarMessageService and may overwrite AppConfig.ssid with a recognized type. A FWversion
     * line with a fixed prefix sets a fixed name. setCameraId runs next, whatever the lines
     * contain.
     */
    private void queryMenuType() {
        cameraClient.query("get", "Camera.Menu.*", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                String[] arr = response.split("\n");
                for (String s : arr) {
                    if (s.contains("Camera.Menu.MachineType=")) {
                        stopService(new Intent(DomesticMainActivity.this, MstarMessageService.class));
                        // The carriage return is removed so the type can compare equal to the
                        // literals below.
                        String deviceType = s.replace("Camera.Menu.MachineType=", "")
                                .replace("\r", "");
                        // Some matches break out of the loop and others do not. Where the loop
                        // continues, a later FWversion line can still replace the name, and an
                        // unrecognized machine type leaves AppConfig.ssid as it was. One branch
                        // accepts two type names and stores the first of them for both.
                        if (deviceType.equals("DT380")) {
                            AppConfig.ssid = "DT380";
                            TipDialog.dismiss();
                            break;
                        } else if (deviceType.equals("DT380_DIGMA")) {
                            AppConfig.ssid = "DT380_DIGMA";
                            TipDialog.dismiss();
                        } else if (deviceType.equals("M300_Dynamic")) {
                            AppConfig.ssid = "M300_Dynamic";
                            TipDialog.dismiss();
                        } else if (deviceType.equals("LS07")) {
                            AppConfig.ssid = "LS07";
                            stopService(new Intent(DomesticMainActivity.this, LeLianSmallMessageService.class));
                            TipDialog.dismiss();
                        } else if (deviceType.equals("1854_Dynamic")) {
                            AppConfig.ssid = "1854_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this, LeLianSmallMessageService.class));
                            break;
                        } else if (deviceType.equals("T550_Dynamic") || deviceType.equals("D600_Dynamic")) {
                            AppConfig.ssid = "T550_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this, LeLianSmallMessageService.class));
                            break;
                        } else if (deviceType.equals("1852_Dynamic")) {
                            AppConfig.ssid = "1852_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this, LeLianSmallMessageService.class));
                            break;
                        } else if (deviceType.equals("D200_Dynamic")) {
                            AppConfig.ssid = "D200_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this, LeLianSmallMessageService.class));
                            break;
                        } else if (deviceType.equals("DEKKA-DK20")) {
                            AppConfig.ssid = "DEKKA-DK20";
                            stopService(new Intent(DomesticMainActivity.this, LeLianSmallMessageService.class));
                            break;
                        } else if (deviceType.equals("1855_Dynamic")) {
                            AppConfig.ssid = "1855_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this, LeLianSmallMessageService.class));
                            break;
                        } else if (deviceType.equals("1856_Dynamic")) {
                            AppConfig.ssid = "1856_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this, LeLianSmallMessageService.class));
                            break;
                        } else if (deviceType.equals("M301_R_Dynamic")) {
                            AppConfig.ssid = "M301_R_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this, LeLianSmallMessageService.class));
                            break;
                        } else if (deviceType.equals("M17_Dynamic")) {
                            AppConfig.ssid = "M17_Dynamic";
                            stopService(new Intent(DomesticMainActivity.this, LeLianSmallMessageService.class));
                            break;
                        }
                    } else if (s.contains("Camera.Menu.FWversion=")) {
                        // The firmware check overrides the name only when the version string
                        // starts with the prefix; other versions keep the current name.
                        String ssid = s.replace("Camera.Menu.FWversion=", "");
                        if (ssid.startsWith("KM300")) {
                            AppConfig.ssid = "KM300";
                        }
                    }
                }
                setCameraId();
            }

            @Override
            protected void onError(Throwable error) {
                // A failed menu read ends the Mstar probe as a failure and does not go on to
                // setCameraId.
                TipDialog.dismiss();
                mstarPending = true;
                Log.e("test", "iMs");
                checkAllReady();
            }
        });
    }


    /**
     * Hi probe: resets the status lists, waits 500 ms, then registers this phone's address with
     * the camera. queryBackgroundDelay judges the reply.
     */
    private void registerHiClient() {
        Logger.debug("getHiClient()");
        initDefaultLists();
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.Observer<Long>() {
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
                cameraClient.registerClient("register", AppConfig.ip, new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        SYSDiaLogUtils.dismissProgress();
                        queryBackgroundDelay(response);
                    }

                    @Override
                    protected void onError(Throwable error) {
                        Logger.debug(String.valueOf(error));
                        hiPending = true;
                        checkAllReady();
                        maybeShowGuide();
                    }
                });
            }
        });
    }

    /**
     * Classifies the register reply by substring. Success or -2222 continues to fetchDeviceInfo;
     * 6666 and 7777 show the low-power and low-battery toasts; anything else shows
     * connected_failed. None of the non-continuing branches sets hiPending, so those outcomes
     * never count toward the all-failed guide check.
     */
    private void queryBackgroundDelay(String response) {
        if (response.contains("Success") || response.contains("-2222")) {
            cameraClient.release();
            fetchDeviceInfo();
        } else if (response.contains("6666")) {
            TipDialog.dismiss();
            ToastUtils.show(R.string.low_power_consumption_notice);
        } else if (response.contains("7777")) {
            TipDialog.dismiss();
            ToastUtils.show(R.string.low_battery_alarm_sound_notice);
        } else {
            TipDialog.dismiss();
            ToastUtils.show(getResources().getString(R.string.connected_failed));
        }
    }

    private void fetchDeviceInfo() {
        cameraClient.requestDeviceInfo(new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                Log.d("test", "hi");
                // A null reply, or one containing DOCTYPE, shows the guide at once without setting
                // hiPending.
                if (response == null || response.contains("DOCTYPE")) {
                    showConnectGuide();
                    return;
                }
                // QueryParser fills a TreeMap, so keys are kept sorted, and a key that is absent
                // reads back as null below.
                Map<String, String> params = new TreeMap<>();
                QueryParser.parse(response, params);
                AppConfig.CameraSettings.firmwareVersion = params.get("softversion");
                AppConfig.model = params.get("model");
                // netctrlModel falls back to model when the netctrlmodel key is missing; both end
                // up null when neither key exists.
                if (params.get("netctrlmodel") == null) {
                    AppConfig.netctrlModel = params.get("model");
                } else {
                    AppConfig.netctrlModel = params.get("netctrlmodel");
                }
                Logger.info(AppConfig.model);
                Logger.info(AppConfig.ssid);
                Logger.info(AppConfig.netctrlModel);
                // Credentials are sent without waiting; the channel request below goes out
                // straight after.
                fetchDeviceLabels();
                cameraClient.getCamChannel(new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        String camchnl = ModelChecker.getValue(response, "camchnl");
                        // A missing camchnl ends the chain silently: no toast, no flag change, and
                        // the tip dialog is not dismissed here.
                        if (camchnl == null) {
                            return;
                        }
                        // camchnl is appended directly to baseUrl, with no separator added.
                        AppConfig.CamUrls.browseUrl = AppConfig.CamUrls.baseUrl + ModelChecker.getValue(response, "camchnl");
                        // The live screen opens only after the camera accepts the NORM_REC work
                        // mode. A refusal shows connected_failed and leaves hiPending false.
                        cameraClient.setWorkMode("NORM_REC", new ResponseCallback<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                // Persists hai_si_screen_on as true and ends the guide round
                                // before opening LiveHiActivity with the browse URL; cameraType 1
                                // marks the Hi client.
                                SpUtils.put(DomesticMainActivity.this, "hai_si_screen_on", true);
                                TipDialog.dismiss();
                                initialState = false;
                                hiPending = false;
                                MessageService.running = false;
                                AppConfig.cameraType = 1;
                                Intent intent = new Intent();
                                intent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.browseUrl);
                                if (guidePopup != null) {
                                    guidePopup.dismiss();
                                }
                                openActivityWithIntent(LiveHiActivity.class, intent);
                            }

                            @Override
                            protected void onError(Throwable error) {
                                TipDialog.dismiss();
                                ToastUtils.show(getResources().getString(R.string.connected_failed));
                            }
                        });
                    }

                    @Override
                    protected void onError(Throwable error) {
                        TipDialog.dismiss();
                        ToastUtils.show(getResources().getString(R.string.connected_failed) + " : " + error.toString());
                    }
                });
            }

            @Override
            protected void onError(Throwable error) {
                Log.e("test", "haisi");
                Logger.debug(String.valueOf(error));
                // A device-info failure counts as a Hi failure but, unlike the register error,
                // does not call maybeShowGuide.
                hiPending = true;
                checkAllReady();
            }
        });
    }

    /**
     * Reads the current Wi-Fi SSID and the phone's IPv4 address and sets the connection icons from
     * them. It stores the SSID, the address and a derived gateway in AppConfig, and when an
     * address exists it normalizes the name through parseSsid.
     */
    private void updateWifiState(int type) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String gateWay;
        String ssid;
        // The branch for these two Build.BRAND values also records lastSsid and can fall back to
        // the saved-network list; otherwise it works like the general branch.
        if ("HUAWEI".equals(Build.BRAND) || "HONOR".equals(Build.BRAND)) {
            ssid = wifiInfo.getSSID();
            lastSsid = ssid;
            if ("<unknown ssid>".equals(ssid)) {
                ivWifiIsconnected.setImageResource(R.mipmap.icon_domestic_main_disconnect);
                ivWifiFlag.setImageResource(R.mipmap.icon_domestic_main_disconnect_top);
            } else {
                ivWifiFlag.setImageResource(R.mipmap.icon_domestic_main_connect_top);
                ivWifiIsconnected.setImageResource(R.mipmap.icon_domestic_main_connect);
            }
            AppConfig.ssid = ssid;
            int networkId = wifiInfo.getNetworkId();
            int ip = wifiInfo.getIpAddress();
            String ipString = Formatter.formatIpAddress(ip);
            clientIp = ipString;
            // The gateway is the address with its last octet replaced by 1; for example, a.b.c.57
            // gives a.b.c.1. formatIpAddress yields dotted text, so lastIndexOf always finds a
            // dot.
            gateWay = ipString.substring(0, ipString.lastIndexOf('.')) + ".1";
            AppConfig.gatewayIp = gateWay;
            AppConfig.ip = clientIp;

            List<WifiConfiguration> configList = wifiManager.getConfiguredNetworks();
            if ("0.0.0.0".equals(ipString)) {
                if (type == 1) showConnectGuide();
            } else {
                // AppConfig.ssid was just set to the reported SSID, so this lookup runs only when
                // getSSID returned null. It then finds the saved network with the same networkId
                // and parses that network's stored SSID.
                if (AppConfig.ssid == null) {
                    for (WifiConfiguration config : configList) {
                        if (config.networkId == networkId) {
                            ssid = config.SSID;
                            parseSsid(ssid, clientIp);
                            break;
                        }
                    }
                } else {
                    parseSsid(ssid, clientIp);
                }
            }
        } else {
            ssid = wifiInfo.getSSID();
            if ("<unknown ssid>".equals(ssid)) {
                ivWifiIsconnected.setImageResource(R.mipmap.icon_domestic_main_disconnect);
                ivWifiFlag.setImageResource(R.mipmap.icon_domestic_main_disconnect_top);
            } else {
                ivWifiIsconnected.setImageResource(R.mipmap.icon_domestic_main_connect);
                ivWifiFlag.setImageResource(R.mipmap.icon_domestic_main_connect_top);
            }
            AppConfig.ssid = ssid;
            int ip = wifiInfo.getIpAddress();
            String ipString = Formatter.formatIpAddress(ip);
            clientIp = ipString;
            gateWay = ipString.substring(0, ipString.lastIndexOf('.')) + ".1";
            AppConfig.gatewayIp = gateWay;
            AppConfig.ip = clientIp;
            // Same rule as the other branch: no address means no parsing, and the guide appears
            // only for type 1.
            if ("0.0.0.0".equals(ipString)) {
                if (type == 1) showConnectGuide();
            } else {
                parseSsid(ssid, clientIp);
            }
        }

        // Saves the address under client_ip for later reads; an empty value is not written.
        if (!TextUtils.isEmpty(AppConfig.ip))
            SpUtils.put(this, "client_ip", AppConfig.ip);
    }

}
