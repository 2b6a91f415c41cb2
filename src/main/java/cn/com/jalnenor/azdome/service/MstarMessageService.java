package cn.com.jalnenor.azdome.service;

/**
 * Listens to the Mstar camera's notifications on 192.72.1.1:5556, one per line such as
 * "VideoRecord=ON", "RearCamera=INSERT", "SdStatus=UNREADY", and posts each line on RxBus 2020.
 */
public class MstarMessageService extends CameraSocketService {

    @Override
    String host() {
        return "192.72.1.1";
    }

    @Override
    int port() {
        return 5556;
    }

    @Override
    boolean isEnd(StringBuilder message) {
        return message.charAt(message.length() - 1) == '\n';
    }

    @Override
    void onMessage(String message) {
        String line = message.trim();
        if (!line.isEmpty()) {
            post(2020, line);
        }
    }
}
