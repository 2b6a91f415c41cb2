/*
 * Scans for supported Bluetooth LE devices and lets the user pick one from a bottom dialog. It
 * then reads a JSON Wi-Fi credential from that device over a notification, stores it in
 * SettingsStore and joins that network. One instance per process, from getInstance, holds the
 * shared state: the cached ssid, password and MAC, the current Activity, the scan, connection and
 * timer disposables, and both dialogs. Control runs checkBluetoothEnabled → bleTimer polls until
 * Bluetooth is on → scanBle2 → onScanResult shows the list or a reconnect tip → connectDevice →
 * onBleDataReceived → ensureWifiEnabled → wifiTimer polls until Wi-Fi is on → connectTargetWifi,
 * which retries on failure. The Activity must be passed in through checkBluetoothEnabled or
 * checkSavedWifi before anything else runs, its results forwarded to onActivityResult, and release
 * called when the screen stops.
 */
package app.sydalin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import cn.com.jalnenor.azdome.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kongzue.dialog.util.BaseDialog;
import com.ld.ble_wifi_util.bean.BleScanItem;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveErrorCode;

import com.kongzue.dialog.v3.CustomDialog;
import adapter.BleListAdapter;
import io.reactivex.schedulers.Schedulers;
import util.BleStateListener;
import util.DeviceUtil;
import util.LogUtil;
import utils.SettingsStore;
import com.polidea.rxandroidble2.scan.ScanResult;
import java.util.Optional;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.thanosfisherman.wifiutils.wifiRemove.RemoveSuccessListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Handler;
import com.thanosfisherman.wifiutils.WifiConnectorBuilder;
import com.thanosfisherman.wifiutils.WifiUtils;

/**
 * 通过BLE获取设备下发的wifi ssid与密码，并连接该wifi
 */
public class SydaLinManager {

    /**
     * Posts the delayed Wi-Fi panel, the delayed success callbacks and retryConnect; release
     * clears every callback on it in one call.
     */
    private Handler scheduler;
    private WifiConnectorBuilder.WifiUtilsBuilder wifiController;
    private BluetoothAdapter bluetoothAdapter;
    private RxBleClient bleClient;

    /**
     * Only compared against zero in scanBle2, where zero turns scanning off; nothing in this class
     * assigns it.
     */
    private int scanMode = 2;

    /**
     * The same list instance is handed to BleListAdapter, so it is cleared and appended in place
     * rather than replaced; entries are unique by MAC.
     */
    private List<BleScanItem> bleItems;

    private boolean scanPaused = false;
    /**
     * bleTimer polls for Bluetooth, connectDisposable holds the GATT session, scanDisposable the
     * current 15-second scan.
     */
    private Disposable bleTimer, connectDisposable, scanDisposable;
    public SettingsStore cache;
    public static Application app;
    private BleStateListener stateListener;
    /**
     * volatile so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile SydaLinManager sInstance;
    private CustomDialog bleListDialog;
    private CustomDialog tipDialog;
    private RecyclerView bleListView;
    private TextView viewMoreView;
    private BleListAdapter bleListAdapter;
    /**
     * True keeps the list collapsed so only the first device found is added; onViewMore sets it
     * false so every new device is appended; item click and release set it back.
     */
    private boolean listPending = true;
    private Activity activity;
    /**
     * pendingType and typeConsumer are saved by checkSavedWifi so onActivityResult can deliver the
     * type once the Wi-Fi panel with request code 2 closes.
     */
    private String pendingType = "";
    private Consumer<String> typeConsumer;
    /**
     * Filled either from the BLE payload or, on the reconnect tip's confirm, from the cache; the
     * Wi-Fi timer, the switch callback and retryConnect read them at run time.
     */
    private String ssid, password;
    private boolean wifiConnected = false;
    private Disposable wifiTimer;
    /**
     * Set by release and cleared by checkBluetoothEnabled; while set, showBleList opens nothing,
     * so scan results arriving after a stop raise no dialog.
     */
    private boolean removing = false;

