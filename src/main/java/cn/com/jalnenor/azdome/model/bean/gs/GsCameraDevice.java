/*
 * Describes one remote media file, or a time heading row, and can be passed between Android
 * components as a Parcelable. The four-string constructor takes one file URL and its root folder.
 * From these it derives the remote URL, the thumbnail URL, a path with slashes swapped for '$',
 * the bare file name and the local save path. The two-argument constructor builds a heading row
 * that carries only the title time and the isTimeTitle flag. Selection state is set later through
 * setSelect or setFileSelectSize.
 */
package cn.com.jalnenor.azdome.model.bean.gs;

import android.os.Parcel;
import android.os.Parcelable;

import utils.FileUtils;

public class GsCameraDevice implements Parcelable {

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private boolean isSelect;
    /**
     * Starts at -1 until setFileSelectSize gives a size. A copy rebuilt from a Parcel also starts
     * at -1, because field initializers run before that constructor body.
     */
    private int mFileSelectSize = -1;
    private String strNamePath;
    private String strUrlPath;
    private String strUrlImg;
    private String strFileName;
    private String strFileSize;
    private String strFileTime;
    private String strLocalPath;
    private String strTitleTime;
    private boolean isTimeTitle;

    public GsCameraDevice(String strTitleTime, boolean isTimeTitle) {
        setFileTime(strTitleTime);
        this.isTimeTitle = isTimeTitle;
    }

    public void setFileSelectSize(boolean select, int size) {
        isSelect = select;
        mFileSelectSize = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes exactly seven strings, and the Parcel constructor must read them back in this
        // same order. isSelect, mFileSelectSize, strTitleTime and isTimeTitle are not written, so
        // a rebuilt copy has false, -1, null and false for them.
        parcel.writeString(this.strFileName);
        parcel.writeString(this.strUrlPath);
        parcel.writeString(this.strUrlImg);
        parcel.writeString(this.strNamePath);
        parcel.writeString(this.strFileSize);
        parcel.writeString(this.strFileTime);
        parcel.writeString(this.strLocalPath);
    }

    public static final Creator<GsCameraDevice> CREATOR = new Creator<GsCameraDevice>() {
        @Override
        public GsCameraDevice createFromParcel(Parcel in) {
            return new GsCameraDevice(in);
        }

        @Override
        public GsCameraDevice[] newArray(int size) {
            return new GsCameraDevice[size];
        }
    };

    // The root folder decides the local sub folder the file is stored under
    public GsCameraDevice(String strRootPath, String strFileUrl, String strSize, String strTime) {
        // Each known root fills the same seven fields and differs only in the local sub folder;
        // DCIM goes to /Video/. Example: "/DCIM/Movie/a.MP4" gives strNamePath
        // "$DCIM$Movie$a.MP4", strFileName "a.MP4", the thumbnail URL with /thumb placed before
        // the path, and strLocalPath rootPath + "/Video/a.MP4". An unknown root leaves every field
        // null, and a null root throws NullPointerException.
        switch (strRootPath) {
            case "DCIM":
                strNamePath = strFileUrl.replace("/", "$");
                strUrlPath = "http://192.168.1.1" + strFileUrl;
                this.strFileSize = strSize;
                this.strFileTime = strTime;
                strUrlImg = "http://192.168.1.1" + "/thumb" + strFileUrl;
                // If the URL has no slash, lastIndexOf gives -1, so substring(0) keeps the whole
                // string as the name.
                strFileName = strFileUrl.substring(strFileUrl.lastIndexOf("/") + 1);
                strLocalPath = FileUtils.rootPath + "/Video/" + strFileName;
                break;
            case "Event":
                strNamePath = strFileUrl.replace("/", "$");
                strUrlPath = "http://192.168.1.1" + strFileUrl;
                this.strFileSize = strSize;
                this.strFileTime = strTime;
                strUrlImg = "http://192.168.1.1" + "/thumb" + strFileUrl;
                strFileName = strFileUrl.substring(strFileUrl.lastIndexOf("/") + 1);
                strLocalPath = FileUtils.rootPath + "/Event/" + strFileName;
                break;
            case "Photo":
                strNamePath = strFileUrl.replace("/", "$");
                strUrlPath = "http://192.168.1.1" + strFileUrl;
                this.strFileSize = strSize;
                this.strFileTime = strTime;
                strUrlImg = "http://192.168.1.1" + "/thumb" + strFileUrl;
                strFileName = strFileUrl.substring(strFileUrl.lastIndexOf("/") + 1);
                strLocalPath = FileUtils.rootPath + "/Photo/" + strFileName;
                break;
            case "Parking":
                strNamePath = strFileUrl.replace("/", "$");
                strUrlPath = "http://192.168.1.1" + strFileUrl;
                this.strFileSize = strSize;
                this.strFileTime = strTime;
                strUrlImg = "http://192.168.1.1" + "/thumb" + strFileUrl;
                strFileName = strFileUrl.substring(strFileUrl.lastIndexOf("/") + 1);
                strLocalPath = FileUtils.rootPath + "/Parking/" + strFileName;
                break;
            default:
                break;
        }
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Changing one side without the other
     * shifts every later field.
     */
    protected GsCameraDevice(Parcel in) {
        strFileName = in.readString();
        strUrlPath = in.readString();
        strUrlImg = in.readString();
        strNamePath = in.readString();
        strFileSize = in.readString();
        strFileTime = in.readString();
        strLocalPath = in.readString();
    }

    public String getStrTitleTime() {
        return strTitleTime;
    }

    /**
     * A null time is ignored, so strTitleTime keeps its previous value.
     */
    private void setFileTime(String time) {

        if (null != time) {
            this.strTitleTime = time;
        }
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isTimeTitle() {
        return isTimeTitle;
    }

    public String getStrFileName() {
        return strFileName;
    }

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrLocalPath() {
        return strLocalPath;
    }
}
