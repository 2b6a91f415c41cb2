package com.jalnenor.logmanager.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.com.jalnenor.azdome.R;

/**
 * The short hint shown once the guide has been followed: join the camera's Wi-Fi. The button
 * first opens the Wi-Fi settings and stays up; its second step offers the full guide again.
 * reset() goes back to the first step.
 */
public class TipPopupView {
    private final Context context;
    private final AlertDialog dialog;
    private boolean settingsOpened;

    public TipPopupView(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.connect_wifi_tip)
                .setPositiveButton(R.string.go_setting, null)
                .create();
    }

    /** Back to the first step: the button opens the Wi-Fi settings again. */
    public void reset() {
        settingsOpened = false;
    }

    public void show(View anchor) {
        dialog.show();
        dialog.getButton(Dialog.BUTTON_POSITIVE).setText(settingsOpened ? R.string.next : R.string.go_setting);
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(v -> onButton());
    }

    private void onButton() {
        if (settingsOpened) {
            dialog.dismiss();
            context.startActivity(new Intent().setClassName(context, "com.jalnenor.logmanager.guide.PowerGuideAty"));
        } else {
            settingsOpened = true;
            dialog.getButton(Dialog.BUTTON_POSITIVE).setText(R.string.next);
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
