/*
 * Resolves the on-screen label for a dash-cam setting from the app's string resources. A lazily
 * created singleton fills two maps once: one keyed by setting aliases and one keyed by canonical
 * setting names. lookup first checks the display name against the canonical key list and uses the
 * label map on a match. Otherwise it tries the alias map and finally returns the display name
 * unchanged. Every string is read when the instance is built, so the labels follow the locale
 * active at that moment until loadLabels is called again.
 */
package app.settings.labels;

import android.content.res.Resources;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;

import java.util.HashMap;
import java.util.Map;

public class DashCamStrings {
    /**
     * Many aliases share one string, for example four time-lapse keys all map to
     * R.string.timelapse. Keys are case-sensitive, so "VideoRes" and "Videores" are separate
     * entries.
     */
    private Map<String, String> aliasLabels = new HashMap<String, String>();
    /**
     * Holds labels for canonical setting names; filled by loadLabels and read only through
     * getLabel.
     */
    private Map<String, String> labels = new HashMap();
    private static DashCamStrings instance = null;

    /**
     * Creates the instance on first call and returns the same one afterwards. The null check and
     * the assignment are not synchronized, so the first call should come from one thread.
     */
    public static DashCamStrings getInstance() {
        if (instance == null) {
            instance = new DashCamStrings();
        }
        return instance;
    }

