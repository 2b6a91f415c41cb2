/*
 * Turns a list of JlSettingBean into three row kinds: getItemViewType picks header (0), plain (1)
 * or switch (2), onCreateViewHolder inflates the matching layout and onBindViewHolder fills it.
 * Taps and toggles reach the listeners with the backing list and the row's current position.
 * Switch state is read from DashCamApplication's device info on every bind, so refreshItems must
 * run after that info changes for the rows to follow it.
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
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.jieli.bean.DeviceSettingInfo;
import cn.com.jalnenor.azdome.model.bean.cam.jlSetting.JlSettingBean;

import java.util.List;

/**
 * Jl settings list: a header row per menu (beans with a SubTopic), a switch row per item whose
 * switch flag is "1", and a plain row for every other item. Switch rows show the state the camera
 * last reported in the shared DeviceSettingInfo.
 */
public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(List<JlSettingBean> list, int position);
    }

    public interface OnItemSwitchChangedListener {
        void onItemSwitchChanged(List<JlSettingBean> list, int position, boolean isChecked);
    }

    private final Context context;
    /**
     * Kept as passed, not copied, so the caller's later edits show only after a notify call such
     * as refreshItems.
     */
    private final List<JlSettingBean> items;
    /**
     * Both listeners may stay null, and rows then ignore taps; they can be set after binding
     * because the lambdas read the fields at event time.
     */
    private OnItemClickListener clickListener;
    private OnItemSwitchChangedListener switchListener;

    public SettingsAdapter(Context context, List<JlSettingBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemSwitchChangedListener(OnItemSwitchChangedListener listener) {
        this.switchListener = listener;
    }

    /** Redraws every row, after the device info changed. */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        JlSettingBean item = items.get(position);
        // A SubTopic makes a header even when the switch flag is "1".
        if (item.getSubTopic() != null) {
            return 0;
        }
        // Comparing from the literal also sends a null switch flag to the plain type 1.
        return "1".equals(item.getSwitch()) ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_setting_header
                : viewType == 2 ? R.layout.item_setting_switch : R.layout.item_setting;
        // ViewHolder is abstract, hence the empty subclass; child views are looked up again on
        // each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JlSettingBean item = items.get(position);
        View view = holder.itemView;
        if (getItemViewType(position) == 0) {
            ((TextView) view.findViewById(R.id.tv_header)).setText(item.getSubTopic());
            return;
        }
        ((TextView) view.findViewById(R.id.name_text)).setText(item.getName());
        if (getItemViewType(position) == 2) {
            SwitchCompat switchView = view.findViewById(R.id.switch_view);
            // A recycled switch row still carries the previous row's listener; without clearing
            // it, setChecked would report a toggle the user never made.
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(isOn(item.getTopic()));
            switchView.setOnCheckedChangeListener((button, isChecked) -> {
                if (switchListener != null) {
                    // The position is read when the switch changes rather than captured at bind,
                    // so it stays right after rows move; it is RecyclerView.NO_POSITION while the
                    // row is being removed.
                    switchListener.onItemSwitchChanged(items, holder.getAdapterPosition(), isChecked);
                }
            });
        } else {
            view.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(items, holder.getAdapterPosition());
                }
            });
        }
    }

    /** The switch state of a topic from the device info; topics it does not track show off. */
    private static boolean isOn(String topic) {
        DeviceSettingInfo info = DashCamApplication.getDeviceSettingInfo();
        // topic must not be null, since a switch on a null String throws NullPointerException.
        switch (topic) {
            case "VIDEO_MIC":
                return info.isVideoMic();
            case "VIDEO_PAR_CAR":
                return info.isVideoParCar();
            case "VIDEO_REAR_MIRROR":
                return info.isRear();
            default:
                return false;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
