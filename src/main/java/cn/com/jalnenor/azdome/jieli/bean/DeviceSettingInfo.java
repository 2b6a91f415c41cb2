/*
 * Keeps the Jl camera's last reported values in plain fields: update takes a notification's topic
 * and its parameter map and writes the matching fields, and the getters read them back. Number
 * parameters go through Integer.parseInt, most flags turn true only on the text "1", and text
 * parameters are stored as they come. A few setters let callers change a value directly, and the
 * next notification for that topic overwrites it.
 */
package cn.com.jalnenor.azdome.jieli.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * What the Jl camera last reported about itself: video format, recording, mic, rear camera and
 * the values of its menu settings. DeviceManager keeps the one instance current from the camera's
 * notifications; the settings screens pass it on in intents.
 */
public class DeviceSettingInfo implements Serializable {
    private int currentH;
    private int frontLevel;
    private int frontRecordLevel;
    private int frontFormat;
    private int frontRate;
    private int recordState;
    /**
     * Starts at 1, the front camera; neither update nor any setter here changes it.
     */
    private int cameraType = 1;
    private boolean videoMic;
    private boolean existRearView;
    private boolean videoParCar;
    private boolean rear;
    /**
     * Starts empty rather than null, but a VIDEO_PAR_CAR notification without "par" stores null
     * here; lanIndex and rder behave the same way with their own keys.
     */
    private String videoParCarIndex = "";
    private int photoReso;
    private int videoLoop;
    private int videoExp;
    private int screenOn;
    private int lightFrequece;
    private int timezone;
    private int gravitySensor;
    private String lanIndex = "";
    private String rder = "";
    /**
     * wifiName and wifiPwd stay null until an AP_SSID_INFO notification arrives.
     */
    private String wifiName;
    private String wifiPwd;

    /**
     * Takes in one successful notification: each topic stores the parameter it carries; other
     * topics leave the info as it was.
     */
    public void update(String topic, Map<String, String> params) {
        // A null topic throws NullPointerException in the string switch; an unknown topic matches
        // no case and changes nothing.
        switch (topic) {
            case "VIDEO_PARAM":
                // Fields are set one at a time, so if "format" is missing or not a number, the
                // NumberFormatException leaves currentH already updated while frontFormat and
                // frontRate keep their old values.
                currentH = Integer.parseInt(params.get("h"));
                frontFormat = Integer.parseInt(params.get("format"));
                frontRate = Integer.parseInt(params.get("fps"));
                break;
            case "VIDEO_CTRL":
                recordState = Integer.parseInt(params.get("status"));
                break;
            case "VIDEO_MIC":
                // "1".equals treats a missing key as false, and any other text, such as "2", is
                // false too.
                videoMic = "1".equals(params.get("mic"));
                break;
            case "PULL_VIDEO_STATUS":
                existRearView = "1".equals(params.get("status"));
                break;
            case "VIDEO_PAR_CAR":
                // Example: par "0" makes videoParCar false, par "2" makes it true, and a missing
                // par stores null and makes it true, because "0" never equals null.
                videoParCarIndex = params.get("par");
                videoParCar = !"0".equals(videoParCarIndex);
                break;
            case "VIDEO_REAR_MIRROR":
                rear = "1".equals(params.get("rear"));
                break;
            case "PHOTO_RESO":
                photoReso = Integer.parseInt(params.get("res"));
                break;
            case "VIDEO_LOOP":
                videoLoop = Integer.parseInt(params.get("cyc"));
                break;
            case "VIDEO_EXP":
                videoExp = Integer.parseInt(params.get("exp"));
                break;
            case "SCREEN_PRO":
                screenOn = Integer.parseInt(params.get("pro"));
                break;
            case "LIGHT_FRE":
                lightFrequece = Integer.parseInt(params.get("fre"));
                break;
            case "VIDEO_TIMEZONE":
                timezone = Integer.parseInt(params.get("timezone"));
                break;
            case "GRA_SEN":
                gravitySensor = Integer.parseInt(params.get("gra"));
                break;
            case "LANGUAGE":
                lanIndex = params.get("lag");
                break;
            case "VIDEO_RDER":
                rder = params.get("rder");
                break;
            case "AP_SSID_INFO":
                // Both come from the same notification; a missing key stores null for that one
                // field only.
                wifiName = params.get("ssid");
                wifiPwd = params.get("pwd");
                break;
        }
    }

    /**
     * Frame height from the last VIDEO_PARAM, 0 before any arrives.
     */
    public int getCurrentH() {
        return currentH;
    }

    public void setCurrentH(int currentH) {
        this.currentH = currentH;
    }

    /**
     * update never writes frontLevel or frontRecordLevel; only these setters do.
     */
    public void setFrontLevel(int frontLevel) {
        this.frontLevel = frontLevel;
    }

    public void setFrontRecordLevel(int frontRecordLevel) {
        this.frontRecordLevel = frontRecordLevel;
    }

    public int getFrontFormat() {
        return frontFormat;
    }

    public int getFrontRate() {
        return frontRate;
    }

    /** 1 while the camera records, 0 when idle. */
    public int getRecordState() {
        return recordState;
    }

    /** The camera whose files are listed: 1 front, 2 rear. */
    public int getCameraType() {
        return cameraType;
    }

    public boolean isVideoMic() {
        return videoMic;
    }

    public boolean isExistRearView() {
        return existRearView;
    }

    public boolean isVideoParCar() {
        return videoParCar;
    }

    public boolean isRear() {
        return rear;
    }

    /**
     * Changes only the flag, not videoParCarIndex, so the two can disagree until the next
     * VIDEO_PAR_CAR notification sets both.
     */
    public void setVideoParCar(boolean videoParCar) {
        this.videoParCar = videoParCar;
    }

    public void setRear(boolean rear) {
        this.rear = rear;
    }

    public String getVideoParCarIndex() {
        return videoParCarIndex;
    }

    public int getPhotoReso() {
        return photoReso;
    }

    public int getVideoLoop() {
        return videoLoop;
    }

    public int getVideoExp() {
        return videoExp;
    }

    public int getScreenOn() {
        return screenOn;
    }

    public int getLightFrequece() {
        return lightFrequece;
    }

    public int getTimezone() {
        return timezone;
    }

    public int getGravitySensor() {
        return gravitySensor;
    }

    public String getLanIndex() {
        return lanIndex;
    }

    public String getRder() {
        return rder;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }
}
