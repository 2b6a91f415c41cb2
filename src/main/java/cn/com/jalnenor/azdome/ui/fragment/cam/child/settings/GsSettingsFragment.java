/*
 * Shows the camera's settings as one RecyclerView list and turns taps into camera commands.
 * initData flattens the application-wide DashCamApplication.mainTopics and currentValues into
 * header and item rows, and initView wires the adapter's click and switch listeners. Items with
 * options open a selection screen whose result comes back through onActivityResult, while command
 * codes 1023 and 1026 to 1032 skip that screen and are dispatched in a switch. Format and factory
 * reset pass through a confirm dialog and then the FormatCallback and FactoryResetCallback chains.
 * Messages on RxBus code 9003 update the SD status or the sound-record rows, or refresh the
 * values.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.service.GSMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsPersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.GsSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.gs.NewGsSGActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import gsadapter.SettingsAdapter;

import com.kongzue.dialog.v3.MessageDialog;

import rxbus.RxBus;
import rxbus.RxSubscribe;

import utils.Logger;
import utils.SettingsStore;
import utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import utils.SizeFormatter;

import connection.ConnectionManager;

import config.AppConfig;

import api.ApiClient;
import api.ResponseCallback;

import setting.SettingsManager;

public class GsSettingsFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    /**
     * settingId through switchState, plus position, snapshot the tapped row in the click listener
     * so onActivityResult can rebuild that row; they hold meaningful values only after a tap.
     */
    private int settingId;
    private int itemIndex;
    private int cmd;
    private String settingName;
    private String switchState;
    private String settingValue;
    private String softwareVersion;
    private String kernelVersion;
    private String modelName;
    /**
     * Time of the last accepted tap, read and updated only by isDoubleClick.
     */
    protected long lastClickTime;
    private SettingsStore loadingDialog;
    private int position;
    private String wifiName;
    private String wifiPassword;

    /**
     * Flat row list: one header bean per main topic followed by its enabled items. The adapter is
     * built on it, and onActivityResult replaces entries in place.
     */
    private List<GsSettingBean> settings = new ArrayList<>();
    SettingsAdapter adapter;
    private SettingsManager settingsManager = new SettingsManager();
    /**
     * Static, so the option list of the last tapped item is held beyond this fragment instance; it
     * is reassigned on every tap that opens the selection screen.
     */
    public static List<GsSettingListBean.MainTopicBean.ItemBean.OptionBean> options = new ArrayList<>();
    /**
     * One client for every command this fragment sends; it is released in onDestroy.
     */
    ApiClient cameraClient = new ApiClient();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(2131099889)
                .init();  //必须调用方可沉浸式成功
    }

    @Override
    public void initData() {
        super.initData();
        Logger.debug(String.valueOf(DashCamApplication.mainTopics));
        Logger.debug(String.valueOf(DashCamApplication.currentValues));
        loadingDialog = new SettingsStore(getActivity(), true);
        // Unless both global lists are present, nothing is built: adapter stays null, RxBus is not
        // registered, and initView exits early.
        if (DashCamApplication.mainTopics == null || DashCamApplication.currentValues == null) {

            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            for (int i = 0; i < DashCamApplication.mainTopics.size(); i++) {
                // Header row for main topic i. Item rows carry i and j so the click handler can
                // index back into mainTopics.get(i).getItem().get(j).
                settings.add(new GsSettingBean(DashCamApplication.mainTopics.get(i).getSubTopic()));
                List<GsSettingListBean.MainTopicBean.ItemBean> item = DashCamApplication.mainTopics.get(i).getItem();
                for (int j = 0; j < item.size(); j++) {
                    // Only items whose valid flag equals "ON" become rows. For example, a topic
                    // with items flagged ON, OFF, ON yields a header plus two rows with j values 0
                    // and 2.
                    if (item.get(j).getValid().equals("ON")){
                        GsSettingBean setting = new GsSettingBean(i, j, item.get(j).getCmd(), item.get(j).getName(), item.get(j).getSwitch());
                        settings.add(setting);
                    }else{
                        DashCamApplication.mainTopics.remove(item.get(j).getValid());
                    }

                }
            }
            adapter = new SettingsAdapter(getActivity(), settings);
            // Registration lets rxBusEvent receive code 9003 messages; onDestroy unregisters.
            RxBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return 2131493051;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRecyclerView.setAdapter(adapter);
        if (adapter == null) {
            return;
        }
        adapter.setClickListener((List<GsSettingBean> GSsettings, int position) -> {
            // A tap closer than 1500 ms to the last accepted tap is dropped before any row state
            // is captured.
            if (isDoubleClick()) {
                return;
            }
            settingId = GSsettings.get(position).getId();
            this.position = position;
            itemIndex = GSsettings.get(position).getItem();
            cmd = GSsettings.get(position).getCmd();
            settingName = GSsettings.get(position).getName();
            switchState = GSsettings.get(position).getSwitch();

            // An item goes to the generic selection screen only when it defines options and its
            // cmd is none of 1023 or 1026 to 1032. Everything else falls to the switch below,
            // where codes without a case (such as 1028) and option-less items with other codes do
            // nothing.
            if (DashCamApplication.mainTopics.get(GSsettings.get(position).getId()).getItem().get(GSsettings.get(position).getItem()).getOption() != null && (GSsettings.get(position).getCmd() != 1023 && GSsettings.get(position).getCmd() != 1026 && GSsettings.get(position).getCmd() != 1027 && GSsettings.get(position).getCmd() != 1028 && GSsettings.get(position).getCmd() != 1029 && GSsettings.get(position).getCmd() != 1030  && GSsettings.get(position).getCmd() != 1031 && GSsettings.get(position).getCmd() != 1032 )) {
                options = DashCamApplication.mainTopics.get(GSsettings.get(position).getId()).getItem().get(GSsettings.get(position).getItem()).getOption();
                // The current value is found by parsing each entry's cmd string and comparing it
                // with the row's cmd. Every matching entry opens the screen, so two matches would
                // open it twice, and no match opens nothing.
                for (GsGetSettingBean.CurrentValuesBean baen : DashCamApplication.currentValues) {
                    if (Integer.parseInt(baen.getCmd()) == GSsettings.get(position).getCmd()) {
                        settingValue = baen.getId();
                        openSettingList(GSsettings.get(position).getName(), GSsettings.get(position).getCmd(), baen.getId());
                    }
                }
            } else {
                switch (GSsettings.get(position).getCmd()) {
                    case 1023:
                        // SizeFormatter supplies the value sent. TimeStampCallback only logs the
                        // reply and shows a toast; the row itself is not updated.
                        cameraClient.sendValue("set", "Camera.Preview.MJPEG.TimeStamp", SizeFormatter.getTimeStampValue(), new TimeStampCallback(this));
                        break;
                    case 1026:
                        Intent NewGSintent = new Intent(getActivity(), NewGsSGActivity.class);
                        NewGSintent.putExtra("NEW_GS_SG",getResources().getString(2131821318));
                        startActivity(NewGSintent);
                        activity.overridePendingTransition(2130772036, 2130772038);
                        break;
                    case 1027:
                        // settingValue keeps the last match; if no entry matches, the value left
                        // by an earlier tap is passed on.
                        for (GsGetSettingBean.CurrentValuesBean baen : DashCamApplication.currentValues) {
                            if (Integer.parseInt(baen.getCmd()) == GSsettings.get(position).getCmd()) {
                                settingValue = baen.getId();
                            }
                        }
                        Intent intent = new Intent(getContext(), GsLicensePlateActivity.class);
                        intent.putExtra("arg_key_hi_setting_value", settingValue);
                        // Uses request code 1, the same as openSettingList. onActivityResult does
                        // not check the request code, so both screens return through one path.
                        startActivityForResult(intent, 1);
                        activity.overridePendingTransition(2130772036, 2130772038);
                        break;
                    case 1029:
                        // sdStatus is compared as a string. Status "5" shows a toast instead of
                        // the format prompt, "0" to "4", "6" and "7" ask for confirmation, and any
                        // other value does nothing.
                        switch (String.valueOf(AppConfig.sdStatus)) {
                            case "0":
                            case "2":
                            case "3":
                            case "4":
                            case "1"://1 = "SD Unmount"
                            case "6":
                            case "7":
                                showConfirmDialog(context.getResources().getString(2131821303),
                                        "gs_format_set");
                                break;
                            case "5":
                                ToastUtils.show(getResources().getString(2131820910));
                                break;
                        }
                        break;
                    case 1030:
                            showConfirmDialog(context.getResources().getString(2131821454),
                                    "gs_reset_set");
                        break;
                    case 1031:
                        // The Wi-Fi name, password and value come from the last current-value
                        // entry with this cmd; with no match, the fields keep their earlier
                        // values.
                        for (GsGetSettingBean.CurrentValuesBean baen : DashCamApplication.currentValues) {
                            if (Integer.parseInt(baen.getCmd()) == GSsettings.get(position).getCmd()) {
                                wifiName = baen.getWifiSSID();
                                wifiPassword = baen.getPassword();
                                settingValue = baen.getId();
                            }
                        }
                        Intent intent3 = new Intent();
                        intent3.putExtra("wifiName", wifiName);
                        intent3.putExtra("wifiPwd", wifiPassword);
                        intent3.putExtra("arg_key_hi_setting_value", settingValue);
                        openActivity(GsSSIDActivity.class, intent3);
                        break;
                    case 1032:
                        // Version and model strings for the about screen; they are null when no
                        // entry has cmd 1032, unless an earlier tap set them.
                        for (GsGetSettingBean.CurrentValuesBean baen : DashCamApplication.currentValues) {
                            if (Integer.parseInt(baen.getCmd()) == 1032) {
                                kernelVersion = baen.getKernel();
                                softwareVersion = baen.getSoftWare();
                                modelName = baen.getModel();
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("kernel", kernelVersion);
                        bundle.putString("softWare", softwareVersion);
                        bundle.putString("model", modelName);
                        openActivity(GsPersonalAboutActivity.class, bundle);
                        break;
                }
            }
        });
        adapter.setSwitchListener((List<GsSettingBean> settings, int position, boolean isChecked) -> {
            // The row's item_title holds the switch state as "1" or "0" and is flipped locally
            // before the command is sent.
            if (settings.get(position).getItem_title().equals("1")) {
                settings.get(position).setItem_title("0");
            } else {
                settings.get(position).setItem_title("1");
            }
            Log.d("ltnq switch", String.valueOf(settings.get(position).getCmd()));
            // The state sent is the adapter's isChecked, not the flipped title.
            settingsManager.sendSetting(settings.get(position).getCmd(), 0, null, isChecked);
        });
    }



    /**
     * 恢复出厂设置
     */
    private void factoryReset() {
        // Hides the loading indicator that onDialogConfirm just showed, so the reset request runs
        // without it. The reply goes to FactoryResetCallback, which calls rebootSystem on "OK".
        ConnectionManager.hideLoading();
        cameraClient.sendValue("set", "FactoryReset", new FactoryResetCallback(this));

    }

    private boolean onDialogConfirm(String type, BaseDialog dialog, View v) {
        // Loading is shown before either action. On the format path, FormatCallback or
        // FormatRefreshCallback hides it again.
        ConnectionManager.showLoading(getActivity(), getResources().getString(2131820954), false);
        switch (type) {
            case "gs_format_set"://TF卡格式化
                formatSdCard();
                break;
            case "gs_reset_set"://恢复出厂设置
                activity.runOnUiThread(() -> factoryReset());
                break;
        }
        return false;
    }

    private void formatSdCard() {
        cameraClient.sendValue("set", "SD0", new FormatCallback(this));
    }

    private void showConfirmDialog(String msg, String type) {
        // The OK listener captures type and passes it back to onDialogConfirm to choose between
        // format and reset.
        MessageDialog.show((AppCompatActivity) activity, getResources().getString(2131820618), msg,
                getResources().getString(2131820642),
                getResources().getString(2131820605))
                .setOnOkButtonClickListener((dialog, v) -> onDialogConfirm(type, dialog, v));
    }

    @Override
    protected boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeLag = currentTime - lastClickTime;
        // The lag must be strictly between 0 and 1500 ms. With the last accepted tap at 1000 ms, a
        // tap at 2000 is ignored and leaves lastClickTime at 1000, while one at 2600 (lag 1600) is
        // accepted. A negative lag counts as a fresh tap.
        if (0 < timeLag && timeLag < 1500L) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0, Activity.RESULT_CANCELED, leaves everything as is; any other code reads
        // the chosen value from the extra.
        switch (resultCode) {
            case 0:
                break;
            default:
                String result = data.getStringExtra("arg_key_hi_setting_result");
                // The returned value is compared with the value captured at tap time, so an
                // unchanged choice triggers no refresh or row update.
                if (!Objects.equals(settingValue, result)) {
                    // Refreshes the global current values in the background. Errors are ignored,
                    // and this callback does not redraw the list.
                    cameraClient.get("get", "getcameravalues", new ResponseCallback<GsGetSettingBean>() {
                        @Override
                        protected void onError(Throwable e) {

                        }

                        @Override
                        protected void onSuccess(GsGetSettingBean bean) {
                            if (bean != null) {
                                DashCamApplication.currentValues.clear();
                                DashCamApplication.currentValues = bean.getCurrentValues();
                            }
                        }
                    });
                    // The row at the tapped position is replaced at once with the returned value
                    // in both the fragment's list and the adapter, and only that row is rebound
                    // with payload "Result".
                    settings.set(position, new GsSettingBean(settingId, itemIndex, cmd, settingName, switchState, result));
                    adapter.setSetting(position, new GsSettingBean(settingId, itemIndex, cmd, settingName, switchState, result));
                    adapter.notifyItemChanged(position, "Result");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the WiFiMonitorService started in onStart; GSMessageService is not stopped here.
        activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        if (cameraClient != null) {
            cameraClient.release();
        }
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A service start is requested on every onStart, not only the first.
        startServices();
    }

    @RxSubscribe(code = 9003)
    public void rxBusEvent(String msg) {
        // The heartbeat message, with its trailing NUL character, is ignored before any other
        // check.
        if ("Sigmastar Heart Beat Packet\0".equals(msg))
            return;
        if (msg == null) {
            return;
        }
        // Messages are matched by substring in this order, so only the first matching branch runs.
        if (msg.contains("SD_UNMOUNT")) {
            // Records the unmount as status "1", which the cmd 1029 tap handler treats as a case
            // for the format prompt.
            AppConfig.sdStatus = "1";
        } else if (msg.contains("DISP CAMID FRONT")) {
            ToastUtils.show(2131821097);
        } else if (msg.contains("SOUNDRECORD_ON")) {
            // Sends the camera's reported sound-record state back as a set command; on "OK",
            // setCameraSwitch updates the cmd 1009 rows.
            setCameraSwitch("set", "SoundRecord", "ON");
        } else if (msg.contains("SOUNDRECORD_OFF")) {
            setCameraSwitch("set", "SoundRecord", "OFF");
        } else if (msg.contains("FORMAT_SD_OK")) {
            ToastUtils.show(2131820836);
            // Same refresh as FormatRefreshCallback, but with no delay, since the camera's own
            // message triggers it.
            cameraClient.get("get", "getcameravalues", new ResponseCallback<GsGetSettingBean>() {
                @Override
                protected void onError(Throwable e) {
                    ConnectionManager.hideLoading();
                }

                @Override
                protected void onSuccess(GsGetSettingBean bean) {
                    if (bean != null) {
                        DashCamApplication.currentValues.clear();
                        DashCamApplication.currentValues = bean.getCurrentValues();
                    }
                    ConnectionManager.hideLoading();
                    adapter.refresh();
                }
            });
        }
    }

    private void startServices() {
        Intent intentWiFi = new Intent(activity, WiFiMonitorService.class);
        intentWiFi.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startService(intentWiFi);
        Intent intentService = new Intent(activity, GSMessageService.class);
        intentService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startService(intentService);
    }

    private void setCameraSwitch(String command, String index, String value) {
        cameraClient.sendValue(command, index, value, new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable e) {
                ToastUtils.show(DashCamApplication.getAppContext().getResources().getString(2131820713));
            }

            @Override
            protected void onSuccess(String s) {
                // Every row with cmd 1009 is updated, not just one. Value "ON" sets the title to
                // "1", and any other value sets it to "0".
                if (s.contains("OK")) {
                    List<GsSettingBean> listSubTopic = adapter.getSettings();
                    for (int i = 0; i < listSubTopic.size(); i++) {
                        if (listSubTopic.get(i).getCmd() == 1009) {
                            if ("ON".equals(value)) {
                                listSubTopic.get(i).setItem_title("1");
                            } else {
                                listSubTopic.get(i).setItem_title("0");
                            }
                        }
                    }
                    ConnectionManager.hideLoading();
                    adapter.refresh();
                    ToastUtils.show(DashCamApplication.getAppContext().getResources().getString(2131820717));
                } else {
                    ToastUtils.show(DashCamApplication.getAppContext().getResources().getString(2131820713));
                }
            }
        });
    }

    /**
     * 重启命令的方法
     */
    final void rebootSystem() {
        // Both outcomes stop WiFiMonitorService; only success finishes the hosting activity.
        cameraClient.sendValue("set", "RebootSystem", new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable e) {
                activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                ToastUtils.show(DashCamApplication.getAppContext().getResources().getString(2131820713));
            }

            @Override
            protected void onSuccess(String s) {
                activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                activity.finish();
                ToastUtils.show(DashCamApplication.getAppContext().getResources().getString(2131820717));
            }
        });
    }

    /**
     * 打开设置列表
     *
     * @param name
     * @param cmd
     */
    private void openSettingList(String name, int cmd, String value) {
        // The three extras tell the selection screen which setting and current value to show. The
        // result returns through onActivityResult with request code 1.
        Intent intent = new Intent(getContext(), GsSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", name);
        intent.putExtra("arg_key_hi_setting_cmd", cmd);
        intent.putExtra("arg_key_hi_setting_value", value);
        startActivityForResult(intent, 1);
        activity.overridePendingTransition(2130772036, 2130772038);
    }
}
