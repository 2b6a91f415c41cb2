package com.jalnenor.logmanager.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.com.jalnenor.azdome.R;

/**
 * Offers the step-by-step connection guide (power, location, then Wi-Fi screens) when no camera
 * was found; "Next" opens its first screen, PowerGuideAty (Kotlin, so named by class name).
 */
public class GuidePopupView {
    private final Dialog dialog;

    public GuidePopupView(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.connect_guide_tip)
                .setPositiveButton(R.string.next, (d, which) -> context.startActivity(new Intent().setClassName(context, "com.jalnenor.logmanager.guide.PowerGuideAty")))
                .create();
    }

    /** Shows the popup; anchor is the card it belongs to. */
    public void show(View anchor) {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
