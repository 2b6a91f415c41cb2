package adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import menu.FileListView;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/**
 * Grid of an Mstar camera's photos or emergency videos, with date headers; select mode marks
 * files. Taps hand on the thumbnail first, then the check box.
 */
public class FileGridAdapter extends BaseFileAdapter<MstarCameraDevice> implements FileListView {
    private OnItemClickListener listener;

    public FileGridAdapter(Context context, List<MstarCameraDevice> data, String type) {
        super(context, data, type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<MstarCameraDevice> getDevices() {
        return data;
    }

    /** Redraws the grid after files were removed from it. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    protected boolean isHeader(MstarCameraDevice item) {
        return item.isTimeTitle();
    }

    @Override
    protected String getTitle(MstarCameraDevice item) {
        return item.isTimeTitle() ? item.getStrTitleTime() : item.getStrFileName();
    }

    @Override
    protected String getThumbUrl(MstarCameraDevice item) {
        return item.getStrUrlImg();
    }

    @Override
    protected boolean isSelected(MstarCameraDevice item) {
        return item.getSelect();
    }

    @Override
    protected void onItemClick(int position, ImageView select, ImageView thumb) {
        if (listener != null) {
            listener.onItemClick(position, data, thumb, select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<?> list, ImageView thumb, ImageView select);
    }
}
