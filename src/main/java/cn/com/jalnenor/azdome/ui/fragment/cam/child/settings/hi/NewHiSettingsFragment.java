/*
 * Builds a settings list from the topic and current-value data cached on the application object,
 * shows it in a RecyclerView, and turns each tap or switch toggle into a camera request or a
 * detail screen. initData flattens the topics into rows and creates the adapter, and initView must
 * run after it to attach that adapter and its listeners. A tap records the row's identity in
 * fields so that onActivityResult can rebuild that row from the value the detail screen returns.
 * Reset and format run only after a confirm dialog, behind a loading indicator.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;

import app.setting.CameraSettingsSender;
import utils.SizeFormatter;
import base.BaseFragment;
import adapter.HiSettingAdapter;
import utils.Logger;
import utils.SettingsStore;
import utils.ToastUtils;
import connection.ConnectionManager;
import com.kongzue.dialog.v3.MessageDialog;
import config.AppConfig;
import api.ApiClient;
import api.ResponseCallback;
import utils.HttpSender;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：设置界面
 *
 */
public class NewHiSettingsFragment extends BaseFragment {

    /**
     * Preferences read after a reset to decide which main screen to reopen.
     */
    private SettingsStore prefs;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private HiSettingAdapter adapter;

    /**
     * Public and static so other classes can read it; each tap on an option row replaces it with
     * that item's option list.
     */
    public static List<HiSettingListBean.MainTopicBean.ItemBean.OptionBean> options = new ArrayList<>();
    /**
     * Replaced by loadRecordOptions with the record or photo list that matches the current camera
     * position and record type.
     */
    public static List<?> mediaOptions = new ArrayList<>();

    /**
     * Flat rows for the adapter: a header row for each topic, followed by that topic's items
     * marked ON, in topic order.
     */
    private List<HiSettingBean> settingList = new ArrayList<>();

    /**
     * Runs posted work on the background HandlerThread created in initData; its looper is quit in
     * onDestroy.
     */
    private Handler handler;

    /**
     * Identity of the last tapped row, saved by onItemClick and reused by onActivityResult to
     * rebuild that row with its new value.
     */
    private String settingName, settingSwitch, currentValueId;
    private int position, settingTopicId, settingItem, settingCmd;
    /**
     * Sends switch changes to the camera; it is package-visible so ParkingModeCallback can apply a
     * switch after its check.
     */
    CameraSettingsSender switchApi = new CameraSettingsSender();

    private ApiClient cgiClient;

    public NewHiSettingsFragment() {
        cgiClient = new ApiClient();
    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_list_hi_setting;
    }

