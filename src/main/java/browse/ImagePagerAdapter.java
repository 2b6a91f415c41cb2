package browse;

import android.content.Context;

import java.util.List;

import adapter.PhotoPagerAdapter;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * One zoomable page per Hi camera photo, loaded from its URL on the camera.
 */
public class ImagePagerAdapter extends PhotoPagerAdapter<HiCameraDevice> {

    public ImagePagerAdapter(Context context, List<HiCameraDevice> files) {
        super(context, files);
    }

    @Override
    protected Object imageOf(HiCameraDevice file) {
        return file.getStrUrlPath();
    }
}
