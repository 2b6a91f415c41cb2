package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.ble_wifi_util.bean.BleScanItem;

import java.util.List;

import cn.com.jalnenor.azdome.R;

/**
 * The cameras found by a BLE scan, one row each with the device name; tapping a row picks it. The
 * list is the caller's own, so clearing or filling it and calling notifyDataSetChanged updates
 * the rows.
 */
public class BleListAdapter extends RecyclerView.Adapter<BleListAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(BleScanItem item);
    }

    private final List<BleScanItem> items;
    private final ItemClickListener listener;

    public BleListAdapter(List<BleScanItem> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ble_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BleScanItem item = items.get(position);
        holder.name.setText(item.getBleName());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_ble_name);
        }
    }
}
