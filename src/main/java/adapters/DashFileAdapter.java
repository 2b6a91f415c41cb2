package adapters;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import adapter.BaseFileAdapter;

import cn.com.jalnenor.azdome.constant.DashCamFile;

/**
 * Grid of the Nova camera's videos, with date headers; select mode marks files for download or
 * delete.
 */
public class DashFileAdapter extends BaseFileAdapter<DashCamFile> {
    private OnItemClickListener listener;

    public DashFileAdapter(Context context, List<DashCamFile> data) {
        super(context, data, "type_video");
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isHeader(DashCamFile item) {
        return item.isHeader();
    }

    @Override
    protected String getTitle(DashCamFile item) {
        return item.isHeader() ? item.getTime() : item.getFileName();
    }

    @Override
    protected String getThumbUrl(DashCamFile item) {
        return item.getUrl();
    }

    @Override
    protected boolean isSelected(DashCamFile item) {
        return item.isSelected();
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
}
