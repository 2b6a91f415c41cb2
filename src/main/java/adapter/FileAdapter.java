/*
 * Binds a caller-owned list of local album entries to a grid. isHeader decides, per position,
 * whether an entry is a date header or a file cell. FileHolder builds file cells in code, with a
 * height taken from the parent's width. onBindViewHolder fills each cell from the entry's path,
 * video time and selected flag, plus the adapter-wide type and select mode. Taps and long presses
 * go to one optional listener along with the whole list.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;
import java.util.Locale;

import cn.com.jalnenor.azdome.constant.DashCamFileLocal;

/**
 * Grid adapter of the phone's album: a date header row, then a square thumbnail per file (Glide
 * loads pictures and video frames from the path), with the video length for the video types
 * ("type_video", "type_emergency", "type_parking"; "type_picture" shows none) and, in select
 * mode, a check mark. The list is the caller's own, returned by every getter.
 */
public class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FILE = 1;

    /** Taps on file rows; a long press starts the selection. */
    public interface OnItemClickListener {
        void onItemClick(int position, List<DashCamFileLocal> list);

        /**
         * Unless overridden, a long press runs toggleItem, which runs onItemCheckChanged, which
         * does nothing. An implementer can override any single step of this chain.
         */
        default void onItemLongClick(int position, List<DashCamFileLocal> list) {
            toggleItem(position, list);
        }

        default void toggleItem(int position, List<DashCamFileLocal> list) {
            onItemCheckChanged(position, list);
        }

        default void onItemCheckChanged(int position, List<DashCamFileLocal> list) {
        }
    }

    private final Context context;
    private final List<DashCamFileLocal> files;
    private final String type;
    private boolean selectMode;
    private OnItemClickListener listener;

    public FileAdapter(Context context, List<DashCamFileLocal> files, String type) {
        this.context = context;
        this.files = files;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * All five getters return the list passed to the constructor. Edits made through any of them
     * change the grid's rows.
     */
    public List<DashCamFileLocal> getItems() {
        return files;
    }

    public List<DashCamFileLocal> getDataList() {
        return files;
    }

    public List<DashCamFileLocal> getData() {
        return files;
    }

    public List<DashCamFileLocal> getFileList() {
        return files;
    }

    public List<DashCamFileLocal> getSelectedItems() {
        return files;
    }

    /** Shows or hides the check marks. */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * Both of these aliases just forward to setSelectMode, which redraws every row.
     */
    public void setEditMode(boolean editMode) {
        setSelectMode(editMode);
    }

    public void setSelectionMode(boolean selectionMode) {
        setSelectMode(selectionMode);
    }

    @Override
    public int getItemViewType(int position) {
        return files.get(position).isHeader() ? TYPE_HEADER : TYPE_FILE;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            TextView title = new TextView(context);
            title.setPadding(24, 16, 24, 16);
            return new RecyclerView.ViewHolder(title) {
            };
        }
        // A cell's height is a third of the parent's width when the cell is created; for example,
        // a 1080 px parent gives 360 px tall cells. A cell created while the parent's width is 0
        // gets zero height.
        return new FileHolder(context, parent.getWidth() / 3);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DashCamFileLocal file = files.get(position);
        // Header holders are told apart by class, not by view type. Any holder that is not a
        // FileHolder is assumed to wrap a TextView and shows the entry's date.
        if (!(holder instanceof FileHolder)) {
            ((TextView) holder.itemView).setText(file.getDate());
            return;
        }
        FileHolder fileHolder = (FileHolder) holder;
        Glide.with(context).load(new File(file.getPath())).centerCrop().into(fileHolder.thumb);
        if ("type_picture".equals(type)) {
            fileHolder.length.setVisibility(View.GONE);
        } else {
            // The video time is divided by 1000 and the whole seconds are split into minutes and
            // seconds. For example, 125000 gives 125 s, shown as 02:05. Minutes above 99 print
            // with more than two digits.
            int seconds = file.getVideoTime() / 1000;
            fileHolder.length.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
        // The mark shows only in select mode: a filled check for a selected entry, an open circle
        // otherwise.
        fileHolder.check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        fileHolder.check.setText(file.isSelected() ? "\u2714" : "\u25CB");
        // The position is read when the tap happens, not captured at bind time, so it stays
        // correct after rows move. It is RecyclerView.NO_POSITION if the row is being removed.
        fileHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), files);
            }
        });
        fileHolder.itemView.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onItemLongClick(holder.getAdapterPosition(), files);
            }
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        });
    }

    /** A thumbnail with the length at the bottom right and the check mark at the top right. */
    static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView length;
        final TextView check;

        FileHolder(Context context, int size) {
            super(new FrameLayout(context));
            FrameLayout frame = (FrameLayout) itemView;
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            frame.setPadding(2, 2, 2, 2);
            thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            length = new TextView(context);
            frame.addView(length, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            check = new TextView(context);
            frame.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