    @Override
    public void initData() {
        super.initData();
        // A dedicated looper thread lets the reset request run off the main thread.
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        Logger.debug(DashCamApplication.settingTopics.toString());
        Logger.debug(DashCamApplication.settingValues.toString());

        prefs = new SettingsStore(getActivity(), true);

        // Rows and the adapter are built only when both cached lists exist.
        if (DashCamApplication.settingTopics != null && DashCamApplication.settingValues != null) {
            // 创建布局管理
            mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            // Example: a topic whose items are ON, OFF, ON yields three rows: its header, then
            // rows for items 0 and 2. Each row keeps its topic index i and item index j so the
            // source item can be found again on a tap.
            for (int i = 0; i < DashCamApplication.settingTopics.size(); i++) {
                settingList.add(new HiSettingBean(DashCamApplication.settingTopics.get(i).getSubTopic()));
               List<HiSettingListBean.MainTopicBean.ItemBean> item= DashCamApplication.settingTopics.get(i).getItem();
                for (int j = 0; j < item.size(); j++) {
                    if (item.get(j).getValid().equals("ON")) {
                        settingList.add(new HiSettingBean(i, j, item.get(j).getCmd(), item.get(j).getName(), item.get(j).getSwitch()));
                    } else {
                        DashCamApplication.settingTopics.remove(item.get(j).getValid());
                    }
                }
            }
            adapter=new HiSettingAdapter(getActivity(),settingList);

        }



    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // A dark theme gets light status-bar icons and a light theme gets dark ones.
        if (AppConfig.isDarkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    @Override
    public void onDestroy() {
        // quitSafely lets messages already due, such as a posted reset, finish before the thread
        // stops.
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
        super.onDestroy();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {


        // Relies on initData having already created the adapter.
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        adapter.setOnItemSwitchListener(this::onItemSwitch);

    }

    /**
     * Saves the tapped row's topic, item, command, name and switch into fields, then routes by
     * command. Command 1002 goes through loadRecordOptions. Items with options, other than
     * commands 1023, 1029, 1030 and 1031, open the option list. All remaining commands are handled
     * by the switch below.
     */
    private void onItemClick(List list, int position) {
        settingTopicId = ((HiSettingBean) list.get(position)).getId();
        this.position = position;
        settingItem = ((HiSettingBean) list.get(position)).getItem();
        settingCmd = ((HiSettingBean) list.get(position)).getCmd();
        settingName = ((HiSettingBean) list.get(position)).getName();
        settingSwitch = ((HiSettingBean) list.get(position)).getSwitch();

        if (((HiSettingBean) list.get(position)).getCmd() == 1002) {
            loadRecordOptions(list, position);
        }
        else if (DashCamApplication.settingTopics.get(((HiSettingBean) list.get(position)).getId()).getItem().get(((HiSettingBean) list.get(position)).getItem()).getOption() != null && ((HiSettingBean) list.get(position)).getCmd() != 1023
                && ((HiSettingBean) list.get(position)).getCmd() != 1029 && ((HiSettingBean) list.get(position)).getCmd() != 1030 && ((HiSettingBean) list.get(position)).getCmd() != 1031) {
            // The source item is found through the row's stored topic and item indices, which
            // index into the cached topics list.
            options = DashCamApplication.settingTopics.get(((HiSettingBean) list.get(position)).getId()).getItem().get(((HiSettingBean) list.get(position)).getItem()).getOption();

            // The option screen opens once for each current value that carries this command, and
            // the last match is the one left in currentValueId.
            for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.settingValues) {
                if (bean.getCmd() == ((HiSettingBean) list.get(position)).getCmd()) {
                    currentValueId = bean.getId();
                    openSettingList(((HiSettingBean) list.get(position)).getName(), ((HiSettingBean) list.get(position)).getCmd(), bean.getId(), "0");
                }
            }
        } else {
            switch (((HiSettingBean) list.get(position)).getCmd()) {
                case 1023:
                    // Sends the phone's current date-time and time zone; SendSettingCallback
                    // reports the outcome with a toast.
                    cgiClient.syncTime(SizeFormatter.currentDateTime(), SizeFormatter.currentTimeZone(), new SendSettingCallback(this));
                    break;
                case 1026:
                    Intent intentSG = new Intent(getActivity(), NewHiSGActivity.class);
                    intentSG.putExtra("NEW_HI_SG", getResources().getString(R.string.new_hi_7challenge));
                    startActivity(intentSG);
                    activity.overridePendingTransition(R.anim.ad_in_translate_x, R.anim.ad_out_no);
                    break;
                case 1027:
                    // Finds the current value for this command and passes it to a licence-plate
                    // screen, whose result returns through onActivityResult with request code 1.
                    // Which screen class is used depends on whether the model name contains one of
                    // three substrings.
                    for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.settingValues) {
                        if (bean.getCmd() == ((HiSettingBean) list.get(position)).getCmd()) {
                            currentValueId = bean.getId();

                            if (AppConfig.model.contains("Z320") || AppConfig.model.contains("HIS83-ZX") || AppConfig.model.contains("Z380")) {
                                Intent intentCarNumber = new Intent(getContext(), HiLicensePlateActivity.class);
                                intentCarNumber.putExtra("arg_key_hi_setting_value", currentValueId);

                                startActivityForResult(intentCarNumber, 1);
                                activity.overridePendingTransition(R.anim.ad_in_translate_x, R.anim.ad_out_no);
                            } else {
                                Intent intentCarNumber = new Intent(getContext(), NewHiLicensePlateActivity.class);
                                intentCarNumber.putExtra("arg_key_hi_setting_value", currentValueId);
                                startActivityForResult(intentCarNumber, 1);
                                activity.overridePendingTransition(R.anim.ad_in_translate_x, R.anim.ad_out_no);
                            }
                            activity.overridePendingTransition(R.anim.ad_in_translate_x, R.anim.ad_out_no);
                        }
                    }
                    break;
                case 1028:
                    // The SD status is compared as text. 1 and 5 open the activated screen, 2 to 4
                    // show the unable toast, 0 shows connect-failed, and any other value does
                    // nothing.
                    switch (String.valueOf(AppConfig.sdStatus)) {
                        case "0":
                            ToastUtils.show(getResources().getString(R.string.connect_failed));
                            break;
                        case "1":
                            Intent intentSG1 = new Intent(getActivity(), NewHiSGActivity.class);
                            intentSG1.putExtra("NEW_HI_SG", getResources().getString(R.string.new_hi_7has_been_activated));
                            startActivity(intentSG1);
                            activity.overridePendingTransition(R.anim.ad_in_translate_x, R.anim.ad_out_no);
                            break;
                        case "2":
                        case "3":
                        case "4":
                            ToastUtils.show(getResources().getString(R.string.new_hi_sg_unable));
                            break;
                        case "5":
                            Intent intentSG5 = new Intent(getActivity(), NewHiSGActivity.class);
                            intentSG5.putExtra("NEW_HI_SG", getResources().getString(R.string.new_hi_7has_been_activated));
                            startActivity(intentSG5);
                            activity.overridePendingTransition(R.anim.ad_in_translate_x, R.anim.ad_out_no);
                            break;
                        default:
                            break;
                    }
                    break;
                case 1029:
                    // Any status from 1 to 5 asks for confirmation before formatting; 0 only shows
                    // connect-failed.
                    switch (String.valueOf(AppConfig.sdStatus)) {
                        case "0":
                            ToastUtils.show(getResources().getString(R.string.connect_failed));
                            break;
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                        case "5":
                            showConfirmDialog(context.getResources().getString(R.string.new_hi_tf_card_format_hint), "hi_format_set");
                        default:
                            break;
                    }
                    break;
                case 1030:
                    // Factory reset also goes through a confirm dialog; the actual request is made
                    // in onDialogConfirm.
                    showConfirmDialog(context.getResources().getString(R.string.new_hi_restore_factory_set_hint), "hi_reset_set");
                    break;
                case 1031:
                    openActivity(NewHiWifiActivity.class);
                    break;
                case 1032:
                    // Opens the About screen with the boolean extra NovaAbout set to true.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("NovaAbout", true);
                    openActivity(HiPersonalAboutActivity.class, bundle);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Flips the row's item_title between "1" and "0" (any value other than "1" becomes "1"), then
     * sends the checked state. For a model-name match with command 1014, it first queries
     * ACC_STATE and lets ParkingModeCallback decide whether to apply the switch.
     */
    private void onItemSwitch(List list, int position, boolean isChecked) {
        if ("1".equals(((HiSettingBean) list.get(position)).getItem_title())) {
            ((HiSettingBean) list.get(position)).setItem_title("0");
        } else {
            ((HiSettingBean) list.get(position)).setItem_title("1");
        }


        Log.d("ltnq switch", String.valueOf(((HiSettingBean) list.get(position)).getCmd()));
        if (AppConfig.model.contains("LS01-M6") && (((HiSettingBean) list.get(position)).getCmd() == 1014)) {
            cgiClient.getParameter("ACC_STATE", new ParkingModeCallback(this, list, position, isChecked));
        } else {
            switchApi.applySetting(DashCamApplication.getAppContext(), ((HiSettingBean) list.get(position)).getCmd(), 0, null, isChecked);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode != 0) {
            final String currentValueResult = intent.getStringExtra("arg_key_hi_setting_result");
            if (!currentValueId.equals(currentValueResult)) {

                // The refetch is asynchronous, so the row update below runs without waiting for
                // it.
                cgiClient.getAllSettings(new ResponseCallback<HiGetSettingBean>() {
                    @Override
                    protected void onSuccess(HiGetSettingBean hiGetSettingBean) {
                        if (hiGetSettingBean != null) {
                            DashCamApplication.settingValues.clear();
                            DashCamApplication.settingValues = hiGetSettingBean.getCurrentValues();
                        }
                    }

                    @Override
                    protected void onError(Throwable e) {
                        Logger.error(String.valueOf(e));
                    }
                });
                // Both the fragment's list and the adapter receive the rebuilt row, and
                // notifyItemChanged passes a "Result" payload on to the adapter's bind.
                settingList.set(position, new HiSettingBean(settingTopicId, settingItem, settingCmd, settingName, settingSwitch, currentValueResult));
                adapter.updateItem(position, new HiSettingBean(settingTopicId, settingItem, settingCmd, settingName, settingSwitch, currentValueResult));
                adapter.notifyItemChanged(position, "Result");
            }
        }
    }



    /**
     * Builds a two-character prefix from the current values. The first character is "0" when
     * command 1001 has id NORM_REC and "1" otherwise; the second is command 1033's id. For
     * example, NORM_REC with 1033 id "1" gives "01" and selects the item's getRecBack list. If
     * either part is missing, no list is chosen and mediaOptions keeps its previous contents.
     */
    private void loadRecordOptions(List list, int position) {
        String currentRecType = null, currentCameraPosition = null, currentPrefix = null;
        for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.settingValues) {
            switch (bean.getCmd()) {
                case 1001:
                    if (bean.getId().equals("NORM_REC")) {
                        currentCameraPosition = "0";
                    } else {
                        currentCameraPosition = "1";
                    }

                    break;
                case 1033:
                    currentRecType = bean.getId();
                    break;

            }
            // The list is chosen again inside the loop as soon as both parts are known, so later
            // entries can only replace it using the latest parts.
            if (currentCameraPosition != null && currentRecType != null) {
                currentPrefix = currentCameraPosition + currentRecType;
                switch (currentPrefix) {
                    case "00":
                        mediaOptions = DashCamApplication.settingTopics.get(((HiSettingBean) list.get(position)).getId()).getItem().get(((HiSettingBean) list.get(position)).getItem()).getRecFront();
                        break;
                    case "01":
                        mediaOptions = DashCamApplication.settingTopics.get(((HiSettingBean) list.get(position)).getId()).getItem().get(((HiSettingBean) list.get(position)).getItem()).getRecBack();
                        break;
                    case "10":
                        mediaOptions = DashCamApplication.settingTopics.get(((HiSettingBean) list.get(position)).getId()).getItem().get(((HiSettingBean) list.get(position)).getItem()).getPhotoFront();
                        break;
                    case "11":
                        mediaOptions = DashCamApplication.settingTopics.get(((HiSettingBean) list.get(position)).getId()).getItem().get(((HiSettingBean) list.get(position)).getItem()).getPhotoBack();
                        break;
                    default:
                        break;
                }
            }
        }

        // Opens the option screen for each current value that matches the tapped command, passing
        // the prefix as its type.
        for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.settingValues) {
            if (bean.getCmd() == ((HiSettingBean) list.get(position)).getCmd()) {
                currentValueId = bean.getId();
                openSettingList(((HiSettingBean) list.get(position)).getName(), ((HiSettingBean) list.get(position)).getCmd(), bean.getId(), currentCameraPosition + currentRecType);
            }
        }
    }

    /**
     * Starts the option-list screen with request code 1, passing the name, command, current value
     * id and type ("0" for ordinary items); its result comes back through onActivityResult.
     */
    private void openSettingList(String settingName, int settingCmd, String id, String currentPrefix) {
        Intent intent = new Intent(getContext(), NewHiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", settingName);
        intent.putExtra("arg_key_hi_setting_cmd", settingCmd);
        intent.putExtra("arg_key_hi_setting_value", id);
        intent.putExtra("arg_key_hi_setting_type", currentPrefix);
        startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.ad_in_translate_x, R.anim.ad_out_no);
    }

    /**
     * The OK button hands the given type to onDialogConfirm; no listener is set here for the
     * cancel button.
     */
    private void showConfirmDialog(String message, String type) {
        MessageDialog.show((AppCompatActivity) activity, getResources().getString(R.string.warning), message, getResources().getString(R.string.ok),
                getResources().getString(R.string.cancel)).setOnOkButtonClickListener(
                (dialog, v) -> onDialogConfirm(type, dialog, v)
        );
    }

    /**
     * Shows the loading indicator and then acts on the type passed in by showConfirmDialog.
     */
    private boolean onDialogConfirm(String type, BaseDialog bd, View v) {
        ConnectionManager.showLoading(getActivity(), getResources().getString(R.string.waiting), false);
        switch (type) {
            case "hi_reset_set":
                // The reset request is posted to the background thread while the UI thread
                // immediately stops the monitor service and leaves for the main screen, without
                // waiting for the reset reply.
                handler.post(()->resetDevice());
                activity.runOnUiThread(() -> returnToMainActivity());
                break;
            case "hi_format_set":
                formatSdCard();
                break;

        }
        return false;
    }


    /**
     * Sends the reset CGI request through HttpSender to a fixed host; it is called on the handler
     * thread.
     */
    private static void resetDevice() {
        String requestUrl = "/reset.cgi?";
        HttpSender.send(requestUrl, "192.168.0.1");
    }

    /**
     * On success it refetches the cached current values and hides the loading indicator once that
     * refetch finishes. If the format or the refetch fails, the indicator is hidden and the error
     * logged.
     */
    private void formatSdCard() {
        cgiClient.formatSdCard(new ResponseCallback<String>() {
            @Override
            protected void onError(Throwable e) {
                ConnectionManager.hideLoading();

                Logger.error(String.valueOf(e));
                ToastUtils.show(R.string.formatting_failed);
            }

            @Override
            protected void onSuccess(String s) {
                Logger.error(String.valueOf(s));
                ToastUtils.show(R.string.successful);
                //重新获取cgi
                cgiClient.getAllSettings(new ResponseCallback<HiGetSettingBean>() {
                    @Override
                    protected void onError(Throwable e) {
                        ConnectionManager.hideLoading();
                        Logger.error(String.valueOf(e));
                    }

                    @Override
                    protected void onSuccess(HiGetSettingBean s) {
                        // The cached list is cleared first, so a null reply leaves it empty rather
                        // than holding the old values.
                        DashCamApplication.settingValues.clear();
                        if (s != null) {
                            DashCamApplication.settingValues = s.getCurrentValues();
                        }
                        ConnectionManager.hideLoading();
                    }
                });

            }
        });
    }


    /**
     * Stops the Wi-Fi monitor service, hides the loading indicator and opens the main screen
     * chosen by the stored Domestic value. A value of 1 or 2 opens DomesticMainActivity, and any
     * other value opens MainActivity; the host activity is then finished.
     */
    private void returnToMainActivity() {
        activity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
        ConnectionManager.hideLoading();
        switch (prefs.getInt("Domestic", 0)) {
            case 1:
            case 2:
                openActivity(DomesticMainActivity.class);
                break;
            case 3:
                openActivity(MainActivity.class);
                break;
            default:
                openActivity(MainActivity.class);
                break;
        }
        activity.finish();
    }


}
