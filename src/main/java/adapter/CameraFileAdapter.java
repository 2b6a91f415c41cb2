package adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import cn.com.jalnenor.azdome.constant.DashCamFile;

/**
 * Grid of the Nova camera's photos, with date headers; edit mode marks files for download or
 * delete.
 */
public class CameraFileAdapter extends BaseFileAdapter<DashCamFile> {
    private ItemListener listener;

    public CameraFileAdapter(Context context, List<DashCamFile> data) {
        this(context, data, "photo");
    }

    /** folder: the download folder tag the saved files go under. */
    protected CameraFileAdapter(Context context, List<DashCamFile> data, String folder) {
        super(context, data, folder);
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    /** Edit mode shows the check boxes. */
    public void setEditMode(boolean editMode) {
        setSelectMode(editMode);
    }

    @Override
    protected boolean isHeader(DashCamFile item) {
        return item.isHeader();
    }

    @Override
    protected String getTitle(DashCamFile item) {
        return item.isHeader() ? item.getTime() : item.getFileName();
    }

    @Override
    protected String getThumbUrl(DashCamFile item) {
        return item.getUrl();
    }

    @Override
    protected boolean isSelected(DashCamFile item) {
        return item.isChecked();
    }

    @Override
    protected void onItemClick(int position, ImageView select, ImageView thumb) {
        if (listener != null) {
            listener.onItemClick(position, data, select, thumb);
        }
    }

    public interface ItemListener {
        void onItemClick(int position, List<?> list, ImageView select, ImageView thumb);
    }
}
