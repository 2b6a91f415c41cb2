/*
 * Simple XML fills the setting's name, command number and option lists; the setters let code build
 * or edit a setting outside parsing.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/** One Nova setting, {@code <Item><Name>MOVIE_SIZE</Name><Cmd>2002</Cmd><MenuList>…</MenuList></Item>}. */
@Root(name = "Item", strict = false)
public class NovaCamSettingBean {
    @Element(name = "Name", required = false)
    private String name;
    /**
     * Parsed as an int, 2002 in the sample.
     */
    @Element(name = "Cmd", required = false)
    private int cmd;
    /**
     * Each inline MenuList element becomes a NovaCamSettingListBean, so the options sit two levels
     * down, getMenu().get(0).getOption() for the first list; the list is null when the Item has no
     * MenuList.
     */
    @ElementList(entry = "MenuList", inline = true, required = false)
    private List<NovaCamSettingListBean> menu;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public List<NovaCamSettingListBean> getMenu() {
        return menu;
    }

    public void setMenu(List<NovaCamSettingListBean> menu) {
        this.menu = menu;
    }
}