    /**
     * Requires DashCamApplication.getAppContext() to return a usable context, because every string
     * is resolved here rather than on demand.
     */
    private DashCamStrings() {
        Resources resources = DashCamApplication.getAppContext().getResources();
        aliasLabels.put("VideoRes", resources.getString(R.string.videoresolution));
        aliasLabels.put("SoundRecord", resources.getString(R.string.audio_setting_name));//录音
        aliasLabels.put("VoiceSwitch", resources.getString(R.string.VoiceControlSetting));
        aliasLabels.put("VoiceControl", resources.getString(R.string.voice_control_setting));
        aliasLabels.put("LoopingVideo", resources.getString(R.string.menu_item_name_circular_recording));
        aliasLabels.put("Timelapse", resources.getString(R.string.timelapse));
        aliasLabels.put("TimelapseTime", resources.getString(R.string.timelapse));
        aliasLabels.put("TimeLapseRecTime", resources.getString(R.string.timelapse));
        aliasLabels.put("TimeLapseMode", resources.getString(R.string.timelapse));
        aliasLabels.put("GSensor", resources.getString(R.string.g_sensor_sensitivity));
        aliasLabels.put("PowerOnGSensor", resources.getString(R.string.g_sensor_sensitivity_power));
        aliasLabels.put("Flicker", resources.getString(R.string.light_source_frequency));
        aliasLabels.put("DateLogoStamp", resources.getString(R.string.date_stamp));
        aliasLabels.put("Net.WIFI_AP.SSID", resources.getString(R.string.wifi_name));
        aliasLabels.put("Net.WIFI_AP.CryptoKey", resources.getString(R.string.wifi_password));
        // The asterisk is a literal character: lookup uses an exact HashMap get, so only the exact
        // string "Camera.Menu.CardInfo.*" matches, not any CardInfo key.
        aliasLabels.put("Camera.Menu.CardInfo.*", resources.getString(R.string.sd_card_information));
        aliasLabels.put("FactoryReset", resources.getString(R.string.default_settings));
        aliasLabels.put("FWversion", resources.getString(R.string.camera_firmware_version));
        // This key contains a space and must match the incoming alias character for character.
        aliasLabels.put("Format Card",resources.getString(2131821314));
        aliasLabels.put("SpeechCmd",resources.getString(R.string.VoiceControlDescribe));
        aliasLabels.put("EV",resources.getString(R.string.exposure_compensation));
        aliasLabels.put("LcdPowerSave",resources.getString(R.string.screen_saver));
        aliasLabels.put("LCDPower",resources.getString(R.string.screen_saver));
        aliasLabels.put("Videores",resources.getString(R.string.video_resolution));
        aliasLabels.put("PlaybackVolume",resources.getString(R.string.alert_setting_name_volume));
        aliasLabels.put("VideoClipTime",resources.getString(R.string.video_clip_time_setting));
        aliasLabels.put("SpeechRecognition",resources.getString(R.string.voice_control_setting));
        aliasLabels.put("Camera.Menu.GSensorSensitivity",resources.getString(2131821412));
        aliasLabels.put("Camera.Menu.GSensorPowerOnSens",resources.getString(R.string.g_sensor_sensitivity_power));
        aliasLabels.put("RecStamp",resources.getString(R.string.date_stamp));
        aliasLabels.put("Camera.Menu.PowerSaving",resources.getString(R.string.screen_saver));
        aliasLabels.put("PowerSaving",resources.getString(R.string.screen_saver));
        aliasLabels.put("Camera.Menu.FWversion",resources.getString(2131820601));

        aliasLabels.put("addMIC",resources.getString(R.string.record_audio));
        aliasLabels.put("addSpeedUnit",resources.getString(R.string.speed_unit));
        aliasLabels.put("SpeedUnit",resources.getString(R.string.speed_unit));
        aliasLabels.put("addDatestamp",resources.getString(R.string.video_stamps));
        aliasLabels.put("addBootuptone",resources.getString(R.string.alert_setting_name_power_on_off));
        aliasLabels.put("addSpeedstamp",resources.getString(R.string.speed_stamp));
        aliasLabels.put("SpeedStamp",resources.getString(R.string.speed_stamp));
        aliasLabels.put("addGpsstamp",resources.getString(R.string.gps_stamp));
        aliasLabels.put("GpsStamp",resources.getString(R.string.gps_stamp));
        aliasLabels.put("addLogostamp",resources.getString(R.string.logo));
        aliasLabels.put("LogoStamp",resources.getString(R.string.logo));
        aliasLabels.put("addTimeZone",resources.getString(R.string.time_zone));
        aliasLabels.put("TimeZone",resources.getString(R.string.time_zone));
        aliasLabels.put("addVolume",resources.getString(R.string.alert_setting_name_volume));
        aliasLabels.put("GPSInfo",resources.getString(R.string.gps_information));
        aliasLabels.put("GpsInfo",resources.getString(R.string.gps_information));
        aliasLabels.put("Slowmotion",resources.getString(R.string.timelapse_title));
        aliasLabels.put("Switchringing",resources.getString(R.string.alert_setting_name_power_on_off));
        aliasLabels.put("addLogoStamp",resources.getString(R.string.logo));
        aliasLabels.put("Dateformat",resources.getString(R.string.time_format));
        aliasLabels.put("addVoiceControl",resources.getString(R.string.voice_control_setting));
        aliasLabels.put("VoiceControlDescribe",resources.getString(R.string.VoiceControlDescribe));
        aliasLabels.put("ParkingMonitoring",resources.getString(R.string.parking_mode));
        aliasLabels.put("ParkingMonitor",resources.getString(R.string.parking_mode));
        aliasLabels.put("SSTone",resources.getString(R.string.alert_setting_name_power_on_off));
        aliasLabels.put("VoiceControlCmd",resources.getString(R.string.VoiceControlDescribe));
        aliasLabels.put("DateTimeFormat",resources.getString(2131821037));
        aliasLabels.put("DateTimeStamp",resources.getString(R.string.time_stamp));
        aliasLabels.put("RearMirror",resources.getString(2131821042));
        aliasLabels.put("RearFlip",resources.getString(2131821041));
        aliasLabels.put("LicensePlate",resources.getString(R.string.car_plate_number));
        aliasLabels.put("WiFi",resources.getString(R.string.wifi));
        aliasLabels.put("Timestamp",resources.getString(R.string.timestamp_setting));
        aliasLabels.put("addTimestamp",resources.getString(R.string.timestamp_setting));
        aliasLabels.put("PowerOnOffMusic",resources.getString(R.string.alert_setting_name_power_on_off));
        aliasLabels.put("addSDinfo",resources.getString(R.string.gps_information));

        aliasLabels.put("LongTimeDriveRemind",resources.getString(R.string.longtime_drive_remind));
        aliasLabels.put("FatigueDrivingWarn",resources.getString(R.string.longtime_drive_remind));
        // Replaces the value put earlier for "addSDinfo", so that key resolves to the SD card
        // information string rather than the GPS information one.
        aliasLabels.put("addSDinfo",resources.getString(R.string.sd_card_information));
        aliasLabels.put("addRearmirror",resources.getString(R.string.rear_mirror));
        aliasLabels.put("LicensePlateStamp",resources.getString(2131820704));
        aliasLabels.put("MachinesStamp",resources.getString(R.string.model_stamp));
        // Runs last so both maps are complete before the constructor returns and getInstance
        // publishes the object.
        loadLabels(resources);
    }

    /**
     * Known setting names resolve through the label table; anything else is looked up
     * by alias, falling back to the given display name.
     */
    public String lookup(String alias, String display_name) {
        // Compares the display name, not the alias, against the canonical keys, and a match here
        // wins over any alias entry. For example, lookup("VoiceSwitch", "VoiceControl") matches
        // the key VoiceControl and returns the speech_recognition label, not the
        // VoiceControlSetting string mapped to "VoiceSwitch". A null display name matches no key,
        // because equals returns false.
        for (int i = 0; i < settingKeys.length; ++ i) {
            if (settingKeys[i].equals(display_name)) {
                // Each entry in settingKeys has a matching put in loadLabels, so this returns a
                // non-null label; a key added to the array needs a put there too.
                return getLabel(settingKeys[i]);
            }
        }
        // Falls back step by step. For example, lookup("VideoRes", "Video Res") finds no canonical
        // key and returns the videoresolution string, while lookup("Other", "Foo") finds neither
        // and returns "Foo". A null alias reads as an absent key in HashMap and also yields the
        // display name.
        String rtn = aliasLabels.get(alias);
        return rtn == null ? display_name : rtn;

    }


