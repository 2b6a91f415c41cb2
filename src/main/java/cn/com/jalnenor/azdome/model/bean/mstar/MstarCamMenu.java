/*
 * Holds the parsed Mstar menu reply as read-only data: the front and rear live stream paths and
 * the list of menus, each exposed unchanged through its getter.
 */
package cn.com.jalnenor.azdome.model.bean.mstar;

import java.util.List;

/**
 * The Mstar camera's menu (Config.cgi action=menu), JSON
 * {@code {"LiveFrontPath":"rtsp://…","LiveRearPath":"rtsp://…","MenuList":[MstarMenu,…]}}.
 */
public class MstarCamMenu {
    private String LiveFrontPath;
    private String LiveRearPath;
    private List<MstarMenu> MenuList;

    public String getLiveFrontPath() {
        return LiveFrontPath;
    }

    public String getLiveRearPath() {
        return LiveRearPath;
    }

    public List<MstarMenu> getMenuList() {
        return MenuList;
    }
}
