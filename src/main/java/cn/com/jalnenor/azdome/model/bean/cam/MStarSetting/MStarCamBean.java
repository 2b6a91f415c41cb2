package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * One page of the Mstar camera's file list (Config.cgi action=dir|reardir, property=folder,
 * format=all, count, from): {@code <DCIM><file><name/><format/><size/><attr/><time/></file>…
 * <amount>N</amount></DCIM>}, amount being the number of files on this page.
 */
@Root(strict = false)
public class MStarCamBean {
    @ElementList(entry = "file", inline = true, required = false)
    private List<MStarCamItemBean> file;
    @Element(name = "amount", required = false)
    private int amount;

    public List<MStarCamItemBean> getFile() {
        return file;
    }

    public int getAmount() {
        return amount;
    }
}
