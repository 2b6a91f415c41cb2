/*
 * Holds one option row for a camera-settings list: an opaque index, a display text and a selection
 * flag. The constructor turns the raw value reported by the camera into localized text through
 * setIdItem, a string switch in which several device spellings fall through to one resource
 * string; values it does not know are kept as they are. After construction, the getters and
 * setters only read or replace fields. No further translation happens, so setmId stores exactly
 * what it is given. The class implements Serializable, so all three fields take part in Java
 * serialization.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import android.text.TextUtils;

import utils.ResourceStrings;

import java.io.Serializable;

import config.AppConfig;

public class NovaCamRecyItemBean implements Serializable {

    /**
     * Opaque option key supplied by the caller and returned unchanged; nothing in this class
     * reads, parses or converts it.
     */
    private String mIndex;
    /**
     * Holds display text, not the raw device value: the localized string chosen by setIdItem, or
     * the raw value itself when no case matched.
     */
    private String mId;
    /**
     * The false initializer never survives construction, because the constructor always overwrites
     * it with its argument.
     */
    private boolean isSelected = false;


    /**
     * id must not be null: setIdItem switches on it, and a Java switch over a null String throws
     * NullPointerException, so construction fails before isSelected is assigned.
     */
    public NovaCamRecyItemBean(String index, String id, boolean isSelected) {
        this.mIndex = index;
        setIdItem(id);
        this.isSelected = isSelected;
    }

    // Maps a value reported by the camera to its localized display text; unknown values are shown as-is
    private void setIdItem(String m) {
        // A String switch matches with equals, so matching is exact and sensitive to case and
        // spaces. That is why "Off", "off" and "OFF" are separate labels falling through to one
        // assignment. For example, "LoopRecording5Min" and "5MIN" both end up with the same
        // resource text.
        switch (m) {
            case "Off":
            case "off":
            case "ParkingModeOff":
            case "GsensorOff":
            case "OFF":
            case "FatigueDrivingReminderOff":
                mId = ResourceStrings.getString(2131821428);
                break;
            case "CollisionDetectionParkingMode":
            case "Collision Detection Parking Mode":
                mId = ResourceStrings.getString(2131821284);
                break;
            case "NormalRecordingParkingMode":
                mId = ResourceStrings.getString(2131821106);
                break;
            case "MotionDetectionParkingMode":
            case "Motion Detection Parking Mode":
                mId = ResourceStrings.getString(2131821406);
                break;
            case "TimeLapseParkingMode":
            case "Time-Lapse Parking Mode":
                mId = ResourceStrings.getString(2131821480);
                break;
            case "50HZ":
                mId = ResourceStrings.getString(2131821267);
                break;
            case "60HZ":
                mId = ResourceStrings.getString(2131821268);
                break;
            case "HIGH":
                mId = ResourceStrings.getString(2131821276);
                break;
            case "MED":
                mId = ResourceStrings.getString(2131821279);
                break;
            case "LOW":
                mId = ResourceStrings.getString(2131821277);
                break;
            case "MAX":
                mId = ResourceStrings.getString(2131821278);
                break;
            case "KM/H":
                mId = ResourceStrings.getString(2131821358);
                break;
            case "MPH":
                mId = ResourceStrings.getString(2131821407);
                break;
            // The bare form and the prefixed form, such as "1H" and "FatiqueDrivingReminder1H",
            // give the same text. The prefixed labels match only with this exact spelling; the
            // "FatigueDrivingReminder1H" to "3H" labels further down are different strings and
            // reach different resources.
            case "1H":
            case "FatiqueDrivingReminder1H":
                mId = ResourceStrings.getString(2131821327);
                break;
            case "2H":
            case "FatiqueDrivingReminder2H":
                mId = ResourceStrings.getString(2131821338);
                break;
            case "3H":
            case "FatiqueDrivingReminder3H":
                mId = ResourceStrings.getString(2131821344);
                break;
            case "4H":
                mId = ResourceStrings.getString(2131821345);
                break;
            case "5H":
                mId = ResourceStrings.getString(2131821346);
                break;
            case "6H":
                mId = ResourceStrings.getString(2131821347);
                break;
            case "7H":
                mId = ResourceStrings.getString(2131821348);
                break;
            case "8H":
                mId = ResourceStrings.getString(2131821349);
                break;
            case "9H":
                mId = ResourceStrings.getString(2131821350);
                break;
            case "10H":
                mId = ResourceStrings.getString(2131821328);
                break;
            case "11H":
                mId = ResourceStrings.getString(2131821329);
                break;
            case "12H":
                mId = ResourceStrings.getString(2131821330);
                break;
            case "13H":
                mId = ResourceStrings.getString(2131821331);
                break;
            case "14H":
                mId = ResourceStrings.getString(2131821332);
                break;
            case "15H":
                mId = ResourceStrings.getString(2131821333);
                break;
            case "16H":
                mId = ResourceStrings.getString(2131821334);
                break;
            case "17H":
                mId = ResourceStrings.getString(2131821335);
                break;
            case "18H":
                mId = ResourceStrings.getString(2131821336);
                break;
            case "19H":
                mId = ResourceStrings.getString(2131821337);
                break;
            case "20H":
                mId = ResourceStrings.getString(2131821339);
                break;
            case "21H":
                mId = ResourceStrings.getString(2131821340);
                break;
            case "22H":
                mId = ResourceStrings.getString(2131821341);
                break;
            case "23H":
                mId = ResourceStrings.getString(2131821342);
                break;
            case "24H":
                mId = ResourceStrings.getString(2131821343);
                break;
            case "Every1Hour":
                mId = ResourceStrings.getString(2131821299);
                break;
            case "Every2Hours":
                mId = ResourceStrings.getString(2131821300);
                break;
            case "Every3Hours":
                mId = ResourceStrings.getString(2131821301);
                break;
            // Each option is accepted in a code form and a word form that share one text; for
            // example, "2T2F" and "BEHIND" both give the same string.
            case "1T1F":
            case "FRONT":
                mId = ResourceStrings.getString(2131821109);
                break;
            case "2T2F":
            case "BEHIND":
                mId = ResourceStrings.getString(2131821107);
                break;
            case "BEHIND IS MAJOR":
            case "1T1S2B":
                mId = ResourceStrings.getString(2131821108);
                break;
            case "FRONT IS MAJOR":
            case "1T1B2S":
                mId = ResourceStrings.getString(2131821110);
                break;
            case "5MIN":
            case "LoopRecording5Min":
                mId = ResourceStrings.getString(2131821402);
                break;
            case "3MIN":
            case "LoopRecording3Min":
                mId = ResourceStrings.getString(2131821401);
                break;
            case "2MIN":
            case "LoopRecording2Min":
                mId = ResourceStrings.getString(2131821112);
                break;
            case "1MIN":
            case "LoopRecording1Min":
                mId = ResourceStrings.getString(2131821398);
                break;
            case "10MIN":
            case "LoopRecording10Min":
                mId = ResourceStrings.getString(2131821111);
                break;
            // Date formats are accepted with or without slashes, so "DD/MM/YY" and "DDMMYY"
            // display identically.
            case "DD/MM/YY":
            case "DDMMYY":
                mId = ResourceStrings.getString(2131821292);
                break;
            case "MM/DD/YY":
            case "MMDDYY":
                mId = ResourceStrings.getString(2131821405);
                break;
            case "YY/MM/DD":
            case "YYMMDD":
                mId = ResourceStrings.getString(2131821492);
                break;
            // Languages arrive as short codes or, for some, full names. The pairs "MA"/"MY" and
            // "IR"/"PE" each share one text.
            case "PL":
                mId = ResourceStrings.getString(2131821378);
                break;
            case "RU":
                mId = ResourceStrings.getString(2131821381);
                break;
            case "MA":
            case "MY":
                mId = ResourceStrings.getString(2131821375);
                break;
            case "TH":
            case "Thai":
                mId = ResourceStrings.getString(2131821388);
                break;
            case "AR":
            case "Arabic":
                mId = ResourceStrings.getString(2131821359);
                break;
            case "ES":
                mId = ResourceStrings.getString(2131821365);
                break;
            case "IT":
                mId = ResourceStrings.getString(2131821370);
                break;
            case "EN":
            case "Engish":
                mId = ResourceStrings.getString(2131821363);
                break;
            case "SC":
            case "Chinese(Simplified)":
                mId = ResourceStrings.getString(2131821383);
                break;
            case "TC":
                mId = ResourceStrings.getString(2131821387);
                break;
            case "JP":
                mId = ResourceStrings.getString(2131821373);
                break;
            case "DE":
                mId = ResourceStrings.getString(2131821362);
                break;
            case "FR":
                mId = ResourceStrings.getString(2131821366);
                break;
            case "HU":
                mId = ResourceStrings.getString(2131821369);
                break;
            case "PO":
            case "Portuguese":
                mId = ResourceStrings.getString(2131821379);
                break;
            case "IR":
            case "PE":
                mId = ResourceStrings.getString(2131821377);
                break;
            case "GsensorMedium":
                mId = ResourceStrings.getString(2131821325);
                break;
            case "GsensorLow":
                mId = ResourceStrings.getString(2131821324);
                break;
            case "GsensorHigh":
                mId = ResourceStrings.getString(2131821323);
                break;
            // These labels reuse the resources of "Every2Hours", "Every3Hours" and "Every1Hour"
            // above, not those of the "2H", "3H" and "1H" cases.
            case "FatigueDrivingReminder2H":
                mId = ResourceStrings.getString(2131821300);
                break;
            case "FatigueDrivingReminder3H":
                mId = ResourceStrings.getString(2131821301);
                break;
            case "FatigueDrivingReminder1H":
                mId = ResourceStrings.getString(2131821299);
                break;
            case "30DAYS":
                mId = ResourceStrings.getString(2131820839);
                break;
            case "15DAYS":
                mId = ResourceStrings.getString(2131820838);
                break;
            case "60DAYS":
                mId = ResourceStrings.getString(2131820840);
                break;
            case "ScreenOffAfter1Min":
            case "Screen Off After 1-Min":
                mId = ResourceStrings.getString(2131821356);
                break;
            case "Screen Saver Off":
            case "ScreenSaverOff":
                mId = ResourceStrings.getString(2131821275);
                break;
            case "Normal Video":
                // This is the only case whose result depends on global state: AppConfig.model is
                // read at construction time. isEmpty handles a null or empty model before contains
                // is called. A model containing the checked substring gets the same text as
                // "Impact detection"; any other, empty or null model gets the alternative.
                // Changing AppConfig.model later does not update items already built.
                if (!TextUtils.isEmpty(AppConfig.model)) {
                    if (AppConfig.model.contains("LD06-DA380")) {
                        mId = ResourceStrings.getString(2131821105);
                    } else {
                        mId = ResourceStrings.getString(2131821427);
                    }
                } else {
                    mId = ResourceStrings.getString(2131821427);
                }
                break;
            case "Impact detection":
                mId = ResourceStrings.getString(2131821105);
                break;
            case "1S1FPS":
                // Shares the resource used by the time-lapse parking-mode labels above.
                mId = ResourceStrings.getString(2131821480);
                break;
            case "Always":
                mId = ResourceStrings.getString(2131821221);
                break;
            case "Motion Detection":
                mId = ResourceStrings.getString(2131820649);
                break;
            case "Parking Guard":
                mId = ResourceStrings.getString(2131820722);
                break;
            case "Parking Motion":
                mId = ResourceStrings.getString(2131820724);
                break;
            case "Parking Monitor":
                mId = ResourceStrings.getString(2131820723);
                break;
            // Unmatched values, including an empty string, are shown verbatim, so an unexpected
            // device value appears raw instead of failing.
            default:
                mId = m;
                break;
        }
    }

    public String getmIndex() {
        return mIndex;
    }

    public void setmIndex(String mIndex) {
        this.mIndex = mIndex;
    }

    /**
     * Returns the display text only. The raw value passed to the constructor is not stored, so it
     * cannot be recovered from this object.
     */
    public String getmId() {
        return mId;
    }

    /**
     * Stores the text as given and skips the translation in setIdItem, so callers must pass text
     * that is already fit to display.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Changes only this item's flag. Nothing here clears the flags of other items, so keeping a
     * single selection across a list is left to the caller.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // mId is printed in quotes and mIndex without; the output shows the translated text, not
        // the device value.
        return "NovaCamRecyItemBean{" +
                "mIndex=" + mIndex +
                ", mId='" + mId + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
