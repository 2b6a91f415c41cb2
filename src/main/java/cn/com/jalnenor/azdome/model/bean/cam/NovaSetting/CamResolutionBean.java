/*
 * Simple XML reads each inline Item child of the LIST root into a DashCamResolutionListBean, the
 * same type DashCamManager keeps.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/** The resolutions the camera offers (3030), {@code <LIST><Item/>…</LIST>}. */
@Root(name = "LIST", strict = false)
public class CamResolutionBean {
    /**
     * A reply with no Item leaves this null, not empty.
     */
    @ElementList(entry = "Item", inline = true, required = false)
    private List<DashCamResolutionListBean> item;

    public List<DashCamResolutionListBean> getItem() {
        return item;
    }
}
