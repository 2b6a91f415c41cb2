/*
 * Fits JlCameraDevice entries into the shared date-header file grid of BaseFileAdapter. An entry
 * whose isTime is true becomes a header row titled by its time. Every other entry becomes a cell
 * with the thumbnail at its URL path, its file name, and a check box that follows its select flag.
 */
package adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import adapter.BaseFileAdapter;

import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;

/**
 * Grid of a Jl camera's photos or emergency videos, with date headers; select mode marks files.
 */
public class CameraAdapter extends BaseFileAdapter<JlCameraDevice> {
    private OnItemClickListener listener;

    public CameraAdapter(Context context, List<JlCameraDevice> data, String type) {
        super(context, data, type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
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

    /**
     * A tap is passed on only while a listener is set. The listener gets the whole backing list,
     * so it can look up the tapped entry by position.
     */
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
