package app.download2;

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
}
