/*
 * Lists the options of one MstarMenu as selectable rows and lets the user pick one of them.
 * onBindViewHolder shows each item id through translate and, except for the SpeechCmd menu, an
 * icon whose selected state follows the item's flag. A tap goes to selectItem, which moves the
 * flag to the tapped item, refreshes every row and then reports the position. The item list is
 * read from the menu once in the constructor and the selection flags live on its MstarMenuItem
 * objects, so the host can read the choice from those items or from the reported position.
 */
package app.ui.menu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenu;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarMenuItem;

import java.util.List;

public class SubMenuAdapter extends RecyclerView.Adapter<SubMenuAdapter.ItemViewHolder> {

    /**
     * Taken from menu.getItemList() once; may be null, which getItemCount treats as empty, and
     * rows are not re-read from menu later.
     */
    private List<MstarMenuItem> items;
    /**
     * Optional; when null a tap still updates the flags and rows but reports nothing.
     */
    private OnItemSelectListener itemSelectListener;
    private Activity activity;
    /**
     * Kept for its id, which decides whether icons are shown.
     */
    private MstarMenu menu;

    public SubMenuAdapter(Activity activity, MstarMenu menu) {
        this.items = menu.getItemList();
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, since the adapter has a single view type.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final MstarMenuItem item = items.get(position);

        // INVISIBLE hides the SpeechCmd icons but keeps their layout space; tapping still changes
        // the selection.
        if ("SpeechCmd".equals(menu.getId())) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            // Must be set on every bind because a recycled holder keeps the selected state of the
            // row it showed before.
            holder.icon.setSelected(item.isSelected());
        }

        // Rows show the item id, not any item text.
        holder.label.setText(translate(item.getId()));

        // Captures the item and the position it had at this bind for the tap handler.
        holder.container.setOnClickListener(v -> selectItem(item, position, v));
    }

    /**
     * A tap on the already selected item returns early with no refresh and no callback. Otherwise
     * all flags are cleared, the tapped item is flagged, all rows are rebound and only then is the
     * listener told, so it sees the new flags. With A selected and B tapped, A becomes false, B
     * true, and onItemSelected(1) follows.
     */
    private void selectItem(MstarMenuItem item, int position, View v) {
        if (item.isSelected()) {//已是选中状态
            return;
        }

        // Clearing every item, not just the last selected one, also leaves a single flag when the
        // list started with several set.
        for (MstarMenuItem _menuItem : items) {
            _menuItem.setSelected(false);
        }

        item.setSelected(true);
        // A full refresh is needed because both the old and the new selected rows change their
        // icons.
        notifyDataSetChanged();

        if (itemSelectListener != null) {
            itemSelectListener.onItemSelected(position);
        }

    }

    @Override
    public int getItemCount() {
        // Guards the null list from the constructor; with zero items onBindViewHolder is never
        // called.
        if (items == null)
            return 0;

        return items.size();
    }

    /**
     * Replaces any earlier listener; it is read on the next tap.
     */
    public void setItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Private fields are still reachable from onBindViewHolder, since members of a nested class
     * are accessible throughout the enclosing class.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;
        private RelativeLayout container;

        ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            label = itemView.findViewById(R.id.label);
            container = itemView.findViewById(R.id.item_container);
        }
    }

    /**
     * position is the index of the newly selected item; not called when the tapped item was
     * already selected.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    /**
     * Exact, case-sensitive mapping like MainMenuAdapter.translate, with extra entries such as
     * "EmergRecord", "MicOn" and "ApOn". Null becomes "", and the listed language names other than
     * English are shown as the device reports them.
     */
    private String translate(String srcStr) {
        if (srcStr == null) return "";
        // Holds the untouched input; returned when a language case sets srcStr to null, so those
        // names also skip the clean-up in the default branch.
        String deviceValue = srcStr;
        switch (srcStr) {
            case "EmergRecord":
                srcStr = activity.getResources().getString(R.string.EmergRecord);
                break;
            case "NormalRecord":
                srcStr = activity.getResources().getString(R.string.NormalRecord);
                break;
            case "VideoLock":
                srcStr = activity.getResources().getString(R.string.VideoLock);
                break;
            case "ON":
                srcStr = activity.getResources().getString(R.string.ON);
                break;
            case "OFF":
            case "GsensorOff":
            // FatigueDrivingReminderOff shares the OFF case here, giving the same text as its
            // separate case in MainMenuAdapter.
            case "FatigueDrivingReminderOff":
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
            // Three capitalizations are listed because matching is exact; "aLways" would reach the
            // default branch and be shown after clean-up only.
            case "always":
                srcStr = activity.getResources().getString(R.string.always);
                break;
            case "Always":
                srcStr = activity.getResources().getString(R.string.always);
                break;
            case "ALWAYS":
                srcStr = activity.getResources().getString(R.string.always);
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
            case "Capture":
                srcStr = activity.getResources().getString(R.string.Capture);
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
            case "MicOn":
                srcStr = activity.getResources().getString(R.string.MicOn);
                break;
            case "MicOff":
                srcStr = activity.getResources().getString(R.string.MicOff);
                break;
            case "ApOn":
                srcStr = activity.getResources().getString(R.string.ApOn);
                break;
            case "ApOff":
                srcStr = activity.getResources().getString(R.string.ApOff);
                break;

            // As in MainMenuAdapter, EVN and EVP spellings with and without a leading zero share a
            // case.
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

            // 2H and 2 h are matched further down together with 2HOUR; the order of cases does not
            // change which one a string hits.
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

            case "SAFETY_MODE":
                srcStr = activity.getResources().getString(R.string.safety_mode) ;
                break;
            case "PHOTO_MODE":
                srcStr = activity.getResources().getString(R.string.photo_mode) ;
                break;
            // 2HOUR has a case only in this adapter's mapping.
            case "2HOUR":
            case "2H":
            case "2 h":
                srcStr = activity.getResources().getString(R.string.hour_2) ;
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
                srcStr = activity.getResources().getString(R.string.Plus0);
                break;
            case "PLUS2":
                srcStr = activity.getResources().getString(R.string.Plus2);
                break;
            case "PLUS4":
                srcStr = activity.getResources().getString(R.string.Plus4);
                break;
            case "LESS2":
                srcStr = activity.getResources().getString(R.string.Less2);
                break;
            case "LESS4":
                srcStr = activity.getResources().getString(R.string.Less4);
                break;
            default:
                // Any code without a case gets the resolution clean-up that MainMenuAdapter
                // applies only to its videores row, so item ids from every menu pass through it;
                // an empty string skips it and is returned as "".
                if (!TextUtils.isEmpty(srcStr)) {
                    // Collapsing "@@" first turns "Super@@Full@@HD" into "Super@Full@HD" and then
                    // "Super Full HD"; replacing "@" alone would leave two spaces per pair.
                    // Carriage returns are dropped, so "720P\r" becomes "720P".
                    srcStr = srcStr.replace("@@", "@").replace("@", " ").replace("\r", "");
                    if(srcStr.equals("Full HD")) {
                        // Only these two exact results get a suffix; any other cleaned text, such
                        // as "Full HD 60", is returned as it stands.
                        srcStr = "Full HD(1080P)";
                    } else if(srcStr.equals("Super Full HD")) {
                        srcStr = "Super Full HD(1296P)";
                    }
                }


        }

        // Every path other than a language case returns the resource text or the cleaned string.
        return srcStr != null ? srcStr : deviceValue;
    }
}
