/*
 * Builds one row of a settings screen: a section header when created from a topic string, or a
 * setting item when created from an id, item, command code, raw name and switch value. Raw device
 * keys become localized labels through fixed switch tables. An item's displayed value is either
 * passed in or looked up by command code in the shared DashCamApplication.currentValues list, so
 * that list must already be filled before the five-argument constructor runs. Only command 1027
 * has its value parsed with QueryParser and translated by initText; other looked-up values are
 * shown raw.
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;

import utils.ResourceStrings;

import utils.QueryParser;

public class GsSettingBean {

    /**
     * Section index set by TopText for known topics (0 to 7), or taken from the caller in the item
     * constructors; an unknown topic leaves it at 0.
     */
    private int id;
    /**
     * Localized section heading; only the topic constructor sets it.
     */
    private String SubTopic; //子部分
    /**
     * Passed in by the item constructors and only stored and returned here.
     */
    private int item;
    /**
     * Key that HiItemCmd matches against each cached entry's command to find the current value.
     */
    private int cmd;//命令码
    /**
     * Localized label from gsItemName, or the raw key when gsItemName has no case for it.
     */
    private String Name; //名字
    /**
     * Stored as given; nothing in this class reads or converts it.
     */
    private String Switch;  //开还是关
    /**
     * Displayed value: found by HiItemCmd, passed in by the six-argument constructor, or null when
     * neither supplies one.
     */
    private String Item_title; //设置显示的信息

    /**
     * Header constructor: only id and SubTopic are set, and item, cmd and the other strings keep
     * their defaults.
     */
    public GsSettingBean(String topic) {
        TopText(topic);
    }

    // 从已缓存的设置值中取出该命令码对应的当前值
    private void HiItemCmd(int cmd) {
        // Every cached entry is checked and each match overwrites Item_title, so if several
        // entries share the command code the last one wins; with no match Item_title stays null.
        // Each entry's getCmd() must be a numeric string, or Integer.parseInt throws
        // NumberFormatException and the constructor fails. A null currentValues list makes the
        // for-each throw NullPointerException.
        for (GsGetSettingBean.CurrentValuesBean res : DashCamApplication.currentValues) {
            if (Integer.parseInt(res.getCmd()) == cmd) {
                // For command 1027 the raw id is parsed with QueryParser and the result localized,
                // e.g. a parsed "ON" becomes the ON string resource; the continue skips the raw
                // assignment below, so the localized text is not replaced by the raw id.
                if (Integer.parseInt(res.getCmd()) == 1027) {
                    this.Item_title = initText(QueryParser.parse(res.getId()));
                    continue;
                }
                // Any other matching command shows the device's raw id string unchanged.
                this.Item_title = res.getId();
            }
        }
    }

    /**
     * Maps a section key to a fixed id and a localized heading; matching is exact and
     * case-sensitive, and a null topic throws NullPointerException because a switch on a String
     * dereferences it.
     */
    private void TopText(String topic) {
        switch (topic) {
            case "Video":
                id = 0;
                SubTopic = ResourceStrings.getString(R.string.Video);
                break;
            case "Voice":
                id = 1;
                SubTopic = ResourceStrings.getString(R.string.Voice);
                break;
            case "Parking monitoring":
                id = 2;
                SubTopic = ResourceStrings.getString(R.string.surveillance);
                break;
            // "Administration" and "System" share the System heading text but keep distinct ids 3
            // and 6, so the two sections can still be told apart by id.
            case "Administration":
                id = 3;
                SubTopic = ResourceStrings.getString(R.string.System);
                break;
            case "Record":
                id = 4;
                SubTopic = ResourceStrings.getString(R.string.Recording);
                break;
            case "Alert":
                id = 5;
                SubTopic = ResourceStrings.getString(R.string.Alert);
                break;
            case "System":
                id = 6;
                SubTopic = ResourceStrings.getString(R.string.System);
                break;
            case "Function":
                id = 7;
                SubTopic = ResourceStrings.getString(R.string.Feature);
                break;
            // An unknown topic is shown verbatim as the heading, and id keeps its default 0, the
            // same id as "Video".
            default:
                SubTopic = topic;
                break;
        }
    }

    /**
     * Translates a device setting key into a display label via ResourceStrings; matching is exact,
     * so each spelling or casing needs its own case, and a null key throws NullPointerException.
     */
    private void gsItemName(String Name) {
        switch (Name) {
            case "WorkMode":
                this.Name = ResourceStrings.getString(R.string.Resolution1);
                break;
            case "Resolution":
                this.Name = ResourceStrings.getString(R.string.Resolution);
                break;
            case "LoopRecord":
                this.Name = ResourceStrings.getString(R.string.LoopCoverage);
                break;
            case "MIRROR":
                this.Name = ResourceStrings.getString(R.string.Rotate);
                break;
            case "WDR":
                this.Name = ResourceStrings.getString(R.string.Wide_Dynamic_Range);
                break;
            case "VideoEncode":
                this.Name = ResourceStrings.getString(R.string.VideoEncode);
                break;
            case "EdogVersionInfo":
                this.Name = ResourceStrings.getString(R.string.EdogVersionInfo);
                break;
            // "PlateNumber" and "Drivers Name" both map to the driverName label, so two different
            // keys display the same text.
            case "PlateNumber":
                this.Name = ResourceStrings.getString(R.string.driverName);
                break;
            case "Drivers Name":
                this.Name = ResourceStrings.getString(R.string.driverName);
                break;
            // Two casings of the same key are listed because the switch is case-sensitive.
            case "CarNumOsd":
                this.Name = ResourceStrings.getString(R.string.CAROSD);
                break;
            case "CARNUMOSD":
                this.Name = ResourceStrings.getString(R.string.CAROSD);
                break;
            case "TimeZoneSetting":
                this.Name = ResourceStrings.getString(R.string.TimeZoneSetting);
                break;
            case "BITMAPOSD":
                this.Name = ResourceStrings.getString(R.string.LOGOOSD);
                break;
            case "SPEEDOSD":
                this.Name = ResourceStrings.getString(R.string.SPEEDOSD);
                break;
            case "GPSOSD":
                this.Name = ResourceStrings.getString(R.string.GPSOSD);
                break;
            case "TIMEOSD":
                this.Name = ResourceStrings.getString(R.string.TIMEOSD);
                break;
            case "LicensePlateOSD":
                this.Name = ResourceStrings.getString(R.string.LicensePlateOSD);
                break;
            case "PictureInPicture":
                this.Name = ResourceStrings.getString(R.string.PinP);
                break;
            case "RecordType":
                this.Name = ResourceStrings.getString(R.string.RecordType);
                break;
            case "SpeedUnit":
                this.Name = ResourceStrings.getString(R.string.SPEED_UNIT);
                break;
            case "LuminaireFrequency":
                this.Name = ResourceStrings.getString(R.string.LICENSE_FREQUENCY);
                break;
            case "KeyTone":
                this.Name = ResourceStrings.getString(R.string.KeyTone);
                break;
            case "BackRec":
                this.Name = ResourceStrings.getString(R.string.BACK_REC);
                break;
            case "AutoPowerOff":
                this.Name = ResourceStrings.getString(R.string.AutoPowerOff);
                break;
            case "Volume":
                this.Name = ResourceStrings.getString(R.string.Volume);
                break;
            case "UsbMode":
                this.Name = ResourceStrings.getString(R.string.USB);
                break;
            case "WaterMark":
                this.Name = ResourceStrings.getString(R.string.WaterMark);
                break;
            case "EdgSound":
                this.Name = ResourceStrings.getString(R.string.EdgSound);
                break;
            case "FormateReminder":
                this.Name = ResourceStrings.getString(R.string.FormateReminder);
                break;
            case "BootSound":
                this.Name = ResourceStrings.getString(R.string.BootSound);
                break;
            case "IRLED":
                this.Name = ResourceStrings.getString(R.string.ZhudengLed);
                break;
            case "DistortionCorrection":
                this.Name = ResourceStrings.getString(R.string.DistortionCorrection);
                break;
            case "ScreenDormant":
                this.Name = ResourceStrings.getString(R.string.ScreenDormant);
                break;
            case "DateTimeSetting":
                this.Name = ResourceStrings.getString(R.string.DateTimeSetting);
                break;
            case "Language":
                this.Name = ResourceStrings.getString(R.string.Language);
                break;
            case "Wifi":
                this.Name = ResourceStrings.getString(R.string.Wifi);
                break;
            case "Audio":
                this.Name = ResourceStrings.getString(R.string.Audio);
                break;
            case "FatigueReminder":
                this.Name = ResourceStrings.getString(R.string.FatigueReminder);
                break;
            case "ParkingMonitor":
                this.Name = ResourceStrings.getString(R.string.surveillance);
                break;
            case "ParkingMode":
                this.Name = ResourceStrings.getString(R.string.parkingMode);
                break;
            case "ParkingTime":
                this.Name = ResourceStrings.getString(R.string.parkingTime);
                break;
            case "ParkingMonitorSensitivity":
                this.Name = ResourceStrings.getString(R.string.sensitivity);
                break;
            case "MotionDetection":
                this.Name = ResourceStrings.getString(R.string.MOTION_DETECTION);
                break;
            case "VoiceTips":
                this.Name = ResourceStrings.getString(R.string.VoiceTips);
                break;
            case "VoiceControl":
                this.Name = ResourceStrings.getString(R.string.VoiceControl);
                break;
            case "SpeedAdjust":
                this.Name = ResourceStrings.getString(R.string.SpeedAdjust);
                break;
            case "ADAS_FVSA":
                this.Name = ResourceStrings.getString(R.string.ADAS_FVSA);
                break;
            case "ADAS_LDWS":
                this.Name = ResourceStrings.getString(R.string.ADAS_LDWS);
                break;
            case "ADAS_SPEED":
                this.Name = ResourceStrings.getString(R.string.ADAS_SPEED);
                break;
            case "AdjustGPSSpeed":
                this.Name = ResourceStrings.getString(R.string.AdjustGPSSpeed);
                break;
            // Both G-Sensor keys fall through to the same label.
            case "G-Sensor":
            case "G-Sensor sensitivity":
                this.Name = ResourceStrings.getString(R.string.G_Sensor);
                break;
            case "Format SD":
                this.Name = ResourceStrings.getString(R.string.FormatSD);
                break;
            case "LapseInterval":
                this.Name = ResourceStrings.getString(R.string.LapseInterval);
                break;
            case "StorageSpace":
                this.Name = ResourceStrings.getString(R.string.STORAGE_SPACE);
                break;
            case "About":
                this.Name = ResourceStrings.getString(R.string.About);
                break;
            case "ResetSystem":
                this.Name = ResourceStrings.getString(R.string.RESET_SYSTEM);
                break;
            case "Format Remind":
                this.Name = ResourceStrings.getString(R.string.Format_Remide);
                break;
            case "LdwsSensitivity":
                this.Name = ResourceStrings.getString(R.string.LdwsSensitivity);
                break;
            case "Streaming Rear":
                this.Name = ResourceStrings.getString(R.string.streaming);
                break;
            case "Fatigue Drive":
                this.Name = ResourceStrings.getString(R.string.Fatigue_Drive);
                break;
            case "GpsInfo":
                this.Name = ResourceStrings.getString(R.string.gps_information);
                break;
            // A key without a case keeps its raw text as the label, so any key not listed here
            // appears untranslated.
            default:
                this.Name = Name;
                break;
        }

    }

    /**
     * Item constructor that fills the display value from the cached device values: the label is
     * mapped by gsItemName, then HiItemCmd searches currentValues for this cmd.
     */
    public GsSettingBean(int id, int item, int cmd, String Name, String Switch) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = Switch;
        gsItemName(Name);
        HiItemCmd(cmd);
    }

    /**
     * Turns a raw device value into localized text through the application's string resources;
     * null returns null, and a value with no case is returned unchanged, e.g. "2MIN" stays "2MIN".
     */
    private String initText(String text) {
        if (null == text) {
            return null;
        }
        switch (text) {
            case "ON":
                text = DashCamApplication.getInstance().getString(R.string.ON);
                break;
            // Matching is case-sensitive, so each casing the device may send ("OFF" and "Off"
            // here, "HIGH" and "High" below) needs its own case.
            case "OFF":
            case "Off":
                text = DashCamApplication.getInstance().getString(R.string.OFF);
                break;
            case "NORMAL":
                text = DashCamApplication.getInstance().getString(R.string.NORMAL);
                break;
            case "TIMELAPSE":
                text = DashCamApplication.getInstance().getString(R.string.TIMELAPSE);
                break;
            case "15DAYS":
                text = DashCamApplication.getInstance().getString(R.string.Gs15Day);
                break;
            case "30DAYS":
                text = DashCamApplication.getInstance().getString(R.string.Gs30Day);
                break;
            case "10DAYS":
                text = DashCamApplication.getInstance().getString(R.string.Gs10Day);
                break;
            case "60DAYS":
                text = DashCamApplication.getInstance().getString(R.string.Gs60Day);
                break;
            case "1S":
                text = DashCamApplication.getInstance().getString(R.string.LedOn1S);
                break;
            case "1/2S":
                text = DashCamApplication.getInstance().getString(R.string.LedOn1_2S);
                break;
            case "1/5S":
                text = DashCamApplication.getInstance().getString(R.string.LedOn1_5S);
                break;
            case "1H":
                text = DashCamApplication.getInstance().getString(R.string.Once1H);
                break;
            case "2H":
                text = DashCamApplication.getInstance().getString(R.string.Once2H);
                break;
            case "4H":
                text = DashCamApplication.getInstance().getString(R.string.Once4H);
                break;
            case "LOW":
                text = DashCamApplication.getInstance().getString(R.string.LOW);
                break;
            case "MIDDLE":
                text = DashCamApplication.getInstance().getString(R.string.MIDDLE);
                break;
            case "HIGH":
                text = DashCamApplication.getInstance().getString(R.string.HIGH);
                break;
            // "MUTE" is shown with the HIDE resource text.
            case "MUTE":
                text = DashCamApplication.getInstance().getString(R.string.HIDE);
                break;
            case "High":
                text = DashCamApplication.getInstance().getString(R.string.HIGH);
                break;
            case "Middle":
                text = DashCamApplication.getInstance().getString(R.string.MIDDLE);
                break;
            case "Low":
                text = DashCamApplication.getInstance().getString(R.string.LOW);
                break;
            case "1MIN":
                text = DashCamApplication.getInstance().getString(R.string.LoopCoverage1MIN);
                break;
            // Minute values arrive with or without a trailing S, and both forms share one
            // resource.
            case "3MIN":
            case "3MINS":
                text = DashCamApplication.getInstance().getString(R.string.LoopCoverage3MIN);
                break;
            case "5MIN":
            case "5MINS":
                text = DashCamApplication.getInstance().getString(R.string.LoopCoverage5MIN);
                break;
            case "10MIN":
            case "10MINS":
                text = DashCamApplication.getInstance().getString(R.string.LoopCoverage10MIN);
                break;
            // Language values arrive either as two-letter codes or as full names; both forms of a
            // language, such as "de" and "German", give the same resource.
            case "cz":
                text = DashCamApplication.getInstance().getString(R.string.Czech);
                break;
            case "de":
                text = DashCamApplication.getInstance().getString(R.string.German);
                break;
            case "en":
                text = DashCamApplication.getInstance().getString(R.string.English);
                break;
            case "French":
                text = DashCamApplication.getInstance().getString(R.string.French);
                break;
            case "hu":
                text = DashCamApplication.getInstance().getString(R.string.Hungarian);
                break;
            case "pl":
                text = DashCamApplication.getInstance().getString(R.string.Polish);
                break;
            case "sk":
                text = DashCamApplication.getInstance().getString(R.string.Slovak);
                break;
            case "Spanish":
                text = DashCamApplication.getInstance().getString(R.string.Spanish);
                break;
            // "zh" and "SChinese" use two different resources, SChinese and SChineseish.
            case "zh":
                text = DashCamApplication.getInstance().getString(R.string.SChinese);
                break;
            case "SChinese":
                text = DashCamApplication.getInstance().getString(R.string.SChineseish);
                break;
            case "TChinese":
                text = DashCamApplication.getInstance().getString(R.string.TChinese);
                break;
            case "Korean":
                text = DashCamApplication.getInstance().getString(R.string.Koreanish);
                break;
            case "Japanese":
                text = DashCamApplication.getInstance().getString(R.string.Japanesish);
                break;
            case "Vietnam":
                text = DashCamApplication.getInstance().getString(R.string.Vietnamish);
                break;
            case "Thai":
                text = DashCamApplication.getInstance().getString(R.string.Thaiish);
                break;
            case "German":
                text = DashCamApplication.getInstance().getString(R.string.German);
                break;
            case "English":
                text = DashCamApplication.getInstance().getString(R.string.English);
                break;
            case "1FPS/S":
                text = DashCamApplication.getInstance().getString(R.string.Shot1FPS_S);
                break;
            default:
                break;
        }

        return text;
    }

    /**
     * Item constructor for callers that already have the display value: Item_title is stored as
     * given, with no lookup in currentValues and no translation by initText, while the name is
     * still mapped by gsItemName.
     */
    public GsSettingBean(int id, int item, int cmd, String Name, String Switch, String Item_title) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = Switch;
        this.Item_title = Item_title;
        gsItemName(Name);
    }


    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getItem_title() {
        return Item_title;
    }

    /**
     * Replaces the displayed value directly, without passing it through initText.
     */
    public void setItem_title(String item_title) {
        Item_title = item_title;
    }

    public String getName() {
        return Name;
    }

    /**
     * Stores the label as given, bypassing the gsItemName table.
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public void setSubTopic(String SubTopic) {
        this.SubTopic = SubTopic;
    }

    public String getSwitch() {
        return Switch;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    /**
     * Prints all seven fields for logging.
     */
    @Override
    public String toString() {
        return "HiSettingBean{" +
                "id=" + id +
                ", SubTopic='" + SubTopic + '\'' +
                ", item=" + item +
                ", cmd=" + cmd +
                ", Name='" + Name + '\'' +
                ", Switch='" + Switch + '\'' +
                ", Item_title='" + Item_title + '\'' +
                '}';
    }
}
