package gsadapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adapter.BaseFileAdapter;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

/**
 * Grid of a Gs camera's files (photos, videos, emergency or parking), with date headers; select
 * mode marks files. Remembers the files the download dialog saved.
 */
public class FileListAdapter extends BaseFileAdapter<GsCameraDevice> {
    private final Set<String> downloaded = Collections.synchronizedSet(new HashSet<>());
    private OnItemClickListener listener;

    public FileListAdapter(Context context, List<GsCameraDevice> data, String type) {
        super(context, data, type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The emergency and parking lists' name for setOnItemClickListener. */
    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** Edit mode shows the check boxes. */
    public void setEditMode(boolean editMode) {
        setSelectMode(editMode);
    }

    /** Leaves select mode and redraws, after a delete. */
    public void refresh() {
        setSelectMode(false);
    }

    /** Called from the download thread for each saved file. */
    public void setDownloadState(String fileName, boolean done) {
        if (done) {
            downloaded.add(fileName);
        } else {
            downloaded.remove(fileName);
        }
    }

    @Override
    protected boolean isHeader(GsCameraDevice item) {
        return item.isTimeTitle();
    }

    @Override
    protected String getTitle(GsCameraDevice item) {
        return item.isTimeTitle() ? item.getStrTitleTime() : item.getStrFileName();
    }

    @Override
    protected String getThumbUrl(GsCameraDevice item) {
        return item.getStrUrlImg();
    }

    @Override
    protected boolean isSelected(GsCameraDevice item) {
        return item.getSelect();
    }

    @Override
    protected void onItemClick(int position, ImageView select, ImageView thumb) {
        if (listener != null) {
            listener.onItemClick(position, data, select, thumb);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<?> list, ImageView select, ImageView thumb);
    }

    /** The listener of the emergency and parking lists. */
    public interface ItemClickListener extends OnItemClickListener {
    }
}
