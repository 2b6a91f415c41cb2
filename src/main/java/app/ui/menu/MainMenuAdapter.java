/*
 * Binds a list of MstarMenu entries to RecyclerView rows of five kinds and forwards taps to
 * listeners set by the host. getItemViewType picks a kind per row, from the menu's own view type
 * or else from its id and item list. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the title through DashCamStrings and the value through translate, which
 * turns device value codes into string resources of the Activity passed in. The adapter keeps a
 * reference to the list it is given and reads it on every bind, so the host must call a
 * RecyclerView notify method after changing it.
 */
package app.ui.menu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.labels.DashCamStrings;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;

import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.BaseViewHolder> {

    /**
     * Rows in display order; getItemViewType and onBindViewHolder read get(position) and
     * getItemCount reads size, so it must not be null.
     */
    private List<MstarMenu> menus;
    /**
     * Optional; the switch click handler checks it for null at click time, so a missing listener
     * just means the tap is not reported.
     */
    private OnSwitchChangeListener switchChangeListener;
    /**
     * Receives taps on value-text rows and clickable-text rows alike, both as
     * onItemClick(position).
     */
    private OnItemClickListener itemClickListener;
    /**
     * translate calls its getResources whenever a code matches a case, so it must be a live
     * Activity while rows are bound.
     */
    private Activity activity;

    /**
     * Stores both references without copying or checking them, so a null list fails only when the
     * RecyclerView first asks for getItemCount.
     */
    public MainMenuAdapter(Activity activity, List<MstarMenu> menus) {
        this.menus = menus;
        this.activity = activity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case pairs a getItemViewType value with a layout and holder; the layout must
        // contain the ids that holder looks up, or its getters return null.
        switch (viewType) {
            case 0:
                return new SwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_switch, parent, false));

            case 1:
                return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_text, parent, false));

            case 2:
                return new ItemTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item_selected, parent, false));

            case 3:
                return new ClickableTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_text_clickable_icon, parent, false));

            case 4:
                return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_title, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // The position captured here is the one later handed to listeners, so a row reports the
        // index it had when it was last bound.
        MstarMenu menu = menus.get(position);

        String title = DashCamStrings.getInstance().lookup(menu.getId(), menu.getTitle());

        // Title rows for addWatermarking skip the shared title; their heading comes from titleText
        // further down, filled from translate of the id.
        if (!"addWatermarking".equals(menu.getId()) || !(holder instanceof TitleViewHolder))
            holder.getTitle().setText(title);

        if (holder instanceof SwitchViewHolder) {
            final SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
            // Checked only when the current item id is "ON". Like the test that chose the switch
            // type, this match ignores case.
            boolean on = "ON".equalsIgnoreCase(menu.getItemId());
            switchViewHolder.getSwitch().setChecked(on);
            // A click listener rather than a checked-change listener, so the setChecked call above
            // reports nothing during binding; when onClick runs the switch has already toggled, so
            // isChecked gives the new state, and the view is passed so the listener can read or
            // set it.
            switchViewHolder.getSwitch().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchChangeListener != null) {
                        switchChangeListener.onSwitchChanged(position, switchViewHolder.getSwitch().isChecked(), switchViewHolder.getSwitch());
                    }
                }
            });
        } else if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            // Requires a non-null id, since toLowerCase is called on it; the license plate row
            // shows the item text rather than the item id, and the match ignores case.
            if ("licenseplate".equals(menu.getId().toLowerCase())) {
                String itemText = menu.getItemText();
                textViewHolder.getTextView().setText(translate(itemText));
            } else if(menu.getId().toLowerCase().equals("videores")) {
                // Cleans the raw resolution id: "@@" is collapsed before single "@" become spaces,
                // so "Full@@HD\r" becomes "Full@HD\r", then "Full HD\r", then "Full HD", which is
                // widened to "Full HD(1080P)". An empty id skips this and translate returns it as
                // "".
                String itemId = menu.getItemId();
                if (!TextUtils.isEmpty(itemId)) {
                    itemId = itemId.replace("@@", "@").replace("@", " ").replace("\r", "");
                    if(itemId.equals("Full HD")) {
                        itemId = "Full HD(1080P)";
                    } else if(itemId.equals("Super Full HD")) {
                        itemId = "Super Full HD(1296P)";
                    }
                }
                // translate has no case for the widened names, so they are shown as built above.
                textViewHolder.getTextView().setText(translate(itemId));
            } else
                textViewHolder.getTextView().setText(translate(menu.getItemId()));

            // Tapping anywhere in the row container reports the position bound above.
            textViewHolder.getContainer().setOnClickListener(v -> notifyItemClick(position, v));
        } else if (holder instanceof ItemTextViewHolder) {
            ItemTextViewHolder itemTextViewHolder = (ItemTextViewHolder) holder;
            // Item-text rows show translated item text and get no click listener here.
            itemTextViewHolder.getTextView().setText(translate(menu.getItemText()));

        } else if (holder instanceof ClickableTextViewHolder) {
            ClickableTextViewHolder clickableTextViewHolder = (ClickableTextViewHolder) holder;
            String title2 = menu.getItemText();
            clickableTextViewHolder.getTextView().setText(translate(title2));
            // Unlike the value row, this goes through notifyButtonClick, which ends in the same
            // onItemClick call.
            clickableTextViewHolder.getContainer().setOnClickListener(v -> notifyButtonClick(position, v));

        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            String rs = menu.getId();
            // For addWatermarking this gives R.string.addWatermarking; any other id without a case
            // is shown exactly as the device sent it.
            titleViewHolder.titleText.setText(translate(rs));
        }
    }

    /**
     * Calls onItemClick with the position just like notifyItemClick; the View argument is not
     * passed on.
     */
    private void notifyButtonClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A view type set on the menu takes precedence; only when it is null are the id and item
        // list examined.
        MstarMenu menu = menus.get(position);
        if (menu.getViewType() != null) {
            return menu.getViewType();
        }
        return resolveViewType(menu);
    }

    // View types: 0 switch, 1 text, 2 item text, 3 clickable text, 4 title
    private int resolveViewType(MstarMenu menu) {
        List<MstarMenuItem> list = menu.getItemList();
        if (list == null || list.size() == 0) {//没有ItemList的Menu
            if ("addSDinfo".equals(menu.getId())) {
                return 2;
            }

            return 3;
        } else {
            if ("addWatermarking".equals(menu.getId())){
                return 4;
            }

            if (list.size() == 2) {//有两个ItemList的Menu
                boolean onOrOff = false;
                for (MstarMenuItem menuItem : list) {
                    // Only item ids are checked, and finding ON is enough even if the other item
                    // is not OFF, so ON with AUTO also gives a switch row.
                    if ("ON".equalsIgnoreCase(menuItem.getId())) {
                        onOrOff = true;
                        break;
                    }
                }

                if (onOrOff) {//显示着ON或OFF的Menu
                    return 0;
                }
            }
        }

        return 1;
    }

    /**
     * Replaces any earlier listener and passing null disables switch callbacks; bound rows read
     * the field at click time, so no rebind is needed.
     */
    public void setSwitchChangeListener(OnSwitchChangeListener listener) {
        this.switchChangeListener = listener;
    }

    /**
     * Shared by value-text and clickable-text rows; it also takes effect on existing rows without
     * a rebind.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does nothing until a listener is set; the tap is not queued for a later listener.
     */
    private void notifyItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list on each call, so it reflects adds and removes once the RecyclerView has
        // been notified.
        return menus.size();
    }

    /**
     * Looks up the shared container and title views in whatever layout it wraps; findViewById
     * returns null where a layout lacks an id, so callers use these getters only on layouts known
     * to have them.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RelativeLayout container;

        public BaseViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            title = itemView.findViewById(R.id.title);
        }

        public TextView getTitle() {
            return title;
        }

        public RelativeLayout getContainer() {
            return container;
        }
    }

    /**
     * onBindViewHolder sets the checked state and click listener on every bind, replacing the
     * previous listener so a recycled holder reports its new position.
     */
    public static class SwitchViewHolder extends BaseViewHolder {
        private SwitchCompat switchCompat;

        public SwitchViewHolder(View itemView) {
            super(itemView);
            switchCompat = itemView.findViewById(R.id.aSwitch);
        }

        public SwitchCompat getSwitch() {
            return switchCompat;
        }
    }

    /**
     * Value row: title plus a textView for the current value, with the whole container clickable.
     */
    public static class TextViewHolder extends BaseViewHolder {
        private TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }

        public TextView getTextView() {
            return textView;
        }
    }

    /**
     * Same lookup as TextViewHolder in a different layout; being a separate class makes the
     * instanceof checks in onBindViewHolder take a different branch.
     */
    public static class ItemTextViewHolder extends BaseViewHolder {
        private TextView textView;

        public ItemTextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }

        public TextView getTextView() {
            return textView;
        }
    }

    /**
     * Third holder over R.id.textView, used for rows with no item list; its container taps go
     * through notifyButtonClick.
     */
    public static class ClickableTextViewHolder extends BaseViewHolder {
        private TextView textView;

        public ClickableTextViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
        }

        public TextView getTextView() {
            return textView;
        }
    }

    /**
     * Section heading read from tv_title; as a non-static inner class each instance also holds a
     * reference to its adapter, and titleText is read directly rather than through a getter.
     */
    public class TitleViewHolder extends BaseViewHolder {
        public TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * position is the bound adapter position and isChecked the state after the tap.
     */
    public interface OnSwitchChangeListener {
        void onSwitchChanged(int position, boolean isChecked, SwitchCompat switchView);
    }

    /**
     * Called for both value-text and clickable-text rows, so a handler tells them apart by the
     * menu at that position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Maps a device code with an exact, case-sensitive switch, so "On" matches no case and comes
     * back unchanged. Null returns "", a matched code returns the resource text, and codes with no
     * case pass through. Several codes share a resource, for example "1 min" and "1MIN" both give
     * R.string.min_1.
     */
    private String translate(String srcStr) {
        if (srcStr == null) return "";
        // Kept because srcStr is overwritten below; it is what the last line returns when a case
        // sets srcStr to null.
        String deviceValue = srcStr;
        switch (srcStr) {
            case "ON":
                srcStr = activity.getResources().getString(R.string.ON);
                break;
            case "OFF":
            case "GsensorOff":
                srcStr = activity.getResources().getString(R.string.OFF);
                break;
            case "1 min":
                srcStr = activity.getResources().getString(R.string.min_1);
                break;
            case "2 min":
                srcStr = activity.getResources().getString(R.string.min_2);
                break;
            case "3 min":
                srcStr = activity.getResources().getString(R.string.min_3);
                break;
            case "5 min":
                srcStr = activity.getResources().getString(R.string.min_5);
                break;
            case "Normal":
                srcStr = activity.getResources().getString(R.string.Normal);
                break;
            case "off":
                // Lower-case off needs its own case because the switch is case-sensitive.
                srcStr = activity.getResources().getString(R.string.OFF);
                break;
            case "Voice":
                srcStr = activity.getResources().getString(R.string.Voice);
                break;
            case "Beep":
                srcStr = activity.getResources().getString(R.string.Beep);
                break;
            case "DATE":
                srcStr = activity.getResources().getString(R.string.DATE);
                break;
            case "TIME":
                srcStr = activity.getResources().getString(R.string.TIME);
                break;
            case "DATELOGO":
                srcStr = activity.getResources().getString(R.string.DATELOGO);
                break;
            case "mid":
                srcStr = activity.getResources().getString(R.string.middle);
                break;
            case "Middle":
            case "middle":
                srcStr = activity.getResources().getString(R.string.middle);
                break;
            case "high":
                srcStr = activity.getResources().getString(R.string.high);
                break;
            case "High":
            case "HIGH":
                srcStr = activity.getResources().getString(R.string.high);
                break;
            case "Low":
            case "LOW":
                srcStr = activity.getResources().getString(R.string.low);
                break;
            case "low":
                srcStr = activity.getResources().getString(R.string.low);
                break;
            case "MID":
                srcStr = activity.getResources().getString(R.string.middle);
                break;
            // These language names have no label and are shown as the device reports them.
            case "Slovak":
                srcStr = null;
                break;
            case "German":
                srcStr = null;
                break;
            case "English":
                srcStr = activity.getResources().getString(R.string.English);
                break;
            case "Czech":
                srcStr = null;
                break;
            case "Polish":
                srcStr = null;
                break;
            case "Magyar":
                srcStr = null;
                break;
            case "Every1Hour":
                srcStr = activity.getResources().getString(R.string.Every1Hour);
                break;
            case "Every2Hours":
                srcStr = activity.getResources().getString(R.string.Every2Hours);
                break;
            case "Every3Hours":
                srcStr = activity.getResources().getString(R.string.Every3Hours);
                break;
            case "AlwaysLight":
                srcStr = activity.getResources().getString(R.string.AlwaysLight);
                break;
            case "Collision":
            case "COLL":
                srcStr = activity.getResources().getString(R.string.Collision);
                break;
            case "GsensorLow":
                srcStr = activity.getResources().getString(R.string.GsensorLow);
                break;
            case "GsensorMedium":
                srcStr = activity.getResources().getString(R.string.GsensorMedium);
                break;
            case "GsensorHigh":
                srcStr = activity.getResources().getString(R.string.GsensorHigh);
                break;

            // EVN and EVP codes map to EV_ and EVP_ resources; spellings with and without a
            // leading zero share one case, so "EVN67" and "EVN067" give the same text.
            case "EVN200":
                srcStr = activity.getResources().getString(R.string.EV_2);
                break;

            case "EVN167":
                srcStr = activity.getResources().getString(R.string.EV_167);
                break;

            case "EVN133":
                srcStr = activity.getResources().getString(R.string.EV_133);
                break;

            case "EVN100":
                srcStr = activity.getResources().getString(R.string.EV_1);
                break;

            case "EVN67":
            case "EVN067":
                srcStr = activity.getResources().getString(R.string.EV_67);
                break;

            case "EVN33":
            case "EVN033":
                srcStr = activity.getResources().getString(R.string.EV_33);
                break;

            case "EV0":
                srcStr = activity.getResources().getString(R.string.EV0);
                break;

            case "EVP33":
            case "EVP033":
                srcStr = activity.getResources().getString(R.string.EVP_33);
                break;

            case "EVP67":
            case "EVP067":
                srcStr = activity.getResources().getString(R.string.EVP_67);
                break;

            case "EVP100":
                srcStr = activity.getResources().getString(R.string.EVP_1);
                break;

            case "EVP133":
                srcStr = activity.getResources().getString(R.string.EVP_133);
                break;

            case "EVP167":
                srcStr = activity.getResources().getString(R.string.EVP_167);
                break;

            case "EVP200":
                srcStr = activity.getResources().getString(R.string.EVP_2);
                break;

            case "1 FPS/s":
                srcStr = activity.getResources().getString(R.string.fps_1);
                break;

            case "2 FPS/s":
                srcStr = activity.getResources().getString(R.string.fps_2);
                break;

            case "4 FPS/s":
                srcStr = activity.getResources().getString(R.string.fps_4);
                break;
            // Shown with the general OFF text.
            case "FatigueDrivingReminderOff":
                srcStr = activity.getResources().getString(R.string.OFF);
                break;

            // PARKMODE and TIMELAPSE reuse the Collision and TIME resources instead of having
            // their own.
            case "PARKMODE":
                srcStr = activity.getResources().getString(R.string.Collision);
                break;

            case "TIMELAPSE":
                srcStr = activity.getResources().getString(R.string.TIME);
                break;

            case "1MIN":
                srcStr = activity.getResources().getString(R.string.min_1);
                break;

            case "2MIN":
                srcStr = activity.getResources().getString(R.string.min_2);
                break;

            case "3MIN":
                srcStr = activity.getResources().getString(R.string.min_3);
                break;

            case "5MIN":
                srcStr = activity.getResources().getString(R.string.min_5);
                break;

            // Only LEVEL0, LEVEL2 and LEVEL4 have cases; any other LEVEL code is shown as sent.
            case "LEVEL0":
                srcStr = activity.getResources().getString(R.string.low);
                break;

            case "LEVEL2":
                srcStr = activity.getResources().getString(R.string.middle);
                break;

            case "LEVEL4":
                srcStr = activity.getResources().getString(R.string.high);
                break;

            case "DMY":
                srcStr = activity.getResources().getString(R.string.dmy);
                break;

            case "MDY":
                srcStr = activity.getResources().getString(R.string.mdy);
                break;

            case "YMD":
                srcStr = activity.getResources().getString(R.string.ymd);
                break;

            // Both spellings share one resource, as with the 8, 12 and 24 hour codes below.
            case "2H":
            case "2 h":
                srcStr = activity.getResources().getString(R.string.hour_2);
                break;

            case "8H":
            case "8 h":
                srcStr = activity.getResources().getString(R.string.hour_8);
                break;

            case "12H":
            case "12 h":
                srcStr = activity.getResources().getString(R.string.hour_12);
                break;

            case "24H":
            case "24 h":
                srcStr = activity.getResources().getString(R.string.hour_24);
                break;

            case "1FSEC":
                srcStr = activity.getResources().getString(R.string._1fs);
                break;
            case "ScreenOffAfter1Min":
                srcStr = activity.getResources().getString(R.string.after1min);
                break;
            case "addWatermarking":
                srcStr = activity.getResources().getString(R.string.addWatermarking);
                break;
            case "SAFETY_MODE":
                srcStr = activity.getResources().getString(R.string.safety_mode) ;
                break;
            case "PHOTO_MODE":
                srcStr = activity.getResources().getString(R.string.photo_mode) ;
                break;
            case "LIMIT80":
                srcStr = activity.getResources().getString(R.string.limit_80) ;
                break;
            case "LIMIT100":
                srcStr = activity.getResources().getString(R.string.limit_100) ;
                break;
            case "LIMIT110":
                srcStr = activity.getResources().getString(R.string.limit_110) ;
                break;
            case "LIMIT120":
                srcStr = activity.getResources().getString(R.string.limit_120) ;
                break;
            case "PLUS0":
                srcStr = activity.getResources().getString(R.string.Plus0) ;
                break;
            case "PLUS2":
                srcStr = activity.getResources().getString(R.string.Plus2) ;
                break;
            case "PLUS4":
                srcStr = activity.getResources().getString(R.string.Plus4) ;
                break;
            case "LESS2":
                srcStr = activity.getResources().getString(R.string.Less2) ;
                break;
            case "LESS4":
                srcStr = activity.getResources().getString(R.string.Less4) ;
                break;
            // Unmatched codes leave srcStr unchanged, so they are returned as given.
            default:

        }
        // srcStr is null only after a language case, so this returns either the resource text or
        // the raw code.
        return srcStr != null ? srcStr : deviceValue;
    }
}
