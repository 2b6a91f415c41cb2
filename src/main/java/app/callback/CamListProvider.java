package app.callback;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

/**
 * Option labels plus the camera's file list, fetched with a (custom, cmd, par) command.
 */
public interface CamListProvider extends DefaultProvider {
    Observable<CamListCmdBean> fetchCamList(int cmd, int token, int channel);
}
