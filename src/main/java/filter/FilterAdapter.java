/*
 * Shows one item per filter type, in array order, with views built in code rather than from a
 * layout. Binding sets each item's icon and name from the resources looked up for its type and a
 * click handler that reports that type to the listener.
 */
package filter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.resources.MagicFilterResources;
import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;

/** The image editor's row of filters: each an icon over its name; a tap picks that filter. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    public interface OnFilterChangeListener {
        void onFilterChanged(MagicFilterType type);
    }

    private final Context context;
    private final MagicFilterType[] filterTypes;
    /**
     * Read at click time, so a listener set after binding still hears taps; while null, taps are
     * ignored.
     */
    private OnFilterChangeListener listener;

    public FilterAdapter(Context context, MagicFilterType[] filterTypes) {
        this.context = context;
        this.filterTypes = filterTypes;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filterTypes.length;
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every item looks the same, so viewType is ignored.
        return new FilterHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        MagicFilterType type = filterTypes[position];
        holder.icon.setImageResource(MagicFilterResources.getIconResId(type));
        holder.name.setText(MagicFilterResources.getNameResId(type));
        // Replaced on each bind, so a recycled holder reports the type it now shows, not an
        // earlier one.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFilterChanged(type);
            }
        });
    }

    /**
     * A vertical LinearLayout with 8 px padding on every side, holding a 120 by 120 px icon above
     * the name.
     */
    static class FilterHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        FilterHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout item = (LinearLayout) itemView;
            item.setOrientation(LinearLayout.VERTICAL);
            item.setPadding(8, 8, 8, 8);
            icon = new ImageView(context);
            // Width and height passed here are pixels, not dp.
            item.addView(icon, 120, 120);
            name = new TextView(context);
            item.addView(name);
        }
    }
}
