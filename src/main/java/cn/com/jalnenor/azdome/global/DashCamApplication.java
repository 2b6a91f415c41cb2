package cn.com.jalnenor.azdome.global;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.azdome.constant.DashCamFile;
import cn.com.jalnenor.azdome.constant.DashCamFileLocal;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;
import device.DeviceManager;
import utils.SettingsStore;

/**
 * The app. Holds the application instance for code without a Context, the app's settings store
 * and the state shared between screens.
 */
public class DashCamApplication extends Application {
    private static DashCamApplication instance;

    /** The app's settings (for example the path of an unfinished download). */
    public static SettingsStore preferences;

    /** Gs camera: its setting menus and their current values. */
    public static List<GsSettingListBean.MainTopicBean> mainTopics = new ArrayList<>();
    public static List<GsGetSettingBean.CurrentValuesBean> currentValues = new ArrayList<>();
    /** Hi camera: its setting menus and their current values. */
    public static List<HiSettingListBean.MainTopicBean> settingTopics = new ArrayList<>();
    public static List<HiGetSettingBean.CurrentValuesBean> settingValues = new ArrayList<>();
    /** Nova camera: its settings with their options (command 3031). */
    public static List<NovaCamSettingBean> novaSettingList = new ArrayList<>();
    /** Jl camera: its setting menus. */
    public static List<JlSettingListBean.MenuListBean> menuList = new ArrayList<>();

    /** The camera's files by kind: normal and event videos, photos (the photo browser pages these). */
    public static List<DashCamFile> normalFileList = new ArrayList<>();
    public static List<DashCamFile> eventFileList = new ArrayList<>();
    public static List<DashCamFile> photoFileList = new ArrayList<>();
    /** The album's local photos, and the local image browser's pages. */
    public static List<DashCamFileLocal> albumFiles = new ArrayList<>();
    public static List<DashCamFile> localImageFiles = new ArrayList<>();

    /** When set, a Wi-Fi name containing filterKey needs no model check. */
    public static boolean enableFilter;
    public static String filterKey;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = new SettingsStore(this, true);
    }

    public static DashCamApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** What the Jl camera last reported about itself. */
    public static DeviceSettingInfo getDeviceSettingInfo() {
        return DeviceManager.getInstance().getDeviceSettingInfo();
    }

    /** This phone's id, sent to the Jl camera on access (Context.getDeviceId is another thing). */
    @SuppressLint("HardwareIds")
    public static String getAppDeviceId() {
        return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The album's photos, and as the local image browser's pages the same files in that order. */
    public void setLocalFiles(List<DashCamFileLocal> files) {
        albumFiles = files;
        localImageFiles = new ArrayList<>();
        for (DashCamFileLocal file : files) {
            localImageFiles.add(new DashCamFile(file.getName(), file.getPath()));
        }
    }
}
