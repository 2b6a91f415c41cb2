package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * Every setting's current value (3014): the reply lists one
 * {@code <Cmd>}/{@code <Status>} pair per setting, read here as two parallel lists.
 */
@Root(name = "Function", strict = false)
public class NovaCamGetBean {
    @ElementList(entry = "Cmd", inline = true, required = false)
    private List<Integer> Cmd;
    @ElementList(entry = "Status", inline = true, required = false)
    private List<String> Status;

    public List<Integer> getCmd() {
        return Cmd;
    }

    public List<String> getStatus() {
        return Status;
    }
}
