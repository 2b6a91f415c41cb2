/*
 * Splash screen that does startup chores and then routes to the next screen. initView deletes a
 * leftover download file, starts MessageService, warns if Wi-Fi state or fine location permission
 * is missing, and starts a two-second countdown. When the countdown completes, the manifest
 * "channel" meta-data picks the destination and stores a mode value in the "Domestic" setting. The
 * countdown Disposable and the exitRequested flag are shared with onBackPressedSupport and
 * onDestroy, so leaving early stops the countdown and suppresses navigation. For other channels,
 * the "Guide" setting, which GuideActivity sets to 1, decides between the guide and MainActivity.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.library.base.activity.BaseCompatActivity;

import com.jalnenor.logmanager.util.SpUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import config.AppConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.network.RxSchedulers;

import utils.FileUtils;
import utils.NetworkUtils;
import utils.SettingsStore;

public class FlashActivity extends BaseCompatActivity {

    @BindView(R.id.flash_img)
    ImageView flash_img;
    /**
     * Number of one-second ticks before navigation, and also the base that remainingSeconds counts
     * down from.
     */
    private int countdownSeconds = 2;
    private SettingsStore prefs;
    /**
     * Set on back press and checked in onComplete, so a countdown that finishes after the user
     * left does not open another screen.
     */
    private boolean exitRequested;
    /**
     * Kept so onDestroy can cancel a countdown that is still pending.
     */
    private Disposable countdownDisposable;

    /**
     * Only informs the user: nothing is shown when both permissions are granted, and the dialog's
     * one button just closes it.
     */
    private void checkPermissions() {
        if (checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(this);
        }
    }

    /**
     * Reads the "channel" string from the application's manifest meta-data; if the package lookup
     * throws NameNotFoundException, the empty string is returned.
     */
    public static String getChannelName(Context ctx) {
        String channelName = "";
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            channelName = applicationInfo.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            // unknown package: the channel stays empty
        }
        return channelName;
    }

    /**
     * Emits ticks 0 and 1 one second apart (take(countdownSeconds)), maps them to 2 and 1, then
     * completes after about two seconds; only onComplete acts.
     */
    private void startCountdown() {
        Observable.interval(1, TimeUnit.SECONDS)
                .take(countdownSeconds)
                .map(this::remainingSeconds)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // A back press has already finished this activity, so no next screen is
                        // opened.
                        if(exitRequested) return;

                        // Example: channel "Domestic" stores 1 and the other accepted value stores
                        // 2; both set AppConfig.isDomestic and open DomesticMainActivity. Any
                        // other channel stores 3 and takes the else branch.
                        if (getChannelName(FlashActivity.this).equals("Domestic") || getChannelName(FlashActivity.this).equals("KaCam")) {
                            if (getChannelName(FlashActivity.this).equals("Domestic")) {
                                prefs.putInt("Domestic",1);
                            } else if (getChannelName(FlashActivity.this).equals("KaCam")) {
                                prefs.putInt("Domestic",2);
                            }
                            AppConfig.isDomestic = true;
                            startActivity(DomesticMainActivity.class);
                            finish();
                            overridePendingTransition(2130772036, 2130772038);
                        } else {
                            prefs.putInt("Domestic",3);
                            // Guide is 1 once GuideActivity has opened, so the -1 default means
                            // the guide was never shown and it opens now.
                            if (prefs.getInt("Guide",-1) == 1) {
                                startActivity(MainActivity.class);
                                finish();
                                overridePendingTransition(2130772036, 2130772038);
                            } else {
                                startActivity(GuideActivity.class);
                                finish();
                                overridePendingTransition(2130772036, 2130772038);
                            }
                        }
                    }
                });
    }

    private void startMessageService() {
        Intent intent = new Intent(this, MessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    @Override
    protected int getLayoutId() {
        return 2131492925;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stores 1 under "open_link_num" on every launch.
        SpUtils.put(this, "open_link_num", 1);
        prefs = new SettingsStore(this, true);
        // The setting holds a file path, with "1" as its empty default; any other value is treated
        // as a leftover file and deleted if it exists.
        if (!prefs.getString("arg_key_dashcam_setting_video_down", "1").equals("1")) {
            if (FileUtils.exists(prefs.getString("arg_key_dashcam_setting_video_down", "1"))) {
                FileUtils.deleteFile(new File(prefs.getString("arg_key_dashcam_setting_video_down", "1")));
            }
        }
        // The service and the permission check run before the countdown starts, so the dialog can
        // appear during the two-second wait; it does not stop the countdown or the navigation that
        // follows.
        startMessageService();
        checkPermissions();
        startCountdown();
        // Every branch sets the same drawable, so the splash image does not depend on connectivity
        // or network type.
        if (NetworkUtils.isConnected(this)) {
            int networkType = NetworkUtils.getNetworkType(this);
            if (networkType == 1) {
                flash_img.setImageDrawable(getResources().getDrawable(2131231254));
            } else {
                flash_img.setImageDrawable(getResources().getDrawable(2131231254));
            }
        } else {
            flash_img.setImageDrawable(getResources().getDrawable(2131231254));
        }
    }

    /**
     * The dialog is non-cancelable, so back or an outside touch cannot close it; only its single
     * button does.
     */
    public void showPermissionDialog(final Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(2131820731));
        builder.setMessage(mContext.getResources().getString(2131820729));
        builder.setPositiveButton(mContext.getResources().getString(2131820727), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onBackPressedSupport() {
        // Set before finish so a countdown completing in the meantime skips navigation in
        // onComplete.
        exitRequested = true;
        setExitFlag(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the interval so onComplete cannot run for a destroyed activity; the
        // field is null only if the subscription never started.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Converts a tick index to seconds left: tick 0 gives 2 and tick 1 gives 1.
     */
    private Long remainingSeconds(@NonNull Long second) {
        return countdownSeconds - second;
    }
}
