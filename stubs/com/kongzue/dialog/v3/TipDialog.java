package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

/**
 * Stand-in for Kongzue DialogV3's TipDialog: a short message with a warning, success or error
 * icon that closes itself after the tip time (1500 ms unless set). Only one tip (or wait
 * dialog) shows at a time; the static dismiss() closes it.
 */
public class TipDialog extends BaseDialog {

    public enum TYPE {
        WARNING, SUCCESS, ERROR
    }

    private static TipDialog current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = this::doDismiss;

    public static TipDialog show(AppCompatActivity activity, String message, TYPE type) {
        TextView textView = new TextView(activity);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(48, 48, 48, 48);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, iconOf(type), 0, 0);
        TipDialog tipDialog = new TipDialog();
        tipDialog.showContent(activity, textView);
        tipDialog.setTipTime(1500);
        return tipDialog;
    }

    public static TipDialog show(AppCompatActivity activity, int messageResId, TYPE type) {
        return show(activity, activity.getString(messageResId), type);
    }

    /** Closes the tip or wait dialog that is showing, if any. */
    public static void dismiss() {
        if (current != null) {
            current.doDismiss();
        }
    }

    /** Closes this tip after the given time in milliseconds. */
    public TipDialog setTipTime(int time) {
        handler.removeCallbacks(autoDismiss);
        handler.postDelayed(autoDismiss, time);
        return this;
    }

    @Override
    public void doDismiss() {
        handler.removeCallbacks(autoDismiss);
        super.doDismiss();
        if (current == this) {
            current = null;
        }
    }

    /** Replaces the current tip or wait dialog with a dialog showing content. */
    void showContent(AppCompatActivity activity, View content) {
        dismiss();
        dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.show();
        current = this;
    }

    private static int iconOf(TYPE type) {
        switch (type) {
            case SUCCESS:
                return android.R.drawable.checkbox_on_background;
            case ERROR:
                return android.R.drawable.ic_delete;
            default:
                return android.R.drawable.ic_dialog_alert;
        }
    }
}
