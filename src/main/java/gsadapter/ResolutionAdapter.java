package gsadapter;

import adapter.OptionListAdapter;
import cn.com.jalnenor.azdome.model.bean.gs.GsResolutionBean;

import java.util.List;

/**
 * Single-choice option list of the Gs setting picker: one row per GsResolutionBean showing its
 * display text, checked when the bean is selected.
 */
public class ResolutionAdapter extends OptionListAdapter<GsResolutionBean> {

    public ResolutionAdapter(List<GsResolutionBean> items) {
        super(items);
    }

    @Override
    protected String textOf(GsResolutionBean item) {
        return item.getResolutionText();
    }

    @Override
    protected boolean isChecked(GsResolutionBean item) {
        return item.isSelected();
    }
}
