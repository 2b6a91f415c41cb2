/*
 * Lists the choices for one camera setting and sends the picked choice to the device. initData
 * reads the topic, title, option list and device info from the intent. It then works out which
 * option index is current for that topic and adds one ResolutionBean row per option to items,
 * which is the list the adapter from initView was built on. A tap clears every row's flag, marks
 * the tapped row and passes the options, topic and position to CameraSettingController.init. A
 * notify listener is registered on the DeviceConnector in initData and removed in onDestroy.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.jl;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.settings.CameraSettingController;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.json.bean.NotifyInfo;
import com.kongzue.dialog.v3.TipDialog;

import adapter.ResolutionAdapter;

import utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import connection.DeviceConnector;

import listener.DeviceNotifyListener;

public class JlSettinglistActivity extends BaseCompatActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.jl_setting_text)
    TextView jl_setting_text;

    /**
     * Rows are added in the same order as options, so an adapter position also indexes options in
     * the click handler.
     */
    private ArrayList<ResolutionBean> items = new ArrayList<>();
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options;
    private CameraSettingController settingSetter = new CameraSettingController();
    private DeviceConnector controller;
    private String resolution;
    private String resolutionText;
    private String topic;
    private String titleName;
    private String settingType;
    /**
     * Stays empty for topics the switch does not handle. No option index then equals it, so no row
     * starts selected.
     */
    private String currentValue="";
    private DeviceSettingInfo deviceSettingInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jl_setting_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white_f5)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        rv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        ResolutionAdapter resolutionAdapter = new ResolutionAdapter(items);
        rv.setAdapter(resolutionAdapter);

        resolutionAdapter.setOnItemClickListener((list, view, position) -> {
            resolution = ((ResolutionBean) list.get(position)).getResolution();
            resolutionText = ((ResolutionBean) list.get(position)).getResolutionText();
            // For VIDEO_PARAM on a device with a rear view, any option taller than 1080 is
            // refused. For example, an H of "1440" parses to 1440 and shows the toast instead of
            // sending. getH must be numeric here, or parseInt throws.
            if("VIDEO_PARAM".equals(topic)&&DashCamApplication.getDeviceSettingInfo().isExistRearView()&&Integer.parseInt(options.get(position).getH())>1080){
                ToastUtils.show(R.string.text_2K_not_supper);
                TipDialog.dismiss();
                return;
            }
            // Tapping the row that is already selected sends nothing.
            if (((ResolutionBean) list.get(position)).isSelected()) return;
            // All flags are cleared before the tapped one is set, which keeps exactly one row
            // selected.
            for (ResolutionBean item : (List<ResolutionBean>) list) {
                item.setSelected(false);
            }
            ((ResolutionBean) list.get(position)).setSelected(true);
            if (resolutionAdapter != null) {
                resolutionAdapter.notifyDataSetChanged();
            }
            // The device command uses the position into options plus the label text from the
            // tapped row.
            settingSetter.init(options, topic,position, resolution, false, controller, mContext, null);
        });

    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = this.getIntent();
        if (intent != null) {
            topic = intent.getStringExtra("arg_key_jl_topic");
            titleName = intent.getStringExtra("arg_key_jl_title_name");
            jl_setting_text.setText(intent.getStringExtra("arg_key_hi_setting"));
            options = (List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean>) intent.getSerializableExtra("arg_key_jl_setting_items");
            deviceSettingInfo= (DeviceSettingInfo) intent.getSerializableExtra("arg_key_jl_setting_value");
            settingType= intent.getStringExtra("arg_key_jl_setting_type");
        }
        // The connector is created only when none exists yet, then the notify listener is attached
        // to it.
        if (controller == null) {
            controller = new DeviceConnector(mContext, 0);
        }
        controller.registerNotifyListener(notifyListener);
        if(titleName!=null){
            jl_setting_text.setText(titleName);
        }
        // A String switch throws NullPointerException on null, so the intent must carry
        // arg_key_jl_topic.
        switch (topic) {
            case "PHOTO_RESO":
                // Current values are turned into strings because they are compared with each
                // option's string index below.
                currentValue=String.valueOf(DashCamApplication.getDeviceSettingInfo().getPhotoReso());
                break;
            case "VIDEO_LOOP":
                currentValue=String.valueOf(DashCamApplication.getDeviceSettingInfo().getVideoLoop());
                break;
            case "VIDEO_EXP":
                currentValue=String.valueOf(DashCamApplication.getDeviceSettingInfo().getVideoExp());
                break;
            case "VIDEO_PAR_CAR":
                currentValue=DashCamApplication.getDeviceSettingInfo().getVideoParCarIndex();
                break;
            case "SCREEN_PRO":
                currentValue=String.valueOf(DashCamApplication.getDeviceSettingInfo().getScreenOn());
                break;
            case "LIGHT_FRE":
                currentValue=String.valueOf(DashCamApplication.getDeviceSettingInfo().getLightFrequece());
                break;
            case "VIDEO_TIMEZONE":
                currentValue=String.valueOf(DashCamApplication.getDeviceSettingInfo().getTimezone());
                break;
            case "GRA_SEN":
                currentValue=String.valueOf(DashCamApplication.getDeviceSettingInfo().getGravitySensor());
                break;
            case "LANGUAGE":
                currentValue=DashCamApplication.getDeviceSettingInfo().getLanIndex();
                // Options named "Japanese" are removed before rows are built, so they never appear
                // in the list.
                for (int i = 0; i < options.size(); i++) {
                    if("Japanese".equals(options.get(i).getName())){
                        options.remove(options.get(i));
                    }
                }
                break;
            case "VIDEO_RDER":
                currentValue=DashCamApplication.getDeviceSettingInfo().getRder();
                break;
            case "VIDEO_PARAM":
                // Uses the DeviceSettingInfo passed in the intent, not the global one. Each option
                // whose name contains the current height overwrites currentValue, so the last
                // match wins. For example, a height of 1080 matches a name such as "1080P".
                for (int i = 0; i < options.size(); i++) {
                    if(options.get(i).getName().contains(String.valueOf(deviceSettingInfo.getCurrentH()))){
                        currentValue=options.get(i).getIndex();
                    }
                }
                break;
            default:
                break;
        }

        // A row starts selected when its option index equals currentValue.
        for(int i=0;i<options.size();i++){
            items.add(new ResolutionBean(getApplicationContext(), options.get(i).getName(), currentValue.equals(options.get(i).getIndex())));
        }
        ijk_back.setOnClickListener(view -> onBackClicked(view));

    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly without passing the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Notifications with a non-zero error type are dropped. For the rest, no case in the switch
     * takes any action.
     */
    private DeviceNotifyListener notifyListener = new DeviceNotifyListener() {
        @Override
        public void onNotify(NotifyInfo notifyInfo) {
            String type = notifyInfo.getTopic();
            // Only notifications with a zero status are handled
            if (notifyInfo.getErrorType() != 0) {
                return;
            }
            switch (type) {
                case "VIDEO_LOOP":
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // controller can only be null here if initData never ran.
        if(controller!=null) {
            controller.unregisterNotifyListener(notifyListener);
        }
    }
}
