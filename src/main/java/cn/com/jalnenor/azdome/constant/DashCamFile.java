package cn.com.jalnenor.azdome.constant;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One entry of the Nova camera's file list: a date header (title constructor) or a file, read from
 * {@code <File><NAME>2024_0501_120000_001.MP4</NAME><FPATH>A:\CARDV\MOVIE\2024_0501_120000_001.MP4</FPATH>
 * <SIZE>…</SIZE><TIME>2024/05/01 12:00:00</TIME></File>}.
 */
@Root(name = "File", strict = false)
public class DashCamFile {
    @Element(name = "NAME", required = false)
    private String fileName;
    @Element(name = "FPATH", required = false)
    private String filePath;
    @Element(name = "TIME", required = false)
    private String time;
    private boolean header;
    private boolean selected;
    private int selectOrder;

    public DashCamFile() {
    }

    /** A picture on the phone: its name and path (the album's local image browser pages these). */
    public DashCamFile(String fileName, String filePath) {
        this.fileName = fileName;
        this.filePath = filePath;
    }

    /** Header row: time is the date shown. */
    public DashCamFile(String time, boolean header) {
        this.time = time;
        this.header = header;
    }

    public boolean isHeader() {
        return header;
    }

    public String getFileName() {
        return fileName;
    }

    /** The path on the camera's card, which delete (4003) takes. */
    public String getFilePath() {
        return filePath;
    }

    /** The file's URL on the camera's web server: the card path without "A:", with slashes. */
    public String getUrl() {
        if (filePath == null) {
            return null;
        }
        return "http://192.168.1.254" + filePath.replaceFirst("^[A-Za-z]:", "").replace('\\', '/');
    }

    public String getTime() {
        return time;
    }

    public boolean isSelected() {
        return selected;
    }

    /** The camera and emergency lists call the selection "checked". */
    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        selected = checked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Selection and its order among the picked files are set together. */
    public void setSelected(boolean selected, int order) {
        this.selected = selected;
        this.selectOrder = order;
    }
}
