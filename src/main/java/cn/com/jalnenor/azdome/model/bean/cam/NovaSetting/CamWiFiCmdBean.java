/*
 * Simple XML reads the SSID and PASSPHRASE children of the LIST root into ssid and pass, each null
 * when its element is absent.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** The camera's Wi-Fi name and password (3029), {@code <LIST><SSID/><PASSPHRASE/></LIST>}. */
@Root(name = "LIST", strict = false)
public class CamWiFiCmdBean {
    @Element(name = "SSID", required = false)
    private String ssid;
    /**
     * pass maps the PASSPHRASE element, and getPass keeps the short name.
     */
    @Element(name = "PASSPHRASE", required = false)
    private String pass;

    public String getSsid() {
        return ssid;
    }

    public String getPass() {
        return pass;
    }
}
