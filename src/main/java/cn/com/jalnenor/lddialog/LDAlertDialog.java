/*
 * Builds the alert's layout in code from the Builder's fields: a vertical column with an optional
 * title, the message, and a row of buttons, all padded by 16 dp. Each button's listener receives
 * this dialog cast to LDDialogView, the type that the Builder's show() creates.
 */
package cn.com.jalnenor.lddialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert built by LDDialog.Builder: optional title, message and up to two buttons (negative left,
 * positive right). A button hands the dialog to its listener, which decides whether to dismiss.
 */
public class LDAlertDialog extends LDBaseDialog {

    LDAlertDialog(Context context, LDDialog.Builder builder) {
        super(context);
        // LDBaseDialog.onStart reads this value and sizes the window from it when it is above 0.
        widthRatio = builder.widthRatio;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, so at density 3 this is 48 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(18);
            root.addView(title);
        }
        TextView message = new TextView(context);
        message.setText(builder.message);
        message.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // A button whose text is null is left out. Each button that is added takes an equal share
        // of the row's width, through weight 1.
        addButton(buttons, builder.negativeText, builder.negativeListener);
        addButton(buttons, builder.positiveText, builder.positiveListener);
        root.addView(buttons);
        setContentView(root);
    }

    private void addButton(LinearLayout parent, String text, LDDialog.OnClickListener listener) {
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener((View v) -> {
            if (listener != null) {
                // This cast holds only when the dialog is an LDDialogView, which is what
                // Builder.show() creates.
                listener.onClick((LDDialogView) this);
            }
        });
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }
}
