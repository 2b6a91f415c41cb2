/*
 * Supplies the camera-list option labels from app resources. It also sends a camera-list command
 * to the camera's fixed local HTTP address through an XML Retrofit service and returns the result
 * on the app's shared Rx schedulers.
 */
package app.options;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import api.CamApi;

import app.callback.CamListProvider;

import app.network.RetrofitHelper;
import app.network.RxSchedulers;

import io.reactivex.Observable;

public class CamListOptions implements CamListProvider {

    @Override
    public String[] getOptionLabels() {
        return DashCamApplication.getInstance().getResources().getStringArray(R.array.dashcam_cam_list_selects);
    }

    @Override
    public Observable<CamListCmdBean> fetchCamList(int cmd, int token, int channel) {
        // A new service is built on each call, and cmd, token and channel are passed to
        // CamApi.sendCommand unchanged.
        return RetrofitHelper.createXmlServiceWithClient("http://192.168.1.254", CamApi.class)
                .sendCommand(cmd, token, channel)
                .compose(RxSchedulers.applySchedulers());
    }

    public static CamListOptions create() {
        return new CamListOptions();
    }
}
