/*
 * Models one row of a settings list, built either from a category key alone or from a full set of
 * item values. The one-argument constructor turns a category key into a fixed id and a localized
 * SubTopic. The item constructors keep the raw topic in mTopic, store either the option list or
 * the item title, and turn the setting key into a localized Name. Keys that match no case are kept
 * as given. The lookups go through ResourceStrings, so those resources must be reachable when a
 * bean is built.
 */
package cn.com.jalnenor.azdome.model.bean.cam.jlSetting;

import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.jl.JlSettingListBean;

import utils.ResourceStrings;

import java.util.List;

public class JlSettingBean {
    private int id;
    /**
     * Only TopText fills this field, so beans built by the item constructors leave it null unless
     * setSubTopic is called.
     */
    private String SubTopic;
    private int item;
    private String Name;
    private String Switch;
    private String Item_title;

    private String mTopic; // 顶部的分类
    /**
     * Only the first item constructor and the setter fill this list; the constructor that takes an
     * item title leaves it null.
     */
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options_list;

    /**
     * Sets only id and SubTopic. mTopic is not filled here, so getTopic returns null until
     * setTopic is called. A null topic throws NullPointerException from the string switch in
     * TopText.
     */
    public JlSettingBean(String topic){
        TopText(topic);
    }


    public List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> getOptions_list() {
        return options_list;
    }

    public String getTopic() {
        return mTopic;
    }

    public void setTopic(String topic) {
        mTopic = topic;
    }

    public String getItem_title() {
        return Item_title;
    }

    public void setItem_title(String item_title) {
        Item_title = item_title;
    }

