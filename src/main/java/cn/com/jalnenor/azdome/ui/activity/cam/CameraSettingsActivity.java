/*
 * Hosts the camera settings screen. On start it places one settings fragment in R.id.container,
 * chosen by AppConfig.cameraType (1 to 5), with Hi narrowed further by AppConfig.model and MStar
 * by AppConfig.ssid. For Hi it also sends APP_SET_PAGE "1" to the camera while the loading dialog
 * shows. Leaving through the exit view or the back key runs exitToLiveView. That method may first
 * send a request to the camera, then opens the matching live screen with a URL under
 * "arg_key_file_browse_url" and finishes this activity. The Hi branch of initData shows the dialog
 * that initView creates, so initView must already have run.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import utils.ModelChecker;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.ui.activity.FlashActivity;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.GsSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.NewHiSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiSplitTimeSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiCompactSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiLdcHiddenSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiLdcMonitorHiddenSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi.HiModelResolutionSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.jl.JlSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarKM300SettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MStarNewSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarDynamicSettingFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar.MstarSettingsFragment;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova.NovaSettingsFragment;
import cn.com.library.base.activity.BaseCompatActivity;

import listener.ActivityListener;

import utils.Logger;
import utils.SettingsStore;
import utils.ToastUtils;

import connection.ConnectionManager;

import dialog.LoadingDialog;

import api.ApiClient;
import api.ResponseCallback;

import config.AppConfig;

/**
 * 安卓设置界面入口
 * Android camera settings interface entry
 */
public class CameraSettingsActivity extends BaseCompatActivity {

    /**
     * Bound by CameraSettingsActivity_ViewBinding from R.id.toolbar. It is recolored only when
     * AppConfig.isDomestic is true.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Bound from R.id.tv_title. applyToolbarTheme sets its text color to white; nothing here sets
     * the title text.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created in initView. It is read only for the int key "Domestic": 1 or 2 sends Hi and Nova
     * exits to the Live* activities, and any other value, including the default 0, sends them to
     * HiVideoActivity or NovaVideoActivity.
     */
    private SettingsStore preferences;

    /**
     * One dialog shared by initData and every exit path. None of them checks it for null, so
     * initLoadingDialog must run first.
     */
    private LoadingDialog loadingDialog;
    /**
     * A single client carries every camera request from this screen. Its callbacks both dismiss
     * the dialog and drive navigation.
     */
    private ApiClient cameraApi = new ApiClient();

    @Override
    protected int getLayoutId() {
        // The layout must hold toolbar, tv_title and tv_exit for the binding class, and container
        // for every fragment transaction here.
        return R.layout.activity_camera_settings;
    }

    @Override
    protected void initView() {
        super.initView();
        // Recreated on each initView, so preference reads in the exit callbacks see the stored
        // values at the time they run.
        preferences = new SettingsStore(this, true);
        // Built before any branch that shows it, including initData's Hi case and the exit paths.
        initLoadingDialog();
        // Only domestic builds get the record toolbar colors; other builds keep the colors from
        // the layout.
        if (AppConfig.isDomestic) {
            applyToolbarTheme();
        }
    }

    private void applyToolbarTheme() {
        // Colors come from the app resources record_tool_bg and white.
        toolbar.setBackgroundColor(getResources().getColor(R.color.record_tool_bg));
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A cameraType outside 1 to 5 matches no case, so no fragment is committed and the
        // container stays empty.
        switch (AppConfig.cameraType) {
            // Hi is the only type that shows the dialog on entry, because only its setup sends an
            // asynchronous request whose callbacks dismiss the dialog.
            case 1:
                //Hi
                loadingDialog.show(getResources().getString(R.string.loading));
                // The dialog must be shown before this call, since the request callbacks end by
                // dismissing it.
                showHiSettingsFragment();
                break;
            // Nova, MStar, JL and GS add their fragment with no camera request, so no loading
            // dialog is used.
            case 2:
                //Nova
                showNovaSettingsFragment();

                break;
            case 3:
                //MStar
                showMstarSettingsFragment();
                break;
            case 4:
                //Jl
                showJlSettingsFragment();
                break;
            case 5:
                //GS
                showGsSettingsFragment();
                break;
        }
    }

