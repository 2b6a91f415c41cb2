/*
 * Builds the camera settings screen from the setting list shared on the application object. Each
 * setting's menu is flattened into one row item per menu entry, and header and footer rows are
 * added for storage, formatting, Wi-Fi and version data. A tap on a row is routed by command code
 * to a dedicated screen or to a generic option list. For some codes a cable-type flag, requested
 * once in initData through the camera API client, is checked first. A bus subscription prompts a
 * move to the live video or main screen when the camera reports a mode switch, and the format
 * actions chain two camera commands.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CableTypeBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VersionDataActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveNovaActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.sydalin.SydaLinManager;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.SettingsStore;
import utils.ToastUtils;

import novaadapter.NovaSettingsListAdapter;

import app.download.DialogHelper;

import connection.ConnectionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utils.JsonUtils;

import utils.SizeFormatter;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;

public class NovaSettingsFragment extends BaseFragment {

    /**
     * Assigned by the generated binding class before initView runs.
     */
    @BindView(R.id.rv_setting)
    XRecyclerView rv_setting;

    private NovaSettingsListAdapter adapter;
    /**
     * Set only when the firmware string matches and the shared list holds a setting with command
     * 6802. When it stays false under that firmware, a placeholder row is inserted and a tap on it
     * only shows an update prompt.
     */
    private boolean hasParkingMonitor;
    /**
     * Holds one entry per menu entry of every setting. The adapter gets it together with the
     * shared list, and openSettingItem indexes both with the same row position.
     */
    private List<NovaCamGetItem> cameraItems = new ArrayList<>();
    /**
     * Created in initData; read for the cached storage strings and the "Domestic" mode.
     */
    SettingsStore preferences;

    ApiClient cgiClient = new ApiClient();

    /**
     * True when the camera reports a cable value other than "1". Both flags start false, so until
     * the reply arrives taps on the cable-dependent rows go straight through.
     */
    private boolean cableTypeChecked = false;
    /**
     * Set when the cable-type request fails and cleared on a later success.
     */
    private boolean cableTypeError = false;
    private Handler cgiHandler;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings_nova;
    }

    @Override
    public void initData() {
        super.initData();
        // Must be paired with the unregister in onDestroy, or the bus keeps delivering to a
        // destroyed fragment.
        RxBus.getDefault().register(this);
        //初始化Handler
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        handlerThread.start();
        cgiHandler = new Handler(handlerThread.getLooper());
        preferences = new SettingsStore(getActivity(), true);

        // When the shared list is null no adapter is built, so initView sets a null adapter and
        // skips the click listener.
        if(DashCamApplication.novaSettingList != null){
            rv_setting.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // A setting whose menu has two entries yields two items, each with that setting's
            // command, its name and the option count of its own entry. Settings with a null menu
            // add nothing.
            for (int i = 0; i <DashCamApplication.novaSettingList.size() ; i++) {
                List<NovaCamSettingListBean> listBeans = DashCamApplication.novaSettingList.get(i).getMenu();
                if (listBeans == null) {
                    continue;
                }
                for (int j = 0; j < listBeans.size() ; j++) {

                    // Checked inside the inner loop, so a 6802 setting counts only if its menu is
                    // non-null and non-empty.
                    if ("DASH-CAM-DC42-221214 V1.0".equals(AppConfig.CameraSettings.firmwareVersion) && DashCamApplication.novaSettingList.get(i).getCmd() == 6802) {
                        hasParkingMonitor = true;
                    }
                    NovaCamGetItem novaCamSettingBean =  new NovaCamGetItem(DashCamApplication.novaSettingList.get(i).getCmd(),String.valueOf(DashCamApplication.novaSettingList.get(i).getName()),listBeans.get(j).getOption().size(),listBeans.get(j).getOption());
                    cameraItems.add(novaCamSettingBean);
                }

            }
            if ("DASH-CAM-DC42-221214 V1.0".equals(AppConfig.CameraSettings.firmwareVersion)) {
                if (!hasParkingMonitor) {
                    NovaCamSettingItemBean itemBean1 = new NovaCamSettingItemBean();
                    NovaCamSettingItemBean itemBean2 = new NovaCamSettingItemBean();
                    NovaCamSettingItemBean itemBean3 = new NovaCamSettingItemBean();
                    List<NovaCamSettingItemBean> option = new ArrayList<>();
                    option.add(itemBean1);
                    option.add(itemBean2);
                    option.add(itemBean3);
                    // The placeholder has three empty options and is inserted at index 9, so
                    // List.add throws if fewer than nine items were built.
                    NovaCamGetItem parkingMonitor =  new NovaCamGetItem(6802,"ParkingMonitor",3,option);
                    cameraItems.add(9, parkingMonitor);

                    // Parking Monitor
                    NovaCamSettingBean parkingMonitor2 =  new NovaCamSettingBean();
                    parkingMonitor2.setCmd(6802);
                    parkingMonitor2.setName("ParkingMonitor");
                    parkingMonitor2.setMenu(null);
                    // A placeholder already at index 9 is recognised by its null menu, so the
                    // shared, application-wide list is not given a second copy when the fragment
                    // is created again. The local item list is new per instance and always gets
                    // its placeholder.
                    if (DashCamApplication.novaSettingList.size() <= 9 || DashCamApplication.novaSettingList.get(9).getMenu() != null) {
                        DashCamApplication.novaSettingList.add(9, parkingMonitor2);
                    }
                }
            }
            adapter = new NovaSettingsListAdapter(cameraItems,DashCamApplication.novaSettingList);
            // Pull-to-refresh is turned off because the list is built only once, from the cached
            // data.
            rv_setting.setPullRefreshEnabled(false);
        }
        // Runs even when the shared list is null, so the cable flags are always requested once per
        // initData.
        loadCableType();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // A light theme gets dark status-bar icons and the dark theme gets light ones.
        if (!AppConfig.isDarkTheme) {
            immersionBar.statusBarDarkFont(true);
        }else{
            immersionBar.statusBarDarkFont(false);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.blue_card).init();
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //顶部
        View headerView = LayoutInflater.from(activity).inflate(R.layout.nova_settings_header_items,(ViewGroup) activity.findViewById(android.R.id.content),false);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.nova_settings_footer_items,(ViewGroup) activity.findViewById(2131296297),false);
        RelativeLayout rl_diagnose = footerView.findViewById(R.id.rl_diagnose);
        RelativeLayout rl_format = footerView.findViewById(R.id.rl_format);
        RelativeLayout rl_wifi = footerView.findViewById(R.id.rl_wifi);
        RelativeLayout rl_format_dialog = footerView.findViewById(R.id.rl_format_dialog);
        RelativeLayout rl_version_data =footerView.findViewById(R.id.rl_version_data);

        rl_version_data.setOnClickListener(this::openVersionData);

        TextView storageValue = (TextView) footerView.findViewById(R.id.tv_storage);
        // The text shows the cached free space, followed by "/" and the cached total when a total
        // is stored. For example "12 GB" and "32 GB" give "12 GB/32 GB", and an empty total leaves
        // "12 GB". With no card the no-storage text is shown.
        if (AppConfig.isDarkTheme) {
            if (AppConfig.hasSdCard) {
                String storage = preferences.getString("TF card storage", getResources().getString(R.string.free_storage));
                String totalStorage = preferences.getString("TF card total storage", "");
                storageValue.setText(storage + (!TextUtils.isEmpty(totalStorage)?("/"+totalStorage):""));
            }else {
                storageValue.setText(getResources().getString(R.string.no_storage));
            }
        } else {
            if (AppConfig.hasSdCard) {
                String storage = preferences.getString("TF card storage", getResources().getString(R.string.free_storage));
                String totalStorage = preferences.getString("TF card total storage", "");
                storageValue.setText(storage + (!TextUtils.isEmpty(totalStorage)?("/"+totalStorage):""));
            }else {
                storageValue.setText(getResources().getString(R.string.no_storage));
            }
        }

        rl_diagnose.setOnClickListener(this::queryCardInfo);

        // The storage text view is passed along so a successful format can refresh the free space
        // it shows.
        rl_format.setOnClickListener(c -> showFormatConfirm(storageValue, c));

        rl_format_dialog.setOnClickListener(this::onFormatClick);

        rl_wifi.setOnClickListener(this::onWifiClick);

        rv_setting.addHeaderView(headerView);
        //底部
        rv_setting.setFootView(footerView, new CustomFooterViewCallBack() {
            @Override
            public void onSetNoMore(View footView, boolean hidden) {
            }

            @Override
            public void onLoadMoreComplete(View footView) {
            }
        });
        rv_setting.addItemDecoration(rv_setting.new DividerItemDecoration(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.shape_divider)));
        rv_setting.setAdapter(adapter);

        // The guard matches the null-adapter case from initData.
        if (adapter != null) {
            adapter.setOnItemClickListener(this::openSettingItem);
        }
    }

    private void onFormatClick(View view) {
        showFormatDialog();
    }

    private void onWifiClick(View view) {
        launchActivity(NovaWifiActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (cgiHandler != null) {
            // Quitting the looper ends the handler thread started in initData.
            cgiHandler.getLooper().quit();
        }
    }

    /**
     * The bus delivers JSON text here. A parse failure is swallowed and handled like a null
     * result, so the message is ignored.
     */
    @RxSubscribe(code = 9002)
    public void rxBusEvent(String data) {
        CamListCmdBean camListCmdBean = null;
        try {
            camListCmdBean = (CamListCmdBean) JsonUtils.fromJson(data, CamListCmdBean.class);
        } catch (Exception e) {
        }
        if (camListCmdBean == null) {
            return;
        }
        // The command is compared as a string, and statuses other than 1 and 8 are ignored.
        if ("3020".equals(camListCmdBean.getCmd())) {   //switch-mode
            if (camListCmdBean.getStatus() == 1) {  //live
                // The prompts are dialogs, so they are shown on the UI thread.
                activity.runOnUiThread(this::promptVideoSwitch);
            } else if (camListCmdBean.getStatus() == 8) {  //normal status
                activity.runOnUiThread(this::promptMainSwitch);
            }
        }
    }

    //查看指定item
    private void openSettingItem(int position) {

        List<NovaCamSettingItemBean> novaCamSettingItemBeans = new ArrayList<>();
        // The row position indexes the shared list directly, so it must stay aligned with the
        // adapter's rows, including the placeholder inserted at index 9.
        List<NovaCamSettingListBean> novaCamSettingListBeans = DashCamApplication.novaSettingList.get(position).getMenu();
        //如果当前产品没有Parking mon选项，但是列表存在ParkingMonitor，点击后需要给出提示让用户升级
        if("DASH-CAM-DC42-221214 V1.0".equals(AppConfig.CameraSettings.firmwareVersion) &&
                !hasParkingMonitor && DashCamApplication.novaSettingList.get(position).getCmd()==6802){
            ToastUtils.show(R.string.please_update_camera_fw);
            return;
        }
        // Each pass overwrites the list, so it ends with the options of the last menu entry, or
        // stays empty when the menu has no entries.
        for (NovaCamSettingListBean novaCamSettingListBean: novaCamSettingListBeans) {
            novaCamSettingItemBeans = novaCamSettingListBean.getOption();
        }

        if (DashCamApplication.novaSettingList.get(position).getCmd()==6806){     //newHI SG
            Intent intent = new Intent(getActivity(),NewHiSGActivity.class);
            intent.putExtra("NEW_HI_SG",getResources().getString(R.string.cg_sg));
            startActivity(intent);
            activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_no);
        } else if (DashCamApplication.novaSettingList.get(position).getCmd() == 6810){   //HI license plate
            Intent intent = new Intent(getContext(), NewHiLicensePlateActivity.class);
            // Passes the id of the first option, so this path needs a non-empty option list.
            intent.putExtra("arg_key_hi_setting_value" ,novaCamSettingItemBeans.get(0).getId());
            startActivityForResult(intent, 1);
            activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_no);
        }
        else if (DashCamApplication.novaSettingList.get(position).getCmd()== 6814){  //voice describe

            Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
            intent.putExtra("NovaSetting", (Serializable) novaCamSettingItemBeans);
            intent.putExtra("NovaSetting_cmd", DashCamApplication.novaSettingList.get(position).getCmd());
            startActivity(intent);
            activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_no);
        }else {

            //这两项设置依赖线材类型，需要先给出提示
            if(cameraItems.get(position).getNova_Cmd() == 6802 || cameraItems.get(position).getNova_Cmd() == 6820 ){
                if (cableTypeChecked) {
                    final DialogHelper dialog = DialogHelper.create(activity);
                    dialog.show(dialog,true, 2131820731, R.string.please_update_camera_fw, new Runnable(){

                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                else {
                    if (cableTypeError) {
                        ToastUtils.show(R.string.please_update_camera_fw);
                    }
                }

            }

            Intent intent = new Intent(getActivity(), NovaSettinglistActivity.class);
            //把设置列表传入到二级界面
            intent.putExtra("NovaSetting", (Serializable) novaCamSettingItemBeans);
            intent.putExtra("NovaSetting_cmd", DashCamApplication.novaSettingList.get(position).getCmd());
            startActivity(intent);
            activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_no);
        }
    }

    private void showFormatDialog() {

        // Confirming this dialog runs formatStorage; cancelling only dismisses it.
        new AlertDialog.Builder(activity)
                .setTitle(getResources().getString(R.string.single_alarm_release_capacity))
                .setMessage(getResources().getString(R.string.all_data_will_be_completely_deleted))
                .setNegativeButton(getResources().getString(R.string.cancel),(dialog, which) ->
                        NovaSettingsFragment.dismissDialogOnClick(dialog, which))
                .setPositiveButton(getResources().getString(R.string.sure), (dialog, which) ->
                        formatStorage(dialog, which))
                .create().show();
    }

    private void formatStorage(DialogInterface dialog, int which) {
        ConnectionManager.showLoading(getActivity());
        // Command 3011 is sent first and command 3018 only after it succeeds. Either outcome of
        // 3018 hides the loading indicator, returns to the domestic main screen and removes and
        // releases the Wi-Fi link. A failure of 3011 only reports the connection error.
        cgiClient.sendCommand(1, 3011, 1, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onError(Throwable ne) {
                ConnectionManager.hideLoading();
                ToastUtils.show(R.string.connect_fail);
            }

            @Override
            protected void onSuccess(CamListCmdBean busBean) {
                cgiClient.sendCommand(1, 3018, new ResponseCallback<CamListCmdBean>() {
                    @Override
                    protected void onError(Throwable ne) {
                        ConnectionManager.hideLoading();
                        ToastUtils.show(R.string.restart_camera);
                        launchActivity(DomesticMainActivity.class);
                        SydaLinManager.getInstance(DashCamApplication.getInstance()).removeWifi();
                        SydaLinManager.getInstance(DashCamApplication.getInstance()).release();
                    }

                    @Override
                    protected void onSuccess(CamListCmdBean busBeanList) {
                        ConnectionManager.hideLoading();
                        ToastUtils.show(R.string.restart_camera);
                        launchActivity(DomesticMainActivity.class);
                        SydaLinManager.getInstance(DashCamApplication.getInstance()).removeWifi();
                        SydaLinManager.getInstance(DashCamApplication.getInstance()).release();
                    }
                });
            }
        });
        // The dialog closes at once without waiting for the replies; the loading indicator covers
        // the wait.
        dialog.dismiss();
    }

    private void openVersionData(View c) {
        Intent intent = new Intent(context,VersionDataActivity.class);
        // The camera type is passed so the version screen knows which device it describes.
        intent.putExtra("deviceSrcType",AppConfig.cameraType);
        startActivity(intent);
    }

    /**
     * 切换回视频界面
     */
    private void promptVideoSwitch() {
        // Command 2001 is sent with a callback that ignores both outcomes. The dialog's confirm
        // action then leads to goToVideo.
        cgiClient.sendCommand(1, 2001, 1, new ModeQueryCallback());
        final DialogHelper dialog = DialogHelper.create(activity);
        dialog.show(dialog, false, 2131820618, R.string.camera_switch_to_live, () -> goToVideo());
    }

    private void goToVideo() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConfig.liveLinkUrl);
        // Modes 1 and 2 open LiveNovaActivity, and any other value, including the default 0, opens
        // NovaVideoActivity. Both receive the live link URL.
        int Domestic = preferences.getInt("Domestic", 0);
        if (Domestic==1||Domestic==2){  //国内
            launchActivityWithIntent(LiveNovaActivity.class, intent);
        }else if (Domestic==3){
            launchActivityWithIntent(NovaVideoActivity.class, intent);
        }else {
            launchActivityWithIntent(NovaVideoActivity.class, intent);
        }
        // Finishing the host activity keeps the back button from returning to the settings.
        activity.finish();
    }

    /**
     * 切换到主页面
     */
    private void promptMainSwitch() {

        final DialogHelper dialog = DialogHelper.create(activity);
        dialog.show(dialog, false, 2131820618, R.string.camera_switch_to_normal, () -> goToMain());
    }

    private void goToMain() {
        // Modes 1 and 2 open the domestic main screen, and every other value opens MainActivity.
        int Domestic = preferences.getInt("Domestic", 0);
        if (Domestic==1||Domestic==2){
            launchActivity(DomesticMainActivity.class);
        }else if (Domestic==3){
            launchActivity(MainActivity.class);
        }else {
            launchActivity(MainActivity.class);
        }
        activity.finish();
    }

    private static void dismissDialogOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void queryCardInfo(View view) {

        // Commands 3005 and 3006 are sent back to back with the current date and time strings,
        // without waiting for each other. Only the reply to 3006 is reported to the user.
        cgiClient.sendCommand(1, 3005, SizeFormatter.getDateString(), new CardInfoCallback());
        cgiClient.sendCommand(1, 3006, SizeFormatter.getTimeString(), new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onError(Throwable ne) {
                ToastUtils.show(R.string.connect_fail);
            }

            @Override
            protected void onSuccess(CamListCmdBean busBean) {
                ToastUtils.show(R.string.nova_set_success);
            }
        });

    }

    private void showFormatConfirm(TextView storageValue, View c) {
        // Without a card no dialog opens; only the no-storage message is shown.
        if (AppConfig.hasSdCard) {
            new AlertDialog.Builder(activity)
                    .setTitle(getResources().getString(R.string.you_want_to_formatting))
                    .setMessage(getResources().getString(R.string.after_formatting))
                    .setNegativeButton(getResources().getString(R.string.cancel),(dialog, which) ->
                            NovaSettingsFragment.dismissDialogOnCancel(dialog, which))
                    .setPositiveButton(getResources().getString(R.string.sure), (dialog, which) ->
                            formatCard(storageValue, dialog, which))
                    .create().show();
        } else {
            ToastUtils.show(getResources().getString(R.string.no_storage));
        }
    }

    private static void dismissDialogOnCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void formatCard(TextView storageValue, DialogInterface dialog, int which) {
        ConnectionManager.showLoading(getActivity());
        // After command 3010 succeeds, the cached normal, event and photo file lists are cleared,
        // since the card no longer holds those files. Then command 3017 asks for the free space.
        cgiClient.sendCommand(1, 3010, 1, new ResponseCallback<CamListCmdBean>() {
            @Override
            protected void onError(Throwable arg0) {
                ConnectionManager.hideLoading();
                ToastUtils.show(R.string.connect_fail);
            }

            @Override
            protected void onSuccess(CamListCmdBean bus_camListCmdBean) {
                DashCamApplication.normalFileList.clear();
                DashCamApplication.eventFileList.clear();
                DashCamApplication.photoFileList.clear();
                ConnectionManager.hideLoading();
                ToastUtils.show(R.string.format_success);
                cgiClient.sendCommand(1, 3017, new ResponseCallback<NovaCamSDBean>() {
                    @Override
                    protected void onSuccess(NovaCamSDBean busBean) {
                        // The reply value is read as a byte count, and Long.parseLong throws if it
                        // is not a number. When 3017 fails, the old storage text stays.
                        String remainSpace = SizeFormatter.format(Long.parseLong(busBean.getValue()));
                        String totalStorage = preferences.getString("TF card total storage","");
                        storageValue.setText(remainSpace +(!TextUtils.isEmpty(totalStorage)?("/"+totalStorage):""));
                    }

                    @Override
                    protected void onError(Throwable arg0) {

                    }

                });
            }
        });
        dialog.dismiss();
    }

    private void loadCableType() {
        cgiClient.sendCommand(1, 6818, new ResponseCallback<CableTypeBean>() {
            @Override
            protected void onSuccess(CableTypeBean bean) {
                // A value of "1" clears the cable flag; any other value sets it, so
                // openSettingItem blocks rows 6802 and 6820.
                if (bean.getValue().equals("1")) {
                    cableTypeChecked = false;
                } else {
                    cableTypeChecked = true;
                }
                cableTypeError = false;
            }

            @Override
            protected void onError(Throwable ne) {
                cableTypeError = true;
            }
        });
    }

    /**
     * A raw-typed callback with empty handlers, so the mode query result is dropped.
     */
    class ModeQueryCallback extends ResponseCallback{

        @Override
        protected void onError(Throwable ne) {

        }

        @Override
        protected void onSuccess(Object o) {
        }
    }

    /**
     * Both handlers are empty, so the reply to the date command has no visible effect.
     */
    class CardInfoCallback extends ResponseCallback<CamListCmdBean> {
        @Override
        protected void onError(Throwable ne) {
        }

        @Override
        protected void onSuccess(CamListCmdBean busBean) {
        }
    }
}
