/*
 * Lays out a plain platform Dialog with a spinner and text, not the library's own styled blurred
 * box.
 */
package com.kongzue.dialog.v3;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for Kongzue DialogV3's WaitDialog: a spinner with an optional message that stays
 * until TipDialog.dismiss() or the next tip replaces it.
 */
public class WaitDialog extends TipDialog {

    public static WaitDialog show(AppCompatActivity activity, String message) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(activity));
        if (message != null) {
            TextView textView = new TextView(activity);
            textView.setText(message);
            layout.addView(textView);
        }
        WaitDialog waitDialog = new WaitDialog();
        waitDialog.showContent(activity, layout);
        waitDialog.dialog.setCancelable(false);
        return waitDialog;
    }

    public static WaitDialog show(AppCompatActivity activity, int messageResId) {
        return show(activity, activity.getString(messageResId));
    }
}
