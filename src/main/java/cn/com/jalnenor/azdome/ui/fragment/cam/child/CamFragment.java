/*
 * Drives the camera connection screen. onStart reads the phone's Wi-Fi address into AppConfig.ip
 * and derives a gateway ending in .1. A tap on the status text fires the register, live-link and
 * preview requests back to back, without waiting for any reply. The replies arrive in any order.
 * Their callbacks share the three failure flags and the single loading dialog, and checkAllReady
 * reads those flags after each failure. Results such as the model, URLs and camera type are
 * written to global AppConfig fields. initListener must run before any tap, because it builds the
 * loading dialog that every path shows or dismisses.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraLinkActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;

import com.gyf.immersionbar.ImmersionBar;

import utils.ToastUtils;

import java.net.SocketTimeoutException;
import java.util.Arrays;

import utils.ModelChecker;
import utils.NetworkUtils;

import dialog.LoadingDialog;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.Logger;

/**
 * Fragment behind the connection screen. Tapping the status text starts three independent probes
 * (register, live link, preview property). Each success path sets AppConfig.cameraType (1, 2
 * or 3) and opens its own video activity. The Wi-Fi picker is shown only once all three probes
 * have reported failure.
 */
public class CamFragment extends BaseFragment{


    @BindView(R.id.cam_link)
    TextView cam_link;
    @BindView(R.id.isOnline)
    TextView isOnline;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Created once in initListener and shared by all three request chains, each of which may show
     * or dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Each flag is set by its chain's failure paths and cleared on every tap and by that chain's
     * success; checkAllReady acts only when all three are true.
     */
    private boolean liveLinkFailed = false;
    private boolean registerFailed = false;
    private boolean previewFailed = false;
    /**
     * True from each tap until checkAllReady opens the Wi-Fi picker, then false so that later
     * failures in the same round do not open it again.
     */
    private boolean wifiPromptPending = true;
    private ApiClient apiClient = new ApiClient();

    /**
     * Status lists are reset before each attempt. The reply is matched by substring: "Success"
     * reads the model (device info) and continues to channel lookup and work mode, while "6666" and "7777" show their own messages.
     * Only a transport error here counts toward checkAllReady; any other reply just shows a toast.
     */
    private void registerCamera() {
        // Twelve placeholder status keys and values are installed before the request, replacing
        // any earlier status lists.
        initNetworkLists();
        // Register the client with the camera
        apiClient.registerClient("register", AppConfig.ip, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String camResponse) {
                // Any reply, even an error code, first swaps the dialog text; every branch below
                // then dismisses it except success, which keeps it up until the work-mode reply.
                loadingDialog.show(getResources().getString(R.string.login));
                // Checked in order, so a reply containing both "Success" and "6666" is handled as
                // a success.
                if (camResponse.contains("Success")) {
                    apiClient.requestDeviceInfo(new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String info) {
                            AppConfig.model = ModelChecker.getValue(info, "model");
                            AppConfig.CameraSettings.firmwareVersion = ModelChecker.getValue(info, "softversion");
                        }
                    });
                    // Issued at once, without waiting for the device-info reply above.
                    apiClient.getCamChannel(new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String camResponse) {
                            String camChannelInfo = ModelChecker.getValue(camResponse, "camchnl");
                            // The channel value is appended as is: for a camchnl value of "X",
                            // browseUrl becomes baseUrl followed by "X".
                            AppConfig.CamUrls.browseUrl = AppConfig.CamUrls.baseUrl + camChannelInfo;
                            apiClient.setWorkMode("NORM_REC", new ResponseCallback<String>() {
                                @Override
                                protected void onError(Throwable throwable) {
                                    dismissLoading();
                                    if (throwable instanceof SocketTimeoutException) {
                                        ToastUtils.show(getResources().getString(R.string.camera_connect_loss));
                                    } else {
                                        ToastUtils.show(getResources().getString(R.string.err_connect));
                                    }
                                }

                                @Override
                                protected void onSuccess(String camResponse) {
                                    dismissLoading();
                                    isOnline.setText(getResources().getString(R.string.login));
                                    // Clearing the flag keeps checkAllReady inactive even if both
                                    // other chains fail later in this round.
                                    registerFailed = false;

                                    // Cleared before leaving for the video screen; this path is
                                    // the one that sets cameraType 1.
                                    MessageService.running = false;
                                    AppConfig.cameraType = 1;
                                    Intent intent = new Intent();
                                    intent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.browseUrl);
                                    openActivity(HiVideoActivity.class, intent);
                                }

                            });

                        }

