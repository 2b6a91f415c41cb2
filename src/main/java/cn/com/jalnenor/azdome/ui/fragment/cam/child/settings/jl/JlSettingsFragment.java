/*
 * Builds a flat settings list from the application's menu list, with each section title followed
 * by its items, shows it in a RecyclerView and handles taps and switch toggles. initData fills
 * settingItems and creates the adapter, and initView can only attach the adapter and its listeners
 * if initData has already run. initData also creates a DeviceConnector, registers notifyListener
 * on it, sends a GET for VIDEO_ACC and queries device status. The listener keeps isAccConnected,
 * which onItemClick reads to block the VIDEO_PAR_CAR option. Format and system-default items go
 * through a confirmation dialog to DeviceManager requests, where a result of 1 means success.
 * onDestroy unregisters the listener and quits the handler thread's looper.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.jl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.CameraSettingController;

import device.DeviceManager;

import base.BaseFragment;

import butterknife.BindView;

import callback.CommandCallback;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.jieli.service.CommunicationService;
import cn.com.jalnenor.azdome.model.bean.cam.jlSetting.JlSettingBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.jl.JlSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewJlWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.jieli.lib.dv.control.json.bean.RequestCmd;
import com.kongzue.dialog.util.BaseDialog;

import com.kongzue.dialog.v3.MessageDialog;

import adapter.SettingsAdapter;

import utils.SettingsStore;
import utils.ToastUtils;

import connection.ConnectionManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import config.AppConfig;

import api.ApiClient;

import connection.DeviceConnector;

import listener.DeviceNotifyListener;

public class JlSettingsFragment extends BaseFragment {

    /**
     * Assigned by JlSettingsFragment_ViewBinding and set back to null on unbind.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Holds one title entry per menu section followed by one entry per item, in menu order. The
     * same list instance is handed to the adapter and passed back to the click callbacks.
     */
    private final List<JlSettingBean> settingItems = new ArrayList<>();
    private final ApiClient settingsHelper = new ApiClient();

    /**
     * Receives every switch toggle through init in onItemSwitchChanged.
     */
    private CameraSettingController settingsUpdater = new CameraSettingController();
    private SettingsAdapter settingsAdapter;
    private DeviceConnector cgiManager;
    private String currentTopic;
    /**
     * Backed by the HandlerThread started in initData; onDestroy quits its looper.
     */
    private Handler cgiHandler;
    private SettingsStore cgiRequester;
    /**
     * Starts false and changes only on VIDEO_ACC notifications, so VIDEO_PAR_CAR stays blocked
     * until a notification arrives with acc "1".
     */
    private boolean isAccConnected;


    /**
     * Watcher for command listener
     */
    private final DeviceNotifyListener notifyListener = new DeviceNotifyListener() {
        @Override
        public void onNotify(NotifyInfo info) {
            String notifyType = info.getTopic();
            // Only error-free notifications are handled, and topics the switch does not list are
            // ignored.
            if (info.getErrorType() == 0) {
                switch (notifyType) {
                    case "VIDEO_ACC":
                        String acc = (String) info.getParams().get("acc");
                        // An acc of "0" clears the parking-video flag in the shared setting info
                        // and redraws the list so the item shows as off.
                        if ("0".equals(acc)) {
                            DashCamApplication.getDeviceSettingInfo().setVideoParCar(false);
                            if (settingsAdapter != null) {
                                settingsAdapter.refreshItems();
                            }
                            // The flag limits the warning toast to one showing until the flag is
                            // set again; onDestroy also clears it.
                            if (AppConfig.Flags.showAccWarning) {
                                ToastUtils.show(2131820894);
                                AppConfig.Flags.showAccWarning = false;
                            }
                            isAccConnected = false;
                        } else if ("1".equals(acc)) {
                            isAccConnected = true;
                        } else {
                            //统一为关闭状态
                            isAccConnected = false;
                        }
                        break;
                    case "FORMAT":
                        //发送获取指令
                        DeviceManager.getInstance().queryDeviceStatus(new CommandCallback() {
                            @Override
                            public void onResult(Integer integer) {

                            }
                        });
                        break;
                    case "TF_CAP":
                        // The adapter is null when menuList was null in initData, so this check
                        // keeps the refresh from failing.
                        if (settingsAdapter != null) {
                            settingsAdapter.refreshItems();
                        }
                        break;
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return 2131493051;
    }

    @Override
    public void initData() {
        super.initData();

        // Uses a separate thread so that the CGI handler's work stays off the main thread.
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        cgiHandler = new Handler(handlerThread.getLooper());
        cgiRequester = new SettingsStore(this.getActivity(), true);

        // When menuList is null, no entries are added and settingsAdapter stays null. For example,
        // sections of 3 and 2 items give 7 entries: title, 3 items, title, 2 items.
        if (DashCamApplication.menuList != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            for (int i = 0; i < DashCamApplication.menuList.size(); i++) {
                //add title
                settingItems.add(new JlSettingBean(DashCamApplication.menuList.get(i).getTitle()));
                List<JlSettingListBean.MenuListBean.ItemBean> item = DashCamApplication.menuList.get(i).getItem();
                for (int j = 0; j < item.size(); j++) {
                    // Each item entry records its section index i and item index j, together with
                    // the topic, switch value and option list.
                    settingItems.add(new JlSettingBean(i, j, item.get(j).getTopic(), item.get(j).getTopic(), item.get(j).getSwitch(),
                            item.get(j).getOptions_list()));
                }

            }
            settingsAdapter = new SettingsAdapter(this.getActivity(), settingItems);
        }

        //send get command
        if (null == cgiManager) {
            // Created only once, so running initData again reuses the same connector.
            cgiManager = new DeviceConnector(context, 0);
        }
        // Registered before the GET is sent, so any VIDEO_ACC notification that follows reaches
        // the listener.
        cgiManager.registerNotifyListener(notifyListener);
        // Both callbacks are empty; state changes reach this fragment only through notifyListener.
        sendGetCommand(new CommandCallback() {
            @Override
            public void onResult(Integer integer) {
            }
        }, "VIDEO_ACC");
        DeviceManager.getInstance().queryDeviceStatus(new CommandCallback() {
            @Override
            public void onResult(Integer integer) {

            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        immersionBar = ImmersionBar.with(this);
        if (AppConfig.isDarkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(2131099889)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        // This may set a null adapter if initData found no menu list, and in that case no click or
        // switch listeners are registered.
        mRecyclerView.setAdapter(settingsAdapter);
        if (settingsAdapter != null) {
            //  onItem Clicked
            settingsAdapter.setOnItemClickListener(this::onItemClick);
            //Switch Changed Listener
            settingsAdapter.setOnItemSwitchChangedListener(this::onItemSwitchChanged);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != cgiManager) {
            // Stops the connector from calling back into a destroyed fragment.
            cgiManager.unregisterNotifyListener(notifyListener);
        }
        if (null != cgiHandler) {
            // Quitting the looper ends the HandlerThread started in initData.
            cgiHandler.getLooper().quit();
        }
        AppConfig.Flags.showAccWarning = false;
    }

    /**
     * 发送不需要参数的命令，如获取命令
     */
    public void sendGetCommand(CommandCallback callback, String topic) {
        // Needs cgiManager to be non-null, which means initData must have run first.
        RequestCmd cmd = new RequestCmd();
        cmd.setTopic(topic);
        cmd.setOperation("GET");
        cgiManager.sendCommand(cmd, callback);
    }


    /**
     * An item with an option list and a topic other than FORMAT, SYSTEM_DEFAULT or AP_SSID_INFO
     * opens the option list once for each menu item whose topic matches. A topic that appears
     * twice in the menu would therefore open the activity twice. The three special topics are
     * handled below, whether or not they have an option list.
     */
    private void onItemClick(List<JlSettingBean> list, int position) {
        if (list.get(position).getOptions_list() != null) {
            if (!"FORMAT".equals(list.get(position).getTopic())) {
                if (!"SYSTEM_DEFAULT".equals(list.get(position).getTopic())) {
                    if (!"AP_SSID_INFO".equals(list.get(position).getTopic())) {
                        for (int i = 0; i < DashCamApplication.menuList.size(); i++) {
                            List<JlSettingListBean.MenuListBean.ItemBean> item = DashCamApplication.menuList.get(i).getItem();
                            for (int j = 0; j < item.size(); j++) {
                                if (item.get(j).getTopic().equals(list.get(position).getTopic())) {
                                    if ("VIDEO_PAR_CAR".equals(item.get(j).getTopic())) {
                                        //判断acc是否开启
                                        if (!isAccConnected) {
                                            // Without ACC the warning is shown and the method
                                            // returns before the option list opens.
                                            ToastUtils.show(2131820894);
                                            return;
                                        }
                                    }
                                    //Start the setting activity
                                    openSettingList(list.get(position).getTopic(), list.get(position).getName(), list.get(position).getOptions_list(),
                                            DashCamApplication.getDeviceSettingInfo(), "0");
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each special-topic check below runs on its own after the generic handling above.
        if ("AP_SSID_INFO".equals(list.get(position).getTopic())) {
            openActivityWithIntent(NewJlWifiActivity.class, new Intent());
        }
        if ("SYSTEM_DEFAULT".equals(list.get(position).getTopic())) {
            // When isFastClick returns true, the method returns without showing a dialog.
            if (isFastClick()) {
                return;
            }
            MessageDialog.show((AppCompatActivity) activity, getResources().getString(
                    2131820618), getResources().getString(
                    2131821303), getResources().getString(2131820642),
                    getResources().getString(2131820605))
                    .setOnOkButtonClickListener(this::onSystemDefaultConfirmed);
        }
        if ("FORMAT".equals(list.get(position).getTopic())) {
            // The connection is checked before the fast-click check, so a disconnected device
            // always gets the toast.
            if (!DeviceManager.getInstance().isConnected()) {
                ToastUtils.show(getResources().getString(2131821090));
                return;
            }
            if (isFastClick()) {
                return;
            }
            MessageDialog.show((AppCompatActivity) activity, getResources().getString(
                    2131820618), getResources().getString(
                    2131820650), getResources().getString(2131820642),
                    getResources().getString(2131820605))
                    .setOnOkButtonClickListener(this::onFormatConfirmed);
        }
    }


    private boolean onSystemDefaultConfirmed(final BaseDialog dialog, View vm) {
        // The loading indicator is not cancelable and stays up until onSystemResetResult hides it.
        ConnectionManager.showLoading(getActivity(), getResources().getString(2131820954), false);
        dialog.doDismiss();
        DeviceManager.getInstance().requestSystemReset(integer -> onSystemResetResult(integer));
        return false;
    }

    private void onSystemResetResult(Integer integer) {
        ConnectionManager.hideLoading();
        // Only a result of 1 counts as success; any other value shows the failure toast.
        if (integer != 1) {
            ToastUtils.show(2131820713);
        } else {
            //要直接跳转到Connect页面，所以要结束Service和跳转
            getActivity().stopService(new Intent(getActivity(), CommunicationService.class));
            getActivity().stopService(new Intent(getActivity(), WiFiMonitorService.class));
            openActivity(DomesticMainActivity.class);
            activity.finish();
        }
    }

    private boolean onFormatConfirmed(final BaseDialog dialog, View vm) {
        // Unlike the reset handler, this one does not call doDismiss on the dialog.
        ConnectionManager.showLoading(getActivity(), getResources().getString(2131820954), false);
        DeviceManager.getInstance().requestFormat(integer -> onFormatResult(integer));
        return false;
    }

    /**
     * Static because it only uses static helpers; it hides the loading indicator first, then
     * reports success for 1 and failure for anything else.
     */
    private static void onFormatResult(Integer integer) {
        ConnectionManager.hideLoading();
        if (integer != 1) {
            ToastUtils.show(2131820713);
        } else {
            ToastUtils.show(2131820717);
        }
    }

    private void openSettingList(String topic, String title, List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> optionsListBeans,
                                 DeviceSettingInfo settingInfo, String settingType) {
        // JlSettinglistActivity reads these extra keys. The cast requires that the runtime option
        // list is Serializable.
        Intent intent = new Intent(this.getContext(), JlSettinglistActivity.class);
        intent.putExtra("arg_key_jl_topic", topic);
        intent.putExtra("arg_key_jl_title_name", title);
        intent.putExtra("arg_key_jl_setting_items", (Serializable) optionsListBeans);
        intent.putExtra("arg_key_jl_setting_value", settingInfo);
        intent.putExtra("arg_key_jl_setting_type", settingType);
        startActivity(intent);
        // Set after startActivity so the custom transition applies to this launch.
        activity.overridePendingTransition(2130772036, 2130772038);
    }

    private void onItemSwitchChanged(List<JlSettingBean> settingItemList, int position, boolean isChecked) {
        //setting the switch
        settingsUpdater.init(settingItemList.get(position).getOptions_list(), settingItemList.get(position).getTopic(), position,
                currentTopic, isChecked, cgiManager, context, settingsAdapter);
    }

    public static List<?> placeholderItems = new ArrayList<>();
}
