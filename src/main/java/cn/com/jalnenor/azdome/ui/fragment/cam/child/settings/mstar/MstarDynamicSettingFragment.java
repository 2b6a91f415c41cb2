/*
 * Builds a dash-camera settings list from the camera's own menu definition and current values,
 * both fetched through ApiClient, with a header row and a footer that holds the firmware version,
 * SSID, format and reset rows. On view creation, three loads run one after another through
 * Observable.concat: the firmware version, then the menu list (which builds the adapter), then the
 * current option values (which mark the selected items). That order is required because
 * fetchCameraOptions calls adapter.notifyDataSetChanged and matches against displayMenus, and both
 * exist only after requestMenuList succeeds. Switch toggles and item clicks either send "set"
 * commands or open detail activities, and onActivityResult writes the returned choice back into
 * the clicked menu. For a fixed set of models a heartbeat command repeats from lazy init until
 * onDestroy.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCamMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.NewMstarGPSInfoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.NewMstarSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettingItemActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.TipToast;

import com.fingerth.supdialogutils.SYSDiaLogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import rxbus.RxBus;

import utils.ToastUtils;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.download.DialogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.NetworkUtils;

import app.ui.menu.MainMenuAdapter;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;

public class MstarDynamicSettingFragment extends BaseFragment {
    @BindView(R.id.setting_recyclerView)
    XRecyclerView mRecyclerView;

    /**
     * Created in requestMenuList on every successful menu load, so it is null until the first menu
     * response arrives.
     */
    private MainMenuAdapter adapter;//设置列表的adapter
    private String version;//版本号
    /**
     * Holds the addEdogstatus value from the last options query; "Disconnect" hides the GPS- and
     * speed-related rows.
     */
    private String edogStatus;//電子狗的狀態
    /**
     * Taken from either the addSpeedUnit or the SpeedUnit option line, and passed to the GPS page
     * as SPEED_UNIT.
     */
    private String speedUnit;//SpeedUnit
    /**
     * Starts as one bean per string of a resource array and is rebuilt from a voice-control menu's
     * items when that row is clicked.
     */
    private List<NovaCamSettingItemBean> settingItems;
    /**
     * Set true only when the AccConnect option reads YES or ON; nothing here sets it back to
     * false, so once true it stays true for this fragment.
     */
    boolean accConnected;
    ApiClient apiClient = new ApiClient();
    /**
     * Bound to the looper of the thread that constructs the fragment; it runs the delayed dialog
     * dismissals and the heartbeat.
     */
    Handler handler = new Handler();
    /**
     * Scratch result reused for each menu comparison inside fetchCameraOptions.
     */
    private boolean matched;
    /**
     * Key and value that the reset row sends; both become "FactoryReset" once the menu list
     * contains an id equal to factoryreset ignoring case.
     */
    private String resetKey = "addRestset";
    private String resetValue = "reset";
    /**
     * Holds every menu that is not hidden; displayMenus starts as the same entries, but rows can
     * be removed from it, and item positions index into it.
     */
    private List<MstarMenu> sourceMenus = new ArrayList<>();//完整的数据源
    List<MstarMenu> displayMenus = new ArrayList<>();//展示的列表
    /**
     * Gathers the watermark and stamp entries so they are shown as one group after all other
     * menus.
     */
    private List<MstarMenu> stampMenus = new ArrayList<>();
    /**
     * Position in displayMenus of the last clicked row, stays -1 until the first click, and is
     * read back in onActivityResult.
     */
    private int selectedIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.new_dynamic_setting_frag;
    }

    @Override
    public void onDestroy() {
        // Besides the RxBus unregister, it stops the heartbeat for the same model list that
        // started it in onLazyInitView, so no further reschedule stays queued after destroy.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if ("LS07".equals(AppConfig.model) || "1854_Dynamic".equals(AppConfig.model)
                || "1852_Dynamic".equals(AppConfig.model) || "D200_Dynamic".equals(AppConfig.model) || "DEKKA-DK20".equals(AppConfig.model) || "1855_Dynamic".equals(AppConfig.model)
                || "1856_Dynamic".equals(AppConfig.model) || "M301_R_Dynamic".equals(AppConfig.model)) {
            handler.removeCallbacks(heartbeat);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // The first heartbeat fires after 3000 ms; after that the Runnable reschedules itself
        // every 5000 ms.
        super.onLazyInitView(savedInstanceState);
        if ("LS07".equals(AppConfig.model) || "1854_Dynamic".equals(AppConfig.model)
                || "1852_Dynamic".equals(AppConfig.model) || "D200_Dynamic".equals(AppConfig.model) || "DEKKA-DK20".equals(AppConfig.model) || "1855_Dynamic".equals(AppConfig.model)
                || "1856_Dynamic".equals(AppConfig.model) || "M301_R_Dynamic".equals(AppConfig.model)) {
            handler.postDelayed(heartbeat, 3000);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(false)
                .statusBarColor(R.color.colorWhite)
                .fitsSystemWindows(true).init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Inflated against a parent only to get layout params; attachToRoot is false, so
        // XRecyclerView places the header itself.
        View headView = LayoutInflater.from(activity).inflate(R.layout.item_settng_header, (ViewGroup) activity.findViewById(android.R.id.content), false);
        View footView = LayoutInflater.from(activity).inflate(R.layout.item_settng_footer, (ViewGroup) activity.findViewById(R.id.stl_main_home), false);
        RelativeLayout rl_format = footView.findViewById(R.id.rl_format);
        RelativeLayout rl_ssid = footView.findViewById(R.id.rl_ssid);
        TextView tv_reset = (TextImageView) footView.findViewById(R.id.tv_reset);
        // The SSID row is hidden for one model and the reset text for another; every other model
        // shows both.
        if ("LS07".equals(AppConfig.model)) {
            rl_ssid.setVisibility(View.GONE);
        } else {
            rl_ssid.setVisibility(View.VISIBLE);
        }
        if ("M17_Dynamic".equals(AppConfig.model)) {
            tv_reset.setVisibility(View.GONE);
        } else {
            tv_reset.setVisibility(View.VISIBLE);
        }
        TextView tv_ssid_footer = footView.findViewById(R.id.tv_ssid_footer);
        TextView tv_version_footer = footView.findViewById(R.id.tv_version_footer);
        tv_ssid_footer.setText("DASHCAM_" + NetworkUtils.getWifiSsid(getContext()));
        mRecyclerView.addHeaderView(headView);
        // Both footer callbacks are empty because load-more is not used on this list.
        mRecyclerView.setFootView(footView, new CustomFooterViewCallBack() {
            @Override
            public void onSetNoMore(View view, boolean visible) {
            }

            @Override
            public void onLoadMoreComplete(View view) {
            }
        });
        mRecyclerView.addItemDecoration(mRecyclerView.new DividerItemDecoration(ContextCompat.getDrawable(activity, 2131230890)));
        activity.overridePendingTransition(R.anim.activity_left_open, R.anim.activity_left_close);
        // concat subscribes to each source only after the previous one calls onComplete, and an
        // onError ends the chain. requestVersion completes even on failure, so a failed version
        // read still lets the menus load, while a failed menu read means the options are never
        // queried.
        List<Observable<Void>> tasks = new ArrayList<>();
        tasks.add(Observable.create(e -> loadVersion(tv_version_footer,e)));
        tasks.add(Observable.create(this::loadMenus));
        tasks.add(Observable.create(this::loadCameraOptions));
        Observable
                .concat(tasks)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> { }, t -> Log.e("MstarDynamicSetting", "load failed", t));

        rl_format.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFormatConfirm();
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingConfirm(resetKey, resetValue);
            }
        });

        rl_ssid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(MstarSSIDActivity.class);
            }
        });
        // Default voice-command list, used when a voice-control row is opened without items of its
        // own.
        settingItems = buildSettingItems();
    }

    /**
     * Opens the SSID page and also finishes the host activity, unlike the footer SSID row, which
     * only launches the page.
     */
    private void goToSsid() {
        Class<?> clazz = MstarSSIDActivity.class;
        launchActivity(clazz);
        getActivity().finish();
    }

    /**
     * Cancelling only dismisses the dialog; confirming starts the SD card format.
     */
    private void showFormatConfirm() {
        DialogHelper aqDialog = DialogHelper.create(activity);
        aqDialog.show(aqDialog, false, 0, R.string.setting_format_tip, 0,
                aqDialog::dismiss, () -> formatSdCard(aqDialog));
    }

    /**
     * Turns each string of the voice-control resource array into a bean whose index is its
     * position, e.g. three strings give beans with indexes 0, 1 and 2 and the strings as ids.
     */
    private List<NovaCamSettingItemBean> buildSettingItems() {
        List<NovaCamSettingItemBean> list = new ArrayList<>();
        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.nova_dynamic_voice_control_describe));
        for (int i = 0; i < strings.size(); i++) {
            NovaCamSettingItemBean itemBean = new NovaCamSettingItemBean();
            itemBean.setIndex(i);
            itemBean.setId(strings.get(i));
            list.add(itemBean);
        }
        return list;
    }

    /**
     * Sends the format command; both outcomes wait 2500 ms before closing the progress dialog and
     * showing a tip. On success the options are re-queried with a null emitter, so no Rx stream is
     * signalled, and the confirm dialog is dismissed as soon as the request is sent.
     */
    private void formatSdCard(DialogHelper aqDialog) {
        SYSDiaLogUtils.showProgressDialog((AppCompatActivity) activity, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.please_wait));
        apiClient.send("set", "SD0", "format", new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable e) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SYSDiaLogUtils.dismissProgress();
                        showTip(R.string.set_failure);
                    }
                }, 2500);
            }

            @Override
            protected void onSuccess(String data) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SYSDiaLogUtils.dismissProgress();
                        showTip(R.string.set_success);
                        fetchCameraOptions(null);
                    }
                }, 2500);
            }
        });
        aqDialog.dismiss();
    }

    /**
     * Sends one setting (the reset key and value from the footer or the reset row). On success it
     * shows a toast and opens the main activity after 2500 ms; on failure it only shows a tip.
     */
    private void sendSetting(String resetKey, String value, DialogHelper aqDialog) {
        SYSDiaLogUtils.showProgressDialog((AppCompatActivity) activity, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.please_wait));
        apiClient.send("set", resetKey, value, new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable e) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SYSDiaLogUtils.dismissProgress();
                        showTip(R.string.set_failure);
                    }
                }, 2500);
            }

            @Override
            protected void onSuccess(String data) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity.getResources().getString(R.string.set_success));
                        Class<?> clazz = DomesticMainActivity.class;
                        launchActivity(clazz);
                        SYSDiaLogUtils.dismissProgress();
                    }
                }, 2500);
            }
        });
        aqDialog.dismiss();
    }

    /**
     * Confirm dialog with reset title and text; confirming hands the key and value to sendSetting.
     */
    private void showSettingConfirm(String resetKey, String value) {
        DialogHelper aqDialog = DialogHelper.create(activity);
        aqDialog.show(aqDialog, false, R.string.reset_confirm, R.string.reset_content, 0,
                aqDialog::dismiss, () -> sendSetting(resetKey, value, aqDialog));
    }

    /**
     * Bottom tip shown for one second, used for the set success and failure messages.
     */
    final void showTip(int message) {
        new TipToast.Builder(activity)
                .setText(message)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }


    /**
     * Fetches the menu definition, splits it into normal rows and a watermark group, assigns view
     * types and installs a fresh adapter, then completes the emitter so the concat chain moves on
     * to the options query.
     */
    private void requestMenuList(Emitter<Void> e) {
        apiClient.fetchMenu(new ResponseCallback<MstarCamMenu>() {
            @Override
            protected void onSuccess(MstarCamMenu data) {
                // Clearing all three lists first keeps a repeat load from duplicating rows.
                sourceMenus.clear();
                stampMenus.clear();
                displayMenus.clear();
                List<MstarMenu> menuList = data.getMenuList();
                for (int i = 0; i < menuList.size(); i++) {
                    String id = menuList.get(i).getId();
                    // The lowercase compare means ids such as "FACTORYRESET" or "factoryReset"
                    // also switch the reset key, but only the exact id "FactoryReset" is skipped
                    // below, so other spellings still appear as rows.
                    if ("factoryreset".equals(id.toLowerCase())) {
                        resetKey = "FactoryReset";
                        resetValue = "FactoryReset";
                    }
                    // These ids never become rows; the firmware version and the SSID are shown in
                    // the footer instead.
                    if ("FWversion".equals(id) || "Net.WIFI_AP.SSID".equals(id) || "Net.WIFI_AP.CryptoKey".equals(id) || "Camera.Menu.CardInfo.*".equals(id)
                            || "FactoryReset".equals(id)) {
                        continue;
                    }
                    if ("addDatestamp".equals(id) || "DateTimeStamp".equals(id) || "addSpeedstamp".equals(id)
                            || "addGpsstamp".equals(id) || "addLogostamp".equals(id) || "addLogoStamp".equals(id)
                            || "SpeedStamp".equals(id) || "GpsStamp".equals(id) || "LogoStamp".equals(id)
                            || "Timestamp".equals(id) || "MachinesStamp".equals(id) || "LicensePlateStamp".equals(id)) {
                        stampMenus.add(menuList.get(i));
                    } else {
                        displayMenus.add(menuList.get(i));
                        sourceMenus.add(menuList.get(i));
                    }
                }
                // A synthetic header menu is put first in the stamp group, and the group goes
                // after all other rows. For example, menus [A, Timestamp, B, SpeedStamp] give
                // displayMenus [A, B, header, Timestamp, SpeedStamp].
                if (stampMenus.size() > 0) {
                    MstarMenu newMenu = new MstarMenu();
                    newMenu.setTitle("Video_Watermarking");
                    newMenu.setId("addWatermarking");
                    newMenu.setViewType(4);
                    stampMenus.add(0, newMenu);
                    displayMenus.addAll(stampMenus);
                    sourceMenus.addAll(stampMenus);
                }
                // Runs after both lists are built so the stamp entries and the header also get
                // view types.
                assignViewTypes();
                adapter = new MainMenuAdapter(getActivity(), displayMenus);
                adapter.setItemClickListener(itemClickListener);
                adapter.setSwitchChangeListener(switchListener);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.setPullRefreshEnabled(false);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // Completes only after the adapter exists, which fetchCameraOptions relies on.
                e.onComplete();
            }

            @Override
            protected void onError(Throwable throwable) {
                e.onError(throwable);
            }
        });
    }

    /**
     * Chooses each row's view type from its items. No items gives 2 for addSDinfo and 3 otherwise.
     * Exactly two items give 0 (a switch) if either id is ON ignoring case, and 1 otherwise, e.g.
     * [OFF, ON] gives 0 and [KM, MPH] gives 1. Any other count gives 4 for addWatermarking, 2 for
     * addSDinfo and 1 otherwise.
     */
    private void assignViewTypes() {
        for (MstarMenu menu : sourceMenus) {
            List<MstarMenuItem> items = menu.getItemList();
            if (items == null || items.size() == 0) {
                if ("addSDinfo".equals(menu.getId())) {
                    menu.setViewType(2);
                } else {
                    menu.setViewType(3);
                }
                continue;
            }

            if (items.size() == 2) {
                boolean isWitch = false;
                for (MstarMenuItem item : items) {
                    if ("ON".equalsIgnoreCase(item.getId())) {
                        isWitch = true;
                        break;
                    }
                }
                if (isWitch) {
                    menu.setViewType(0);
                } else {
                    menu.setViewType(1);
                }
            } else {
                if ("addWatermarking".equals(menu.getId())) {
                    menu.setViewType(4);
                } else if ("addSDinfo".equals(menu.getId())) {
                    menu.setViewType(2);
                } else {
                    menu.setViewType(1);
                }
            }
        }
    }

    /**
     * Reads the firmware version. The text between the first and second '=' is kept and cut at its
     * first newline, e.g. "FWversion=1.2\nOK" gives "1.2". A null reply, a reply without '=', or
     * an error completes without changing the text, so the chain is never stopped here.
     */
    private void requestVersion(Emitter<Void> e, TextView app_version) {
        apiClient.query("get", "Camera.Menu.FWversion", new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data == null || !data.contains("=")) {
                    e.onComplete();
                    return;
                }
                Log.d("test", "版本号 = " + data);
                String versionText = data.split("=")[1];
                if (versionText == null) return;
                if (versionText.contains("\n")) {
                    String[] lines = versionText.split("\n");
                    version = lines[0];
                } else {
                    version = versionText;
                }
                app_version.setText(version);
                e.onComplete();
            }

            @Override
            protected void onError(Throwable throwable) {
                Log.d("test", "版本号 错误= ");
                e.onComplete();
            }
        });
    }

    /**
     * Adapter from Observable.create's emitter to the typed version loader, so it can sit first in
     * the concat list.
     */
    private void loadVersion(TextView app_version ,ObservableEmitter emitter) {
        requestVersion((Emitter<Void>) emitter, app_version);
    }

    /**
     * Adapter that puts the menu load second in the concat list.
     */
    private void loadMenus(ObservableEmitter emitter) {
        loadMenuList((Emitter<Void>) emitter);
    }

    /**
     * Adapter that puts the options query last in the concat list, after the adapter exists.
     */
    private void loadCameraOptions(ObservableEmitter emitter) {
        fetchCameraOptions((Emitter<Void>) emitter);
    }

    private void loadMenuList(Emitter<Void> emitter) {
        requestMenuList(emitter);
    }

    /**
     * Reads all current option values and marks them on the matching rows. The emitter is null for
     * refreshes outside the initial chain, and then no Rx signal is sent.
     */
    final void fetchCameraOptions(Emitter<Void> emitter) {
        apiClient.query("get", "Camera.Menu.*", new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable throwable) {
                if (emitter != null) {
                    emitter.onError(throwable);
                }
            }

            @Override
            protected void onSuccess(String data) {
                //返回的是 比如：“Camera.Menu.SpeedUnit=KM\nCamera.Menu.GSensor=ON”这样子   要把 前面的key解析出来用于匹配，后面的value就是当前状态选项

                String[] resultArr = data.split("\\n");
                // The reply holds one "key=value" line per option. A line with no '=' or an empty
                // value, such as "Camera.Menu.X=", splits to fewer than two parts and is skipped.
                for (String result : resultArr) {
                    if (!result.contains("=")) continue;
                    String[] results = result.split("=");
                    if (results.length < 2) continue;
                    // The line is split on newlines only, so a CRLF reply leaves a trailing '\r'
                    // that must be removed before comparing against YES or ON. The AccConnect line
                    // updates only the flag and never matches a row.
                    if (result.contains("Camera.Menu.AccConnect")) {
                        String str = result.replace("\r", "");
                        String[] carArr = str.split("=");
                        if ("YES".equals(carArr[1]) || "ON".equals(carArr[1])) {
                            accConnected = true;
                        }
                        continue;
                    }
                    // A Disconnect value removes the GPS, speed-unit, speed-stamp, GPS-stamp and
                    // time-zone rows from displayMenus only; sourceMenus keeps them. The line
                    // still goes on to the matching below.
                    if (result.contains("Camera.Menu.addEdogstatus")) {
                        edogStatus = result.replace("Camera.Menu.addEdogstatus=", "").replace("\r", "");
                        if ("Disconnect".equals(edogStatus)) {
                            for (MstarMenu menu : sourceMenus) {
                                String m = menu.getId();
                                if ("GPSInfo".equals(m) || "addSpeedUnit".equals(m) || "addSpeedstamp".equals(m) || "addGpsstamp".equals(m) || "addTimeZone".equals(m)) {
                                    displayMenus.remove(menu);
                                }
                            }
                        }
                    } else if (result.contains("Camera.Menu.addSpeedUnit=")) {
                        speedUnit = result.replace("Camera.Menu.addSpeedUnit=", "").replace("\r", "");
                    } else if (result.contains("Camera.Menu.SpeedUnit=")) {
                        speedUnit = result.replace("Camera.Menu.SpeedUnit=", "").replace("\r", "");
                    }

                    // Key and value are trimmed, which also strips any '\r' from the value.
                    String title = results[0].trim();
                    String id = results[1].trim();
                    // The third dot-separated part of the key is its short name, e.g.
                    // "Camera.Menu.VideoRes" gives "VideoRes"; keys with fewer than three parts
                    // leave it empty.
                    String[] strs = title.split("\\.");
                    String replaceMent = "";
                    if (strs.length > 2) {
                        replaceMent = strs[2].trim();
                    }
                    // Resolution values are normalised: "@@" is collapsed to '@', then '@' becomes
                    // a space, so "A@@B" turns into "A B". The bare names "Full HD" and "Super
                    // Full HD" get their line count appended.
                    if (replaceMent.contains("VideoRes")) {
                        id = id.replace("Camera.Menu.VideoRes=", "").replace("@@", "@").replace("@", " ").replace("\r", "");
                        if (id.equals("Full HD")) {
                            id = "Full HD(1080P)";
                        } else if (id.equals("Super Full HD")) {
                            id = "Super Full HD(1296P)";
                        }
                    }

                    // Rows are checked in list order and the first match ends the loop, so each
                    // reply line updates at most one row.
                    for (MstarMenu menu : displayMenus) {
                        // A PowerOnGSensor line never updates any row. With containment matching,
                        // a row id such as "GSensor" would otherwise match this key as well.
                        if ("Camera.Menu.PowerOnGSensor".equals(title)) {
                            //略过这个选项的匹配
                            continue;
                        }
                        //这些型号用另一种匹配规则
                        if ("1854_Dynamic".equals(AppConfig.model) || "T550_Dynamic".equals(AppConfig.model)
                                || "1852_Dynamic".equals(AppConfig.model) || "D200_Dynamic".equals(AppConfig.model) || "DEKKA-DK20".equals(AppConfig.model)
                                || "1856_Dynamic".equals(AppConfig.model) || "M301_R_Dynamic".equals(AppConfig.model)) {
                            // For the listed models the row id must equal the key's short name,
                            // ignoring case; other models accept any row id found inside the
                            // lowercased key.
                            matched = menu.getId().equalsIgnoreCase(replaceMent);
                        } else {
                            matched = title.toLowerCase().contains(menu.getId().toLowerCase());
                        }
                        if (matched) {
                            // The item ids go through the same resolution normalisation as the
                            // value, so both sides compare alike. Items whose id equals the value,
                            // ignoring case, are marked selected and their raw id and text are
                            // copied to the row; all others are cleared. A row without items shows
                            // the raw value as its text.
                            List<MstarMenuItem> menuItems = menu.getItemList();
                            if (menuItems != null && menuItems.size() != 0) {
                                for (MstarMenuItem item : menuItems) {
                                    String itemId;
                                    if (replaceMent.contains("VideoRes")) {
                                        itemId = item.getId().replace("Camera.Menu.VideoRes=", "").replace("@@", "@").replace("@", " ").replace("\r", "");
                                        if (itemId.equals("Full HD")) {
                                            itemId = "Full HD(1080P)";
                                        } else if (itemId.equals("Super Full HD")) {
                                            itemId = "Super Full HD(1296P)";
                                        }
                                    } else {
                                        itemId = item.getId();
                                    }
                                    if (itemId.equalsIgnoreCase(id)) {
                                        item.setSelected(true);
                                        menu.setItemId(item.getId());
                                        menu.setItemText(item.getText());
                                    } else {
                                        item.setSelected(false);
                                    }
                                }
                            } else {
                                menu.setItemText(id);
                            }
                            break;
                        }
                    }
                }
                // Needs the adapter built by requestMenuList, which is why this query runs last in
                // the initial chain.
                adapter.notifyDataSetChanged();
                if (emitter != null) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Sends ON or OFF for a toggled switch row. Parking-monitor rows are refused while no ACC
     * power is reported, and the switch is flipped back to its previous state.
     */
    private MainMenuAdapter.OnSwitchChangeListener switchListener = new MainMenuAdapter.OnSwitchChangeListener() {
        @Override
        public void onSwitchChanged(int position, boolean isChecked, SwitchCompat switchCompat) {
            MstarMenu menu = displayMenus.get(position);
            //驻车监控 需要判断是否连接了电源
            if ((!accConnected && "ParkingMonitoring".equals(menu.getId())) ||
                    (!accConnected && "ParkingMonitor".equals(menu.getId()))) {
                ToastUtils.show(activity.getResources().getString(R.string.acc_error));
                switchCompat.setChecked(!isChecked);
                return;
            }
            String check = isChecked ? "ON" : "OFF";
            SYSDiaLogUtils.showProgressDialog((AppCompatActivity) activity, SYSDiaLogUtils.SYSDiaLogType.IosType, getResources().getString(R.string.please_wait));
            // The progress dialog stays up for 2500 ms after either reply before it is dismissed.
            apiClient.send("set", menu.getId(), check, new ResponseCallback<String>() {
                @Override
                protected void onError(Throwable e) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SYSDiaLogUtils.dismissProgress();
                            showTip(2131820713);
                        }
                    }, 2500);
                }

                @Override
                protected void onSuccess(String data) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SYSDiaLogUtils.dismissProgress();
                            showTip(R.string.set_success);
                            // The row's item id records the new state only when the reply contains
                            // "OK"; the switch widget itself keeps whatever the user set.
                            if (data.contains("OK")) {
                                menu.setItemId(check);
                            }
                        }
                    }, 2500);
                }
            });
        }
    };
    /**
     * Routes a row click by the row's id and view type. The position is stored first, so
     * onActivityResult can find the same row in displayMenus.
     */
    private MainMenuAdapter.OnItemClickListener itemClickListener = new MainMenuAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            selectedIndex = position;
            MstarMenu menu = displayMenus.get(position);
            if (menu == null) return;
            // The firmware version row is not clickable.
            if ("Camera.Menu.FWversion".equals(menu.getId())) return;
            //驻车监控 需要判断是否连接了电源
            if ((!accConnected && "ParkingMonitoring".equals(menu.getId())) ||
                    (!accConnected && "ParkingMonitor".equals(menu.getId())) ||

                    (!accConnected && "TimeLapseParkingMode".equals(menu.getTitle())) ||
                    (!accConnected && "TimelapseTime".equals(menu.getId())) ||
                    (!accConnected && "TimelapseTime".equals(menu.getTitle())) ||
                    (!accConnected && "1FSEC".equals(menu.getId())) ||
                    (!accConnected && "1FSEC".equals(menu.getTitle())) ||
                    (!accConnected && "TimeLapseParkingModeWorkingTime".equals(menu.getTitle())) ||
                    (!accConnected && "TimeLapseRecTime".equals(menu.getTitle()))) {
                ToastUtils.show(activity.getResources().getString(R.string.acc_error));
                return;
            }

            // A null view type or type 1 opens a page; type 3 runs an action; types 0, 2 and 4 do
            // nothing on click.
            if (menu.getViewType() == null || menu.getViewType() == 1) {
                if ("Menu.WIFI".equals(menu.getId())) {
                    goToSsid();
                } else if ("GPSInfo".equals(menu.getId()) || "GpsInfo".equals(menu.getId())) {
                    // Three models use the GPS info page without a speed unit; all others use the
                    // other page and pass the last read speedUnit.
                    if ("1855_Dynamic".equals(AppConfig.model) || "1854_Dynamic".equals(AppConfig.model) || "T550_Dynamic".equals(AppConfig.model)) {
                        Intent intent = new Intent(getActivity(), NewMstarGPSInfoActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.gps_info));
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_left_open, R.anim.activity_left_close);
                    } else {
                        Intent intent = new Intent(getActivity(), NewMstarSGActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.gps_info));
                        intent.putExtra("SPEED_UNIT", speedUnit);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_left_open, R.anim.activity_left_close);
                    }
                } else if ("VoiceControlDescribe".equals(menu.getId()) || "VoiceControlCmd".equals(menu.getId())) {
                    List<MstarMenuItem> menuitems = menu.getItemList();
                    if (menuitems == null && menuitems.size() == 0) {
                        Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
                        intent.putExtra("NovaSetting", (Serializable) settingItems);
                        intent.putExtra("NovaSetting_cmd", -1000);
                        startActivity(intent);
                        activity.overridePendingTransition(R.anim.activity_left_open, R.anim.activity_left_close);
                        return;
                    }
                    // The shared list is refilled in place from this row's items, with each item's
                    // position as its index, and then passed as a Serializable extra.
                    if (settingItems != null) {
                        settingItems.clear();
                    }
                    for (int i = 0; i < menuitems.size(); i++) {
                        MstarMenuItem item = menuitems.get(i);
                        NovaCamSettingItemBean itemBean = new NovaCamSettingItemBean();
                        itemBean.setId(item.getId());
                        itemBean.setIndex(i);
                        settingItems.add(itemBean);
                    }
                    Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
                    intent.putExtra("NovaSetting", (Serializable) settingItems);
                    intent.putExtra("NovaSetting_cmd", -1000);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.activity_left_open, R.anim.activity_left_close);
                } else if ("Net.WIFI_AP.SSID".equals(menu.getId())) {
                    launchActivity(MstarSSIDActivity.class);
                } else if ("LicensePlate".equals(menu.getId())) {
                    // Opens the plate editor with the row id and its current text, and uses
                    // request code 1 so the result comes back to onActivityResult.
                    Intent intent = new Intent(getContext(), MstarLicensePlateActivity.class);
                    final String property = menu.getId(); //key
                    final String value = menu.getItemText(); //value

                    intent.putExtra("property", property);
                    intent.putExtra("value", value);
                    startActivityForResult(intent, 1);
                    activity.overridePendingTransition(R.anim.activity_left_open, R.anim.activity_left_close);
                } else {
                    // Generic choice page; the whole menu is passed as an extra and the chosen
                    // item comes back in onActivityResult.
                    Intent intent = new Intent(getContext(), MstarSettingItemActivity.class);
                    intent.putExtra("arg_key_mstar_menu", menu);
                    startActivityForResult(intent, 0);
                }
            } else if (menu.getViewType() == 3) {
                // Ids not listed here do nothing on click.
                switch (menu.getId()) {
                    case "FactoryReset":
                        showSettingConfirm(resetKey, resetValue);
                        break;
                    case "Net.WIFI_AP.CryptoKey":
                        goToSsid();
                        break;

                    case "FormatTfCard":
                        showFormatConfirm();
                        break;
                }
            }
        }
    };

    /**
     * Applies a choice returned by a detail page to the row at selectedIndex.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_CANCELED || data == null) return;
        if (selectedIndex < 0) return;
        MstarMenu menu = displayMenus.get(selectedIndex);
        if (menu == null) return;
        // License plate and speed unit results are not applied from the returned item; instead all
        // options are re-queried so the row text is refreshed from the camera.
        if ("LicensePlate".equals(menu.getId()) || "SpeedUnit".equals(menu.getId())
                || "addSpeedUnit".equals(menu.getId())) {
            fetchCameraOptions(null);
            return;
        }
        if ("SpeedUnit".equals(menu.getId()) ||
                "addSpeedUnit".equals(menu.getId())) {
            fetchCameraOptions(null);
        }
        // The returned item becomes the row's id and text, and only list items with the same id,
        // ignoring case, stay selected; the list is then redrawn.
        MstarMenuItem item = (MstarMenuItem) data.getSerializableExtra("arg_key_mstar_menu_item");
        if (item == null) return;
        menu.setItemId(item.getId());
        menu.setItemText(item.getText());
        List<MstarMenuItem> items = menu.getItemList();
        if (items != null && items.size() > 0) {
            for (MstarMenuItem menuItem : items) {
                boolean isChecked = menuItem.getId().equalsIgnoreCase(item.getId());
                menuItem.setSelected(isChecked);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends a Playback heartbeat, ignores errors and only logs replies.
     */
    Runnable heartbeat = new Runnable() {
        @Override
        public void run() {

            apiClient.send("set", "Playback", "heartbeat", new ResponseCallback<String>() {
                @Override
                protected void onError(Throwable e) {
                }

                @Override
                protected void onSuccess(String data) {
                    Log.d("popping", "设置界面 aaaaaaaaaaaaaaaaaaa-->" + data);
                }
            });
            // Reschedules right after sending instead of waiting for the reply, so beats stay 5000
            // ms apart until onDestroy removes the callback.
            handler.postDelayed(this, 5000);
        }
    };

}
