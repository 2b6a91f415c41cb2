package adapter;

import android.content.Context;

import java.util.List;

import cn.com.jalnenor.azdome.constant.DashCamFile;

/**
 * Grid of the Nova camera's emergency videos, with date headers; edit mode marks files for
 * download. The same grid as the photos', saving under the emergency folder.
 */
public class EmerFileAdapter extends CameraFileAdapter {

    public EmerFileAdapter(Context context, List<DashCamFile> data) {
        super(context, data, "type_emergency");
    }
}
