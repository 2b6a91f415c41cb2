/*
 * Builds one row of a camera settings list, either a section header or a setting item, and turns
 * the camera's raw keys into localized display text. The one-argument constructor makes a header:
 * TopText maps a known section key to a fixed id and a localized SubTopic. The item constructors
 * store id, item, cmd and Switch, then HiItemName localizes the setting key. The five-argument
 * form also scans the shared DashCamApplication.settingValues list for an entry with the same cmd
 * and localizes its current value into Item_title. The six-argument form takes Item_title as
 * given.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import cn.com.jalnenor.azdome.global.DashCamApplication;

import utils.ResourceStrings;

import utils.QueryParser;

public class HiSettingBean {

    /**
     * Set to 0 through 3 by TopText for the four known section keys, and stays 0 for an unknown
     * header key; item rows take it as passed in.
     */
    private int id;  //模块id
    private String SubTopic;//模块名称
    private int item; //模块内具体设置项id
    /**
     * Compared with each CurrentValuesBean.getCmd() in HiItemCmd to find this setting's current
     * value.
     */
    private int cmd;  //请求id
    /**
     * Holds the localized label after HiItemName, or the raw key when it matches none of the
     * listed cases.
     */
    private String Name; //设置项
    /**
     * Stored exactly as passed; no constructor localizes it.
     */
    private String Switch;  //开关
    /**
     * Localized current value. It is null when no settingValues entry has this cmd, or when the
     * matching entry's id is null.
     */
    private String Item_title; //开关标题

    /**
     * Header row only: item, cmd, Name, Switch and Item_title stay at their defaults. SubTopic
     * must be non-null, since a switch on a null String throws NullPointerException.
     */
    public HiSettingBean(String SubTopic) {
        TopText(SubTopic);
    }


    /**
     * Setting row whose Item_title is looked up in DashCamApplication.settingValues by cmd, not
     * passed in.
     */
    public HiSettingBean(int id, int item, int cmd, String Name, String Switch) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = Switch;
        HiItemName(Name);
        // Reads the global settingValues once, at construction, so the list must already hold the
        // current values for Item_title to be set; later changes to the list do not reach this
        // bean.
        HiItemCmd(cmd);
    }

    /**
     * Maps a camera setting key to a localized label by exact, case-sensitive matching. Some keys
     * share one label: ParkingMonitor and ParkingMonitorMode, G-Sensor and G-Sensor sensitivity,
     * Drivers Name and PlateNumber. Example: "Wifi" gets its localized string, while "wifi" falls
     * to default and is stored unchanged. Name must be non-null.
     */
    private void HiItemName(String Name) {
        switch (Name) {
            case "MotionDetection":
                this.Name = ResourceStrings.getString(2131820649);
                break;
            case "ParkingMode":
                this.Name = ResourceStrings.getString(2131821435);
                break;
            case "ParkingMonitor":
            case "ParkingMonitorMode":
                this.Name = ResourceStrings.getString(2131821432);
                break;
            case "PictureInPicture":
                this.Name = ResourceStrings.getString(2131820911);
                break;
            case "Language":
                this.Name = ResourceStrings.getString(2131820700);
                break;
            case "GPSOSD":
                this.Name = ResourceStrings.getString(2131820846);
                break;
            case "CARNUMOSD":
                this.Name = ResourceStrings.getString(2131820844);
                break;
            case "KeyTone":
                this.Name = ResourceStrings.getString(2131820847);
                break;
            case "AutoPowerOff":
                this.Name = ResourceStrings.getString(2131820841);
                break;
            case "TIMEOSD":
                this.Name = ResourceStrings.getString(2131821477);
                break;
            case "BITMAPOSD":
                this.Name = ResourceStrings.getString(2131820843);
                break;
            case "EdgSound":
                this.Name = ResourceStrings.getString(2131820845);
                break;
            case "RecordType":
                this.Name = ResourceStrings.getString(2131820849);
                break;
            case "SpeedUnit":
                this.Name = ResourceStrings.getString(2131820850);
                break;
            case "SPEEDOSD":
                this.Name = ResourceStrings.getString(2131820851);
                break;
            case "LuminaireFrequency":
                this.Name = ResourceStrings.getString(2131820848);
                break;
            case "LiveSpeed":
                this.Name = ResourceStrings.getString(2131821395);
                break;
            case "LapseInterval":
                this.Name = ResourceStrings.getString(2131820829);
                break;
            case "UsbMode":
                this.Name = ResourceStrings.getString(2131820853);
                break;
            case "VideoEncode":
                this.Name = ResourceStrings.getString(2131821298);
                break;
            case "TimeFormat":
                this.Name = ResourceStrings.getString(2131821479);
                break;
            case "StorageSpace":
                this.Name = ResourceStrings.getString(2131821473);
                break;
            case "DeleyedShutDown":
                this.Name = ResourceStrings.getString(2131821293);
                break;
            case "GpsInfo":
                this.Name = ResourceStrings.getString(2131821318);
                break;
            case "Audio":
                this.Name = ResourceStrings.getString(2131821397);
                break;
            case "LoopRecord":
                this.Name = ResourceStrings.getString(2131821396);
                break;
            case "Daylight Saving Time":
                this.Name = ResourceStrings.getString(2131820947);
                break;
            case "MIRROR":
                this.Name = ResourceStrings.getString(2131821403);
                break;
            case "TimeZoneSetting":
                this.Name = ResourceStrings.getString(2131820852);
                break;
            case "G-Sensor":
            case "G-Sensor sensitivity":
                this.Name = ResourceStrings.getString(2131821316);
                break;
            case "ResetSystem":
                this.Name = ResourceStrings.getString(2131821454);
                break;
            case "About":
                this.Name = ResourceStrings.getString(2131820939);
                break;
            case "DistortionCorrection":
                this.Name = ResourceStrings.getString(2131821294);
                break;
            case "Resolution":
                this.Name = ResourceStrings.getString(2131821457);
                break;
            case "Volume":
                this.Name = ResourceStrings.getString(2131820854);
                break;
            case "ALWAYS_LIGHT":
                this.Name = ResourceStrings.getString(2131821275);
                break;
            case "SCREEN_SAVER":
                this.Name = ResourceStrings.getString(2131821459);
                break;
            case "SCREEN_DORMANT":
                this.Name = ResourceStrings.getString(2131821458);
                break;
            case "BootSound":
                this.Name = ResourceStrings.getString(2131821283);
                break;
            case "ScreenSaver":
                this.Name = ResourceStrings.getString(2131821460);
                break;
            case "ScreenDormant":
                this.Name = ResourceStrings.getString(2131821282);
                break;
            case "Format SD":
                this.Name = ResourceStrings.getString(2131821314);
                break;
            case "Wifi":
                this.Name = ResourceStrings.getString(2131821488);
                break;
            case "WifiAutoOpen":
                this.Name = ResourceStrings.getString(2131821263);
                break;

            case "Drivers Name":
            case "PlateNumber":
                this.Name = ResourceStrings.getString(2131820703);
                break;
            case "DateFormat":
                this.Name = ResourceStrings.getString(2131821289);
                break;

            case "DateTimeSetting":
                this.Name = ResourceStrings.getString(2131821288);
                break;
            case "WorkMode":
                this.Name = ResourceStrings.getString(2131820857);
                break;
            case "WaitCharging":
                this.Name = ResourceStrings.getString(2131821487);
                break;
            case "OverlayIcons":
                this.Name = ResourceStrings.getString(2131821430);
                break;

            case "WaterMark":
                this.Name = ResourceStrings.getString(2131820855);
                break;
            case "BackRec":
                this.Name = ResourceStrings.getString(2131820842);
                break;
            case "WDR":
                this.Name = ResourceStrings.getString(2131820856);
                break;
            case "MAX":
                this.Name = ResourceStrings.getString(2131821278);
                break;
            // Unlisted keys are kept verbatim as the label.
            default:
                this.Name = Name;
                break;
        }




    }


    /**
     * Takes Item_title from the caller and skips the settingValues lookup, so no global state is
     * read. The title is stored as given and is not passed through initText.
     */
    public HiSettingBean(int id, int item, int cmd, String Name, String Switch, String item_title) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = Switch;
        this.Item_title = item_title;
        HiItemName(Name);

    }


    /**
     * Scans the whole shared list with no early exit, so when several entries carry the same cmd,
     * the last one wins. Example: if two entries match, the first sets Item_title and the second
     * overwrites it. If none match, Item_title keeps its value, which is null when called from the
     * constructor.
     */
    private void HiItemCmd(int cmd) {

        for (HiGetSettingBean.CurrentValuesBean CurrentValue : DashCamApplication.settingValues) {
            if (CurrentValue.getCmd() == cmd) {
                // For cmd 1027 the raw id goes through QueryParser.parse before it is localized;
                // other commands localize the id as it is.
                if (CurrentValue.getCmd() == 1027) {
                    // The parsed value, not the raw id, is what initText must recognize for this
                    // command.
                    Item_title = initText(QueryParser.parse(CurrentValue.getId()));
                } else {
                    Item_title = initText(CurrentValue.getId());
                }
            }
        }

    }

    /**
     * Maps four section keys to fixed ids and localized titles: Video 0, Voice 1, Parking
     * monitoring 2, Administration 3. Example: "Voice" gives id 1. An unknown key such as "Misc"
     * leaves id at 0 and uses the key itself as SubTopic.
     */
    private void TopText(String Name) {
        switch (Name) {
            case "Parking monitoring":
                this.id = 2;
                this.SubTopic = ResourceStrings.getString(2131821432);
                break;
            case "Video":
                this.id = 0;
                this.SubTopic = ResourceStrings.getString(2131821484);
                break;
            case "Voice":
                this.id = 1;
                this.SubTopic = ResourceStrings.getString(2131821281);
                break;
            case "Administration":
                this.id = 3;
                this.SubTopic = ResourceStrings.getString(2131821470);
                break;
            default:
                this.SubTopic = Name;
                break;
        }
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getName() {
        return Name;
    }

    /**
     * This and the other setters store raw values and do not re-run any localization, so
     * setName("Wifi") stores the key itself.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getSwitch() {
        return Switch;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    public String getItem_title() {
        return Item_title;
    }

    public void setItem_title(String item_title) {
        Item_title = item_title;
    }

    /**
     * Prints the stored, already localized Name, SubTopic and Item_title, not the raw keys.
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

    /**
     * 把设置当前值的 id 转换成本地化的显示文字
     */
    private String initText(String sss) {
        // A null id returns null here instead of reaching the String switch, which would throw
        // NullPointerException.
        if (sss == null) {
            return null;
        }
        // There is no default branch, so an id that is not listed is returned unchanged. Example:
        // "LOW" becomes its localized string, while "10MIN" comes back as "10MIN".
        switch (sss) {
            case ("en"):
                sss = DashCamApplication.getAppContext().getString(2131821363);
                break;
            case ("sk"):
                sss = DashCamApplication.getAppContext().getString(2131821384);
                break;
            case ("pl"):
                sss = DashCamApplication.getAppContext().getString(2131821378);
                break;
            case ("hu"):
                sss = DashCamApplication.getAppContext().getString(2131821369);
                break;
            case ("de"):
                sss = DashCamApplication.getAppContext().getString(2131821362);
                break;
            case ("cz"):
                sss = DashCamApplication.getAppContext().getString(2131821360);
                break;

            case ("PkRec"):
                sss = DashCamApplication.getAppContext().getString(2131821436);
                break;
            case ("NORMAL"):
                sss = DashCamApplication.getAppContext().getString(2131821426);
                break;
            case ("OFF"):
                sss = DashCamApplication.getAppContext().getString(2131821428);
                break;

            case ("BEEP"):
                sss = DashCamApplication.getAppContext().getString(2131820810);
                break;

            case ("VOICE"):
                sss = DashCamApplication.getAppContext().getString(2131821296);
                break;
            case ("MIDDLE"):
                sss = DashCamApplication.getAppContext().getString(2131821279);
                break;
            case ("LOW"):
                sss = DashCamApplication.getAppContext().getString(2131821277);
                break;
            case ("MAX"):
                sss = DashCamApplication.getAppContext().getString(2131821278);
                break;
            case ("HIGH"):
                sss = DashCamApplication.getAppContext().getString(2131821276);
                break;
            case ("MUTE"):
                sss = DashCamApplication.getAppContext().getString(2131821280);
                break;
            // Both spellings share one string, and the same holds for 5MIN and 5MINS below.
            case ("3MIN"):
            case ("3MINS"):
                sss = DashCamApplication.getAppContext().getString(2131821401);
                break;

            case ("1/5S"):
                sss = DashCamApplication.getAppContext().getString(2131821463);
                break;

            case ("1/2S"):
                sss = DashCamApplication.getAppContext().getString(2131821464);
                break;

            case ("TIMELAPSE"):
                sss = DashCamApplication.getAppContext().getString(2131821480);
                break;
            case ("1S"):
                sss = DashCamApplication.getAppContext().getString(2131821465);
                break;

            case ("5MIN"):
            case ("5MINS"):
                sss = DashCamApplication.getAppContext().getString(2131821402);
                break;


            case ("1MIN"):
                sss = DashCamApplication.getAppContext().getString(2131821398);
                break;
        }

        return sss;
    }

}
