/*
 * Describes one entry of a camera file list: either a date header row or a downloadable file from
 * the camera's DCIM, Event or Photo folder. The file constructor derives the download URL,
 * thumbnail URL, file name, an escaped path string and a local save path from the camera path,
 * with the layout chosen by AppConfig.model. Only the seven file fields travel through a Parcel;
 * the title text, header flag and selection state are not written.
 */
package cn.com.jalnenor.azdome.model.bean.mstar;

import android.os.Parcel;
import android.os.Parcelable;

import utils.FileUtils;

import config.AppConfig;

/**
 * Describe:数据固件应用Bean
 */
public class MstarCameraDevice implements Parcelable {
    private String strFileName; // 名称
    private String strUrlPath; //下载路径
    private String strUrlImg; //缩略图路径
    /**
     * Camera path with its slashes replaced by "$", or by "B" for some models, e.g.
     * "/DCIM/FILE1.MP4" becomes "$DCIM$FILE1.MP4".
     */
    private String strNamePath;
    private String strFileSize; //文件大小
    private String strFileTime; //文件时间
    private String strLocalPath; //本地路径

    private String strTitleTime; //标题时间
    private boolean isTimeTitle; //是否为时间标题
    private boolean isSelect; // 选中
    /**
     * Holds the position passed to setFileSelectSize, and is -1 until that is called.
     */
    private int mFileSelectSize = -1; // 多选模式

    /**
     * Header-row constructor: all file fields stay null.
     */
    public MstarCameraDevice(String strTitleTime, boolean isTimeTitle) {
        setFileTime(strTitleTime);
        this.isTimeTitle = isTimeTitle;
    }

    public void setFileSelectSize(boolean select, int position) {
        isSelect = select;
        mFileSelectSize = position;
    }


    public String getStrFileName() {
        return strFileName;
    }

    /**
     * Write order must match the read order in the Parcel constructor, because the strings are
     * read back by position.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(strFileName);
        dest.writeString(strUrlPath);
        dest.writeString(strUrlImg);
        dest.writeString(strNamePath);
        dest.writeString(strFileSize);
        dest.writeString(strFileTime);
        dest.writeString(strLocalPath);
    }

    /**
     * The first argument picks the folder branch; any other value leaves every field null, and a
     * null value throws NullPointerException.
     */
    public MstarCameraDevice(String strFileName, String strPath, String strFileSize, String strFileTime) {
        switch (strFileName) {
            case "DCIM":
                this.strNamePath = strPath.replace("/", "$");
                this.strUrlPath = "http://203.0.113.1" + strPath;
                this.strFileSize = strFileSize;
                this.strFileTime = strFileTime;
                if ("Z300".equals(AppConfig.model) || "1854_Dynamic".equals(AppConfig.model) || "1855_Dynamic".equals(AppConfig.model) || "T550_Dynamic".equals(AppConfig.model)) {
                    this.strUrlImg = "http://203.0.113.1/thumb/" + strPath;
                    // The path must contain the marker ("REC" here; "FILE", "SOS", "EMER" or "IMG"
                    // elsewhere), because indexOf returns -1 when it is absent and substring(-1)
                    // throws StringIndexOutOfBoundsException.
                    this.strFileName = strPath.substring(strPath.indexOf("REC"));
                } else {
                    // For the remaining models the thumbnail URL drops the first four characters
                    // of the camera path.
                    this.strUrlImg = "http://203.0.113.1/thumb/" + strPath.substring(4);
                    this.strFileName = strPath.substring(strPath.indexOf("FILE"));
                }
                // The local copy keeps the camera file name under a per-folder directory of
                // FileUtils.rootPath, so camera files with the same name map to the same local
                // path.
                this.strLocalPath = FileUtils.rootPath + "/Video/" + this.strFileName;
                break;
            case "Event":
                this.strNamePath = strPath.replace("/", "$");
                this.strUrlPath = "http://203.0.113.1" + strPath;
                this.strFileSize = strFileSize;
                this.strFileTime = strFileTime;
                if ("Z300".equals(AppConfig.model) || "1854_Dynamic".equals(AppConfig.model) || "1855_Dynamic".equals(AppConfig.model) || "T550_Dynamic".equals(AppConfig.model)) {
                    this.strUrlImg = "http://203.0.113.1/thumb/" + strPath;
                    this.strFileName = strPath.substring(strPath.indexOf("SOS"));
                    // For these models the "$" form set above is overwritten with a "B"-separated
                    // form.
                    this.strNamePath = strPath.replace("/", "B");
                } else {
                    this.strUrlImg = "http://203.0.113.1/thumb/" + strPath.substring(4);
                    this.strFileName = strPath.substring(strPath.indexOf("EMER"));
                }
                this.strLocalPath = FileUtils.rootPath + "/Event/" + this.strFileName;
                break;
            case "Photo":
                this.strNamePath = strPath.replace("/", "$");
                this.strUrlPath = "http://203.0.113.1" + strPath;
                this.strFileSize = strFileSize;
                this.strFileTime = strFileTime;
                // Photos use the full image URL as their thumbnail.
                this.strUrlImg = "http://203.0.113.1" + strPath;
                this.strFileName = strPath.substring(strPath.indexOf("IMG"));
                this.strLocalPath = FileUtils.rootPath + "/Photo/" + this.strFileName;
                if ("Z300".equals(AppConfig.model)) {
                    this.strNamePath = strPath.replace("/", "B");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the seven strings in writeToParcel order; the title and header flag come back as null
     * and false, and the selection state as false and -1.
     */
    protected MstarCameraDevice(Parcel in) {
        strFileName = in.readString();
        strUrlPath = in.readString();
        strUrlImg = in.readString();
        strNamePath = in.readString();
        strFileSize = in.readString();
        strFileTime = in.readString();
        strLocalPath = in.readString();
    }

    public static final Creator<MstarCameraDevice> CREATOR = new Creator<MstarCameraDevice>() {
        @Override
        public MstarCameraDevice createFromParcel(Parcel in) {
            return new MstarCameraDevice(in);
        }

        @Override
        public MstarCameraDevice[] newArray(int size) {
            return new MstarCameraDevice[size];
        }
    };

    public String getStrUrlPath() {
        return strUrlPath;
    }

    public String getStrUrlImg() {
        return strUrlImg;
    }

    public String getStrNamePath() {
        return strNamePath;
    }

    public String getStrTitleTime() {
        return strTitleTime;
    }

    private void setFileTime(String strTitleTime) {
        if (strTitleTime != null) {
            this.strTitleTime = strTitleTime;
        }
    }

    public boolean isTimeTitle() {
        return isTimeTitle;
    }

    public String getStrFileTime() {
        return strFileTime;
    }

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }


    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public String getStrLocalPath() {
        return strLocalPath;
    }
}
