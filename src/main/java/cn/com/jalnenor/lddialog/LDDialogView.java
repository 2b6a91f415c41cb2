package cn.com.jalnenor.lddialog;

import android.content.Context;

/**
 * The dialog LDDialog.Builder shows; button listeners receive it.
 */
public class LDDialogView extends LDAlertDialog {

    LDDialogView(Context context, LDDialog.Builder builder) {
        super(context, builder);
    }
}
