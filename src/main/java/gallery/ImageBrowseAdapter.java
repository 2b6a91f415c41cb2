package gallery;

import android.content.Context;

import java.util.List;

import adapter.PhotoPagerAdapter;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/**
 * One zoomable page per Mstar camera photo, loaded from its URL on the camera.
 */
public class ImageBrowseAdapter extends PhotoPagerAdapter<MstarCameraDevice> {

    public ImageBrowseAdapter(Context context, List<MstarCameraDevice> files) {
        super(context, files);
    }

    @Override
    protected Object imageOf(MstarCameraDevice file) {
        return file.getStrUrlPath();
    }
}
