/*
 * Fields are final and set once by the constructor; only the command has a getter here.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;

/** One row of the Nova settings list: the setting's command, name and options. */
public class NovaCamGetItem {
    private final int nova_Cmd;
    private final String nova_Name;
    private final int nova_Size;
    private final List<NovaCamSettingItemBean> nova_Option;

    /**
     * Keeps the option list reference it is given, so later changes to that list show through this
     * row.
     */
    public NovaCamGetItem(int cmd, String name, int size, List<NovaCamSettingItemBean> option) {
        this.nova_Cmd = cmd;
        this.nova_Name = name;
        this.nova_Size = size;
        this.nova_Option = option;
    }

    public int getNova_Cmd() {
        return nova_Cmd;
    }
}
