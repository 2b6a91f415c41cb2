package adapter;

import android.content.Context;

import java.io.File;
import java.util.List;

import cn.com.jalnenor.azdome.constant.DashCamFile;

/**
 * One zoomable page per picture: the file at the entry's path when it is on the phone, otherwise
 * the picture at its URL on the camera.
 */
public class ImagePagerAdapter extends PhotoPagerAdapter<DashCamFile> {

    public ImagePagerAdapter(Context context, List<DashCamFile> files) {
        super(context, files);
    }

    @Override
    protected Object imageOf(DashCamFile file) {
        File local = file.getFilePath() == null ? null : new File(file.getFilePath());
        return local != null && local.exists() ? local : file.getUrl();
    }
}
