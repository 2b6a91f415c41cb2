/*
 * Pairs a raw setting value code with the localized text shown for it, plus a selected flag for
 * choice lists. The constructors that take a value run initText once. It maps known codes to
 * strings from the context, and codes with no match are shown as given. Several spellings fold
 * onto the same string, such as "LOW" and "Low", or "en" and "English".
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import android.content.Context;

public class GsResolutionBean {
    private String resolution;

    /**
     * Only the three-argument constructor sets this field. initText calls context.getString for
     * every matched code, so the field must be assigned before initText runs.
     */
    private Context context;
    private String resolutionText;
    private boolean isSelected;

    /**
     * Sets only the flag; resolution, context and resolutionText stay null.
     */
    public GsResolutionBean(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public GsResolutionBean(String resolution, boolean isSelected) {
        this.resolution = resolution;
        this.isSelected = isSelected;
        this.initText(resolution);
    }

    public GsResolutionBean(Context context, String resolution, boolean isSelected) {
        // Must come before initText, because every matched case reads its text through this
        // context.
        this.context = context;
        this.resolution = resolution;
        this.isSelected = isSelected;
        this.initText(resolution);
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Changes only the code. resolutionText keeps the text worked out at construction, so after
     * this call the two can disagree.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getResolutionText() {
        return resolutionText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * A null resolution throws NullPointerException from the string switch. Matching is exact and
     * case-sensitive, which is why both "Low" and "LOW" need their own case labels.
     */
    private void initText(String resolution) {
        switch (resolution) {
            // Frame rate codes accept both the plain form and the "/S" form, so "5FPS" and
            // "5FPS/S" give the same text.
            case "1FPS":
            case "1FPS/S":
                resolutionText = context.getString(2131821235);
                break;
            case "10FPS":
            case "10FPS/S":
                resolutionText = context.getString(2131821229);
                break;
            case "5FPS":
            case "5FPS/S":
                resolutionText =  context.getString(2131821233);
                break;
            case "Low":
            case "LOW":
                resolutionText =  context.getString(2131821277);
                break;
            case "High":
            case "HIGH":
                resolutionText =  context.getString(2131821276);
                break;
            // "Middle", "MID" and the later "MIDDLE" case all load the same string id.
            case "Middle":
            case "MID":
                resolutionText =  context.getString(2131821279);
                break;
            case "2MIN":
                resolutionText =  context.getString(2131821400);
                break;
            case "1MIN":
                resolutionText =  context.getString(2131821398);
                break;
            case "3MINS":
            case "3MIN":
                resolutionText =  context.getString(2131821401);
                break;
            case "5MINS":
            case "5MIN":
                resolutionText =  context.getString(2131821402);
                break;
            case "10MINS":
            case "10MIN":
                resolutionText =  context.getString(2131821399);
                break;
            // Only these four day counts are matched; a code such as "7DAYS" reaches the default
            // and is shown raw.
            case "60DAYS":
                resolutionText =  context.getString(2131820827);
                break;
            case "30DAYS":
                resolutionText =  context.getString(2131820826);
                break;
            case "15DAYS":
                resolutionText =  context.getString(2131820825);
                break;
            case "10DAYS":
                resolutionText =  context.getString(2131820824);
                break;
            // Full language names share ids with the two-letter codes near the end, such as
            // "English" with "en" and "German" with "de".
            case "English":
                resolutionText = context.getString(2131821363);
                break;
            case "French":
                resolutionText =  context.getString(2131821366);
                break;
            case "German":
                resolutionText =  context.getString(2131821362);
                break;
            case "Japanese":
                resolutionText =  context.getString(2131821372);
                break;
            case "Korean":
                resolutionText =  context.getString(2131821374);
                break;
            case "Russian":
                resolutionText =  context.getString(2131821382);
                break;
            case "Spanish":
                resolutionText =  context.getString(2131821365);
                break;
            case "Thai":
                resolutionText =  context.getString(2131821389);
                break;
            case "TChinese":
                resolutionText =  context.getString(2131821387);
                break;
            case "SChinese":
                resolutionText = context.getString(2131821383);
                break;
            case "Vietnam":
                resolutionText =  context.getString(2131821391);
                break;
            case "50HZ":
                resolutionText =  context.getString(2131820645);
                break;
            case "60HZ":
                resolutionText =  context.getString(2131820646);
                break;
            case "AUTO":
                resolutionText =  context.getString(2131820647);
                break;
            case "NORMAL":
                resolutionText =  context.getString(2131821426);
                break;
            case "MPH":
                resolutionText =  context.getString(2131820652);
                break;
            case "KM/H":
                resolutionText =  context.getString(2131820651);
                break;
            case "DAY":
                resolutionText =  context.getString(2131820648);
                break;
            case "NIGHT":
                resolutionText =  context.getString(2131820653);
                break;
            case "MTDCT":
                resolutionText =  context.getString(2131820649);
                break;
            case "ON":
                resolutionText =  context.getString(2131821429);
                break;
            // "OFF" and "Off" give the same text, while "ON" is matched only in upper case.
            case "OFF":
            case "Off":
                resolutionText =  context.getString(2131821428);
                break;
            case "MIDDLE":
                resolutionText =  context.getString(2131821279);
                break;
            case "MUTE":
                resolutionText =  context.getString(2131821280);
                break;
            // Screen codes match only as whole strings, so a variant such as "ScreenOffAfter2MIN"
            // is shown unchanged.
            case "ScreenOffAfter1MIN":
                resolutionText =  context.getString(2131821355);
                break;
            case "ScreenAlwaysOn":
                resolutionText =  context.getString(2131821353);
                break;
            case "ScreenSaverOnAfter1MIN":
                resolutionText =  context.getString(2131821357);
                break;
            case "GSENSOR":
                resolutionText =  context.getString(2131821248);
                break;
            case "1/5S":
                resolutionText =  context.getString(2131821463);
                break;
            case "1/2S":
                resolutionText =  context.getString(2131821464);
                break;
            case "1S":
                resolutionText =  context.getString(2131821465);
                break;
            case "LAPSE_1":
                resolutionText =  context.getString(2131821475);
                break;
            case "TIMELAPSE":
                resolutionText =  context.getString(2131821480);
                break;
            case "3HOUR":
                resolutionText =  context.getString(2131821307);
                break;
            // "2HOUR" and "2H" share a string, as do the 1-hour and 4-hour pairs; "3HOUR" has no
            // short form.
            case "2HOUR":
            case "2H":
                resolutionText =  context.getString(2131821306);
                break;
            case "1HOUR":
            case "1H":
                resolutionText =  context.getString(2131821305);
                break;
            case "4HOUR":
            case "4H":
                resolutionText =  context.getString(2131821308);
                break;
            // Levels 0 to 2 each have their own string, so "LEVEL3" would reach the default.
            case "LEVEL0":
                resolutionText =  context.getString(2131821249);
                break;
            case "LEVEL1":
                resolutionText =  context.getString(2131821250);
                break;
            case "LEVEL2":
                resolutionText =  context.getString(2131821251);
                break;
            case "de":
                resolutionText =  context.getString(2131821362);
                break;
            case "cz":
                resolutionText =  context.getString(2131821360);
                break;
            case "en":
                resolutionText =  context.getString(2131821363);
                break;
            case "hu":
                resolutionText =  context.getString(2131821369);
                break;
            case "pl":
                resolutionText =  context.getString(2131821378);
                break;
            case "sk":
                resolutionText =  context.getString(2131821384);
                break;
            case "zh":
                resolutionText = context.getString(2131821392);
                break;
            // An unmatched code, for example "720P", becomes its own display text.
            default:
                resolutionText = resolution;
                break;
        }
    }

    /**
     * Leaves out context and prints the raw code, the flag and the derived text.
     */
    @Override
    public String toString() {
        return "ResolutionBean{" +
                "resolution='" + resolution + '\'' +
                ", isSelected=" + isSelected +
                ", resolutionText='" + resolutionText + '\'' +
                '}';
    }
}
