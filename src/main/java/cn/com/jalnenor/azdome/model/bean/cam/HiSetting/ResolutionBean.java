/*
 * Holds one selectable option in a list, such as a resolution or another setting value, with a
 * selected flag and a localized display text. The two- and three-argument constructors run
 * initText. initText turns known value keys into localized strings and keeps any other key as the
 * text. The one-argument constructor only sets the flag. getResolution returns the raw key and
 * getResolutionText the display text.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import android.content.Context;

import cn.com.jalnenor.azdome.global.DashCamApplication;

/**
 * 分辨率实体类
 */

public class ResolutionBean {

    private String resolution;

    private  boolean isSelected;

    //多语言处理
    private Context context;

    /**
     * Returns the text set once by initText. setResolution does not recompute it, and it is null
     * after the one-argument constructor.
     */
    public String getResolutionText() {
        return resolutionText;
    }

    //转换多语言用于显示
    private String resolutionText;

    /**
     * Leaves resolution and resolutionText null. setResolution can fill in the key later, but the
     * display text stays null.
     */
    public ResolutionBean(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getResolution() {
        return resolution;
    }


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * resolution must be non-null, since initText switches on it.
     */
    public ResolutionBean(String resolution, boolean isSelected) {
        this.resolution = resolution;
        this.isSelected = isSelected;

        initText(resolution);
    }

    /**
     * context is stored before initText runs because several of its branches read it.
     */
    public ResolutionBean(Context context, String resolution, boolean isSelected) {
        this.context = context;
        this.resolution = resolution;
        this.isSelected = isSelected;

        initText(resolution);
    }

    /**
     * Looks up a value key by exact match: language codes, mode and level names, and interval
     * labels. Some branches read the stored context and others read the application context.
     * Example: "COLLISION" gets its localized text, while "1080P" falls to default and is shown as
     * is.
     */
    private void initText(String sss) {
        switch (sss) {
            case ("en"):
                resolutionText = DashCamApplication.getAppContext().getString(2131821363);
                break;
            case ("sk"):
                resolutionText = DashCamApplication.getAppContext().getString(2131821384);
                break;
            case ("pl"):
                resolutionText = DashCamApplication.getAppContext().getString(2131821378);
                break;
            case ("hu"):
                resolutionText = DashCamApplication.getAppContext().getString(2131821369);
                break;
            case ("de"):
                resolutionText = DashCamApplication.getAppContext().getString(2131821362);
                break;
            case ("cz"):
                resolutionText = DashCamApplication.getAppContext().getString(2131821360);
                break;

            case ("PkRec"):
                resolutionText = DashCamApplication.getAppContext().getString(2131821436);
                break;
            case ("NORMAL"):
                resolutionText = DashCamApplication.getAppContext().getString(2131821426);
                break;
            case ("OFF"):
                resolutionText = context.getString(2131821428);
                break;

            case ("BEEP"):
                resolutionText = DashCamApplication.getAppContext().getString(2131820810);
                break;

            case ("VOICE"):
                resolutionText = DashCamApplication.getAppContext().getString(2131821296);
                break;
            case ("MIDDLE"):
                resolutionText = context.getString(2131821279);
                break;
            case ("LOW"):
                resolutionText = context.getString(2131821277);
                break;
            case ("MAX"):
                resolutionText = context.getString(2131821278);
                break;
            case ("HIGH"):
                resolutionText = context.getString(2131821276);
                break;
            case ("MUTE"):
                resolutionText = context.getString(2131821280);
                break;
            case("COLLISION"):
                resolutionText = DashCamApplication.getAppContext().getString(2131821284);
                break;
            // Both spellings share one string, as do 5MIN and 5MINS below.
            case ("3MIN"):
            case ("3MINS"):
                resolutionText = context.getString(2131821401);
                break;

            case ("1/5S"):
                resolutionText = context.getString(2131821463);
                break;

            case ("1/2S"):
                resolutionText = context.getString(2131821464);
                break;

            case ("TIMELAPSE"):
                resolutionText = DashCamApplication.getAppContext().getString(2131821480);
                break;
            case ("1S"):
                resolutionText = context.getString(2131821465);
                break;

            case ("5MIN"):
            case ("5MINS"):
                resolutionText = context.getString(2131821402);
                break;


            case ("1MIN"):
                resolutionText = context.getString(2131821398);
                break;
                default:resolutionText = sss;break;
        }

    }

    @Override
    public String toString() {
        return "ResolutionBean{" +
                "resolution='" + resolution + '\'' +
                ", isSelected=" + isSelected +
                ", resolutionText='" + resolutionText + '\'' +
                '}';
    }
}
