package cn.com.jalnenor.azdome.model.bean.cam.gssetting;

import org.simpleframework.xml.Root;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;

/** One file of a GsCamBean page: the Mstar entry's shape (path on the card, size in bytes, time). */
@Root(name = "file", strict = false)
public class GsCamItemBean extends MStarCamItemBean {
}
