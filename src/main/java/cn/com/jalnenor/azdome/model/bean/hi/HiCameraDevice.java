package cn.com.jalnenor.azdome.model.bean.hi;

/**
 * One entry in a Hi camera file list: a date header (title constructor) or a file on the camera
 * (path constructor), told apart by isTime. Files are served by the camera's web server under
 * their card path.
 */
public class HiCameraDevice {
    private boolean isTime;
    private boolean isSelect;
    private int fileSelectSize = -1;
    private String strNamePath;
    private String strUrlPath;
    private String strFileName;
    private String strNameTime;

    /** Header row: strNameTime is the date shown. */
    public HiCameraDevice(String strNameTime, boolean isTime) {
        this.strNameTime = strNameTime;
        this.isTime = isTime;
    }

    /**
     * File row. namePath is the card path ("/sd/norm/2024_05_01_120000_00.MP4"); the name time is
     * the file name's date part, "2024_05_01".
     */
    public HiCameraDevice(String namePath) {
        strNamePath = namePath;
        strUrlPath = "http://192.168.0.1" + namePath;
        strFileName = namePath.substring(namePath.lastIndexOf("/") + 1);
        strNameTime = strFileName.length() >= 10 ? strFileName.substring(0, 10) : strFileName;
    }

    public boolean isTime() {
        return isTime;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /** Selection and its running count are set together; the count stays -1 until then. */
    public void setFileSelectSize(boolean select, int size) {
        isSelect = select;
        fileSelectSize = size;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrNameTime() {
        return strNameTime;
    }
}
