package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Single-choice option list of a settings screen: one row per option showing its display text,
 * checked when the option is selected. A tap hands the whole list and the row to the listener.
 * A subclass says how its option type gives its text and selection.
 */
public abstract class OptionListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(List<T> list, View view, int position);
    }

    private final List<T> items;
    private OnItemClickListener<T> listener;

    protected OptionListAdapter(List<T> items) {
        this.items = items;
    }

    protected abstract String textOf(T item);

    protected abstract boolean isChecked(T item);

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public List<T> getData() {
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
        row.setText(textOf(items.get(position)));
        row.setChecked(isChecked(items.get(position)));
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
