package cn.com.jalnenor.azdome.service;

/**
 * The notification channel of the LeLian "_Dynamic" Mstar models, 192.72.1.1:5557: the same
 * one-line messages as MstarMessageService, posted on RxBus 2020.
 */
public class LeLianSmallMessageService extends MstarMessageService {

    @Override
    int port() {
        return 5557;
    }
}
