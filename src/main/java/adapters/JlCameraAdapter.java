package adapters;

import android.content.Context;

import java.util.List;

import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import adapter.CameraAdapter;

/**
 * Grid of a Jl camera's videos, with date headers; edit mode marks files for download or delete.
 * The photo and emergency grid under the video list's names.
 */
public class JlCameraAdapter extends CameraAdapter {

    public JlCameraAdapter(Context context, List<JlCameraDevice> data, String type) {
        super(context, data, type);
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
}
