// Stand-in for SupDialogUtils' SYSDiaLogUtils (no registry serves SupDialogUtils): one progress
// dialog at a time, shown and dismissed by the screens while a camera command runs.
package com.fingerth.supdialogutils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows and dismisses the app's progress dialog.
 */
public class SYSDiaLogUtils {

    /** DefaultTpye is the platform progress dialog; IosType a dark rounded box with a spinner. */
    public enum SYSDiaLogType {
        DefaultTpye, IosType
    }

    private static Dialog progressDialog;

    /** Shows a progress dialog with the message, replacing one already shown. */
    public static void showProgressDialog(Context context, SYSDiaLogType type, String message) {
        dismissProgress();
        if (type == SYSDiaLogType.DefaultTpye) {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage(message);
            progressDialog = dialog;
        } else {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(48, 36, 48, 36);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(24);
            box.setBackground(background);
            box.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setText(message);
            box.addView(text);
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(box);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog = dialog;
        }
        progressDialog.show();
    }

    /** Dismisses the progress dialog, if one is shown. */
    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
