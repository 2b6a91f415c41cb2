/*
 * Declares three RxJava calls that each return an Observable: one emits a token string, one a
 * settings bean built from cmd, sun, pn and pId, and one a reset reply.
 */
package app.cam.api;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public interface CamRemoteApi {
    Observable<String> requestToken(String t,String u);
    Observable<MStarCamBean> requestSettings(
            String t,
            String u,
            String cmd,
            int sun,
            int pn,
            int pId);
    Observable<String> requestReset(String t,String u);

}
