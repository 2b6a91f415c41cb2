package api;

/**
 * Holds the camera's Wi-Fi name, password and channel as last read from it, for the Wi-Fi
 * settings screens.
 */
public class ApiFactory {

    public static final WifiConfig wifiConfig = new WifiConfig();

    public static class WifiConfig {
        private String wifissid;
        private String wifiPassword;
        private String wifichannel;

        public String getWifissid() {
            return wifissid;
        }

        public void setWifissid(String wifissid) {
            this.wifissid = wifissid;
        }

        public String getWifiPassword() {
            return wifiPassword;
        }

        public void setWifiPassword(String wifiPassword) {
            this.wifiPassword = wifiPassword;
        }

        public String getWifichannel() {
            return wifichannel;
        }

        public void setWifichannel(String wifichannel) {
            this.wifichannel = wifichannel;
        }
    }
}
