package adapters;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import adapter.BaseFileAdapter;

import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;

/**
 * Grid of a Jl camera's videos, with date headers; edit mode marks files for download or delete.
 */
public class JlCameraAdapter extends BaseFileAdapter<JlCameraDevice> {
    private OnItemClickListener listener;

    public JlCameraAdapter(Context context, List<JlCameraDevice> data, String type) {
        super(context, data, type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<JlCameraDevice> getDataList() {
        return data;
    }

    /** Edit mode shows the check boxes. */
    public void setEditMode(boolean editMode) {
        setSelectMode(editMode);
    }

    /** Redraws the grid after its marks changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    protected boolean isHeader(JlCameraDevice item) {
        return item.isTime();
    }

    @Override
    protected String getTitle(JlCameraDevice item) {
        return item.isTime() ? item.getStrNameTime() : item.getStrFileName();
    }

    @Override
    protected String getThumbUrl(JlCameraDevice item) {
        return item.getStrUrlPath();
    }

    @Override
    protected boolean isSelected(JlCameraDevice item) {
        return item.getSelect();
    }

    @Override
    protected void onItemClick(int position, ImageView select, ImageView thumb) {
        if (listener != null) {
            listener.onItemClick(position, data, select, thumb);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<?> list, ImageView select, ImageView thumb);
    }
}
