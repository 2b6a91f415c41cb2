/*
 * Simple XML reads every inline Item under LIST into a NovaCamSettingBean, nesting its MenuList
 * and Option children, the same type DashCamApplication.novaSettingList holds.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/** Every setting with its options (3031 "all"), {@code <LIST><Item/>…</LIST>}. */
@Root(name = "LIST", strict = false)
public class NovaCamBean {
    /**
     * A reply with no Item leaves this null, not empty.
     */
    @ElementList(entry = "Item", inline = true, required = false)
    private List<NovaCamSettingBean> item;

    public List<NovaCamSettingBean> getItem() {
        return item;
    }
}
