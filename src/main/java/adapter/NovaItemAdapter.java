package adapter;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;

import novaadapter.NovaSettingAdapter;

import java.util.List;

/**
 * The rows of NovaSettingAdapter, shown read-only (the voice-command list).
 */
public class NovaItemAdapter extends NovaSettingAdapter {

    public NovaItemAdapter(List<NovaCamRecyItemBean> data) {
        super(data);
    }
}
