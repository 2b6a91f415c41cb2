package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The photo reply (1001); callers only need it to arrive. */
@Root(name = "Function", strict = false)
public class NovaCamPhotoBean {
    @Element(name = "Cmd", required = false)
    private String Cmd;
    @Element(name = "Status", required = false)
    private int Status;
}
