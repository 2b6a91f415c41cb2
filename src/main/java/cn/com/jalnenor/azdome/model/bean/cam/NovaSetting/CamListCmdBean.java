package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The Nova camera's plain command reply, {@code <Function><Cmd>C</Cmd><Status>N</Status></Function>}
 * (status 0 is success). NovaMessageService hands its notifications on as this bean in JSON,
 * {@code {"Cmd":"3020","Status":1}}.
 */
@Root(name = "Function", strict = false)
public class CamListCmdBean {
    @Element(name = "Cmd", required = false)
    private String Cmd;
    @Element(name = "Status", required = false)
    private int Status;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }
}
