package com.kongzue.dialog.util;

import android.app.Dialog;

/**
 * Stand-in for Kongzue DialogV3's BaseDialog: the common part of the tip, message, wait and
 * custom dialogs, each backed by a platform Dialog shown on the activity.
 */
public abstract class BaseDialog {

    /** Where the dialog sits on the screen. */
    public enum ALIGN {
        DEFAULT, BOTTOM
    }

    protected Dialog dialog;

    public void doDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
