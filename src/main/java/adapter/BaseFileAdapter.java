package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ui.menu.MenuAdapter;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base of the camera file grids: a list of date headers and files in one list, as the tabs build
 * it. A header row shows its date across the row; a file cell shows the file's thumbnail, its
 * name, and in select mode a check box. A tap on a file cell is handed to onItemClick with the
 * cell's check box and thumbnail views; headers take no taps.
 */
public abstract class BaseFileAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements MenuAdapter {
    protected final Context context;
    protected final List<T> data;
    /** The list's type tag ("photo", "type_video", ...). */
    protected final String type;
    protected boolean selectMode;
    /** Names of the files the download dialog saved. */
    protected final Set<String> downloaded = Collections.synchronizedSet(new HashSet<>());

    protected BaseFileAdapter(Context context, List<T> data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    public List<T> getData() {
        return data;
    }

    /** Shows or hides the check boxes. */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /** Called from the download thread for each file saved (or dropped). */
    @Override
    public void markDownloaded(String fileName, boolean done) {
        if (done) {
            downloaded.add(fileName);
        } else {
            downloaded.remove(fileName);
        }
    }

    protected abstract boolean isHeader(T item);

    /** The header's date, or the file's name. */
    protected abstract String getTitle(T item);

    protected abstract String getThumbUrl(T item);

    protected abstract boolean isSelected(T item);

    /** Hands a tap on the file at position to the listener. */
    protected abstract void onItemClick(int position, ImageView select, ImageView thumb);

    @Override
    public int getItemViewType(int position) {
        return isHeader(data.get(position)) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        int size = ctx.getResources().getDisplayMetrics().widthPixels / 3;
        if (viewType == 0) {
            TextView title = new TextView(ctx);
            title.setPadding(24, 16, 24, 16);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(title) {
            };
        }
        FrameLayout cell = new FrameLayout(ctx);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        cell.setPadding(2, 2, 2, 2);
        ImageView thumb = new ImageView(ctx);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView name = new TextView(ctx);
        name.setTextColor(Color.WHITE);
        name.setTextSize(10);
        name.setBackgroundColor(0x66000000);
        cell.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ImageView select = new ImageView(ctx);
        cell.addView(select, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        T item = data.get(position);
        if (isHeader(item)) {
            ((TextView) holder.itemView).setText(getTitle(item));
            return;
        }
        FrameLayout cell = (FrameLayout) holder.itemView;
        ImageView thumb = (ImageView) cell.getChildAt(0);
        ImageView select = (ImageView) cell.getChildAt(2);
        ((TextView) cell.getChildAt(1)).setText(getTitle(item));
        Glide.with(context).load(getThumbUrl(item)).into(thumb);
        select.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        select.setImageResource(isSelected(item) ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
        cell.setOnClickListener(v -> onItemClick(holder.getAdapterPosition(), select, thumb));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
