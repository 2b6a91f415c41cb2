package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Root;

/** The version reply of the firmware line that answers 3012 in a LIST root. */
@Root(name = "LIST", strict = false)
public class CamVersion58Bean extends CamVersionBean {
}