                        @Override
                        protected void onError(Throwable throwable) {
                            dismissLoading();
                            registerFailed = true;
                            checkAllReady();
                        }
                    });
                } else if (camResponse.contains("6666")) {
                    dismissLoading();
                    ToastUtils.show(R.string.MULTIPLE_CONN);
                } else if (camResponse.contains("7777")) {
                    dismissLoading();
                    ToastUtils.show(R.string.register_error);
                } else {
                    dismissLoading();
                    ToastUtils.show(getResources().getString(R.string.err_connect));
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                Log.e(tag, String.valueOf(throwable));
                registerFailed = true;
                checkAllReady();
            }
        });
    }

    /**
     * Asks the camera for its preview stream property. A reply containing "OK" leads to selecting
     * the front camera, and only that second call's success opens MstarVideoActivity with
     * cameraType 3. A reply without "OK", or an error from either call, sets previewFailed and
     * asks checkAllReady.
     */
    private void requestPreviewStream() {
        // The status text switches to the connected string before any reply arrives.
        isOnline.setText(getResources().getString(R.string.login));
        apiClient.query("get", "Camera.Preview.RTSP.av", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String camResponse) {
                loadingDialog.show(getResources().getString(R.string.login));
                if (camResponse.contains("OK")) {
                    apiClient.send("setcamid", "Camera.Preview.Source.1.Camid", "front", new ResponseCallback<String>() {
                        @Override
                        protected void onSuccess(String camResponse) {
                        dismissLoading();
                            previewFailed = false;
                            AppConfig.cameraType = 3;
                            Intent intent = new Intent();
                            // This path passes a fixed stream URL instead of a value read from the
                            // camera.
                            intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                            openActivity(MstarVideoActivity.class, intent);
                        }

                        @Override
                        protected void onError(Throwable throwable) {
                            previewFailed = true;
                            checkAllReady();
                        }
                    });
                } else {
                    previewFailed = true;
                    checkAllReady();
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                previewFailed = true;
                checkAllReady();
            }
        });
    }

    private void refreshIpAddress() {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ipString = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        String subnet = ipString.substring(0, ipString.lastIndexOf('.'));
        AppConfig.gatewayIp = subnet + ".1";
        AppConfig.ip = ipString;
        Logger.debug(AppConfig.gatewayIp);
        Logger.debug(AppConfig.ip);
    }

    private void initNetworkLists() {
        String[] statusList = {"s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00", "s00"};
        String[] valueList = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
        // Arrays.asList returns fixed-size lists backed by these arrays: entries can be set, but
        // adding or removing throws UnsupportedOperationException.
        AppConfig.statusKeys = Arrays.asList(statusList);
        AppConfig.statusValues = Arrays.asList(valueList);
    }

    /**
     * Cancelable, with an empty cancel listener, so cancelling leaves the requests running and a
     * later success handler shows the dialog again.
     */
    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(activity)
                .setStyle(2)
                .setCancelable(true)
                .build();
        loadingDialog.setCancelListener(new LoadingDialog.CancelListener() {
            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Called from every failure path. Example: register fails, then preview fails, and nothing
     * happens; live link fails last, all three flags are true, so the dialog closes, a toast shows
     * and the Wi-Fi picker opens. Any success leaves its flag false, which keeps the picker closed
     * for that round.
     */
    private void checkAllReady() {
        if (liveLinkFailed && registerFailed && previewFailed && wifiPromptPending) {
            dismissLoading();
            ToastUtils.show(getResources().getString(R.string.toast_wifi_noReady));
            startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
            // Flipping to false blocks a second prompt until the next tap sets it true again.
            wifiPromptPending = !wifiPromptPending;
        }
    }

    public static CamFragment newInstance() {
        Bundle args = new Bundle();
        CamFragment fragment = new CamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Relies on loadingDialog built in initListener; before that, this call throws
     * NullPointerException.
     */
    private void dismissLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cam;
    }


    @Override
    public void initListener() {
        super.initListener();
        // Registration lets the @RxSubscribe method receive code 10006 events; onDestroy
        // unregisters.
        RxBus.getDefault().register(this);
        initLoadingDialog();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
}

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        // liveStarted is set true by the live-link chain, so a view created after a successful
        // link shows the connected text.
        if (AppConfig.liveStarted) {
            isOnline.setText(getResources().getString(R.string.login));
        } else {
            isOnline.setText(getResources().getString(R.string.logout));
        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reread on every start, so ip and gatewayIp follow the current Wi-Fi network.
        refreshIpAddress();
    }


    @OnClick({R.id.isOnline, R.id.cam_link})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.cam_link) {
            openActivity(CameraLinkActivity.class);
        } else if (viewId == R.id.isOnline) {
            // All four flags reset, so this tap's round cannot be blocked or triggered by a
            // previous round's state.
            wifiPromptPending = true;
            liveLinkFailed = false;
            registerFailed = false;
            previewFailed = false;
            if (AppConfig.ip.equals("0.0.0.0")) {
                refreshIpAddress();
            }
            boolean isWifiConnected = NetworkUtils.isWifiConnected(context);
            if (isWifiConnected) {
                loadingDialog.show(getResources().getString(R.string.connect));
                // The three chains start back to back and run concurrently, so their callbacks may
                // arrive in any order.
                registerCamera();
                fetchLiveLink();

                requestPreviewStream();
            } else {
                // Without Wi-Fi no request is sent, and the picker opens directly without the
                // toast that checkAllReady shows.
                startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
            }

        }
    }


    //接收事件总线消息
    @RxSubscribe(code = 10006)
    public void rxBusEvent(String args) {
        // Values other than "0" and "1" leave the text unchanged.
        switch(args){
            case "0":
                //未连接
                isOnline.setText(getResources().getString(R.string.logout));
                break;
            case "1":
                isOnline.setText(getResources().getString(R.string.login));
                break;
        }
    }

    /**
     * On success, MessageService is stopped and the live link stored. checkCamMode and then
     * fetchCameraList run before NovaVideoActivity opens (connectionMode 2). Every step's error
     * reaches checkAllReady.
     */
    private void fetchLiveLink() {
        apiClient.sendCommand(1,2019, new ResponseCallback<CamRtspBean>() {
            @Override
            protected void onSuccess(CamRtspBean camRtspBean) {
                // Switches the dialog text to the login string for the rest of this chain.
                loadingDialog.show(getResources().getString(R.string.login));
                AppConfig.liveStarted = true;
                // MessageService is stopped before the later steps run, so it stays stopped even
                // if the mode or list check then fails.
                context.stopService(new Intent(getContext(), MessageService.class));
                AppConfig.liveLinkUrl = camRtspBean.getMovieLiveViewLink();
                checkCamMode();
            }

            @Override
            protected void onError(Throwable throwable) {
                // The status text goes to disconnected, and the dialog stays open until
                // checkAllReady fires or another chain dismisses it.
                liveLinkFailed = true;
                isOnline.setText(R.string.logout);
                checkAllReady();
            }
        });
    }

    /**
     * Final step of the live-link chain, reached only from checkCamMode with a mode of 0 or 1.
     */
    private void fetchCameraList() {
        apiClient.sendCommand(1, 3001, 1, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean camCmdBean) {
                AppConfig.cameraType = 2;
                dismissLoading();
                // Clearing the flag keeps checkAllReady inactive for this round.
                liveLinkFailed = false;
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", AppConfig.liveLinkUrl);
                openActivity(NovaVideoActivity.class, intent);
            }

            @Override
            protected void onError(Throwable throwable) {
                liveLinkFailed = true;
                dismissLoading();
                checkAllReady();
            }
        });
    }

    /**
     * Mode 0 or 1 continues the chain, and hasSdCard becomes true only for 1. Any other value
     * shows an error toast and ends the chain without setting liveLinkFailed, so the Wi-Fi picker
     * cannot open in this round.
     */
    private void checkCamMode() {

        apiClient.sendCommand(1, 3024, new ResponseCallback<CamCmdBean>() {
            @Override
            protected void onError(Throwable throwable) {
                liveLinkFailed = true;
                dismissLoading();
                checkAllReady();
            }

            @Override
            protected void onSuccess(CamCmdBean camCmdBean) {
                int mode = camCmdBean.getValue();
                if (mode == 1 || mode == 0) {
                    AppConfig.hasSdCard = (camCmdBean.getValue() == 1);
                    isOnline.setText(R.string.login);
                    fetchCameraList();
                } else {
                    dismissLoading();
                    ToastUtils.show(R.string.toast_error_command);
                }
            }
        });
    }

}
