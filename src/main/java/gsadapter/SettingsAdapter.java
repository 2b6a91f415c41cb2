/*
 * Binds the Gs camera's settings list to a RecyclerView with four kinds of row: section headers,
 * text rows showing a translated value, switch rows and a storage info row. getItemViewType picks
 * each row's kind from its bean, onCreateViewHolder inflates the matching layout and holder, and
 * the payload form of onBindViewHolder fills it in. Raw camera values pass through translateValue
 * to become localized labels. The storage row reads DashCamApplication.currentValues rather than
 * its own bean. Taps and user switch toggles go, with the whole list and the row position, to the
 * listeners given to setClickListener and setSwitchListener.
 */
package gsadapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.DashCamApplication;
import cn.com.jalnenor.azdome.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.gs.GsSettingBean;

import java.math.BigDecimal;
import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.BaseViewHolder> {
    /**
     * The rows in display order, held as the very list the caller passed, so setSetting writes
     * into the caller's list and getSettings hands it back.
     */
    private List<GsSettingBean> settings;
    private Context context;

    public SettingsAdapter(Context context, List<GsSettingBean> settings) {
        this.settings = settings;
        this.context = context;
    }

    /**
     * Finds the first current value whose cmd is 1028 and formats its available and total figures
     * as available G/total G, each divided by 1024 to two places with half-up rounding. For
     * example, available 15360 and total 30720 give 15.00G/30.00G. If that entry lacks either
     * figure, the loop stops and the method returns 0G/0G, the same result as when no such entry
     * exists. Every cmd up to the match must parse as an int, or parseInt throws
     * NumberFormatException.
     */
    private String getStorageSpaceText() {
        for (GsGetSettingBean.CurrentValuesBean item : DashCamApplication.currentValues) {
            if (Integer.parseInt(item.getCmd()) ==1028) {
                String available = item.getAvailable();
                String total = item.getTotalSpace();
                if (available!= null && total!= null) {
                    BigDecimal availableSpace = new BigDecimal(available);
                    BigDecimal totalSpace = new BigDecimal(total);
                    BigDecimal oneM = new BigDecimal("1024");
                    // Both figures arrive as strings and must be decimal numbers for BigDecimal;
                    // scale 2 with half-up rounding turns 1000 into 0.98, since 1000/1024 is
                    // 0.9765625.
                    availableSpace = availableSpace.divide(oneM,2,BigDecimal.ROUND_HALF_UP);
                    totalSpace = totalSpace.divide(oneM,2,BigDecimal.ROUND_HALF_UP);
                    return availableSpace.toString() + "G/" + totalSpace.toString() + "G";
                }
                // Only the first entry with cmd 1028 is read; any later one is never reached.
                break;
            }

        }
        return "0G/0G";

    }

    /**
     * isPressed is true only while the user is touching the switch. The setChecked during binding
     * can fire a listener that a recycled holder still carries from its old position, and this
     * check keeps that call from being reported as a change. setSwitchListener must be called
     * before any user toggle arrives here.
     */
    private void onSwitchChanged(int position, CompoundButton compoundButton, boolean isChecked) {
        if (!compoundButton.isPressed()) {
            return;
        }
        switchListener.onSwitchChanged(settings, position, isChecked);
    }
    /**
     * Receives the full settings list, the toggled row's position and the new checked state; the
     * adapter itself leaves the bean unchanged.
     */
    public interface OnSwitchChangeListener {
        public void onSwitchChanged(List<GsSettingBean> data, int position, boolean isChecked);
    }

    /**
     * RecyclerView binds through the three-argument form below, and that form's super call lands
     * here; all binding work lives in that form, so this one stays empty.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

    }


    /**
     * A text row reports a tap through the item listener, passing the whole list and the position
     * captured when the row was bound; setClickListener must be called first.
     */
    private void onButtonClick(int position, View view) {
        clickListener.onItemClick(settings, position);
    }
    /**
     * Rows rebound with a payload report taps here, with the same listener and arguments as
     * onButtonClick.
     */
    private void onInfoClick(int position, View view) {
        clickListener.onItemClick(settings, position);
    }

    private OnItemClickListener clickListener;
    private OnSwitchChangeListener switchListener;

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSwitchListener(OnSwitchChangeListener clickListener) {
        this.switchListener = clickListener;
    }

    /**
     * One row per bean, headers included.
     */
    @Override
    public int getItemCount() {
        return settings.size();
    }

    /**
     * Replaces the bean at position in the shared list but sends no notification, so the row
     * redraws only after refresh or a notify call. The position must already exist in the list.
     */
    public void setSetting(int position, GsSettingBean setting) {
        settings.set(position, setting);
    }

    public interface OnItemClickListener {
        public void onItemClick(List<GsSettingBean> data, int position);
    }

    /**
     * Chooses the row kind in priority order. A non-null subTopic makes a header (0); otherwise a
     * switch value of "1" makes a switch row (2); otherwise cmd 1028 makes the storage info row
     * (3); anything else is a text row (1). For example, a bean with no subTopic, switch "0" and
     * cmd 1028 gets 3. Every bean that isn't a header needs a non-null switch string, because
     * equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        Integer viewType = settings.get(position).getSubTopic() != null? 0: 1;
        if(viewType == 1) {
            viewType = settings.get(position).getSwitch().equals("1") ? 2 : 1;
        }
        if(viewType == 1) {
            viewType = settings.get(position).getCmd() == 1028 ? 3 : 1;
        }
        return viewType;
    }

    /**
     * Maps a raw value the camera reports to its localized label, with several spellings sharing
     * one label, such as LOW and Low, 3MIN and 3MINS, or 1H and 1HOUR. Null comes back as null,
     * and a value with no case is returned unchanged, so an unknown camera value is shown exactly
     * as sent. Matching is exact and case-sensitive.
     */
    private String translateValue(String value) {
        if(value == null) return value;
        Log.d("haisi","initText " + value);
        switch (value) {
            case "Vietnam":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_vietnam);
                break;
            case "Thai":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_thai);
                break;
            case "Korean":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_korean);
                break;
            case "English":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_en);
                break;
            case "SChinese":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_simplified_chinese);
                break;
            case "TChinese":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_traditional_chinese);
                break;
            case "Japanese":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_japanese);
                break;
            case "Spanish":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_spanish);
                break;
            case "French":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_french);
                break;
            case "German":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_de);
                break;
            case "zh":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_zh);
                break;
            // The short codes share labels with the long names: en gives the same label as
            // English, and de the same as German.
            case "en":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_en);
                break;
            case "de":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_de);
                break;
            case "sk":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_sk);
                break;
            case "pl":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_pl);
                break;
            case "hu":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_hu);
                break;
            case "cz":
                value = DashCamApplication.getInstance().getString(R.string.settings_language_cz);
                break;
            case "LOW":
            case "Low":
                value = DashCamApplication.getInstance().getString(R.string.settings_sensitivity_low);
                break;
            case "MID":
            case "Middle":
            case "MIDDLE":
                value = DashCamApplication.getInstance().getString(R.string.settings_sensitivity_middle);
                break;
            case "HIGH":
            case "High":
                value = DashCamApplication.getInstance().getString(R.string.settings_sensitivity_high);
                break;
            case "ON":
                value = DashCamApplication.getInstance().getString(R.string.settings_button_switch_on);
                break;
            case "OFF":
            case "Off":
                value = DashCamApplication.getInstance().getString(R.string.settings_button_switch_off);
                break;
            case "MUTE":
                value = DashCamApplication.getInstance().getString(R.string.settings_button_mute);
                break;
            case "KM/H":
                value = DashCamApplication.getInstance().getString(R.string.settings_speed_unit_km);
                break;
            case "MPH":
                value = DashCamApplication.getInstance().getString(R.string.settings_speed_unit_mph);
                break;
            case "50HZ":
                value = DashCamApplication.getInstance().getString(R.string.settings_light_wave_50);
                break;
            case "60HZ":
                value = DashCamApplication.getInstance().getString(R.string.settings_light_wave_60);
                break;
            case "AUTO":
                value = DashCamApplication.getInstance().getString(R.string.settings_light_wave_auto);
                break;
            case "DAY":
                value = DashCamApplication.getInstance().getString(R.string.settings_gsensor_storge_method_day);
                break;
            case "NIGHT":
                value = DashCamApplication.getInstance().getString(R.string.settings_gsensor_storge_method_night);
                break;
            case "MTDCT":
                value = DashCamApplication.getInstance().getString(R.string.settings_gsensor_storge_method_movement);
                break;
            case "ScreenOffAfter1MIN":
                value = DashCamApplication.getInstance().getString(R.string.settings_screen_saver_off_after_1_min);
                break;
            case "ScreenSaverOnAfter1MIN":
                value = DashCamApplication.getInstance().getString(R.string.settings_screen_saver_on_after_1_min);
                break;
            case "ScreenOffAfter1Min":
            case "Screen Off After 1-Min":
                value = DashCamApplication.getInstance().getString(R.string.settings_screen_saver_screen_off_after_1_min);
                break;
            case "ClockScreenSaverOnAfter1Min":
                value = DashCamApplication.getInstance().getString(R.string.settings_screen_saver_clock_screen_saver_on_after_1_min);
                break;
            case "ScreenAlwaysOn":
                value = DashCamApplication.getInstance().getString(R.string.settings_screen_saver_screen_always_on);
                break;
            case "ScreenSaverOff":
            case "Screen Saver Off":
                value = DashCamApplication.getInstance().getString(R.string.settings_screen_saver_screen_saver_off);
                break;
            case "GSENSOR":
                value= DashCamApplication.getInstance().getString(R.string.settings_gsensor_method);
                break;
            case "TIMELAPSE":
                value  = DashCamApplication.getInstance().getString(R.string.settings_record_mode_time_lapse_video);
                break;
            case "LEVEL0":
                value = DashCamApplication.getInstance().getString(R.string.settings_gsensor_level_level0);
                break;
            case "LEVEL1":
                value = DashCamApplication.getInstance().getString(R.string.settings_gsensor_level_level1);
                break;
            case "LEVEL2":
                value = DashCamApplication.getInstance().getString(R.string.settings_gsensor_level_level2);
                break;
            case "10DAYS":
                value = DashCamApplication.getInstance().getString(R.string.settings_auto_delete_10_days);
                break;
            case "15DAYS":
                value = DashCamApplication.getInstance().getString(R.string.settings_auto_delete_15_days);
                break;
            case "30DAYS":
                value = DashCamApplication.getInstance().getString(R.string.settings_auto_delete_30_days);
                break;
            case "60DAYS":
                value = DashCamApplication.getInstance().getString(R.string.settings_auto_delete_60_days);
                break;
            case "1S":
                value = DashCamApplication.getInstance().getString(R.string.settings_shutter_value_1s);
                break;
            case "1/2S":
                value = DashCamApplication.getInstance().getString(R.string.settings_shutter_value_1_2s);
                break;
            case "1/5S":
                value = DashCamApplication.getInstance().getString(R.string.settings_shutter_value_1_5s);
                break;
            case "3MIN":
            case "3MINS":
                value = DashCamApplication.getInstance().getString(R.string.settings_video_length_3_minutes);
                break;
            case "5MIN":
            case "5MINS":
                value = DashCamApplication.getInstance().getString(R.string.settings_video_length_5_minutes);
                break;
            case "10MIN":
            case "10MINS":
                value = DashCamApplication.getInstance().getString(R.string.settings_video_length_10_minutes);
                break;
            // LAPSE_1 maps to the one-minute time-lapse interval label, while 1MIN maps to the
            // one-minute video length label.
            case "LAPSE_1":
                value = DashCamApplication.getInstance().getString(R.string.settings_time_lapse_interval_1min);
                break;
            case "1MIN":
                value = DashCamApplication.getInstance().getString(R.string.settings_video_length_1_minute);
                break;
            // The hour values always use the screen-saver turn-off labels, whichever setting sends
            // them.
            case "2H":
            case "2HOUR":
                value = DashCamApplication.getInstance().getString(R.string.settings_screen_saver_turn_off_seconds_2_hour);
                break;
            case "2MIN":
                value = DashCamApplication.getInstance().getString(R.string.settings_video_length_2_minutes);
                break;
            case "1HOUR":
            case "1H":
                value = DashCamApplication.getInstance().getString(R.string.settings_screen_saver_turn_off_seconds_1_hour);
                break;
            case "3H":
            case "3HOUR":
                value = DashCamApplication.getInstance().getString(R.string.settings_screen_saver_turn_off_seconds_3_hour);
                break;
            case "4H":
            case "4HOUR":
                value = DashCamApplication.getInstance().getString(R.string.settings_screen_saver_turn_off_seconds_4_hour);
                break;
            case "5FPS":
            case "5FPS/S":
                value = DashCamApplication.getInstance().getString(R.string.settings_fps_value_5fps_s);
                break;
            case "10FPS":
            case "10FPS/S":
                value = DashCamApplication.getInstance().getString(R.string.settings_fps_value_10fps_s);
                break;
            case "1FPS":
            case "1FPS/S":
                value = DashCamApplication.getInstance().getString(R.string.settings_fps_value_1fps_s);
                break;
            case "NORMAL":
                value = DashCamApplication.getInstance().getString(R.string.settings_record_mode_normal_video);
                break;
        }
        return value;
    }
    /**
     * An empty payload list means a full bind, which is done according to the holder's class. A
     * non-empty list, which comes from notifyItemChanged with a payload, refreshes only the name,
     * the value and the tap target.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            if (holder instanceof HeaderViewHolder) {
                holder.titleText.setText(settings.get(position).getSubTopic());
            } else if (holder instanceof TextItemViewHolder) {
                holder.nameText.setText(settings.get(position).getName());
                // A cmd 1040 row shows its trimmed, translated title, or nothing when the title is
                // null or empty; unlike other text rows, it still shows 0 and READY.
                if (settings.get(position).getCmd() == 1040) {
                    if (TextUtils.isEmpty(settings.get(position).getItem_title())) {
                        holder.valueText.setText("");
                    } else {
                        holder.valueText.setText(translateValue(settings.get(position).getItem_title().trim()));
                    }
                } else {
                    // Other text rows hide 0 and READY. A null title goes untrimmed to
                    // translateValue, which returns null, and setText(null) leaves the text empty.
                    if ("0".equals(settings.get(position).getItem_title()) || "READY".equals(settings.get(position).getItem_title())) {
                        holder.valueText.setText("");
                    } else {
                        if (settings.get(position).getItem_title() != null) {
                            holder.valueText.setText(translateValue(settings.get(position).getItem_title().trim()));
                        } else {
                            holder.valueText.setText(translateValue(settings.get(position).getItem_title()));
                        }
                    }
                }
                // The lambda keeps the position from this bind; the listener receives a new
                // position only after the row is bound again.
                holder.actionLayout.setOnClickListener((view) -> onButtonClick(position, view));
            } else if (holder instanceof InfoItemViewHolder) {
                holder.nameText.setText(settings.get(position).getName());
                // The storage row ignores its bean's value and shows the figures taken from the
                // current values.
                holder.valueText.setText(getStorageSpaceText());
            } else if (holder instanceof SwitchItemViewHolder) {
                holder.nameText.setText(settings.get(position).getName());
                // The switch shows on when the title is 1 or ON; any other value, null included,
                // shows it off.
                holder.switchView.setChecked("1".equals(settings.get(position).getItem_title())||"ON".equals(settings.get(position).getItem_title()));
                // The listener is attached after setChecked, so this bind's own setChecked reaches
                // only the previous listener, if there is one, and onSwitchChanged ignores that
                // call because the switch is not pressed.
                holder.switchView.setOnCheckedChangeListener((compoundButton, b) -> onSwitchChanged(position, compoundButton, b));
            }
        } else {
            // Only the text and info holders fill nameText, valueText and actionLayout, so this
            // branch depends on the row being one of those. Here values are translated without
            // trimming and without hiding 0 or READY.
            holder.nameText.setText(settings.get(position).getName());
            holder.valueText.setText(translateValue(settings.get(position).getItem_title()));
            holder.actionLayout.setOnClickListener((view) -> onInfoClick(position, view));
        }
    }

    /**
     * Inflates the layout for each kind that getItemViewType returns; a type outside 0 to 3 leaves
     * holder null.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout = null;
        switch (viewType) {
            case 0:
                layout = inflater.inflate(R.layout.item_setting_header, parent, false);
                holder = new HeaderViewHolder(layout);
                break;
            case 1:
                layout = inflater.inflate(R.layout.item_setting, parent, false);
                holder = new TextItemViewHolder(layout);
                break;
            case 2:
                layout = inflater.inflate(R.layout.item_setting_switch, parent, false);
                holder = new SwitchItemViewHolder(layout);
                break;
            case 3:
                layout = inflater.inflate(R.layout.item_setting_info, parent, false);
                holder = new InfoItemViewHolder(layout);
                break;
        }
        return holder;
    }

    /**
     * One holder type shared by all rows, so binding can reach every view without a cast. Each
     * subclass fills only the views its layout has and leaves the rest null.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView valueText;
        public RelativeLayout actionLayout;
        public SwitchCompat switchView;
        public TextView titleText;

        BaseViewHolder(View view) {
            super(view);
        }
    }

    public class TextItemViewHolder extends BaseViewHolder {
        TextItemViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name_text);
            valueText = (TextView) view.findViewById(R.id.value_text);
            actionLayout = (RelativeLayout) view.findViewById(R.id.action_layout);
        }
    }

    public class InfoItemViewHolder extends BaseViewHolder {
        InfoItemViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name_text);
            valueText = (TextView) view.findViewById(R.id.value_text);
            actionLayout = (RelativeLayout) view.findViewById(R.id.action_layout);
        }
    }

    /**
     * Switch rows have no value text; the switch itself shows the setting's state.
     */
    public class SwitchItemViewHolder extends BaseViewHolder {
        SwitchItemViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name_text);
            actionLayout = (RelativeLayout) view.findViewById(R.id.action_layout);
            switchView = (SwitchCompat) view.findViewById(R.id.switch_view);
        }
    }

    /**
     * The header text colour is fixed here, once per holder, rather than on every bind.
     */
    public class HeaderViewHolder extends BaseViewHolder {
        HeaderViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_header);
            titleText.setTextColor(Color.parseColor("#01C1D6"));
        }
    }

    /** Redraws every row, after the settings or current values changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so changes the caller makes to it appear on the next bind.
     */
    public List<GsSettingBean> getSettings() {
        return settings;
    }
}
