/*
 * Shows a caller-owned list of HiSettingBean rows in three inflated layouts, picked by
 * getItemViewType: 0 for a header, 2 for a switch row, 1 for a value row. onBindViewHolder fills
 * only the views of the chosen layout. It wires switch changes and value-row taps to two optional
 * listeners, and both callbacks get the shared list and the position the row was bound at.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;

import java.util.List;

/**
 * Settings list of the new Hi cameras: section headers (beans with a sub-topic), switch rows
 * (Switch "1", on when Item_title is "1" or "ON") and value rows (name and current value). Taps on
 * value rows and user toggles of switches are reported with the list and position.
 */
public class HiSettingAdapter extends RecyclerView.Adapter<HiSettingAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(List list, int position);
    }

    public interface OnItemSwitchListener {
        void onItemSwitch(List list, int position, boolean isChecked);
    }

    private final Context context;
    private final List<HiSettingBean> settings;
    private OnItemClickListener clickListener;
    private OnItemSwitchListener switchListener;

    public HiSettingAdapter(Context context, List<HiSettingBean> settings) {
        this.context = context;
        this.settings = settings;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemSwitchListener(OnItemSwitchListener listener) {
        switchListener = listener;
    }

    /**
     * Replaces the bean in the shared list only; nothing redraws until the caller notifies the
     * change.
     */
    public void updateItem(int position, HiSettingBean bean) {
        settings.set(position, bean);
    }

    @Override
    public int getItemViewType(int position) {
        HiSettingBean bean = settings.get(position);
        // A non-null sub-topic takes precedence over the switch flag, so a bean with both is drawn
        // as a header.
        if (bean.getSubTopic() != null) {
            return 0;
        }
        return "1".equals(bean.getSwitch()) ? 2 : 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_setting_header
                : viewType == 2 ? R.layout.item_setting_switch : R.layout.item_setting;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HiSettingBean bean = settings.get(position);
        switch (holder.getItemViewType()) {
            case 0:
                holder.titleText.setText(bean.getSubTopic());
                break;
            case 2:
                holder.nameText.setText(bean.getName());
                // The old listener is detached before setChecked. Otherwise, setting the state of
                // a recycled row would report a change for the position that row was bound to
                // before.
                holder.switchView.setOnCheckedChangeListener(null);
                holder.switchView.setChecked("1".equals(bean.getItem_title()) || "ON".equals(bean.getItem_title()));
                holder.switchView.setOnCheckedChangeListener((button, checked) -> {
                    // isPressed limits reports to the user's own toggles. The position reported is
                    // the one captured at bind time.
                    if (button.isPressed() && switchListener != null) {
                        switchListener.onItemSwitch(settings, position, checked);
                    }
                });
                break;
            default:
                holder.nameText.setText(bean.getName());
                holder.valueText.setText(bean.getItem_title());
                // Only value-row holders get a click listener; header and switch holders never set
                // one, so those rows take no taps.
                holder.itemView.setOnClickListener(v -> {
                    if (clickListener != null) {
                        clickListener.onItemClick(settings, position);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView nameText;
        final TextView valueText;
        final SwitchCompat switchView;

        /**
         * All four lookups run for every layout, and an id a layout lacks gives null. Each case in
         * onBindViewHolder touches only the views its own layout uses.
         */
        Holder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_header);
            nameText = view.findViewById(R.id.name_text);
            valueText = view.findViewById(R.id.value_text);
            switchView = view.findViewById(R.id.switch_view);
        }
    }
}