    /**
     * Canonical setting names that lookup checks before any alias. Order affects only the scan
     * order, and the names are case-sensitive.
     */
    private String[] settingKeys = new String[] {
            "VideoResolution",
            "LoopRecording",
            "TimeLapseRecording",
            "AudioRecording",
            "ExposureCompensation",
            "G-sensor",
            "ParkingMode",
            "TimeLapseParkingMode",
            "TimeLapseParkingModeWorkingTime",
            "FatigueDrivingReminder",
            "ScreenSaver",
            "SpeakerVolume",
            "BootRingtone",
            "VoiceControl",
            "VoiceCommand",
            "LightSourceFrequency",
            "RearMirror",
            "RearRotate",
            "DateTimeFormat",
            "TimeZone",
            "SpeedUnit",
            "GpsInformation",
            "CarPlateNumber",
            "VideoStamps" ,
            "LogoStamp",
            "ModelStamp" ,
            "DateTimeStamp" ,
            "GpsStamp" ,
            "SpeedStamp" ,
            "CarPlateNumberStamp" ,
            "WiFiSetting",
            "WiFiBands",
            "FormatReminding",
            "FormatSDCard",
            "SDCardInformation",
            "DefaultSetting" ,
            "AppVersion",
            "FirmwareVersion",
            "Language"
    };


    /**
     * Writes into the existing map, so calling it again with different Resources overwrites each
     * label in place instead of clearing the map.
     */
    public void loadLabels(Resources resources) {
        labels.put("VideoResolution", resources.getString(R.string.videoresolution));
        labels.put("LoopRecording", resources.getString(R.string.menu_item_name_circular_recording));
        labels.put("TimeLapseRecording", resources.getString(R.string.menu_item_name_time_lapse_recording_switch));
        labels.put("AudioRecording", resources.getString(2131820654));
        labels.put("ExposureCompensation", resources.getString(R.string.exposure_compensation));
        labels.put("G-sensor", resources.getString(R.string.g_sensor_sensitivity));
        labels.put("ParkingMode", resources.getString(2131821432));
        labels.put("TimeLapseParkingMode", resources.getString(2131821480));
        labels.put("TimeLapseParkingModeWorkingTime", resources.getString(R.string.menu_item_name_time_lapse_recording_switch));
        labels.put("FatigueDrivingReminder", resources.getString(R.string.longtime_drive_remind));
        labels.put("ScreenSaver", resources.getString(2131821459));
        labels.put("SpeakerVolume", resources.getString(R.string.alert_setting_name_volume));
        labels.put("BootRingtone", resources.getString(2131821283));
        labels.put("VoiceControl", resources.getString(R.string.speech_recognition));
        labels.put("VoiceCommand", resources.getString(R.string.VoiceControlDescribe));
        labels.put("LightSourceFrequency",  resources.getString(R.string.light_source_frequency));
        labels.put("RearMirror", resources.getString(R.string.rear_mirror));
        // "addRearmirror" is not in settingKeys, so lookup never reaches this entry; only a direct
        // getLabel("addRearmirror") returns it.
        labels.put("addRearmirror", resources.getString(R.string.rear_mirror));
        labels.put("RearRotate", resources.getString(R.string.rear_rotate));
        labels.put("DateTimeFormat", resources.getString(R.string.time_format));
        labels.put("TimeZone", resources.getString(2131820891));
        labels.put("SpeedUnit", resources.getString(R.string.speed_unit));
        labels.put("GpsInformation", resources.getString(2131820693));
        labels.put("CarPlateNumber", resources.getString(R.string.car_plate_number));
        labels.put("VideoStamps" ,  resources.getString(R.string.video_stamps));
        labels.put("LogoStamp", resources.getString(R.string.menu_item_name_logo_stamp));
        labels.put("ModelStamp" ,resources.getString(R.string.model_stamp));
        labels.put("DateTimeStamp" ,  resources.getString(2131820725));
        labels.put("GpsStamp" ,  resources.getString(R.string.gps_stamp));
        labels.put("SpeedStamp" ,  resources.getString(R.string.speed_stamp));
        labels.put("CarPlateNumberStamp" ,  resources.getString(2131820704));
        labels.put("WiFiSetting",resources.getString(2131821488));
        labels.put("WiFiBands",resources.getString(2131821489));
        labels.put("FormatReminding",resources.getString(R.string.sd_card_formatted_warn));
        labels.put("FormatSDCard",resources.getString(R.string.sd_card_formatted));
        labels.put("SDCardInformation",resources.getString(2131821247));
        labels.put("DefaultSetting" ,resources.getString(2131821454));
        labels.put("AppVersion",resources.getString(R.string.app_version));
        labels.put("FirmwareVersion",resources.getString(R.string.firmware_version));
        labels.put("Language",resources.getString(R.string.language));
    }

    /**
     * Returns null for any name that loadLabels did not put.
     */
    public String getLabel(String settingName) {
        return labels.get(settingName);
    }
}
