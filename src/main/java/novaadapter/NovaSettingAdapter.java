/*
 * Binds a list of setting values to the platform's single-choice rows and passes taps to an
 * optional listener. The adapter holds the caller's list itself, not a copy, so a change to an
 * item's selection shows only after the caller notifies the adapter.
 */
package novaadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;

import java.util.List;

/**
 * Values of one Nova setting: a checkable row per item showing its label (getmId), ticked when
 * selected. A tap reports the list, the row and its position.
 */
public class NovaSettingAdapter extends RecyclerView.Adapter<NovaSettingAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(List<NovaCamRecyItemBean> list, View view, int position);
    }

    /**
     * The caller's own list; the listener gets this same list on each tap.
     */
    private final List<NovaCamRecyItemBean> data;
    private OnItemClickListener listener;

    public NovaSettingAdapter(List<NovaCamRecyItemBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(data.get(position).getmId());
        holder.text.setChecked(data.get(position).isSelected());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time rather than captured at bind, so it follows
                // moved rows; it is RecyclerView.NO_POSITION (-1) while the row is being removed.
                listener.onItemClick(data, v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        Holder(View view) {
            super(view);
            // text1 is the CheckedTextView in simple_list_item_single_choice, so the cast-free
            // field type holds.
            text = view.findViewById(android.R.id.text1);
        }
    }
}
