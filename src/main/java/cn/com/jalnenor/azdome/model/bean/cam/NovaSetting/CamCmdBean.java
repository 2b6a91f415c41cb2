package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Root;

/** The SD card state reply (3024): its Value is the card state. */
@Root(name = "Function", strict = false)
public class CamCmdBean extends NovaCamSDBean {
}
