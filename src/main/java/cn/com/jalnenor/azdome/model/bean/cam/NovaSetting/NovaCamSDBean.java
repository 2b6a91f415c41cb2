package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A Nova reply that carries one number, {@code <Function><Cmd/><Status/><Value>N</Value></Function>}:
 * free space (3017), total space (6825), recording seconds (2016).
 */
@Root(name = "Function", strict = false)
public class NovaCamSDBean {
    @Element(name = "Cmd", required = false)
    private String Cmd;
    @Element(name = "Status", required = false)
    private int Status;
    @Element(name = "Value", required = false)
    private String Value;

    public String getValue() {
        return Value;
    }
}
