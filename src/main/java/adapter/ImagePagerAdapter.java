package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.List;

import cn.com.jalnenor.azdome.constant.DashCamFile;

/**
 * One zoomable page per picture: the file at the entry's path when it is on the phone, otherwise
 * the picture at its URL on the camera.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<DashCamFile> files;

    public ImagePagerAdapter(Context context, List<DashCamFile> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DashCamFile file = files.get(position);
        PhotoView page = new PhotoView(context);
        File local = file.getFilePath() == null ? null : new File(file.getFilePath());
        Glide.with(context).load(local != null && local.exists() ? local : file.getUrl()).into(page);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
