package cn.com.jalnenor.lddialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Base of the LD dialogs: a plain dialog whose width, when a ratio is set, is that share of the
 * screen width.
 */
public class LDBaseDialog extends Dialog {
    float widthRatio;

    public LDBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (widthRatio > 0) {
            int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
