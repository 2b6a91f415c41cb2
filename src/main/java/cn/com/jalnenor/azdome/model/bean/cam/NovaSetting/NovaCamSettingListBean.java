/*
 * Simple XML collects the inline Option children of a MenuList into NovaCamSettingItemBean
 * entries, in document order.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/** A Nova setting's option list, {@code <MenuList><Option/>…</MenuList>}. */
@Root(name = "MenuList", strict = false)
public class NovaCamSettingListBean {
    /**
     * Null when the MenuList has no Option; setOption replaces the whole list.
     */
    @ElementList(entry = "Option", inline = true, required = false)
    private List<NovaCamSettingItemBean> option;

    public List<NovaCamSettingItemBean> getOption() {
        return option;
    }

    public void setOption(List<NovaCamSettingItemBean> option) {
        this.option = option;
    }
}
