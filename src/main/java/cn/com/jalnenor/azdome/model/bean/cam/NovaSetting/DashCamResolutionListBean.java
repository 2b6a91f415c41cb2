/*
 * All four children are kept as strings, so Index and FrameRate need parsing before any
 * arithmetic, and the no-frame-rate case arrives as the text "-1".
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One recording resolution the camera offers,
 * {@code <Item><Name>1080P</Name><Index>0</Index><Size>1920*1080</Size><FrameRate>30</FrameRate></Item>}
 * (a frame rate of -1 means none).
 */
@Root(name = "Item", strict = false)
public class DashCamResolutionListBean {
    @Element(name = "Name", required = false)
    private String name;
    @Element(name = "Index", required = false)
    private String index;
    /**
     * Keeps the width*height text as sent, "1920*1080" in the sample; splitting on '*' gives 1920
     * and 1080.
     */
    @Element(name = "Size", required = false)
    private String size;
    @Element(name = "FrameRate", required = false)
    private String frameRate;

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public String getSize() {
        return size;
    }

    public String getFrameRate() {
        return frameRate;
    }
}