    /**
     * The Rx error handler installed here is process-wide, so undeliverable errors from every Rx
     * chain in the app, not only this class, pass through handleRxError.
     */
    public SydaLinManager(Application application) {
        app = application;
        bleItems = new ArrayList<>();
        cache = new SettingsStore(application, true);
        // A no-argument Handler binds to the calling thread's Looper, so the first getInstance
        // call must come from a thread that has one.
        scheduler = new Handler();

        //wifi对象
        wifiController = WifiUtils.withContext(app);
        //蓝牙相关对象
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bleClient = RxBleClient.create(application);

        //rx处理错误接口
        RxJavaPlugins.setErrorHandler(SydaLinManager::handleRxError);
    }

    /**
     * The application argument is only used by the first call; later calls return the existing
     * instance and ignore it.
     */
    public static SydaLinManager getInstance(Application application) {
        if (sInstance == null) {
            synchronized (SydaLinManager.class) {
                if (sInstance == null) {
                    sInstance = new SydaLinManager(application);
                }
            }
        }
        return sInstance;
    }

    /**
     * clearCache writes empty strings, so after a clear this reports no saved network.
     */
    public boolean hasSavedWifi() {
        return !TextUtils.isEmpty(cache.getString("ssid_cache", ""));
    }


    /**
     * With no cached SSID the type goes straight to the consumer. Otherwise the cache is wiped
     * first; then, on API 29 with hadBle, a toast is shown and the Wi-Fi panel opens after 2 s,
     * deferring the consumer to onActivityResult. For example, on API 30 with a saved SSID, the
     * cache is cleared and the consumer is called at once.
     */
    public void checkSavedWifi(Consumer<String> consumerStr, String ty, boolean hadBle, Activity activity) {
        this.activity = activity;
        String ssid_cache = cache.getString("ssid_cache", "");
        if (TextUtils.isEmpty(ssid_cache)) {
            LogUtil.log("consumer.accept(type)");
            consumerStr.accept(ty);
            return;
        }
        // Clearing before either branch makes hasSavedWifi false afterwards, which lets
        // showBleList open a list on the next scan.
        clearCache();

        if (Build.VERSION.SDK_INT == 29 && hadBle) {
            String content = getActivityApp().getResources().getString(R.string.wlan_tip);
            Toast.makeText(app, content, Toast.LENGTH_LONG).show();
            typeConsumer = consumerStr;
            pendingType = ty;
            // Posted on scheduler, so a release within the 2 s removes it before the panel opens.
            scheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                    // Request code 2 must match the check in onActivityResult, or the pending type
                    // is never delivered.
                    SydaLinManager.this.activity.startActivityForResult(panelIntent, 2);
                }
            }, 2000L);

        } else {
            LogUtil.log("consumer.accept(type)");
            consumerStr.accept(ty);
        }
    }

    /**
     * Dereferences activity, so checkSavedWifi or checkBluetoothEnabled must have set it first.
     */
    public Application getActivityApp() {
        return activity.getApplication();
    }

    //销毁dialog，结束连接与扫描
    public void release() {
        LogUtil.log("removeSth()");
        // Set before anything is torn down so a scan result still in flight cannot reopen the
        // list.
        removing = true;
        if (connectDisposable != null)
            connectDisposable.dispose();
        if (scanDisposable != null)
            scanDisposable.dispose();
        // The Bluetooth and Wi-Fi polls outlive a stop, so a user who leaves to turn either on is
        // still joined on return; they end when the screen that started them finishes.
        if (bleTimer != null && activity.isFinishing())
            bleTimer.dispose();
        if (wifiTimer != null && activity.isFinishing())
            wifiTimer.dispose();
        // Removing every pending post also stops a running retryConnect loop and any success
        // callback that is still delayed.
        scheduler.removeCallbacksAndMessages(null);

        //destroy dialogs
        if (bleListDialog != null) {
            bleListDialog.doDismiss();
            bleListDialog = null;
        }

        if (tipDialog != null) {
            tipDialog.doDismiss();
            tipDialog = null;
        }
        // The next list therefore opens collapsed again.
        listPending = true;
    }

    /**
     * Disposing a running poll first keeps at most one timer; ticks come every 2 s on the main
     * thread, the first after 2 s rather than at once.
     */
    private void startBleTimer() {
        if (bleTimer != null && !bleTimer.isDisposed()) {
            bleTimer.dispose();
        }
        bleTimer = Observable.interval(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(this::onBleTimerTick);
    }

    /**
     * The timer stops itself on the first tick that sees Bluetooth on. For example, Bluetooth
     * enabled at 3 s is seen on the 4 s tick, which starts the scan.
     */
    private void onBleTimerTick(Long aLong) {
        if (bluetoothAdapter.isEnabled()) {
            bleTimer.dispose();
            LogUtil.log("isOpenWlanTime scanBle()");
            scanBle2();
        }
    }

    /**
     * Also resets the refusal flag, so checkBluetoothEnabled will offer the enable prompt again.
     */
    public void clearCache() {
        cache.putString("ssid_cache", "");
        cache.putString("pwd_cache", "");
        cache.putString("ble_mac_cache", "");
        cache.putBoolean("refuse_to_turn_on_ble", false);
    }


    /**
     * When the adapter is off, a bottom sheet asks to enable it unless the user refused before, in
     * which case the call returns silently until clearCache. Confirm launches the system enable
     * request and starts polling; cancel records the refusal. If Bluetooth is already on, polling
     * starts directly.
     */
    @SuppressLint("CheckResult")
    public void checkBluetoothEnabled(Activity activity) {
        // Cleared so showBleList works again after an earlier release.
        removing = false;
        this.activity = activity;

        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {

            boolean alreadyLaunchPopup = cache.getBoolean("refuse_to_turn_on_ble", false);

            if (alreadyLaunchPopup) return;

            BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.SheetDialog);
            dialog.setContentView(R.layout.ble_enable_tip);
            dialog.show();

            dialog.findViewById(R.id.m_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivityForResult(enableBtIntent, 123);
                    dialog.dismiss();
                    // The poll, not onActivityResult, detects Bluetooth coming on; request code
                    // 123 is not handled there.
                    startBleTimer();
                }
            });

            dialog.findViewById(R.id.m_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    cache.putBoolean("refuse_to_turn_on_ble", true);
                }
            });

        } else {
            startBleTimer();
        }
    }

    public void setStateListener(BleStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The host Activity must forward its results here; only request code 2 is handled, handing
     * pendingType to typeConsumer when one was saved.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("onActivityResultInvoke requestCode:" + requestCode + "   resultCode:" + resultCode);

        if (requestCode == 2) {
            Optional.ofNullable(typeConsumer).ifPresent(this::acceptPendingType);
        }
    }

    /**
     * Returns early if the device is already joined to the cached SSID, if scanning is paused or
     * off, or if Bluetooth is off (in which case it asks to enable without waiting for a result).
     * Otherwise it empties the list, tells the listener, and replaces any earlier scan with a
     * low-latency scan.
     */
    @SuppressLint("MissingPermission")
    public void scanBle2() {
        String ssid_cache = cache.getString("ssid_cache", "");
        LogUtil.log("ssid_cache:" + ssid_cache);
        if (!TextUtils.isEmpty(ssid_cache)) {
            boolean isWifiConnected = wifiController.isWifiConnected(ssid_cache);
            if (isWifiConnected) {
                LogUtil.log("returnreturn");
                return;
            }
        }

        if (scanPaused) {
            LogUtil.log("isOpenWlanTime stalk: return");
            return;
        }

        if (scanMode == 0) {
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivity(intent);
            return;
        }

        bleItems.clear();
        Optional.ofNullable(stateListener).ifPresent(BleStateListener::onScanStart);

        // onViewMore calls this while a scan may still run, so the old subscription is dropped to
        // keep a single scan.
        if (scanDisposable != null)
            scanDisposable.dispose();
        // take by time completes the scan after 15 s without an error; real scan errors are only
        // logged and never retried.
        scanDisposable = bleClient.scanBleDevices(new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build())
                .take(15, TimeUnit.SECONDS)
                .subscribe(scanResult -> {
                            this.onScanResult(scanResult);
                        },
                        SydaLinManager::logScanError);
    }

    private static void logScanError(Throwable throwable) {
        LogUtil.log("****** throwable:" + throwable.toString());

    }

    /**
     * Accepts only named, supported devices whose MAC is not yet listed. In collapsed mode only
     * the first one is added; for example, A then B adds A only, yet B still reaches showBleList
     * and the MAC check below. In expanded mode every new device is appended.
     */
    private void onScanResult(ScanResult scanResult) {
        if (!TextUtils.isEmpty(scanResult.getBleDevice().getName()) && DeviceUtil.isSupportedDevice(scanResult.getBleDevice().getName())
                && bleItems.stream().filter(bleDeviceItem -> isSameDevice(scanResult, bleDeviceItem)).collect(Collectors.toList()).size() == 0) {

            if (listPending && bleItems.size() == 0) {
                bleItems.add(new BleScanItem(scanResult.getBleDevice().getName(), scanResult.getBleDevice().getMacAddress(),
                        Integer.toString(scanResult.getRssi())));
                if (bleListAdapter != null)
                    bleListAdapter.notifyDataSetChanged();
            }

            if (!listPending) {
                bleItems.add(new BleScanItem(scanResult.getBleDevice().getName(), scanResult.getBleDevice().getMacAddress(),
                        Integer.toString(scanResult.getRssi())));
                if (bleListAdapter != null)
                    bleListAdapter.notifyDataSetChanged();
            }

            // Runs on every accepted result; the guards in showBleList make all but the first call
            // return.
            showBleList();

            String macCache = cache.getString("ble_mac_cache", "");
            String currentMac = scanResult.getBleDevice().getMacAddress();

            // A device whose MAC was saved by onBleDataReceived gets a reconnect tip instead of a
            // new GATT read.
            if (macCache.equals(currentMac)) {
                LogUtil.log("dialog.showDefaultDialog");
                tipDialog = CustomDialog.show((AppCompatActivity) activity, R.layout.layout_connect_tip_dialog, new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View rootView) {
                        rootView.setPadding(10, 10, 10, 10);

                        ((TextView) rootView.findViewById(R.id.tv_ble_name)).setText(scanResult.getBleDevice().getName());

                        (rootView.findViewById(R.id.tv_cancel)).setOnClickListener((view) -> onCancel(dialog, view));

                        (rootView.findViewById(R.id.tv_confirm)).setOnClickListener((view) -> onConfirm(dialog, view));
                    }

                    // Reuses the cached credentials and goes straight to Wi-Fi without connecting
                    // to the device.
                    private void onConfirm(CustomDialog dialog, View rootView) {
                        ssid = cache.getString("ssid_cache", "");
                        password = cache.getString("pwd_cache", "");
                        ensureWifiEnabled();
                        dialog.doDismiss();
                    }

                    // Wipes the stored credentials and MAC so later scans treat this device as
                    // new.
                    private void onCancel(CustomDialog dialog, View rootView) {
                        clearCache();

                        dialog.doDismiss();
                    }
                });
                tipDialog.setAlign(BaseDialog.ALIGN.BOTTOM);
                tipDialog.setCustomLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

                // Stopping the scan keeps further results from raising the tip again;
                // scanDisposable is set, since this callback comes from it.
                scanDisposable.dispose();

            }

        }
    }

    /**
     * Devices are matched by MAC only; name and RSSI are ignored.
     */
    private static boolean isSameDevice(ScanResult scanResult, BleScanItem bleItem) {
        return bleItem.getBleMac().equals(scanResult.getBleDevice().getMacAddress());
    }

    /**
     * Returns without effect after release, while a Wi-Fi is saved, or while a list dialog exists;
     * otherwise opens a non-cancelable bottom dialog bound to bleItems.
     */
    public void showBleList() {
        if (removing) return;
        LogUtil.log("showBleList DashCamUtil.isConnectedBle(activity):" + DeviceUtil.isConnectedBle(activity));
        if (hasSavedWifi()) {
            LogUtil.log("return");
            return;
        }

        if (bleListDialog != null && bleListAdapter != null) {
            LogUtil.log("return");
            return;
        }

        if (bleListDialog != null) {
            LogUtil.log("return");
            return;
        }

        // The cast needs activity to be an AppCompatActivity; a plain Activity throws
        // ClassCastException here.
        bleListDialog = CustomDialog.show((AppCompatActivity) activity, R.layout.layout_ble_list_dialog, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View rootView) {
                dialog.setCancelable(false);

                bleListView = rootView.findViewById(R.id.ble_list_rv);
                viewMoreView = rootView.findViewById(R.id.tv_view_more);

                viewMoreView.setOnClickListener(v -> onViewMore(rootView, v));

                //select device
                bleListAdapter = new BleListAdapter(bleItems, new BleListAdapter.ItemClickListener() {
                    @Override
                    @SuppressLint("CheckResult")
                    public void onItemClick(BleScanItem item) {
                        // Resets collapsed mode, stops the scan and closes the list before
                        // connecting by MAC; nulling bleListDialog lets a later call open a fresh
                        // list.
                        listPending = true;
                        scanDisposable.dispose();


                        if (bleListDialog != null) {
                            bleListDialog.doDismiss();
                            bleListDialog = null;
                        }
                        RxBleDevice device = bleClient.getBleDevice(item.getBleMac());
                        connectDevice(device);
                    }
                });

                bleListView.setLayoutManager(new LinearLayoutManager(activity));
                bleListView.setAdapter(bleListAdapter);

                //x icon
                ImageView xIcon = rootView.findViewById(R.id.x_icon);
                xIcon.setOnClickListener(v -> close(dialog, v));
            }

            // Switches to expanded mode, hides the button, enlarges the root and card to the
            // dimension resources, then rescans so every device found is appended.
            private void onViewMore(View rootView, View view1) {
                Log.d("clicked", "onBind: ");
                listPending = false;
                view1.setVisibility(View.GONE);

                ViewGroup.LayoutParams params = rootView.getLayoutParams();
                params.height = (int) getActivityApp().getResources().getDimension(R.dimen.dp_354);
                rootView.setLayoutParams(params);

                CardView cv = rootView.findViewById(R.id.cv);
                ViewGroup.LayoutParams params2 = cv.getLayoutParams();
                params2.height = (int) getActivityApp().getResources().getDimension(R.dimen.dp_340);
                cv.setLayoutParams(params2);

                scanBle2();
            }

            // Only dismisses; bleListDialog stays set, so showBleList opens nothing more until
            // release or an item click.
            private void close(CustomDialog dialog, View v) {
                dialog.doDismiss();
            }
        });

        bleListDialog.setAlign(BaseDialog.ALIGN.BOTTOM);
        bleListDialog.setCustomLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    }


    /**
     * Connects without autoConnect, waits 500 ms, requests the MTU, enables the notification,
     * writes a command, then emits notification bytes. take(1) ends the chain, and with it the
     * connection, after the first payload. Work is subscribed on the IO scheduler and observed on
     * the main thread; any error leads to onConnectError.
     */
    private void connectDevice(RxBleDevice device) {
        LogUtil.log("connectDevice:" + device.getMacAddress());

        Optional.ofNullable(stateListener).ifPresent(BleStateListener::onBleConnecting);

        //关联这ble与wifi
        connectDisposable = device.establishConnection(false)
                .doOnSubscribe(disposable -> delayBeforeConnect(disposable))
                .flatMap(rxBleConnection -> negotiateMtu(rxBleConnection))
                .flatMap(rxBleConnection -> setupNotification(rxBleConnection))
                .flatMap(observable -> passThrough(observable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(bytes -> onBleDataReceived(device, bytes),
                        throwable -> onConnectError(device, throwable));
    }

    /**
     * The write runs in doOnNext, so it is sent only after the notification is set up and the
     * reply cannot arrive unheard.
     */
    private static ObservableSource<Observable<byte[]>> setupNotification(RxBleConnection rxBleConnection) {
        return rxBleConnection.setupNotification(UUID.fromString("15f1e601-a277-43fc-a484-dd39ef8a9100")).doOnNext(observable -> writeCommand(rxBleConnection, observable));
    }

    /**
     * Used with flatMap to turn the emitted notification Observable into a plain stream of byte
     * arrays.
     */
    private static ObservableSource<byte[]> passThrough(Observable<byte[]> observable) {
        return observable;
    }

    private static void writeCommand(RxBleConnection rxBleConnection, Observable observable) {
        // Subscribed fire-and-forget; its result is not observed, and an error from it goes to
        // RxJava's global handler, which here is handleRxError.
        rxBleConnection.writeCharacteristic(UUID.fromString("15f1e602-a277-43fc-a484-dd39ef8a9100"), new byte[]{1}).subscribe();
    }

    /**
     * Runs at subscription, which subscribeOn moves to the IO scheduler, so the 500 ms pause
     * blocks no UI thread.
     */
    private static void delayBeforeConnect(Disposable disposable) throws InterruptedException {
        Thread.sleep(500);
    }

    private static ObservableSource<RxBleConnection> negotiateMtu(RxBleConnection rxBleConnection) {
        // The granted MTU is discarded and any error is turned into completion, so the connection
        // is emitted and setup goes on either way.
        return rxBleConnection.requestMtu(100).ignoreElement().doOnError(throwable -> ignoreError(throwable)).onErrorComplete().andThen(Observable.just(rxBleConnection));
    }

    private static void ignoreError(Throwable throwable) {
    }

    /**
     * Accepts lowercase "ssid"/"pwd" or "SSID"/"PSK"; with neither, the previous field values are
     * cached. Example: {"ssid":"Cam","pwd":"12345678"} sets ssid to Cam. Bytes decode with the
     * platform default charset. A JSONException thrown here makes RxJava dispose the chain and
     * call onConnectError.
     */
    private void onBleDataReceived(RxBleDevice device, byte[] bytes) throws JSONException {
        LogUtil.log("wifi bytes: " + bytes.length);

        JSONObject jsonObject = new JSONObject(new String(bytes));

        if (jsonObject.has("pwd")) {
            ssid = jsonObject.getString("ssid");
            password = jsonObject.getString("pwd");
        } else if (jsonObject.has("PSK")) {
            ssid = jsonObject.getString("SSID");
            password = jsonObject.getString("PSK");
        }

        // These keys feed hasSavedWifi, checkSavedWifi and the reconnect tip's MAC match.
        cache.putString("ssid_cache", ssid);
        cache.putString("pwd_cache", password);
        cache.putString("ble_mac_cache", device.getMacAddress());

        ensureWifiEnabled();
    }

    private void acceptPendingType(Consumer consumerStr) {
        consumerStr.accept(pendingType);
    }

    /**
     * If Wi-Fi is off, API 29 and later open the Wi-Fi panel for the user, while older versions
     * ask the library to turn it on. In every case wifiTimer polls every 2 s and connects once
     * Wi-Fi is on; if it is already on, the first tick connects after 2 s.
     */
    private void ensureWifiEnabled() {
        boolean isWifiOpened = DeviceUtil.isWifiEnabled(activity);
        if (!isWifiOpened) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                activity.startActivity(panelIntent);
            } else {
                wifiController.enableWifi(this::handleWifiSwitch);
            }
            startWifiTimer();
        } else {
            startWifiTimer();
        }
    }

    private void handleWifiSwitch(boolean isOpen) {
        // Both this callback and the timer may see Wi-Fi on; whichever runs first disposes
        // wifiTimer, and the isDisposed check stops a second connect.
        if (isOpen && wifiTimer != null && !wifiTimer.isDisposed()) {
            wifiTimer.dispose();
            connectTargetWifi(ssid, password);
        }
    }

    /**
     * Every connection or payload error notifies the listener and starts a fresh attempt at once,
     * with no delay.
     */
    private void onConnectError(RxBleDevice device, Throwable throwable) {
        LogUtil.log("throwable:" + throwable.toString());
        Optional.ofNullable(stateListener).ifPresent(BleStateListener::onBleConnectFailed);

        connectDisposable.dispose();
        connectDevice(device);
    }

    public boolean isWifiConnected(String ssid) {
        return wifiController.isWifiConnected(ssid);
    }

    /**
     * Drops the BLE connection, since the credentials are already held, then tries to join with a
     * 60 s timeout. COULD_NOT_CONNECT notifies and retries after 5 s; COULD_NOT_SCAN falls back to
     * AndroidTenWifiTool, which schedules no retry. Other errors retry after 5 s without
     * notifying. On success, connected is reported after 300 ms and a queued retry is cancelled.
     */
    private void connectTargetWifi(String ssid, String psk) {
        LogUtil.log("*********************** connectTartegWifi  ssid:" + ssid + "   ssid lenth:" + ssid.length());
        Optional.ofNullable(stateListener).ifPresent(BleStateListener::onWifiConnecting);

        if (connectDisposable != null) {
            connectDisposable.dispose();
        }
        wifiController.connectWith(ssid, psk).setTimeout(60000).onConnectionResult(new ConnectionSuccessListener() {
            @Override
            public void onFailed(ConnectionErrorCode errorCode) {
                LogUtil.log("ConnectionErrorCode:" + errorCode);

                if (errorCode == ConnectionErrorCode.COULD_NOT_CONNECT) {
                    Optional.ofNullable(stateListener).ifPresent(BleStateListener::onWifiConnectFailed);
                    // Posted on scheduler, so release cancels it; a failure at 60 s brings the
                    // next attempt at 65 s.
                    scheduler.postDelayed(retryConnect, 5000);
                } else if (errorCode == ConnectionErrorCode.COULD_NOT_SCAN) {
                    AndroidTenWifiTool.getInstance().connect(activity, ssid, psk, res -> {
                        LogUtil.log("AndroidTenWifiTool res:" + res);
                        if (res) {
                            AndroidTenWifiTool.getInstance().release();
                            scheduler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Optional.ofNullable(stateListener).ifPresent(BleStateListener::onWifiConnected);
                                    wifiConnected = true;
                                }
                            }, 300);
                        } else {
                            Optional.ofNullable(stateListener).ifPresent(BleStateListener::onWifiConnectFailed);
                        }
                    });
                } else {
                    scheduler.postDelayed(retryConnect, 5000);
                }
            }

            @Override
            public void onSuccess() {
                scheduler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Optional.ofNullable(stateListener).ifPresent(BleStateListener::onWifiConnected);
                        wifiConnected = true;
                        scheduler.removeCallbacks(retryConnect);
                    }
                }, 300);
            }
        }).start();
    }

    /**
     * Reads the fields when it runs, so each retry uses the latest ssid and password.
     */
    private Runnable retryConnect = new Runnable() {
        @Override
        public void run() {
            connectTargetWifi(ssid, password);
        }
    };

    // IO与中断异常忽略，空指针、非法参数与非法状态交给线程的异常处理器
    private static void handleRxError(Throwable throwable) {
        // Errors that had no observer left arrive wrapped, so the cause is tested instead; types
        // not listed below fall through and are dropped silently.
        if (throwable instanceof UndeliverableException) {
            throwable = throwable.getCause();
        }
        if ((throwable instanceof IOException)) {
            return;
        }
        if (throwable instanceof InterruptedException) {
            return;
        }
        if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
        if (throwable instanceof IllegalStateException) {
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
            return;
        }
    }

    /**
     * Acts only while joined to the network named by the ssid field, then asks the library to
     * forget the cached SSID; both outcomes are only logged.
     */
    public void removeWifi() {
        WifiConnectorBuilder.WifiUtilsBuilder builder = wifiController;
        if (builder == null) {
            LogUtil.log("builder == null");
            return;
        }

        boolean isWifiConnected = isWifiConnected(ssid);
        if (!isWifiConnected) {
            LogUtil.log("isWifiConnected == false");
            return;
        }
        LogUtil.log("本地 ssid_cache：" + cache.getString("ssid_cache", ""));
        try {
            builder.remove(cache.getString("ssid_cache", ""), new RemoveSuccessListener() {
                @Override
                public void onSuccess() {
                    LogUtil.log("wifi RemoveSuccessListener success");
                }

                @Override
                public void onFailed(RemoveErrorCode errorCode) {
                    LogUtil.log("wifi RemoveSuccessListener failed");
                }
            });
        } catch (Exception ee) {
            LogUtil.log("e:");
        }

        // Runs even if remove threw, as long as the connected check passed.
        AndroidTenWifiTool.clear();
    }

    /**
     * Stops itself on the first tick that sees Wi-Fi on, then joins using the current ssid and
     * password fields.
     */
    private void onWifiTimerTick(Long aLong) {
        boolean isWifiOpened = DeviceUtil.isWifiEnabled(activity);
        if (isWifiOpened) {
            wifiTimer.dispose();
            LogUtil.log("isOpenWlanTime scanBle()");
            connectTargetWifi(ssid, password);
        }
    }

    /**
     * Same pattern as startBleTimer: any running poll is disposed first, and ticks come every 2 s
     * on the main thread.
     */
    private void startWifiTimer() {
        if (wifiTimer != null && !wifiTimer.isDisposed()) {
            wifiTimer.dispose();
        }
        wifiTimer = Observable.interval(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(this::onWifiTimerTick);
    }
}