    public void setOptions_list(List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options_list) {
        this.options_list = options_list;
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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public String getSwitch() {
        return Switch;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    @Override
    public String toString() {
        // Leaves out mTopic and options_list, so two beans that differ only in those fields print
        // the same text.
        return "HiSettingBean{" +
                "id=" + id +
                ", SubTopic='" + SubTopic + '\'' +
                ", item=" + item +
                ", Name='" + Name + '\'' +
                ", Switch='" + Switch + '\'' +
                ", Item_title='" + Item_title + '\'' +
                '}';
    }

    /**
     * Stores topic unchanged in mTopic and leaves SubTopic and Item_title null; only name is
     * translated. Example: "TF_CAP" becomes its localized label, while an unknown key such as
     * "FOO" stays "FOO".
     */
    public JlSettingBean(int id, int item, String topic, String name, String aSwitch, List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options_list) {
        this.id = id;
        this.item = item;
        this.Switch = aSwitch;
        this.options_list = options_list;
        this.mTopic = topic;
        jlItemName(name);
    }
    /**
     * Works like the constructor above, except that it keeps an item title instead of an option
     * list.
     */
    public JlSettingBean(int id, int item, String topic, String name, String aSwitch, String item_title) {
        this.id = id;
        this.item = item;
        this.Switch = aSwitch;
        this.Item_title = item_title;
        this.mTopic = topic;
        jlItemName(name);
    }

    /**
     * Maps the four known category keys to ids 0 to 3; for example, "Voice" gives id 1 and its
     * localized label. Any other key becomes SubTopic as it is, and id stays at its default of 0,
     * the same id that "Video" gets.
     */
    private void TopText(String keyValue){
        switch (keyValue){
            case "Video":

                this.id = 0;
                this.SubTopic = ResourceStrings.getString(2131821484);
                break;
            case "Voice":

                this.id = 1;
                this.SubTopic = ResourceStrings.getString(2131821281);
                break;
            case "Parking monitoring":

                this.id = 2;
                this.SubTopic = ResourceStrings.getString(2131820715);
                break;
            case "Administration":

                this.id = 3;
                this.SubTopic = ResourceStrings.getString(2131820714);
                break;
            default:
                this.SubTopic = keyValue;
                break;
        }
    }
    /**
     * Returns null for null input and maps known duration, level and sound codes to localized
     * text. Any other code is returned unchanged. "3MIN" and "3MINS" share one string, as do
     * "5MIN" and "5MINS".
     */
    private String initText(String resolution){
        String text = resolution;
        if (resolution == null) {
            return null;
        }
        switch (resolution) {
            case "1S":
                text = DashCamApplication.getAppContext().getString(2131821465);
                break;
            case "1MIN":
                text = DashCamApplication.getAppContext().getString(2131821398);
                break;
            case "3MIN":
            case "3MINS":
                text = DashCamApplication.getAppContext().getString(2131821401);
                break;
            case "5MIN":
            case "5MINS":
                text = DashCamApplication.getAppContext().getString(2131821402);
                break;
            case "OFF":
                text = DashCamApplication.getAppContext().getString(2131821428);
                break;
            case "LOW":
                text = DashCamApplication.getAppContext().getString(2131821277);
                break;
            case "HIGH":
                text = DashCamApplication.getAppContext().getString(2131821276);
                break;
            case "MUTE":
                text = DashCamApplication.getAppContext().getString(2131821280);
                    break;
            case "1/2S":
                text = DashCamApplication.getAppContext().getString(2131821464);
                    break;
            case "1/5S":
                text = DashCamApplication.getAppContext().getString(2131821463);
                break;
            case "MIDDLE":
                text = DashCamApplication.getAppContext().getString(2131821279);
                break;
        }
        return text;
    }
    /**
     * A null name throws NullPointerException from the switch before Name is set. Matching is
     * exact and case-sensitive, so "language" falls to the default and is shown raw.
     */
    private void jlItemName(String name){
        switch (name){
            case "LANGUAGE":
                this.Name = ResourceStrings.getString(2131820876);
                break;
            case "KEY_VOICE":
                this.Name = ResourceStrings.getString(2131820875);
                break;
            case "FORMAT":
                this.Name = ResourceStrings.getString(2131820873);
                break;
            case "GRA_SEN":
                this.Name = ResourceStrings.getString(2131820874);
                break;
            case "SCREEN_PRO":
                this.Name = ResourceStrings.getString(2131820877);
                break;
            case "LIGHT_FRE":
                this.Name = ResourceStrings.getString(2131820878);
                break;
            case "VIDEO_PAR_CAR":
                this.Name = ResourceStrings.getString(2131820879);
                break;
            case "PHOTO_RESO":
                this.Name = ResourceStrings.getString(2131820880);
                break;
            case "VIDEO_EDOG":
                this.Name = ResourceStrings.getString(2131820881);
                break;
            case "VIDEO_RDER":
                this.Name = ResourceStrings.getString(2131820882);
                break;
            case "VIDEO_SYNC":
                this.Name = ResourceStrings.getString(2131820883);
                break;
            case "TF_CAP":
                this.Name = ResourceStrings.getString(2131820885);
                break;
            case "SYSTEM_DEFAULT":
                this.Name = ResourceStrings.getString(2131820884);
                break;
            case "VIDEO_DATE":
                this.Name = ResourceStrings.getString(2131820886);
                break;
            case "VIDEO_EXP":
                this.Name = ResourceStrings.getString(2131820887);
                break;
            case "VIDEO_LOOP":
                this.Name = ResourceStrings.getString(2131820888);
                break;
            case "VIDEO_REAR_MIRROR":
                this.Name = ResourceStrings.getString(2131820889);
                break;
            case "VIDEO_PARAM":
                this.Name = ResourceStrings.getString(2131820890);
                break;
            case "VIDEO_TIMEZONE":
                this.Name = ResourceStrings.getString(2131820891);
                break;
            case "AP_SSID_INFO":
                this.Name = ResourceStrings.getString(2131820893);
                break;
            case "VIDEO_MIC":
                this.Name = ResourceStrings.getString(2131820892);
                break;
            default:
                this.Name = name;
                break;
        }
    }

}
