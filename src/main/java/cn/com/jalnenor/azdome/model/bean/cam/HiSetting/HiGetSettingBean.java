/*
 * Fields are filled by name from the JSON reply, each currentValues entry pairing a numeric
 * setting command with the id of its current value.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import java.util.List;

/**
 * The Hi camera's current setting values (getcurrentsettings.cgi), JSON
 * {@code {"currentValues":[{"cmd":1001,"id":"1080P30"},…]}}.
 */
public class HiGetSettingBean {
    /**
     * Stays null when the reply has no currentValues key.
     */
    private List<CurrentValuesBean> currentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return currentValues;
    }

    public static class CurrentValuesBean {
        private int cmd;
        private String id;

        public int getCmd() {
            return cmd;
        }

        public String getId() {
            return id;
        }
    }
}
