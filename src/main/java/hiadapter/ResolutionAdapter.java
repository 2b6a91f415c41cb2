package hiadapter;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;

import java.util.List;

/**
 * The single-choice value list of adapter.ResolutionAdapter, as the new Hi settings use it.
 */
public class ResolutionAdapter extends adapter.ResolutionAdapter {

    public ResolutionAdapter(List<ResolutionBean> data) {
        super(data);
    }
}
