package cn.com.jalnenor.azdome.service;

import com.google.gson.Gson;

import org.simpleframework.xml.core.Persister;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

/**
 * Listens to the Nova camera's notifications on 192.168.1.254:3333, XML messages such as
 * {@code <Function><Cmd>3020</Cmd><Status>1</Status></Function>}, and posts each on RxBus 9002 as
 * CamListCmdBean JSON, {@code {"Cmd":"3020","Status":1}}.
 */
public class NovaMessageService extends CameraSocketService {

    @Override
    String host() {
        return "192.168.1.254";
    }

    @Override
    int port() {
        return 3333;
    }

    @Override
    boolean isEnd(StringBuilder message) {
        return message.length() >= 11 && message.lastIndexOf("</Function>") == message.length() - 11;
    }

    @Override
    void onMessage(String message) {
        try {
            String xml = message.substring(message.indexOf("<Function>"));
            CamListCmdBean bean = new Persister().read(CamListCmdBean.class, xml, false);
            post(9002, new Gson().toJson(bean));
        } catch (Exception e) {
            // not a notification
        }
    }
}
