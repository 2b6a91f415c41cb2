package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * One zoomable page per picture of a list; a subclass says where an entry's picture is
 * (a URL on the camera, or a file on the phone).
 */
public abstract class PhotoPagerAdapter<T> extends PagerAdapter {
    private final Context context;
    private final List<T> files;

    protected PhotoPagerAdapter(Context context, List<T> files) {
        this.context = context;
        this.files = files;
    }

    /** What Glide loads for the entry: a URL string or a File. */
    protected abstract Object imageOf(T file);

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
        PhotoView page = new PhotoView(context);
        Glide.with(context).load(imageOf(files.get(position))).into(page);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
