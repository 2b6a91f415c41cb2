package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Root;

/** The rear-cable type reply (6818): its Value is the cable type. */
@Root(name = "Function", strict = false)
public class CableTypeBean extends NovaCamSDBean {
}
