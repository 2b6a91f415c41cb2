package utils;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;

/** Looks up a Nova setting's options in the list the camera sent (3031). */
public class CameraSettingsHelper {

    /** The options of the setting with this command, or an empty list. */
    public static List<NovaCamSettingItemBean> getItems(List<NovaCamSettingBean> settings, int cmd) {
        if (settings != null) {
            for (NovaCamSettingBean setting : settings) {
                if (setting.getCmd() == cmd && setting.getMenu() != null && !setting.getMenu().isEmpty()) {
                    return setting.getMenu().get(0).getOption();
                }
            }
        }
        return new ArrayList<>();
    }

    /** The option of the setting with this command whose camera-side index is index, or null. */
    public static NovaCamSettingItemBean getItem(List<NovaCamSettingBean> settings, int cmd, int index) {
        for (NovaCamSettingItemBean item : getItems(settings, cmd)) {
            if (item.getIndex() == index) {
                return item;
            }
        }
        return null;
    }

    /** The list position of the option with camera-side index index, or -1. */
    public static int indexToPosition(List<NovaCamSettingBean> settings, int cmd, int index) {
        List<NovaCamSettingItemBean> items = getItems(settings, cmd);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIndex() == index) {
                return i;
            }
        }
        return -1;
    }

    /** The camera-side index of the option at list position position. */
    public static int positionToIndex(List<NovaCamSettingBean> settings, int cmd, int position) {
        return getItems(settings, cmd).get(position).getIndex();
    }
}
