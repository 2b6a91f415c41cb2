/*
 * Shows a caller-owned list of language names as plain TextView rows built in code. The row at
 * selectedPosition gets a check mark appended. Taps go to one optional listener, which receives
 * the row view and its current position.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The language list: one row per name, the selected row marked with a check. */
public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    private final List<String> languages;
    /**
     * This starts at 0, so the first row carries the check until setSelectedPosition is called. A
     * value outside the list marks no row.
     */
    private int selectedPosition;
    private OnItemClickListener listener;

    public LanguageAdapter(List<String> languages) {
        this.languages = languages;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row, so the old mark disappears and the new one shows.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(32, 32, 32, 32);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String name = languages.get(position);
        ((TextView) holder.itemView).setText(position == selectedPosition ? name + "  \u2714" : name);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens; it is RecyclerView.NO_POSITION if the
                // row is being removed.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
