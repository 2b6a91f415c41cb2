package adapters;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import adapter.FileGridAdapter;
import adapter.FileListAdapter;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/**
 * Grid of an Mstar camera's videos: the photo grid, with date headers; select mode marks files for
 * download or delete. Its listener takes the check box before the thumbnail.
 */
public class CameraAdapter extends FileGridAdapter implements FileListAdapter {

    public CameraAdapter(Context context, List<MstarCameraDevice> data, String type) {
        super(context, data, type);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null
                : (position, list, thumb, select) -> listener.onItemClick(position, list, select, thumb));
    }

    public List<MstarCameraDevice> getItems() {
        return data;
    }

    public interface ItemClickListener {
        void onItemClick(int position, List<?> list, ImageView select, ImageView thumb);
    }
}
