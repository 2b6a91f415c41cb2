package adapter;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;

import java.util.List;

/**
 * Single-choice option list of a settings screen: one row per ResolutionBean showing its display
 * text, checked when the bean is selected.
 */
public class ResolutionAdapter extends OptionListAdapter<ResolutionBean> {

    public ResolutionAdapter(List<ResolutionBean> items) {
        super(items);
    }

    @Override
    protected String textOf(ResolutionBean item) {
        return item.getResolutionText();
    }

    @Override
    protected boolean isChecked(ResolutionBean item) {
        return item.isSelected();
    }
}
