package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

/**
 * Stand-in for Kongzue DialogV3's CustomDialog: a dialog showing a layout, handed to the
 * caller's OnBindView before it shows so the caller can fill it and wire its buttons.
 */
public class CustomDialog extends BaseDialog {

    /** Fills the inflated layout; v is its root view. */
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private View customView;

    public static CustomDialog show(AppCompatActivity activity, int layoutResId, OnBindView onBindView) {
        CustomDialog customDialog = new CustomDialog();
        RelativeLayout container = new RelativeLayout(activity);
        customDialog.customView = LayoutInflater.from(activity).inflate(layoutResId, container, false);
        container.addView(customDialog.customView);
        customDialog.dialog = new Dialog(activity);
        customDialog.dialog.setContentView(container);
        if (onBindView != null) {
            onBindView.onBind(customDialog, customDialog.customView);
        }
        customDialog.dialog.show();
        return customDialog;
    }

    /** BOTTOM puts the dialog at the bottom of the screen, full width. */
    public CustomDialog setAlign(ALIGN align) {
        Window window = dialog.getWindow();
        if (align == ALIGN.BOTTOM && window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public CustomDialog setCustomLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        customView.setLayoutParams(layoutParams);
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }
}
