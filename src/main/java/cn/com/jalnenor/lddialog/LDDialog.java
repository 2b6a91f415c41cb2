/*
 * Builder collects the alert's texts, button listeners and width share in package-visible fields,
 * which LDAlertDialog reads when show() builds the dialog. No field is checked: unset fields stay
 * null or 0, and a null button text leaves that button out.
 */
package cn.com.jalnenor.lddialog;

import android.content.Context;

/**
 * Entry of the LD dialogs: {@code new LDDialog.Builder(ctx).setMessage(..).setPositiveButton(..)
 * .show()}.
 */
public class LDDialog {

    /** Told when a button is pressed, with the dialog shown. */
    public interface OnClickListener {
        void onClick(LDDialogView dialog);
    }

    public static class Builder {
        private final Context context;
        String title;
        String message;
        String positiveText;
        String negativeText;
        OnClickListener positiveListener;
        OnClickListener negativeListener;
        /**
         * Defaults to 0, which keeps the dialog's own width, because LDBaseDialog applies the
         * ratio only when it is above 0.
         */
        float widthRatio;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** Width as a share of the screen width, e.g. 0.8f. */
        public Builder setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        /**
         * Does the same as setWidthRatio.
         */
        public Builder setWidthScale(float widthScale) {
            return setWidthRatio(widthScale);
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call builds and shows a new dialog from the current field values, so one Builder
         * can show several dialogs. The returned dialog can be dismissed later.
         */
        public LDDialogView show() {
            LDDialogView dialog = new LDDialogView(context, this);
            dialog.show();
            return dialog;
        }
    }
}
