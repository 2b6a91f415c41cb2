package cn.com.jalnenor.azdome.service;

/**
 * Listens to the Gs camera's notifications on 192.168.1.1:5558, NUL-terminated strings such as
 * "SD_UNMOUNT\0" or the heartbeat "Sigmastar Heart Beat Packet\0", and posts each, terminator
 * included, on RxBus 9003.
 */
public class GSMessageService extends CameraSocketService {

    @Override
    String host() {
        return "192.168.1.1";
    }

    @Override
    int port() {
        return 5558;
    }

    @Override
    boolean isEnd(StringBuilder message) {
        return message.charAt(message.length() - 1) == '\0';
    }

    @Override
    void onMessage(String message) {
        post(9003, message);
    }
}
