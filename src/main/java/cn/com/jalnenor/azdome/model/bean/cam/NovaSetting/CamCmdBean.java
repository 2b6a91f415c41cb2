package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The SD card state reply (3024): its Value is the card state, 1 in and 0 out. */
@Root(name = "Function", strict = false)
public class CamCmdBean {
    @Element(name = "Cmd", required = false)
    private String Cmd;
    @Element(name = "Status", required = false)
    private int Status;
    @Element(name = "Value", required = false)
    private int Value;

    public int getValue() {
        return Value;
    }
}
