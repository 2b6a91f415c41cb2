package adapters;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import adapter.BaseFileAdapter;
import adapter.FileListAdapter;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/**
 * Grid of an Mstar camera's videos, with date headers; select mode marks files for download or
 * delete.
 */
public class CameraAdapter extends BaseFileAdapter<MstarCameraDevice> implements FileListAdapter {
    private ItemClickListener listener;

    public CameraAdapter(Context context, List<MstarCameraDevice> data, String type) {
        super(context, data, type);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public List<MstarCameraDevice> getItems() {
        return data;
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
            listener.onItemClick(position, data, select, thumb);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position, List<?> list, ImageView select, ImageView thumb);
    }
}
