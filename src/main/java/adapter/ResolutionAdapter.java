package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;

import java.util.List;

/**
 * Single-choice option list of a settings screen: one row per ResolutionBean showing its display
 * text, checked when the bean is selected. A tap hands the whole list and the row to the listener.
 */
public class ResolutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(List<ResolutionBean> list, View view, int position);
    }

    private final List<ResolutionBean> items;
    private OnItemClickListener listener;

    public ResolutionAdapter(List<ResolutionBean> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<ResolutionBean> getData() {
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(items.get(position).getResolutionText());
        row.setChecked(items.get(position).isSelected());
        row.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(items, view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
