/*
 * Simple XML maps the Function reply; only the version text has a getter, while Cmd and Status are
 * parsed but not exposed.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The firmware version reply (3012), {@code <Function><Cmd/><Status/><String>version</String></Function>}. */
@Root(name = "Function", strict = false)
public class CamVersionBean {
    /**
     * Writing java.lang.String in full keeps the type apart from the field named String.
     */
    @Element(name = "Cmd", required = false)
    private java.lang.String Cmd;
    @Element(name = "Status", required = false)
    private int Status;
    @Element(name = "String", required = false)
    private java.lang.String String;

    public java.lang.String getString() {
        return String;
    }
}
