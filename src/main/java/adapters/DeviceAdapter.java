package adapters;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import adapter.BaseFileAdapter;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * Grid of a Hi camera's videos, with date headers; select mode marks files for download or delete.
 */
public class DeviceAdapter extends BaseFileAdapter<HiCameraDevice> {
    private OnItemSelectListener listener;

    public DeviceAdapter(Context context, List<HiCameraDevice> data, String type) {
        super(context, data, type);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isHeader(HiCameraDevice item) {
        return item.isTime();
    }

    @Override
    protected String getTitle(HiCameraDevice item) {
        return item.isTime() ? item.getStrNameTime() : item.getStrFileName();
    }

    @Override
    protected String getThumbUrl(HiCameraDevice item) {
        return item.getStrUrlPath();
    }

    @Override
    protected boolean isSelected(HiCameraDevice item) {
        return item.getSelect();
    }

    @Override
    protected void onItemClick(int position, ImageView select, ImageView thumb) {
        if (listener != null) {
            listener.onItemClick(position, data, select, thumb);
        }
    }

    public interface OnItemSelectListener {
        void onItemClick(int position, List<?> list, ImageView select, ImageView thumb);
    }
}
