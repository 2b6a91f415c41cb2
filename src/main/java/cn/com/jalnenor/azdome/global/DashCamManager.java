package cn.com.jalnenor.azdome.global;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.DashCamResolutionListBean;

/** Keeps the Nova camera's resolution list (3030) for the live view and the settings. */
public class DashCamManager {
    private static final DashCamManager INSTANCE = new DashCamManager();
    private final List<DashCamResolutionListBean> resolutionList = new ArrayList<>();

    public static DashCamManager getInstance() {
        return INSTANCE;
    }

    public List<DashCamResolutionListBean> getResolutionList() {
        return resolutionList;
    }
}
