package cn.com.jalnenor.azdome.model.bean.cam.gssetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** One file of a GsCamBean page: its path on the card, size in bytes and time. */
@Root(name = "file", strict = false)
public class GsCamItemBean {
    @Element(name = "name", required = false)
    private String name_;
    @Element(name = "size", required = false)
    private String size_;
    @Element(name = "time", required = false)
    private String time_;

    public String getName_() {
        return name_;
    }

    public String getSize_() {
        return size_;
    }

    public String getTime_() {
        return time_;
    }
}
