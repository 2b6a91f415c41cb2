package cn.com.jalnenor.azdome.model.bean.gs;

import java.util.List;

/**
 * The Gs camera's current setting values (Config.cgi action=get, property=getcameravalues), JSON
 * {@code {"currentValues":[{"cmd":"1001","id":"1080P"},…]}}; the storage entry also carries
 * "available" and "totalSpace", the Wi-Fi entry "wifiSSID" and "password", the version entry
 * "kernel", "softWare" and "model".
 */
public class GsGetSettingBean {
    private List<CurrentValuesBean> currentValues;

    public List<CurrentValuesBean> getCurrentValues() {
        return currentValues;
    }

    public static class CurrentValuesBean {
        private String cmd;
        private String id;
        private String available;
        private String totalSpace;
        private String wifiSSID;
        private String password;
        private String kernel;
        private String softWare;
        private String model;

        public String getCmd() {
            return cmd;
        }

        public String getId() {
            return id;
        }

        public String getAvailable() {
            return available;
        }

        public String getTotalSpace() {
            return totalSpace;
        }

        public String getWifiSSID() {
            return wifiSSID;
        }

        public String getPassword() {
            return password;
        }

        public String getKernel() {
            return kernel;
        }

        public String getSoftWare() {
            return softWare;
        }

        public String getModel() {
            return model;
        }
    }
}
