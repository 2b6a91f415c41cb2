package adapters;

import android.content.Context;

import java.util.List;

import adapter.CameraFileAdapter;

import cn.com.jalnenor.azdome.constant.DashCamFile;

/**
 * Grid of the Nova camera's videos: the photo grid, with date headers, saving under the video
 * folder; select mode marks files for download or delete.
 */
public class DashFileAdapter extends CameraFileAdapter {

    public DashFileAdapter(Context context, List<DashCamFile> data) {
        super(context, data, "type_video");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemListener(listener);
    }

    /** The video tab's name for the photo grid's tap listener. */
    public interface OnItemClickListener extends ItemListener {
    }
}
