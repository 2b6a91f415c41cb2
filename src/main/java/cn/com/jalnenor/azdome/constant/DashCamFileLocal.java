package cn.com.jalnenor.azdome.constant;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One entry of the phone's album: a date header (title constructor) or a downloaded file. */
public class DashCamFileLocal {
    private String name;
    private String path;
    private String date;
    private boolean header;
    private boolean selected;
    private int selectOrder;
    private int videoTime = -1;

    /** Header row: date is the date shown. */
    public DashCamFileLocal(String date, boolean header) {
        this.date = date;
        this.header = header;
    }

    /** File row: its date is the day it was last modified, "yyyy-MM-dd". */
    public DashCamFileLocal(File file) {
        name = file.getName();
        path = file.getAbsolutePath();
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(file.lastModified()));
    }

    public boolean isHeader() {
        return header;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDate() {
        return date;
    }

    /** The video's length in milliseconds, 0 when it cannot be read; read once. */
    public int getVideoTime() {
        if (videoTime < 0) {
            videoTime = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (ms != null) {
                    videoTime = Integer.parseInt(ms);
                }
            } catch (RuntimeException ignored) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return videoTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    /** Selection and its order among the picked files are set together. */
    public void setSelected(boolean selected, int order) {
        this.selected = selected;
        this.selectOrder = order;
    }
}
