package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

/** A camera file queued for download: its name and the URL it is fetched from. */
public class DataFile {
    private final String mFileName;
    private final String mRemoteRawUrl;

    public DataFile(String fileName, String remoteRawUrl) {
        this.mFileName = fileName;
        this.mRemoteRawUrl = remoteRawUrl;
    }

    public String getmFileName() {
        return mFileName;
    }

    public String getmRemoteRawUrl() {
        return mRemoteRawUrl;
    }
}