    /**
     * The dialog can be cancelled by the user. Cancelling it notifies an ActivityListener built
     * with this activity.
     */
    public void initLoadingDialog() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setStyle(2).setCancelable(true)
                .build();
        loadingDialog.setCancelListener(new ActivityListener(this));
    }

    /*
     * 取消加载动画
     * */
    protected void dismissLoading() {
        // Several callbacks call this, sometimes after the user has already cancelled the dialog.
        // The check keeps it from dismissing a dialog that is not showing.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only tv_exit is bound to this handler. The id check inside only matters if more ids are
     * added to the annotation.
     */
    @OnClick({R.id.tv_exit})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_exit) {
            // Runs the same exit route as the back key.
            exitToLiveView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed by returning true, so the default finish is skipped. exitToLiveView
            // decides the next screen and finishes the activity itself.
            case KeyEvent.KEYCODE_BACK:
                exitToLiveView();
                return true;
            default:
                // All other keys keep the base class handling.
                return super.onKeyDown(keyCode, event);
        }
    }

    private void showGsSettingsFragment() {
        // replace removes any fragment already in container, so only one settings fragment is
        // shown.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new GsSettingsFragment())
                .commit();
    }

    private void showHiSettingsFragment() {
        // The request is sent without waiting: the fragment below is committed while it is still
        // pending. A failure shows the sd_exit_setting_failed toast, but the fragment stays.
        // exitToLiveView later sends "0" for the same parameter.
        cameraApi.setParameter("APP_SET_PAGE", "1", new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable ex) {
                ToastUtils.show(R.string.sd_exit_setting_failed);
                dismissLoading();
            }

            @Override
            protected void onSuccess(String response) {
                dismissLoading();
            }
        });

        Logger.debug(AppConfig.model);
        // ModelChecker decides between the old and new Hi paths. Every model it does not treat as
        // old gets NewHiSettingsFragment.
        if (ModelChecker.isOldModel(AppConfig.model)) {// 判断是否属于旧车型
            Logger.debug("old");
            Logger.debug(AppConfig.model);
            // Null is tested first because a Java switch on a null String throws
            // NullPointerException. A null model on the old path gets the generic
            // HiSettingsFragment.
            if (AppConfig.model == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new HiSettingsFragment())
                        .commit();
            } else {
                // Maps the model string to an index. Any model not listed keeps -1.
                int i = -1;
                switch (AppConfig.model) {
                    case "GS63S-V380":
                        i = 0;
                        break;
                    case "GS63S-ZX":
                        i = 1;
                        break;
                    case "W2-K4":
                        i = 2;
                        break;
                    case "GS63E-KAPTURE":
                        i = 3;
                        break;
                    case "GS63S-KAPKAM":
                        i = 4;
                        break;
                    case "GS63S-UNIDEN":
                        i = 5;
                        break;
                    case "M06P-ZX":
                        i = 6;
                        break;
                    case "GS63T-ZX":
                        i = 7;
                        break;
                    case "GS63T-DA380B-ZX-BE":
                        i = 8;
                        break;
                    case "GS63E-Xblitz":
                        i = 9;
                        break;
                }
                // Indexes 0 to 2 share one fragment. 6 to 9 and -1 have no case of their own and
                // fall to default. For example, the seventh listed model sets i = 6, which reaches
                // default and opens HiSplitTimeSettingsFragment; an unlisted model with i = -1
                // gets the same fragment.
                switch (i) {
                    case 0:
                    case 1:
                    case 2:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new HiModelResolutionSettingsFragment())
                                .commit();
                        break;
                    case 3:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new HiCompactSettingsFragment())
                                .commit();
                        break;
                    case 4:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new HiLdcHiddenSettingsFragment())
                                .commit();
                        break;
                    case 5:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new HiLdcMonitorHiddenSettingsFragment())
                                .commit();
                        break;
                    default:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, new HiSplitTimeSettingsFragment())
                                .commit();
                }
            }

        } else {
            // Non-old models skip the index mapping entirely.
            Logger.debug("new");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new NewHiSettingsFragment())
                    .commit();
        }
    }

    private void showJlSettingsFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new JlSettingsFragment())
                .commit();
    }

    /**
     * Chooses by AppConfig.ssid in this order: the new-settings SSIDs, then KM300, then the
     * dynamic list, and otherwise the default fragment (also when no SSID is known, as after
     * CamFragment's connect).
     */
    private void showMstarSettingsFragment() {
        Logger.debug("DF_SSID = " + AppConfig.ssid);
        // Calling equals on the constant keeps a null ssid from throwing, so a null ssid falls
        // through to the final else.
        if ("LAMAX_S9D".equals(AppConfig.ssid)
                || "DT380".equals(AppConfig.ssid)
                || "DT380_DIGMA".equals(AppConfig.ssid)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new MStarNewSettingsFragment())
                    .commit();
        } else if ("KM300".equals(AppConfig.ssid)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new MStarKM300SettingsFragment())
                    .commit();
        } else if ("M300_Dynamic".equals(AppConfig.ssid)
                || "LS07".equals(AppConfig.ssid)
                || "1854_Dynamic".equals(AppConfig.ssid)
                || "T550_Dynamic".equals(AppConfig.ssid)
                || "1852_Dynamic".equals(AppConfig.ssid)
                || "1855_Dynamic".equals(AppConfig.ssid)
                || "1856_Dynamic".equals(AppConfig.ssid)
                || "M301_R_Dynamic".equals(AppConfig.ssid)
                || "D200_Dynamic".equals(AppConfig.ssid)
                || "DEKKA-DK20".equals(AppConfig.ssid)
                || "M17_Dynamic".equals(AppConfig.ssid)) {
            // This list includes T550_Dynamic, the only SSID that exitToLiveView sends a Playback
            // exit for.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new MstarDynamicSettingFragment())
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new MstarSettingsFragment())
                    .commit();
        }
    }

    private void showNovaSettingsFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new NovaSettingsFragment())
                .commit();
    }

    /**
     * The route depends on isDomestic and then cameraType. Each handled case ends by launching a
     * live activity and calling finish, either at once or inside a request callback. With any
     * other cameraType nothing happens, and because the back key is still consumed, the screen
     * stays open.
     */
    private void exitToLiveView() {
        // Both branches run the same steps for each camera type. The only difference is the MStar
        // debug log text.
        if (AppConfig.isDomestic) {
            switch (AppConfig.cameraType) {
                case 1:
                    // Hi
                    loadingDialog.show(getResources().getString(R.string.loading));
                    // If the record start fails, the APP_SET_PAGE reset is skipped and the live
                    // screen opens anyway with browseUrl.
                    cameraApi.controlRecord("start", new ResponseCallback<String>() {
                        @Override
                        protected void onError(Throwable ex) {
                            dismissLoading();
                            Logger.error(String.valueOf(ex));
                            Intent videoActivityIntent = new Intent();
                            videoActivityIntent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.browseUrl);
                            // Read inside the callback, so it uses the value stored when the reply
                            // arrives.
                            int domestic = preferences.getInt("Domestic", 0);
                            if (domestic == 1 || domestic == 2) {
                                // LiveHiActivity serves Domestic values 1 and 2; any other value
                                // opens HiVideoActivity.
                                launchActivity(LiveHiActivity.class, videoActivityIntent);
                            } else {
                                launchActivity(HiVideoActivity.class, videoActivityIntent);
                            }
                            finish();
                        }

                        @Override
                        protected void onSuccess(String response) {
                            // Dismissed after the first reply, so no dialog shows while the reset
                            // request is pending.
                            dismissLoading();
                            // Pairs with the "1" sent in showHiSettingsFragment. Both outcomes
                            // navigate the same way, so a failed reset is only logged.
                            cameraApi.setParameter("APP_SET_PAGE", "0", new ResponseCallback<String>() {
                                @Override
                                protected void onError(Throwable ex) {
                                    Logger.error(String.valueOf(ex));
                                    Intent videoActivityIntent = new Intent();
                                    videoActivityIntent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.browseUrl);
                                    int domestic = preferences.getInt("Domestic", 0);
                                    if (domestic == 1 || domestic == 2) {
                                        launchActivity(LiveHiActivity.class, videoActivityIntent);
                                    } else {
                                        launchActivity(HiVideoActivity.class, videoActivityIntent);
                                    }
                                    finish();
                                }

                                @Override
                                protected void onSuccess(String response) {
                                    Intent videoActivityIntent = new Intent();
                                    videoActivityIntent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.browseUrl);
                                    int domestic = preferences.getInt("Domestic", 0);
                                    if (domestic == 1 || domestic == 2) {
                                        launchActivity(LiveHiActivity.class, videoActivityIntent);
                                    } else {
                                        launchActivity(HiVideoActivity.class, videoActivityIntent);
                                    }
                                    finish();
                                }
                            });
                        }
                    });

                    break;
                // When novaReady is already set, this goes straight to the live screen with
                // AppConfig.liveLinkUrl. Otherwise the command's outcome is stored in novaReady
                // and the live screen opens either way. That path uses a fixed URL instead of
                // novaBrowseUrl.
                case 2:
                    // Nova
                    if (AppConfig.novaReady) {
                        Intent videoActivityIntent = new Intent();
                        videoActivityIntent.putExtra("arg_key_file_browse_url", AppConfig.liveLinkUrl);
                        // Uses the same Domestic rule as Hi: 1 or 2 opens LiveNovaActivity,
                        // anything else NovaVideoActivity.
                        int domestic = preferences.getInt("Domestic", 0);
                        if (domestic == 1 || domestic == 2) {
                            launchActivity(LiveNovaActivity.class, videoActivityIntent);
                        } else {
                            launchActivity(NovaVideoActivity.class, videoActivityIntent);
                        }
                        finish();
                    } else {
                        loadingDialog.show(getResources().getString(R.string.loading));
                        // The arguments 1, 3001 and 1 are passed as given. Only success or failure
                        // matters, and the response body is not read. For example, a first exit
                        // with novaReady false sends the command; success sets novaReady to true,
                        // so the next exit skips the request.
                        cameraApi.sendCommand(1, 3001,
                                1, new ResponseCallback<CamListCmdBean>() {
                                    @Override
                                    protected void onError(Throwable ex) {
                                        dismissLoading();
                                        // Left false on failure, so the next exit from settings
                                        // sends the command again.
                                        AppConfig.novaReady = false;
                                        Intent videoActivityIntent = new Intent();
                                        videoActivityIntent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                        int domestic = preferences.getInt("Domestic", 0);
                                        if (domestic == 1 || domestic == 2) {
                                            launchActivity(LiveNovaActivity.class, videoActivityIntent);
                                        } else {
                                            launchActivity(NovaVideoActivity.class, videoActivityIntent);
                                        }
                                        finish();
                                    }

                                    @Override
                                    protected void onSuccess(CamListCmdBean response) {
                                        dismissLoading();
                                        // Shared static state: later exits read it and skip the
                                        // command.
                                        AppConfig.novaReady = true;
                                        Intent videoActivityIntent = new Intent();
                                        videoActivityIntent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                        int domestic = preferences.getInt("Domestic", 0);
                                        if (domestic == 1 || domestic == 2) {
                                            launchActivity(LiveNovaActivity.class, videoActivityIntent);
                                        } else {
                                            launchActivity(NovaVideoActivity.class, videoActivityIntent);
                                        }
                                        finish();
                                    }
                                });
                    }
                    break;
                // Only T550_Dynamic is sent a Playback exit before leaving, and
                // ConnectionManager.hideLoading() follows on both outcomes. Other MStar SSIDs leave at
                // once.
                case 3:
                    // MStar
                    if("T550_Dynamic".equals(AppConfig.ssid)){
                        // The dialog shows only on the T550_Dynamic path; other MStar SSIDs
                        // navigate with no request.
                        loadingDialog.show(getResources().getString(R.string.loading));
                        cameraApi.send("set", "Playback", "exit", new ResponseCallback<String>() {
                            @Override
                            protected void onError(Throwable ex) {
                                ConnectionManager.hideLoading();
                                dismissLoading();
                                Intent videoActivityIntent = new Intent();
                                videoActivityIntent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                                // MStar picks its screen by FlashActivity.getChannelName, not by
                                // the Domestic preference. "KaCam" and "Domestic" open
                                // LiveMStarActivity; any other channel opens MstarVideoActivity.
                                // The outer instance is named explicitly because inside the
                                // callback this refers to the callback.
                                switch (FlashActivity.getChannelName(CameraSettingsActivity.this)) {
                                    case "KaCam":
                                    case "Domestic":
                                        launchActivity(LiveMStarActivity.class, videoActivityIntent);
                                        break;
                                    default:
                                        launchActivity(MstarVideoActivity.class, videoActivityIntent);
                                        break;
                                }
                                finish();
                            }

                            @Override
                            protected void onSuccess(String response) {
                                ConnectionManager.hideLoading();
                                dismissLoading();
                                Log.d("popping", "000 设置界面退出发MS_PLAYBACK--->" + response);
                                Intent videoActivityIntent = new Intent();
                                videoActivityIntent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                                switch (FlashActivity.getChannelName(CameraSettingsActivity.this)) {
                                    case "KaCam":
                                    case "Domestic":
                                        launchActivity(LiveMStarActivity.class, videoActivityIntent);
                                        break;
                                    default:
                                        launchActivity(MstarVideoActivity.class, videoActivityIntent);
                                        break;
                                }
                                finish();
                            }
                        });
                    }else {
                        Intent videoActivityIntent = new Intent();
                        videoActivityIntent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                        // Plain this works here because the code is not inside a callback.
                        switch (FlashActivity.getChannelName(this)) {
                            case "KaCam":
                            case "Domestic":
                                launchActivity(LiveMStarActivity.class, videoActivityIntent);
                                break;
                            default:
                                launchActivity(MstarVideoActivity.class, videoActivityIntent);
                                break;
                        }
                        finish();
                    }

                    break;
                case 4:
                    // Jl
                    Intent videoActivityIntent = new Intent();
                    // JL passes fileBrowseUrl rather than the browseUrl used by Hi, and does not
                    // check the Domestic preference.
                    videoActivityIntent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.fileBrowseUrl);
                    launchActivity(LiveJlActivity.class, videoActivityIntent);
                    finish();
                    break;
                case 5:
                    // GS
                    launchActivity(LiveGSActivity.class, new Intent());
                    finish();
                    break;
            }
        } else {
            // Mirrors the domestic switch case for case. A change to one exit route must be made
            // in both switches to keep domestic and non-domestic builds alike.
            switch (AppConfig.cameraType) {
                case 1:
                    // Hi
                    loadingDialog.show(getResources().getString(R.string.loading));
                    // Same two-step order as the domestic Hi exit: record start, then the
                    // APP_SET_PAGE reset only on success.
                    cameraApi.controlRecord("start", new ResponseCallback<String>() {
                        @Override
                        protected void onError(Throwable ex) {
                            dismissLoading();
                            Logger.error(String.valueOf(ex));
                            Intent videoActivityIntent = new Intent();
                            videoActivityIntent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.browseUrl);
                            int domestic = preferences.getInt("Domestic", 0);
                            if (domestic == 1 || domestic == 2) {
                                launchActivity(LiveHiActivity.class, videoActivityIntent);
                            } else {
                                launchActivity(HiVideoActivity.class, videoActivityIntent);
                            }
                            finish();
                        }

                        @Override
                        protected void onSuccess(String response) {
                            dismissLoading();
                            // A failure here is logged, and navigation still follows with the same
                            // extra.
                            cameraApi.setParameter("APP_SET_PAGE", "0", new ResponseCallback<String>() {
                                @Override
                                protected void onError(Throwable ex) {
                                    Logger.error(String.valueOf(ex));
                                    Intent videoActivityIntent = new Intent();
                                    videoActivityIntent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.browseUrl);
                                    int domestic = preferences.getInt("Domestic", 0);
                                    if (domestic == 1 || domestic == 2) {
                                        launchActivity(LiveHiActivity.class, videoActivityIntent);
                                    } else {
                                        launchActivity(HiVideoActivity.class, videoActivityIntent);
                                    }
                                    finish();
                                }

                                @Override
                                protected void onSuccess(String response) {
                                    Intent videoActivityIntent = new Intent();
                                    videoActivityIntent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.browseUrl);
                                    int domestic = preferences.getInt("Domestic", 0);
                                    if (domestic == 1 || domestic == 2) {
                                        launchActivity(LiveHiActivity.class, videoActivityIntent);
                                    } else {
                                        launchActivity(HiVideoActivity.class, videoActivityIntent);
                                    }
                                    finish();
                                }
                            });
                        }
                    });

                    break;
                case 2:
                    // Nova
                    if (AppConfig.novaReady) {
                        Intent videoActivityIntent = new Intent();
                        videoActivityIntent.putExtra("arg_key_file_browse_url", AppConfig.liveLinkUrl);
                        int domestic = preferences.getInt("Domestic", 0);
                        if (domestic == 1 || domestic == 2) {
                            launchActivity(LiveNovaActivity.class, videoActivityIntent);
                        } else {
                            launchActivity(NovaVideoActivity.class, videoActivityIntent);
                        }
                        finish();
                    } else {
                        loadingDialog.show(getResources().getString(R.string.loading));
                        // Same command and novaReady handling as the domestic Nova exit. Both
                        // outcomes open the live screen with the same fixed URL.
                        cameraApi.sendCommand(1, 3001,
                                1, new ResponseCallback<CamListCmdBean>() {
                                    @Override
                                    protected void onError(Throwable ex) {
                                        dismissLoading();
                                        // Reset on failure so the next exit retries the command.
                                        AppConfig.novaReady = false;
                                        Intent videoActivityIntent = new Intent();
                                        videoActivityIntent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                        int domestic = preferences.getInt("Domestic", 0);
                                        if (domestic == 1 || domestic == 2) {
                                            launchActivity(LiveNovaActivity.class, videoActivityIntent);
                                        } else {
                                            launchActivity(NovaVideoActivity.class, videoActivityIntent);
                                        }
                                        finish();
                                    }

                                    @Override
                                    protected void onSuccess(CamListCmdBean response) {
                                        dismissLoading();
                                        AppConfig.novaReady = true;
                                        Intent videoActivityIntent = new Intent();
                                        videoActivityIntent.putExtra("arg_key_file_browse_url", "http://192.168.1.254:8192");
                                        int domestic = preferences.getInt("Domestic", 0);
                                        if (domestic == 1 || domestic == 2) {
                                            launchActivity(LiveNovaActivity.class, videoActivityIntent);
                                        } else {
                                            launchActivity(NovaVideoActivity.class, videoActivityIntent);
                                        }
                                        finish();
                                    }
                                });
                    }
                    break;
                case 3:
                    // MStar
                    if("T550_Dynamic".equals(AppConfig.ssid)){
                        loadingDialog.show(getResources().getString(R.string.loading));
                        // Only the T550_Dynamic SSID is sent this request before leaving. Both
                        // outcomes hide both loading indicators and then navigate.
                        cameraApi.send("set", "Playback", "exit", new ResponseCallback<String>() {
                            @Override
                            protected void onError(Throwable ex) {
                                ConnectionManager.hideLoading();
                                dismissLoading();
                                Intent videoActivityIntent = new Intent();
                                videoActivityIntent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                                switch (FlashActivity.getChannelName(CameraSettingsActivity.this)) {
                                    case "KaCam":
                                    case "Domestic":
                                        launchActivity(LiveMStarActivity.class, videoActivityIntent);
                                        break;
                                    default:
                                        launchActivity(MstarVideoActivity.class, videoActivityIntent);
                                        break;
                                }
                                finish();
                            }

                            @Override
                            protected void onSuccess(String response) {
                                ConnectionManager.hideLoading();
                                dismissLoading();
                                // The debug tag and prefix here are what tell this branch apart
                                // from the domestic one in logs.
                                Log.d("popping", "1111 设置界面退出发MS_PLAYBACK--->" + response);
                                Intent videoActivityIntent = new Intent();
                                videoActivityIntent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                                switch (FlashActivity.getChannelName(CameraSettingsActivity.this)) {
                                    case "KaCam":
                                    case "Domestic":
                                        launchActivity(LiveMStarActivity.class, videoActivityIntent);
                                        break;
                                    default:
                                        launchActivity(MstarVideoActivity.class, videoActivityIntent);
                                        break;
                                }
                                finish();
                            }
                        });
                    }else {
                        Intent videoActivityIntent = new Intent();
                        videoActivityIntent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                        // Every SSID other than T550_Dynamic leaves at once with the fixed RTSP
                        // address.
                        switch (FlashActivity.getChannelName(this)) {
                            case "KaCam":
                            case "Domestic":
                                launchActivity(LiveMStarActivity.class, videoActivityIntent);
                                break;
                            default:
                                launchActivity(MstarVideoActivity.class, videoActivityIntent);
                                break;
                        }
                        finish();
                    }

                    break;
                case 4:
                    // Jl
                    Intent videoActivityIntent = new Intent();
                    // As in the domestic branch, JL opens LiveJlActivity whatever the preference
                    // or channel.
                    videoActivityIntent.putExtra("arg_key_file_browse_url", AppConfig.CamUrls.fileBrowseUrl);
                    launchActivity(LiveJlActivity.class, videoActivityIntent);
                    finish();
                    break;
                case 5:
                    // GS
                    launchActivity(LiveGSActivity.class, new Intent());
                    finish();
                    break;
            }
        }
    }


}
