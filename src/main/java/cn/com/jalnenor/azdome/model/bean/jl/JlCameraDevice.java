package cn.com.jalnenor.azdome.model.bean.jl;

/**
 * One entry in a Jl camera file list: a date header (title constructor) or a file on the camera
 * (path constructor), told apart by isTime. Files are served by the camera's HTTP server on port
 * 8080 under their camera path.
 */
public class JlCameraDevice {
    private boolean isTime;
    private boolean isSelect;
    private int fileSelectSize = -1;
    private String strPath;
    private String strUrlPath;
    private String strFileName;
    private String strCreateTime;
    private String strNameTime;

    /** Header row: strNameTime is the date shown. */
    public JlCameraDevice(String strNameTime, boolean isTime) {
        this.strNameTime = strNameTime;
        this.isTime = isTime;
    }

    /**
     * File row. path is the camera path ("/DCIM/1/A.MOV"), createTime is "yyyyMMddHHmmss"; the
     * name time is its date as "yyyy_MM_dd".
     */
    public JlCameraDevice(String path, String createTime) {
        strPath = path;
        strUrlPath = "http://192.168.1.1:8080" + path;
        strFileName = path.substring(path.lastIndexOf("/") + 1);
        strCreateTime = createTime;
        strNameTime = createTime.substring(0, 4) + "_" + createTime.substring(4, 6) + "_" + createTime.substring(6, 8);
    }

    public boolean isTime() {
        return isTime;
    }

    public boolean isSelect() {
        return isSelect;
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

    public String getStrPath() {
        return strPath;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrCreateTime() {
        return strCreateTime;
    }

    public String getStrNameTime() {
        return strNameTime;
    }
}
