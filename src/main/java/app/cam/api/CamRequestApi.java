/*
 * Declares the same three Observable-returning calls as CamRemoteApi, with reset listed before
 * settings: a token string, a reset string and a settings bean built from cmd, sun, pn and pId.
 */
package app.cam.api;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public interface CamRequestApi {
    Observable<String> requestToken(String t,String u);
    Observable<String> requestReset(String t, String u);
    Observable<MStarCamBean> requestSettings(
            String t,
            String u,
            String cmd,
            int sun,
            int pn,
            int pId);
}
