/*
 * Builds a ListView of string options inside an xpopup BasePopupView, colours one index, and on a
 * tap dismisses the popup before calling the caller's listener with the position and
 * items[position]. OptionDialogBuilder writes straight into the fields of its single dialog, so
 * size, cancelable and popup listener must be set before show, which applies them to the dialog
 * window after it appears. setItems adds the list view at once. The popup listener hears of show
 * and dismiss through the onShow and onDismiss hooks.
 */
package picker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.jalnenor.ui.xpopup.core.BasePopupView;
import listeners.OptionSelectListener;
import listeners.PopupListener;

/**
 * A popup list of options (resolutions, picture-in-picture layouts) with the current one drawn in
 * a highlight colour. Picking an entry closes the popup and reports the entry. Built with
 * OptionDialogBuilder; width and height are in pixels (0 keeps the default size).
 */
public class OptionDialog extends BasePopupView {
    private int width;
    private int height;
    /**
     * True by default, so the back key can close the popup unless setCancelable(false) was called.
     */
    private boolean cancelable = true;
    private PopupListener popupListener;

    private OptionDialog(Context context) {
        super(context);
    }

    /**
     * A selected value outside 0 to items.length - 1, such as -1, highlights no row.
     */
    private void setItems(String[] items, int selected, int colorRes, OptionSelectListener listener) {
        ListView list = new ListView(getContext());
        int color = ContextCompat.getColor(getContext(), colorRes);
        list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // Rows are recycled, so each view stores its original text colours once in its
                // tag; unselected positions get those back, otherwise a reused highlighted row
                // would keep the highlight colour.
                if (view.getTag() == null) {
                    view.setTag(view.getTextColors());
                }
                if (position == selected) {
                    view.setTextColor(color);
                } else {
                    view.setTextColor((ColorStateList) view.getTag());
                }
                return view;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The popup closes first; the listener is then told the picked position and its text.
            dismiss();
            listener.onSelect(position, items[position]);
        });
        addView(list);
    }

    @Override
    public BasePopupView show() {
        super.show();
        // Cancelable and size are set on the dialog after super.show has shown it.
        getDialog().setCancelable(cancelable);
        // Only positive values are applied; width 600 and height 0 give setLayout(600,
        // WRAP_CONTENT), while both 0 leave the window's layout untouched.
        if (width > 0 || height > 0) {
            getDialog().getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    @Override
    protected void onShow() {
        if (popupListener != null) {
            popupListener.onShow();
        }
    }

    @Override
    protected void onDismiss() {
        if (popupListener != null) {
            popupListener.onDismiss();
        }
    }

    public static class OptionDialogBuilder {
        /**
         * One dialog per builder: calling setters after show changes the dialog that is already on
         * screen.
         */
        private final OptionDialog dialog;

        public OptionDialogBuilder(Context context) {
            dialog = new OptionDialog(context);
        }

        public OptionDialogBuilder setWidth(int width) {
            dialog.width = width;
            return this;
        }

        public OptionDialogBuilder setHeight(int height) {
            dialog.height = height;
            return this;
        }

        public OptionDialogBuilder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public OptionDialogBuilder setDismissListener(PopupListener listener) {
            dialog.popupListener = listener;
            return this;
        }

        /** items to list, the position drawn in colorRes, and who is told of the pick. */
        public OptionDialogBuilder setItems(String[] items, int selected, int colorRes, OptionSelectListener listener) {
            dialog.setItems(items, selected, colorRes, listener);
            return this;
        }

        public BasePopupView show() {
            return dialog.show();
        }
    }
}
