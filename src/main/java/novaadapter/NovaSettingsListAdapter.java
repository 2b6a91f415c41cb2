/*
 * Shows one row per fetched setting item and reports taps by position to an optional listener. The
 * row count comes from items alone, so settings must hold at least as many entries, aligned index
 * for index, for every row whose command has no known name.
 */
package novaadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCmdHelper;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;

import java.util.List;

/**
 * The Nova settings list (despite its name): one row per camera setting, labelled with the
 * setting's localized command name. A tap reports the row's position, which indexes both lists.
 */
public class NovaSettingsListAdapter extends RecyclerView.Adapter<NovaSettingsListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<NovaCamGetItem> items;
    private final List<NovaCamSettingBean> settings;
    private OnItemClickListener listener;

    public NovaSettingsListAdapter(List<NovaCamGetItem> items, List<NovaCamSettingBean> settings) {
        this.items = items;
        this.settings = settings;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        int cmd = items.get(position).getNova_Cmd();
        String name = NovaCmdHelper.getCmdName(cmd);
        // When NovaCmdHelper has no name for the command, the label falls back to the setting bean
        // at the same position; a shorter settings list throws IndexOutOfBoundsException here.
        holder.text.setText(name != null ? name : settings.get(position).getName());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The bind-time position is captured, so after inserts or removals that do not
                // rebind this row, a tap reports the index the row had when it was bound.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }
}
