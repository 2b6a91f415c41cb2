/*
 * Fits HiCameraDevice entries into BaseFileAdapter's grid in the same way as the other camera
 * grids. isTime marks a header row titled by its time; every other entry shows the thumbnail at
 * its URL path, its file name and its select flag. A tap is handed to two optional listeners, so
 * one grid class serves both tabs.
 */
package adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * Grid of a Hi camera's photos or emergency videos, with date headers; select mode marks files.
 * The photo tab listens with OnItemSelectListener, the emergency tab with OnDeviceClickListener.
 */
public class DeviceAdapter extends BaseFileAdapter<HiCameraDevice> {
    private OnItemSelectListener selectListener;
    private OnDeviceClickListener clickListener;

    public DeviceAdapter(Context context, List<HiCameraDevice> data, String type) {
        super(context, data, type);
    }

    /**
     * Returns the same list object as getData, which is the caller's own; changes to it show once
     * the adapter is notified.
     */
    public List<HiCameraDevice> getDevices() {
        return data;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        selectListener = listener;
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        clickListener = listener;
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

    /**
     * When both listeners are set, both fire, the select listener first. With neither set, the tap
     * does nothing. Each listener gets the full backing list, not only the tapped entry.
     */
    @Override
    protected void onItemClick(int position, ImageView select, ImageView thumb) {
        if (selectListener != null) {
            selectListener.onItemClick(position, data, select, thumb);
        }
        if (clickListener != null) {
            clickListener.onDeviceClick(position, data, select, thumb);
        }
    }

    public interface OnItemSelectListener {
        void onItemClick(int position, List<?> list, ImageView select, ImageView thumb);
    }

    public interface OnDeviceClickListener {
        void onDeviceClick(int position, List<?> list, ImageView select, ImageView thumb);
    }
}
